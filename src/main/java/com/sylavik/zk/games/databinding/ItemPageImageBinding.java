/*
 * Wraps the item_page_image layout, whose root is a single ImageView exposed as both getRoot and
 * ivPage. bind only checks for null and casts, because there are no children to look up.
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

public final class ItemPageImageBinding implements ViewBinding {
  @NonNull
  private final ImageView rootView;

  @NonNull
  public final ImageView ivPage;

  private ItemPageImageBinding(@NonNull ImageView rootView, @NonNull ImageView ivPage) {
    this.rootView = rootView;
    this.ivPage = ivPage;
  }

  @Override
  @NonNull
  public ImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPageImageBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached ImageView inflated with no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPageImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params; the view is added only when attachToParent is true, which
    // then requires a non-null parent.
    View root = inflater.inflate(R.layout.item_page_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPageImageBinding bind(@NonNull View rootView) {
    // With no child lookups to fail, this null check is the only guard on the argument.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any type other than ImageView throws ClassCastException here.
    ImageView ivPage = (ImageView) rootView;

    return new ItemPageImageBinding((ImageView) rootView, ivPage);
  }
}
