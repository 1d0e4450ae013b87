/*
 * Keeps typed references to the root ConstraintLayout and the ten child views of the
 * activity_vir_control layout, so callers can use them without repeated lookups. An instance comes
 * either from inflate, which builds the layout and passes its root to bind, or from bind called
 * directly on a root that is already inflated. bind finds every view before it calls the
 * constructor, so a returned instance never holds a null field.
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
import com.sylavik.zk.games.weiget.recyclerView.RecyclerViewTV;

@SuppressWarnings("CheckResult")
public final class ActivityVirControlBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clBottom;

  @NonNull
  public final ImageView ivKeyA;

  @NonNull
  public final ImageView ivKeyB;

  @NonNull
  public final ImageView ivQrCode;

  @NonNull
  public final ImageView ivVirConnBg;

  @NonNull
  public final RecyclerViewTV recycler;

  @NonNull
  public final TextView tvAKeyHint;

  @NonNull
  public final TextView tvBKeyHint;

  @NonNull
  public final TextView tvCurrentDeviceTitle;

  @NonNull
  public final View viewLine;

  private ActivityVirControlBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clBottom, @NonNull ImageView ivKeyA, @NonNull ImageView ivKeyB,
      @NonNull ImageView ivQrCode, @NonNull ImageView ivVirConnBg,
      @NonNull RecyclerViewTV recycler, @NonNull TextView tvAKeyHint,
      @NonNull TextView tvBKeyHint, @NonNull TextView tvCurrentDeviceTitle,
      @NonNull View viewLine) {
    this.rootView = rootView;
    this.clBottom = clBottom;
    this.ivKeyA = ivKeyA;
    this.ivKeyB = ivKeyB;
    this.ivQrCode = ivQrCode;
    this.ivVirConnBg = ivVirConnBg;
    this.recycler = recycler;
    this.tvAKeyHint = tvAKeyHint;
    this.tvBKeyHint = tvBKeyHint;
    this.tvCurrentDeviceTitle = tvCurrentDeviceTitle;
    this.viewLine = viewLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVirControlBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVirControlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false still lets a non-null parent supply LayoutParams, while
    // the view is added only when asked; when attachToParent is true, parent must be non-null or
    // addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.activity_vir_control, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVirControlBinding bind(@NonNull View rootView) {
    // Declared outside the labelled block so that, after a break, it still holds the id of the
    // view that was just found missing.
    int id;
    // The views are looked up one at a time, and the first null breaks out of the block, skipping
    // the constructor; views after the missing one are never searched.
    missingId: {
      id = R.id.clBottom;
      ConstraintLayout clBottom = ViewBindings.findChildViewById(rootView, id);
      if (clBottom == null) {
        break missingId;
      }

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

      id = R.id.ivQrCode;
      ImageView ivQrCode = ViewBindings.findChildViewById(rootView, id);
      if (ivQrCode == null) {
        break missingId;
      }

      id = R.id.ivVirConnBg;
      ImageView ivVirConnBg = ViewBindings.findChildViewById(rootView, id);
      if (ivVirConnBg == null) {
        break missingId;
      }

      id = R.id.recycler;
      RecyclerViewTV recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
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

      id = R.id.tvCurrentDeviceTitle;
      TextView tvCurrentDeviceTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentDeviceTitle == null) {
        break missingId;
      }

      id = R.id.viewLine;
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      // The cast needs the layout's root to be a ConstraintLayout; any other root type throws a
      // ClassCastException here, after every child has been found.
      return new ActivityVirControlBinding((ConstraintLayout) rootView, clBottom, ivKeyA, ivKeyB,
          ivQrCode, ivVirConnBg, recycler, tvAKeyHint, tvBKeyHint, tvCurrentDeviceTitle, viewLine);
    }
    // Worked case: if ivKeyB is absent, id still equals R.id.ivKeyB, so getResourceName returns a
    // name of the form package:id/ivKeyB and the exception message ends with it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
