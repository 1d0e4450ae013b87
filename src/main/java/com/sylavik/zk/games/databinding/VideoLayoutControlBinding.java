/*
 * Binds the video_layout_control layout and exposes ten of its children as final fields: a surface
 * container, an ENPlayView, a seek bar, several text views and two nested ConstraintLayouts. bind
 * looks them up in a fixed order, and the first absent one aborts construction, so a binding
 * either has all ten non-null or is never created. Both inflate overloads inflate without
 * attaching and then delegate to bind.
 */
package com.sylavik.zk.games.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sylavik.zk.games.R;
import com.dranerio.gamesdk.gsyvideo.player.enviews.ENPlayView;

public final class VideoLayoutControlBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clTime;

  @NonNull
  public final TextView current;

  @NonNull
  public final ConstraintLayout layoutBottom;

  @NonNull
  public final SeekBar progress;

  /**
   * Typed as ENPlayView, so the layout's start element must be that class or a subclass; otherwise
   * the typed assignment in bind throws ClassCastException.
   */
  @NonNull
  public final ENPlayView start;

  @NonNull
  public final FrameLayout surfaceContainer;

  @NonNull
  public final TextView total;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvSpeed1;

  @NonNull
  public final TextView tvSpeed2;

  private VideoLayoutControlBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clTime, @NonNull TextView current,
      @NonNull ConstraintLayout layoutBottom, @NonNull SeekBar progress,
      @NonNull ENPlayView start, @NonNull FrameLayout surfaceContainer, @NonNull TextView total,
      @NonNull TextView tvName, @NonNull TextView tvSpeed1, @NonNull TextView tvSpeed2) {
    this.rootView = rootView;
    this.clTime = clTime;
    this.current = current;
    this.layoutBottom = layoutBottom;
    this.progress = progress;
    this.start = start;
    this.surfaceContainer = surfaceContainer;
    this.total = total;
    this.tvName = tvName;
    this.tvSpeed1 = tvSpeed1;
    this.tvSpeed2 = tvSpeed2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoLayoutControlBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoLayoutControlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the returned view is the ConstraintLayout root that bind casts;
    // attaching to parent happens only afterwards when requested.
    View root = inflater.inflate(R.layout.video_layout_control, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoLayoutControlBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its id.
    int id;
    // Order matters only for the error message: if both progress and total are missing, progress
    // is reported because it is checked first, and the later lookups never run.
    missingId: {
      id = R.id.clTime;
      ConstraintLayout clTime = ViewBindings.findChildViewById(rootView, id);
      if (clTime == null) {
        break missingId;
      }

      id = R.id.current;
      TextView current = ViewBindings.findChildViewById(rootView, id);
      if (current == null) {
        break missingId;
      }

      // Some resource ids use snake case (layout_bottom, surface_container) while the fields use
      // camel case, so a field name does not always spell its id.
      id = R.id.layout_bottom;
      ConstraintLayout layoutBottom = ViewBindings.findChildViewById(rootView, id);
      if (layoutBottom == null) {
        break missingId;
      }

      id = R.id.progress;
      SeekBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.start;
      ENPlayView start = ViewBindings.findChildViewById(rootView, id);
      if (start == null) {
        break missingId;
      }

      id = R.id.surface_container;
      FrameLayout surfaceContainer = ViewBindings.findChildViewById(rootView, id);
      if (surfaceContainer == null) {
        break missingId;
      }

      id = R.id.total;
      TextView total = ViewBindings.findChildViewById(rootView, id);
      if (total == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvSpeed1;
      TextView tvSpeed1 = ViewBindings.findChildViewById(rootView, id);
      if (tvSpeed1 == null) {
        break missingId;
      }

      id = R.id.tvSpeed2;
      TextView tvSpeed2 = ViewBindings.findChildViewById(rootView, id);
      if (tvSpeed2 == null) {
        break missingId;
      }

      // The root cast is checked only here, so a root that is not a ConstraintLayout fails with
      // ClassCastException even when every child exists.
      return new VideoLayoutControlBinding((ConstraintLayout) rootView, clTime, current,
          layoutBottom, progress, start, surfaceContainer, total, tvName, tvSpeed1, tvSpeed2);
    }
    // Uses the resource's full name so the exception names the failing id instead of a bare
    // number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
