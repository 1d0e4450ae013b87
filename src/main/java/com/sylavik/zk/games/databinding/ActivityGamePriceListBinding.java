/*
 * Gives typed access to the eight required child views of the activity_game_price_list layout,
 * among them the RxRecyclerViewTV list rvGameTag. Either inflate overload creates the layout and
 * delegates to bind. bind resolves each child by id in declaration order and builds the holder
 * through the private constructor. The first missing id aborts with an exception instead of
 * returning a partly filled object.
 */
package com.sylavik.zk.games.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sylavik.zk.games.R;
import com.sylavik.zk.games.weiget.recyclerView.RxRecyclerViewTV;

public final class ActivityGamePriceListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clBottom;

  @NonNull
  public final ImageView ivGameBg;

  @NonNull
  public final ImageView ivShadow;

  @NonNull
  public final RxRecyclerViewTV rvGameTag;

  @NonNull
  public final TextView tvAKeyHint;

  @NonNull
  public final TextView tvBKeyHint;

  @NonNull
  public final TextView tvGameDes;

  @NonNull
  public final TextView tvGameName;

  /**
   * Only bind calls this, passing the cast root and eight non-null lookups, so no field is ever
   * null.
   */
  private ActivityGamePriceListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clBottom, @NonNull ImageView ivGameBg, @NonNull ImageView ivShadow,
      @NonNull RxRecyclerViewTV rvGameTag, @NonNull TextView tvAKeyHint,
      @NonNull TextView tvBKeyHint, @NonNull TextView tvGameDes, @NonNull TextView tvGameName) {
    this.rootView = rootView;
    this.clBottom = clBottom;
    this.ivGameBg = ivGameBg;
    this.ivShadow = ivShadow;
    this.rvGameTag = rvGameTag;
    this.tvAKeyHint = tvAKeyHint;
    this.tvBKeyHint = tvBKeyHint;
    this.tvGameDes = tvGameDes;
    this.tvGameName = tvGameName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGamePriceListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGamePriceListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachment off so the returned view is the layout root; with a null parent and
    // attachToParent true, the addView below throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_game_price_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGamePriceListBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first missing view.
    int id;
    // Lookups stop at the first gap: with ivShadow and tvGameName both absent, the error names
    // ivShadow, the third lookup, and the later ones are never run.
    missingId: {
      id = R.id.clBottom;
      ConstraintLayout clBottom = ViewBindings.findChildViewById(rootView, id);
      if (clBottom == null) {
        break missingId;
      }

      id = R.id.ivGameBg;
      ImageView ivGameBg = ViewBindings.findChildViewById(rootView, id);
      if (ivGameBg == null) {
        break missingId;
      }

      id = R.id.ivShadow;
      ImageView ivShadow = ViewBindings.findChildViewById(rootView, id);
      if (ivShadow == null) {
        break missingId;
      }

      id = R.id.rvGameTag;
      // The generic lookup takes its type from this assignment, so a view with this id that is not
      // an RxRecyclerViewTV fails here with ClassCastException rather than the missing-view error.
      RxRecyclerViewTV rvGameTag = ViewBindings.findChildViewById(rootView, id);
      if (rvGameTag == null) {
        break missingId;
      }

      id = R.id.tv_a_key_hint;
      TextView tvAKeyHint = ViewBindings.findChildViewById(rootView, id);
      if (tvAKeyHint == null) {
        break missingId;
      }

      id = R.id.tv_b_key_hint;
      TextView tvBKeyHint = ViewBindings.findChildViewById(rootView, id);
      if (tvBKeyHint == null) {
        break missingId;
      }

      id = R.id.tvGameDes;
      TextView tvGameDes = ViewBindings.findChildViewById(rootView, id);
      if (tvGameDes == null) {
        break missingId;
      }

      id = R.id.tvGameName;
      TextView tvGameName = ViewBindings.findChildViewById(rootView, id);
      if (tvGameName == null) {
        break missingId;
      }

      // The root cast throws ClassCastException for any root type other than ConstraintLayout,
      // after every child was found.
      return new ActivityGamePriceListBinding((ConstraintLayout) rootView, clBottom, ivGameBg,
          ivShadow, rvGameTag, tvAKeyHint, tvBKeyHint, tvGameDes, tvGameName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // id still holds the lookup that broke the block, and the message carries its full resource
    // name, such as com.sylavik.zk.games:id/tv_b_key_hint for tvBKeyHint.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
