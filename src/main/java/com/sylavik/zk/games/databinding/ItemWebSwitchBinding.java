/*
 * Binds the item_web_switch layout, whose root is a single ImageView, so the root and ivButton are
 * the same view object.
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

/**
 * 网页-切换功能按钮布局
 */
public final class ItemWebSwitchBinding implements ViewBinding {
  @NonNull
  private final ImageView rootView;

  @NonNull
  public final ImageView ivButton;

  private ItemWebSwitchBinding(@NonNull ImageView rootView, @NonNull ImageView ivButton) {
    this.rootView = rootView;
    this.ivButton = ivButton;
  }

  @Override
  @NonNull
  public ImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWebSwitchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWebSwitchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Kept unattached so bind receives the root ImageView, not the parent.
    View root = inflater.inflate(R.layout.item_web_switch, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWebSwitchBinding bind(@NonNull View rootView) {
    // Gives a named NullPointerException before the cast; there are no children to look up.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A layout whose root is not an ImageView fails here with ClassCastException.
    ImageView ivButton = (ImageView) rootView;

    return new ItemWebSwitchBinding((ImageView) rootView, ivButton);
  }
}
