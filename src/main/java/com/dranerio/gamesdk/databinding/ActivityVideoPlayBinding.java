/*
 * Wraps the R.layout.activity_video_play tree, exposing its root and the single ControlCoverVideo
 * child. bind checks only controlView; the main field is the root itself, so just one lookup can
 * fail.
 */
package com.dranerio.gamesdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dranerio.gamesdk.R;
import com.dranerio.gamesdk.gsyvideo.videoView.ControlCoverVideo;

public final class ActivityVideoPlayBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ControlCoverVideo controlView;

  @NonNull
  public final ConstraintLayout main;

  public ActivityVideoPlayBinding(@NonNull ConstraintLayout rootView,
      @NonNull ControlCoverVideo controlView, @NonNull ConstraintLayout main) {
    this.rootView = rootView;
    this.controlView = controlView;
    this.main = main;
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
    // Inflated without attaching, so the layout root, not parent, comes back for bind to cast.
    View root = inflater.inflate(R.layout.activity_video_play, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVideoPlayBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.controlView;
      ControlCoverVideo controlView = ViewBindings.findChildViewById(rootView, id);
      if (controlView == null) {
        break missingId;
      }

      // No lookup here: main and rootView refer to the same ConstraintLayout. The cast runs only
      // after controlView was found, so a wrong root type surfaces as ClassCastException, not as
      // the missing-id error.
      ConstraintLayout main = (ConstraintLayout) rootView;

      return new ActivityVideoPlayBinding((ConstraintLayout) rootView, controlView, main);
    }
    // id can only hold R.id.controlView here, because that is the single lookup that breaks out.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
