/*
 * Binds the item_main_game layout to typed fields for its background, game image, label and name.
 * inflate creates the layout, attaches it to a parent only on request, and delegates to bind. bind
 * casts the root and checks four children by id, throwing a NullPointerException that names the
 * first missing one. contentView refers to the same object as the root.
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

public final class ItemMainGameBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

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

  private ItemMainGameBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout contentView, @NonNull ImageView ivBg,
      @NonNull CustomRoundedImageView ivGame, @NonNull ImageView ivGameLabel,
      @NonNull TextView tvGameName) {
    this.rootView = rootView;
    this.contentView = contentView;
    this.ivBg = ivBg;
    this.ivGame = ivGame;
    this.ivGameLabel = ivGameLabel;
    this.tvGameName = tvGameName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMainGameBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with a null parent and no attaching, so the view is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMainGameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params while attach stays false; adding happens just below, and
    // only when attachToParent is true, which also requires parent to be non-null.
    View root = inflater.inflate(R.layout.item_main_game, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMainGameBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Cast first because contentView is the root itself, not a child; a root that is not a
      // ConstraintLayout throws ClassCastException before any lookup runs.
      ConstraintLayout contentView = (ConstraintLayout) rootView;

      // id is updated before each lookup, so if ivGame and tvGameName were both absent, the break
      // after ivGame leaves id set to ivGame for the message.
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

      return new ItemMainGameBinding((ConstraintLayout) rootView, contentView, ivBg, ivGame,
          ivGameLabel, tvGameName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
