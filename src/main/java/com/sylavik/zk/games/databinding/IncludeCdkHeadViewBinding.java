/*
 * Binds the include_cdk_head_view layout, which holds a Banner, a RecyclerViewTV and two TextViews
 * under a ConstraintLayout root. inflate builds the tree and hands it to bind, which fetches each
 * child by id in a fixed order and returns a binding of final references, or throws
 * NullPointerException naming the first id it could not find. The binding keeps no other state,
 * and getRoot returns the same root that was bound.
 */
package com.sylavik.zk.games.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sylavik.zk.games.R;
import com.sylavik.zk.games.weiget.recyclerView.RecyclerViewTV;
import com.youth.banner.Banner;

public final class IncludeCdkHeadViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Banner banner;

  @NonNull
  public final RecyclerViewTV rvTag;

  @NonNull
  public final TextView tvVideoTag;

  @NonNull
  public final TextView tvVideoTagValue;

  private IncludeCdkHeadViewBinding(@NonNull ConstraintLayout rootView, @NonNull Banner banner,
      @NonNull RecyclerViewTV rvTag, @NonNull TextView tvVideoTag,
      @NonNull TextView tvVideoTagValue) {
    this.rootView = rootView;
    this.banner = banner;
    this.rvTag = rvTag;
    this.tvVideoTag = tvVideoTag;
    this.tvVideoTagValue = tvVideoTagValue;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeCdkHeadViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent means the root gets no container layout params and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeCdkHeadViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach; the parent only shapes the root's layout params.
    // When attachToParent is true, addView attaches the root, which needs a non-null parent.
    View root = inflater.inflate(R.layout.include_cdk_head_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeCdkHeadViewBinding bind(@NonNull View rootView) {
    // Looks up each child view; the first missing one is reported by its id.
    int id;
    missingId: {
      // Lookups run in the order banner, rvTag, tvVideoTag, tvVideoTagValue, and id is set before
      // each one so the failure path knows which view stopped the search.
      id = R.id.banner;
      Banner banner = ViewBindings.findChildViewById(rootView, id);
      if (banner == null) {
        break missingId;
      }

      id = R.id.rvTag;
      RecyclerViewTV rvTag = ViewBindings.findChildViewById(rootView, id);
      if (rvTag == null) {
        break missingId;
      }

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

      // The cast to ConstraintLayout happens only after all four children are found, so a missing
      // child is reported before a wrong root type could raise ClassCastException.
      return new IncludeCdkHeadViewBinding((ConstraintLayout) rootView, banner, rvTag, tvVideoTag,
          tvVideoTagValue);
    }
    // Example: if rvTag and tvVideoTag are both absent, the break at rvTag leaves id at
    // R.id.rvTag, and only that name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
