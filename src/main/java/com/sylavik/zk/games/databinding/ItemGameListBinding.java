/*
 * Binds the item_game_list layout, whose ConstraintLayout root also serves as clGame and holds an
 * ImageView and a TextView. inflate builds the tree and passes it to bind, which finds ivGameBg
 * and then tvName, returning a binding of final references or throwing NullPointerException with
 * the resource name of the first absent one.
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

public final class ItemGameListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clGame;

  /**
   * 游戏背景
   */
  @NonNull
  public final ImageView ivGameBg;

  @NonNull
  public final TextView tvName;

  private ItemGameListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clGame, @NonNull ImageView ivGameBg, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.clGame = clGame;
    this.ivGameBg = ivGameBg;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGameListBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root stays detached and gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGameListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach; the parent only shapes layout params. When
    // attachToParent is true, addView attaches the root and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_game_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGameListBinding bind(@NonNull View rootView) {
    // Looks up each child view; the first missing one is reported by its id.
    int id;
    missingId: {
      // The root is reused as clGame and cast before the lookups, so a non-ConstraintLayout root
      // throws ClassCastException before any child is checked.
      ConstraintLayout clGame = (ConstraintLayout) rootView;

      id = R.id.ivGameBg;
      ImageView ivGameBg = ViewBindings.findChildViewById(rootView, id);
      if (ivGameBg == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      return new ItemGameListBinding((ConstraintLayout) rootView, clGame, ivGameBg, tvName);
    }
    // id holds the id that was being looked up when the break fired; for example, with ivGameBg
    // present and tvName absent, the message names tvName.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
