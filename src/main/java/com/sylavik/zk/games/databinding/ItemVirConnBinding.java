/*
 * Binds the item_vir_conn layout, a ConstraintLayout root holding two ImageViews and one TextView,
 * and exposes them as final fields so callers skip repeated lookups. Both inflate overloads end in
 * bind, which resolves every child once and throws if any is absent, so a constructed binding
 * never holds a null child.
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

public final class ItemVirConnBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivItemBg;

  @NonNull
  public final ImageView ivState;

  @NonNull
  public final TextView tvCurrentDeviceTitle;

  private ItemVirConnBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivItemBg,
      @NonNull ImageView ivState, @NonNull TextView tvCurrentDeviceTitle) {
    this.rootView = rootView;
    this.ivItemBg = ivItemBg;
    this.ivState = ivState;
    this.tvCurrentDeviceTitle = tvCurrentDeviceTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVirConnBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVirConnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false makes inflate return the layout root rather than the
    // parent, which bind's cast depends on; attaching, when asked for, happens separately
    // afterwards and then needs a non-null parent.
    View root = inflater.inflate(R.layout.item_vir_conn, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVirConnBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its id.
    int id;
    missingId: {
      id = R.id.ivItemBg;
      ImageView ivItemBg = ViewBindings.findChildViewById(rootView, id);
      if (ivItemBg == null) {
        break missingId;
      }

      id = R.id.ivState;
      ImageView ivState = ViewBindings.findChildViewById(rootView, id);
      if (ivState == null) {
        break missingId;
      }

      id = R.id.tvCurrentDeviceTitle;
      TextView tvCurrentDeviceTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentDeviceTitle == null) {
        break missingId;
      }

      // Reached only when all three lookups succeeded; the cast expects the layout's root element
      // to be a ConstraintLayout and throws ClassCastException otherwise.
      return new ItemVirConnBinding((ConstraintLayout) rootView, ivItemBg, ivState,
          tvCurrentDeviceTitle);
    }
    // id still holds the lookup that failed, so a missing ivState is reported by its full resource
    // name ending in id/ivState.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
