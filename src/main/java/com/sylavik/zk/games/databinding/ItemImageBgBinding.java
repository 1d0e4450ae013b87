/*
 * Binds the item_image_bg layout, which consists of a single ImageView. inflate creates that view
 * and bind wraps it as both the root and ivBg, without searching for any child.
 */
package com.sylavik.zk.games.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.sylavik.zk.games.R;

public final class ItemImageBgBinding implements ViewBinding {
  @NonNull
  private final ImageView rootView;

  @NonNull
  public final ImageView ivBg;

  private ItemImageBgBinding(@NonNull ImageView rootView, @NonNull ImageView ivBg) {
    this.rootView = rootView;
    this.ivBg = ivBg;
  }

  @Override
  @NonNull
  public ImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemImageBgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemImageBgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; passing parent only gives the root matching layout params, and a
    // true flag attaches it through addView, which requires a non-null parent.
    View root = inflater.inflate(R.layout.item_image_bg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemImageBgBinding bind(@NonNull View rootView) {
    // No id lookup happens in this binding, so a null root is reported with the message rootView
    // and not with a resource name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // ivBg is the root itself, so both fields refer to one view; a root of any other type throws
    // ClassCastException.
    ImageView ivBg = (ImageView) rootView;

    return new ItemImageBgBinding((ImageView) rootView, ivBg);
  }
}
