/*
 * Binds the item_game_tag layout, whose root view is itself an ImageView. inflate builds it and
 * passes it to bind, which wraps the root as both rootView and ivTag with no child lookup.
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

public final class ItemGameTagBinding implements ViewBinding {
  @NonNull
  private final ImageView rootView;

  @NonNull
  public final ImageView ivTag;

  private ItemGameTagBinding(@NonNull ImageView rootView, @NonNull ImageView ivTag) {
    this.rootView = rootView;
    this.ivTag = ivTag;
  }

  @Override
  @NonNull
  public ImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGameTagBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGameTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies only layout params; the root is attached with addView afterwards, which
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_game_tag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGameTagBinding bind(@NonNull View rootView) {
    // With no children to look up, the only failures are a null root, reported with the message
    // rootView, or a root of the wrong type.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root is the tag image, so ivTag and rootView are the same object; a root that is not an
    // ImageView throws ClassCastException here.
    ImageView ivTag = (ImageView) rootView;

    return new ItemGameTagBinding((ImageView) rootView, ivTag);
  }
}
