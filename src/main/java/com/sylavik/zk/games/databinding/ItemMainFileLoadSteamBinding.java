/*
 * Gives typed access to the views of the item_main_file_load_steam layout. The inflate overloads
 * inflate that layout, optionally attach it to a parent, and hand the root to bind. bind looks up
 * the seven required children in turn and throws on the first one it cannot find. Unlike several
 * sibling bindings, the root is exposed only through getRoot, and clDataInfo is a separate child
 * found by id.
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

public final class ItemMainFileLoadSteamBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clDataInfo;

  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final ImageView ivDes;

  @NonNull
  public final ImageView ivPrice;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvPrice;

  private ItemMainFileLoadSteamBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clDataInfo, @NonNull ImageView ivBg, @NonNull ImageView ivDes,
      @NonNull ImageView ivPrice, @NonNull TextView tvDescription, @NonNull TextView tvName,
      @NonNull TextView tvPrice) {
    this.rootView = rootView;
    this.clDataInfo = clDataInfo;
    this.ivBg = ivBg;
    this.ivDes = ivDes;
    this.ivPrice = ivPrice;
    this.tvDescription = tvDescription;
    this.tvName = tvName;
    this.tvPrice = tvPrice;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMainFileLoadSteamBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and no attaching, so the returned root is detached and has no
    // parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMainFileLoadSteamBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent while keeping attach false gives the view correct layout params, and the
    // explicit addView below adds it only when requested. A true flag with a null parent fails in
    // addView.
    View root = inflater.inflate(R.layout.item_main_file_load_steam, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMainFileLoadSteamBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the id being looked up, so the code after the block can report exactly which
    // view was missing. For example, if only tvName is absent, the checks from clDataInfo through
    // tvDescription pass and the message names tvName.
    missingId: {
      id = R.id.clDataInfo;
      ConstraintLayout clDataInfo = ViewBindings.findChildViewById(rootView, id);
      if (clDataInfo == null) {
        break missingId;
      }

      id = R.id.ivBg;
      ImageView ivBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.ivDes;
      ImageView ivDes = ViewBindings.findChildViewById(rootView, id);
      if (ivDes == null) {
        break missingId;
      }

      id = R.id.ivPrice;
      ImageView ivPrice = ViewBindings.findChildViewById(rootView, id);
      if (ivPrice == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvPrice;
      TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      // The root cast runs only after every child lookup succeeds, so a layout whose root is not a
      // ConstraintLayout fails here with ClassCastException rather than with the missing-view
      // message.
      return new ItemMainFileLoadSteamBinding((ConstraintLayout) rootView, clDataInfo, ivBg, ivDes,
          ivPrice, tvDescription, tvName, tvPrice);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
