/*
 * Holds typed references to the views of the include_bottom_details layout: a ConstraintLayout
 * root, two ImageViews and two TextViews. Both inflate overloads build the view tree and pass it
 * to bind, which finds each required child by id and returns a binding whose final fields all
 * point into that one tree, or throws naming the first id it could not find. The root and clBottom
 * are the same object, and getRoot hands back that root.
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

public final class IncludeBottomDetailsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clBottom;

  @NonNull
  public final ImageView ivKeyA;

  @NonNull
  public final ImageView ivKeyB;

  @NonNull
  public final TextView tvAKeyHint;

  @NonNull
  public final TextView tvBKeyHint;

  private IncludeBottomDetailsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clBottom, @NonNull ImageView ivKeyA, @NonNull ImageView ivKeyB,
      @NonNull TextView tvAKeyHint, @NonNull TextView tvBKeyHint) {
    this.rootView = rootView;
    this.clBottom = clBottom;
    this.ivKeyA = ivKeyA;
    this.ivKeyB = ivKeyB;
    this.tvAKeyHint = tvAKeyHint;
    this.tvBKeyHint = tvBKeyHint;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeBottomDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container to build layout params for the root, and the
    // root stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeBottomDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never forwarded to the inflater; the parent only lets it give the root
    // matching layout params, and addView attaches it afterwards, so a true flag with a null
    // parent throws NullPointerException there.
    View root = inflater.inflate(R.layout.include_bottom_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeBottomDetailsBinding bind(@NonNull View rootView) {
    // Looks up each child view; the first missing one is reported by its id.
    int id;
    missingId: {
      // The root itself serves as clBottom, and this cast runs before any lookup, so a root that
      // is not a ConstraintLayout fails with ClassCastException before any child is checked.
      ConstraintLayout clBottom = (ConstraintLayout) rootView;

      id = R.id.ivKeyA;
      ImageView ivKeyA = ViewBindings.findChildViewById(rootView, id);
      if (ivKeyA == null) {
        break missingId;
      }

      id = R.id.ivKeyB;
      ImageView ivKeyB = ViewBindings.findChildViewById(rootView, id);
      if (ivKeyB == null) {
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

      return new IncludeBottomDetailsBinding((ConstraintLayout) rootView, clBottom, ivKeyA, ivKeyB,
          tvAKeyHint, tvBKeyHint);
    }
    // id still holds the id that broke out of the block, so the message names that view; for
    // example, if both key images are absent only ivKeyA is reported. getResourceName turns the
    // int into its package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
