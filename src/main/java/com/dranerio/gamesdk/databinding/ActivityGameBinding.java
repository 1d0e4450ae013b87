/*
 * Wraps the inflated game-screen layout and holds typed references to its views, so callers reach
 * them without repeated lookups. The inflate overloads build the view tree from
 * R.layout.activity_game and pass its root to bind. bind resolves each required child by id, binds
 * the nested gamepad-control include through its own binding class, and only then calls the
 * constructor. A binding is either complete or not created at all, because any missing child
 * aborts bind with an exception naming that id. The root ConstraintLayout also serves as
 * contentView.
 */
package com.dranerio.gamesdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dranerio.gamesdk.R;
import com.dranerio.gamesdk.gsyvideo.videoView.SampleCoverVideo;
import com.dranerio.gamesdk.moonlight.StreamView;

/**
 * Instances cannot change after construction, because every field is final and set once by the
 * constructor.
 */
public final class ActivityGameBinding implements ViewBinding {
  /**
   * Root of the inflated layout. bind casts it to ConstraintLayout, so a root of another type
   * fails with ClassCastException rather than with the missing-id exception.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final View backgroundTouchView;

  @NonNull
  public final ConstraintLayout clAntiAddiction;

  @NonNull
  public final ConstraintLayout clCountDown;

  @NonNull
  public final ConstraintLayout clTimeOutCountDown;

  /**
   * Same object as rootView: bind assigns the cast root here instead of looking up a child, so
   * both fields refer to one view.
   */
  @NonNull
  public final ConstraintLayout contentView;

  @NonNull
  public final Group groupVirConn;

  /**
   * A nested binding rather than a View; its own views are reached through its fields, and its
   * root is the view found under include_gamepad_control_root.
   */
  @NonNull
  public final IncludeGamepadControlBinding includeGamepadControlRoot;

  @NonNull
  public final ImageView ivBgDef;

  @NonNull
  public final ImageView ivLoading;

  @NonNull
  public final ImageView ivProgress;

  @NonNull
  public final ImageView ivVirConnBg;

  @NonNull
  public final ImageView ivVirConnQrcode;

  @NonNull
  public final AppCompatImageView ivWindowScan;

  @NonNull
  public final LinearLayout llRenewalNotice;

  @NonNull
  public final SampleCoverVideo loadingVideo;

  @NonNull
  public final TextView performanceOverlay;

  @NonNull
  public final StreamView streamView;

  @NonNull
  public final TextView tvCountDownTime;

  @NonNull
  public final TextView tvLoading;

  @NonNull
  public final TextView tvTimeExpire;

  @NonNull
  public final TextView tvTimeoutHint;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvWindowDjs;

  public ActivityGameBinding(@NonNull ConstraintLayout rootView, @NonNull View backgroundTouchView,
      @NonNull ConstraintLayout clAntiAddiction, @NonNull ConstraintLayout clCountDown,
      @NonNull ConstraintLayout clTimeOutCountDown, @NonNull ConstraintLayout contentView,
      @NonNull Group groupVirConn, @NonNull IncludeGamepadControlBinding includeGamepadControlRoot,
      @NonNull ImageView ivBgDef, @NonNull ImageView ivLoading, @NonNull ImageView ivProgress,
      @NonNull ImageView ivVirConnBg, @NonNull ImageView ivVirConnQrcode,
      @NonNull AppCompatImageView ivWindowScan, @NonNull LinearLayout llRenewalNotice,
      @NonNull SampleCoverVideo loadingVideo, @NonNull TextView performanceOverlay,
      @NonNull StreamView streamView, @NonNull TextView tvCountDownTime,
      @NonNull TextView tvLoading, @NonNull TextView tvTimeExpire, @NonNull TextView tvTimeoutHint,
      @NonNull TextView tvTitle, @NonNull TextView tvWindowDjs) {
    this.rootView = rootView;
    this.backgroundTouchView = backgroundTouchView;
    this.clAntiAddiction = clAntiAddiction;
    this.clCountDown = clCountDown;
    this.clTimeOutCountDown = clTimeOutCountDown;
    this.contentView = contentView;
    this.groupVirConn = groupVirConn;
    this.includeGamepadControlRoot = includeGamepadControlRoot;
    this.ivBgDef = ivBgDef;
    this.ivLoading = ivLoading;
    this.ivProgress = ivProgress;
    this.ivVirConnBg = ivVirConnBg;
    this.ivVirConnQrcode = ivVirConnQrcode;
    this.ivWindowScan = ivWindowScan;
    this.llRenewalNotice = llRenewalNotice;
    this.loadingVideo = loadingVideo;
    this.performanceOverlay = performanceOverlay;
    this.streamView = streamView;
    this.tvCountDownTime = tvCountDownTime;
    this.tvLoading = tvLoading;
    this.tvTimeExpire = tvTimeExpire;
    this.tvTimeoutHint = tvTimeoutHint;
    this.tvTitle = tvTitle;
    this.tvWindowDjs = tvWindowDjs;
  }

  /**
   * Returns the ConstraintLayout passed to the constructor, which a host sets as its content or
   * attaches to a parent.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience form with no parent, so the XML root's layout attributes are not resolved against
   * any container and nothing is attached.
   */
  @NonNull
  public static ActivityGameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so inflate returns the layout's own root rather than parent, which
    // bind then casts to ConstraintLayout.
    View root = inflater.inflate(R.layout.activity_game, parent, false);
    if (attachToParent) {
      // Added after inflation, so root keeps the params generated from parent; passing true with a
      // null parent throws a NullPointerException here.
      parent.addView(root);
    }
    // bind runs whether or not the view was attached, so a missing child still throws after the
    // root has already been added to parent.
    return bind(root);
  }

  /**
   * Resolves each required view beneath rootView in a fixed order and returns a fully populated
   * binding; ViewBindings.findChildViewById searches the root's children rather than the root
   * itself.
   */
  @NonNull
  public static ActivityGameBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // The labeled block lets any failed lookup jump straight to the error path below; only the
    // final return leaves the block normally.
    missingId: {
      id = R.id.backgroundTouchView;
      View backgroundTouchView = ViewBindings.findChildViewById(rootView, id);
      if (backgroundTouchView == null) {
        break missingId;
      }

      id = R.id.clAntiAddiction;
      ConstraintLayout clAntiAddiction = ViewBindings.findChildViewById(rootView, id);
      if (clAntiAddiction == null) {
        break missingId;
      }

      id = R.id.clCountDown;
      ConstraintLayout clCountDown = ViewBindings.findChildViewById(rootView, id);
      if (clCountDown == null) {
        break missingId;
      }

      id = R.id.clTimeOutCountDown;
      ConstraintLayout clTimeOutCountDown = ViewBindings.findChildViewById(rootView, id);
      if (clTimeOutCountDown == null) {
        break missingId;
      }

      // Not a lookup: the root is reused as contentView, so this step cannot trigger the
      // missing-id exit and leaves id unchanged.
      ConstraintLayout contentView = (ConstraintLayout) rootView;

      id = R.id.groupVirConn;
      Group groupVirConn = ViewBindings.findChildViewById(rootView, id);
      if (groupVirConn == null) {
        break missingId;
      }

      id = R.id.include_gamepad_control_root;
      // Looked up as a plain View first, so a missing include reports its own id here before the
      // nested binding is created.
      View includeGamepadControlRoot = ViewBindings.findChildViewById(rootView, id);
      if (includeGamepadControlRoot == null) {
        break missingId;
      }
      // Delegates to the nested binding's own bind for the include's children; any exception from
      // it propagates from this call rather than from the error path below.
      IncludeGamepadControlBinding binding_includeGamepadControlRoot = IncludeGamepadControlBinding.bind(includeGamepadControlRoot);

      id = R.id.iv_bg_def;
      ImageView ivBgDef = ViewBindings.findChildViewById(rootView, id);
      if (ivBgDef == null) {
        break missingId;
      }

      id = R.id.ivLoading;
      ImageView ivLoading = ViewBindings.findChildViewById(rootView, id);
      if (ivLoading == null) {
        break missingId;
      }

      id = R.id.iv_progress;
      ImageView ivProgress = ViewBindings.findChildViewById(rootView, id);
      if (ivProgress == null) {
        break missingId;
      }

      id = R.id.ivVirConnBg;
      ImageView ivVirConnBg = ViewBindings.findChildViewById(rootView, id);
      if (ivVirConnBg == null) {
        break missingId;
      }

      id = R.id.ivVirConnQrcode;
      ImageView ivVirConnQrcode = ViewBindings.findChildViewById(rootView, id);
      if (ivVirConnQrcode == null) {
        break missingId;
      }

      id = R.id.iv_window_scan;
      AppCompatImageView ivWindowScan = ViewBindings.findChildViewById(rootView, id);
      if (ivWindowScan == null) {
        break missingId;
      }

      id = R.id.llRenewalNotice;
      LinearLayout llRenewalNotice = ViewBindings.findChildViewById(rootView, id);
      if (llRenewalNotice == null) {
        break missingId;
      }

      id = R.id.loadingVideo;
      SampleCoverVideo loadingVideo = ViewBindings.findChildViewById(rootView, id);
      if (loadingVideo == null) {
        break missingId;
      }

      id = R.id.performanceOverlay;
      TextView performanceOverlay = ViewBindings.findChildViewById(rootView, id);
      if (performanceOverlay == null) {
        break missingId;
      }

      id = R.id.streamView;
      StreamView streamView = ViewBindings.findChildViewById(rootView, id);
      if (streamView == null) {
        break missingId;
      }

      id = R.id.tvCountDownTime;
      TextView tvCountDownTime = ViewBindings.findChildViewById(rootView, id);
      if (tvCountDownTime == null) {
        break missingId;
      }

      id = R.id.tvLoading;
      TextView tvLoading = ViewBindings.findChildViewById(rootView, id);
      if (tvLoading == null) {
        break missingId;
      }

      id = R.id.tvTimeExpire;
      TextView tvTimeExpire = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeExpire == null) {
        break missingId;
      }

      id = R.id.tv_timeout_hint;
      TextView tvTimeoutHint = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeoutHint == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_window_djs;
      TextView tvWindowDjs = ViewBindings.findChildViewById(rootView, id);
      if (tvWindowDjs == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; the same root instance goes into both rootView
      // and contentView.
      return new ActivityGameBinding((ConstraintLayout) rootView, backgroundTouchView,
          clAntiAddiction, clCountDown, clTimeOutCountDown, contentView, groupVirConn,
          binding_includeGamepadControlRoot, ivBgDef, ivLoading, ivProgress, ivVirConnBg,
          ivVirConnQrcode, ivWindowScan, llRenewalNotice, loadingVideo, performanceOverlay,
          streamView, tvCountDownTime, tvLoading, tvTimeExpire, tvTimeoutHint, tvTitle, tvWindowDjs);
    }
    // id still holds the first id whose lookup returned null. For example, if clCountDown is
    // missing, backgroundTouchView and clAntiAddiction were found and the message names
    // clCountDown. getResourceName gives the package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException, so callers catching that type also catch a layout-mismatch
    // error.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
