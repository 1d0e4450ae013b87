/*
 * Holds typed references to the label, background, image and name views of the item_video_list
 * layout. inflate creates the layout, attaches it only when asked, and calls bind. bind checks the
 * four children in field order and throws on the first one missing. The root is reachable only
 * through getRoot, with no separate field for it.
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

public final class ItemVideoListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivLabel;

  @NonNull
  public final ImageView ivVideoBg;

  @NonNull
  public final ImageView ivVideoImg;

  @NonNull
  public final TextView tvVideoName;

  private ItemVideoListBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivLabel,
      @NonNull ImageView ivVideoBg, @NonNull ImageView ivVideoImg, @NonNull TextView tvVideoName) {
    this.rootView = rootView;
    this.ivLabel = ivLabel;
    this.ivVideoBg = ivVideoBg;
    this.ivVideoImg = ivVideoImg;
    this.tvVideoName = tvVideoName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVideoListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the root is detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVideoListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent provides layout params while attach stays false; addView runs only when
    // attachToParent is true, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.item_video_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVideoListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Each id is stored before its lookup, so the message after the block names the first absent
      // view. With ivVideoBg and tvVideoName both missing, it names ivVideoBg.
      id = R.id.ivLabel;
      ImageView ivLabel = ViewBindings.findChildViewById(rootView, id);
      if (ivLabel == null) {
        break missingId;
      }

      id = R.id.ivVideoBg;
      ImageView ivVideoBg = ViewBindings.findChildViewById(rootView, id);
      if (ivVideoBg == null) {
        break missingId;
      }

      id = R.id.ivVideoImg;
      ImageView ivVideoImg = ViewBindings.findChildViewById(rootView, id);
      if (ivVideoImg == null) {
        break missingId;
      }

      id = R.id.tvVideoName;
      TextView tvVideoName = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoName == null) {
        break missingId;
      }

      // The root is cast only after all four lookups succeed, so a non-ConstraintLayout root
      // surfaces as ClassCastException here, not as a missing-view error.
      return new ItemVideoListBinding((ConstraintLayout) rootView, ivLabel, ivVideoBg, ivVideoImg,
          tvVideoName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
