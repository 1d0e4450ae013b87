/*
 * Binds the fragment_cdk layout, whose root is a NestedScrollView holding a banner, an ImageView,
 * two RecyclerViewFocusTV lists and two text views. inflate builds the layout and delegates to
 * bind. bind finds the six children by id, reuses the root itself as the scrollView field, and
 * throws a NullPointerException naming the first child id it cannot find.
 */
package com.sylavik.zk.games.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sylavik.zk.games.R;
import com.sylavik.zk.games.weiget.recyclerView.RecyclerViewFocusTV;
import com.youth.banner.Banner;

@SuppressWarnings("CheckResult")
public final class FragmentCdkBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final Banner banner;

  @NonNull
  public final ImageView ivNoMore;

  @NonNull
  public final RecyclerViewFocusTV rvAllData;

  @NonNull
  public final RecyclerViewFocusTV rvRecommend;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final TextView tvVideoTag;

  @NonNull
  public final TextView tvVideoTagValue;

  /**
   * Both rootView and scrollView receive the same object from bind, so getRoot and scrollView
   * refer to one view.
   */
  private FragmentCdkBinding(@NonNull NestedScrollView rootView, @NonNull Banner banner,
      @NonNull ImageView ivNoMore, @NonNull RecyclerViewFocusTV rvAllData,
      @NonNull RecyclerViewFocusTV rvRecommend, @NonNull NestedScrollView scrollView,
      @NonNull TextView tvVideoTag, @NonNull TextView tvVideoTagValue) {
    this.rootView = rootView;
    this.banner = banner;
    this.ivNoMore = ivNoMore;
    this.rvAllData = rvAllData;
    this.rvRecommend = rvRecommend;
    this.scrollView = scrollView;
    this.tvVideoTag = tvVideoTag;
    this.tvVideoTagValue = tvVideoTagValue;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCdkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCdkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated without being attached; it joins parent only through the explicit
    // addView, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_cdk, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCdkBinding bind(@NonNull View rootView) {
    int id;
    // Each missing lookup breaks with id still set to the view being sought, so the error message
    // can name it.
    missingId: {
      id = R.id.banner;
      Banner banner = ViewBindings.findChildViewById(rootView, id);
      if (banner == null) {
        break missingId;
      }

      id = R.id.ivNoMore;
      ImageView ivNoMore = ViewBindings.findChildViewById(rootView, id);
      if (ivNoMore == null) {
        break missingId;
      }

      id = R.id.rvAllData;
      RecyclerViewFocusTV rvAllData = ViewBindings.findChildViewById(rootView, id);
      if (rvAllData == null) {
        break missingId;
      }

      id = R.id.rvRecommend;
      RecyclerViewFocusTV rvRecommend = ViewBindings.findChildViewById(rootView, id);
      if (rvRecommend == null) {
        break missingId;
      }

      // The scroll view is the root itself, so it is cast rather than looked up, and id is left
      // unchanged at this step; a root of another type throws a ClassCastException here, before
      // the last two lookups run.
      NestedScrollView scrollView = (NestedScrollView) rootView;

      // Lookups continue after the cast, so a ClassCastException from a wrong root type comes
      // before any missing-view error for these two text views.
      id = R.id.tvVideoTag;
      TextView tvVideoTag = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoTag == null) {
        break missingId;
      }

      id = R.id.tvVideoTagValue;
      TextView tvVideoTagValue = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoTagValue == null) {
        break missingId;
      }

      // rootView is cast a second time here; it is the same object already held in scrollView.
      return new FragmentCdkBinding((NestedScrollView) rootView, banner, ivNoMore, rvAllData,
          rvRecommend, scrollView, tvVideoTag, tvVideoTagValue);
    }
    // Worked case: if only tvVideoTagValue is missing, the first five lookups and the cast
    // succeed, id ends at R.id.tvVideoTagValue, and that is the name reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
