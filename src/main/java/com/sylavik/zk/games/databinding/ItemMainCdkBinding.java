/*
 * Holds typed references to the views of the item_main_cdk layout, so callers can reach them
 * without their own lookups. Both inflate overloads inflate that layout, add it to a parent only
 * when asked, and pass the root to bind. bind finds each required child by id and builds the
 * instance, or throws if one is absent, so a returned binding always has every field set.
 * contentView and getRoot() return the same ConstraintLayout object.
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
import com.sylavik.zk.games.weiget.CustomRoundedImageView;
import com.sylavik.zk.games.weiget.MoneyView;

public final class ItemMainCdkBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clMoney;

  @NonNull
  public final ConstraintLayout contentView;

  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final CustomRoundedImageView ivGame;

  @NonNull
  public final ImageView ivGameLabel;

  @NonNull
  public final TextView tvGameName;

  @NonNull
  public final MoneyView tvGamePrice;

  private ItemMainCdkBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clMoney, @NonNull ConstraintLayout contentView,
      @NonNull ImageView ivBg, @NonNull CustomRoundedImageView ivGame,
      @NonNull ImageView ivGameLabel, @NonNull TextView tvGameName, @NonNull MoneyView tvGamePrice) {
    this.rootView = rootView;
    this.clMoney = clMoney;
    this.contentView = contentView;
    this.ivBg = ivBg;
    this.ivGame = ivGame;
    this.ivGameLabel = ivGameLabel;
    this.tvGameName = tvGameName;
    this.tvGamePrice = tvGamePrice;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMainCdkBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with a null parent and no attaching, so the root comes back detached and gets no
    // layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMainCdkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false still lets the parent supply layout params, while this
    // method decides for itself whether to add the view. When attachToParent is true, parent must
    // be non-null, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.item_main_cdk, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMainCdkBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id in id before the null check, so a break leaves id naming the first
    // missing view. Lookups run in field order, so if clMoney and ivBg are both absent, the
    // message names clMoney.
    missingId: {
      id = R.id.clMoney;
      ConstraintLayout clMoney = ViewBindings.findChildViewById(rootView, id);
      if (clMoney == null) {
        break missingId;
      }

      // The root itself serves as contentView, so this cast throws ClassCastException if the
      // layout's root is not a ConstraintLayout.
      ConstraintLayout contentView = (ConstraintLayout) rootView;

      id = R.id.ivBg;
      ImageView ivBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.ivGame;
      CustomRoundedImageView ivGame = ViewBindings.findChildViewById(rootView, id);
      if (ivGame == null) {
        break missingId;
      }

      id = R.id.ivGameLabel;
      ImageView ivGameLabel = ViewBindings.findChildViewById(rootView, id);
      if (ivGameLabel == null) {
        break missingId;
      }

      id = R.id.tvGameName;
      TextView tvGameName = ViewBindings.findChildViewById(rootView, id);
      if (tvGameName == null) {
        break missingId;
      }

      id = R.id.tvGamePrice;
      MoneyView tvGamePrice = ViewBindings.findChildViewById(rootView, id);
      if (tvGamePrice == null) {
        break missingId;
      }

      return new ItemMainCdkBinding((ConstraintLayout) rootView, clMoney, contentView, ivBg, ivGame,
          ivGameLabel, tvGameName, tvGamePrice);
    }
    // The numeric id is turned back into its resource name, so the exception message names the
    // missing view rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
