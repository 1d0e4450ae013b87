/*
 * Binds the activity_video_play layout to one object holding the root and five required child
 * views: a ControlCoverVideo, a constraint Group, two ImageViews and a TextView. inflate builds
 * the view tree and passes its root to bind. bind finds each child by id and stops at the first
 * one absent. Otherwise it returns a binding whose fields stay fixed for its lifetime.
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
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sylavik.zk.games.R;
import com.sylavik.zk.games.ui.view.ControlCoverVideo;

public final class ActivityVideoPlayBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ControlCoverVideo controlVideo;

  @NonNull
  public final Group groupError;

  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final ImageView ivErrorBtn;

  @NonNull
  public final TextView tvErrorImg;

  /**
   * Only bind calls this, after every lookup has succeeded, so no field is null.
   */
  private ActivityVideoPlayBinding(@NonNull ConstraintLayout rootView,
      @NonNull ControlCoverVideo controlVideo, @NonNull Group groupError,
      @NonNull ImageView ivBg, @NonNull ImageView ivErrorBtn, @NonNull TextView tvErrorImg) {
    this.rootView = rootView;
    this.controlVideo = controlVideo;
    this.groupError = groupError;
    this.ivBg = ivBg;
    this.ivErrorBtn = ivErrorBtn;
    this.tvErrorImg = tvErrorImg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVideoPlayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVideoPlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by hand after inflating rather than by the inflater. When it is
    // true, parent must not be null.
    View root = inflater.inflate(R.layout.activity_video_play, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVideoPlayBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.controlVideo;
      // The lookup's result type comes from the variable it is assigned to. A view with this id
      // but of another class throws ClassCastException here instead of reaching the missing-view
      // path.
      ControlCoverVideo controlVideo = ViewBindings.findChildViewById(rootView, id);
      if (controlVideo == null) {
        break missingId;
      }

      id = R.id.groupError;
      Group groupError = ViewBindings.findChildViewById(rootView, id);
      if (groupError == null) {
        break missingId;
      }

      id = R.id.ivBg;
      ImageView ivBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.ivErrorBtn;
      ImageView ivErrorBtn = ViewBindings.findChildViewById(rootView, id);
      if (ivErrorBtn == null) {
        break missingId;
      }

      id = R.id.tvErrorImg;
      TextView tvErrorImg = ViewBindings.findChildViewById(rootView, id);
      if (tvErrorImg == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout without a check, so a different root class throws
      // ClassCastException.
      return new ActivityVideoPlayBinding((ConstraintLayout) rootView, controlVideo, groupError,
          ivBg, ivErrorBtn, tvErrorImg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
