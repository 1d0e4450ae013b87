/*
 * Binds the activity_game_details layout: inflate builds the tree from that resource and bind
 * resolves sixteen required children by id before constructing the binding. Lookups run in a fixed
 * order and the first absent id ends the process with a NullPointerException naming it, so no
 * binding is ever partly filled. The views, among them a Button, a ConstraintLayout Group and an
 * RxRecyclerViewTV, sit in final public fields set once by the private constructor. The root must
 * be a ConstraintLayout, as bind casts it and getRoot returns it.
 */
package com.sylavik.zk.games.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sylavik.zk.games.R;
import com.sylavik.zk.games.weiget.recyclerView.RxRecyclerViewTV;

/**
 * Every field is non-null in any instance, since the only constructor is private and called from
 * bind after each lookup has been checked.
 */
public final class ActivityGameDetailsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Bound as a Button, so the view under id btnGameEnter must be a Button or a subclass of it.
   */
  @NonNull
  public final Button btnGameEnter;

  @NonNull
  public final ConstraintLayout clBottom;

  @NonNull
  public final ConstraintLayout clGameName;

  /**
   * A ConstraintLayout Group found under id groupVirConn; its visibility applies to the views it
   * references.
   */
  @NonNull
  public final Group groupVirConn;

  @NonNull
  public final ImageView ivGameBg;

  @NonNull
  public final ImageView ivGameMore;

  @NonNull
  public final ImageView ivKeyA;

  @NonNull
  public final ImageView ivKeyB;

  @NonNull
  public final ImageView ivShadow;

  @NonNull
  public final ImageView ivVirConnBg;

  @NonNull
  public final ImageView ivVirConnQrcode;

  @NonNull
  public final RxRecyclerViewTV rvGameTag;

  @NonNull
  public final TextView tvAKeyHint;

  @NonNull
  public final TextView tvBKeyHint;

  @NonNull
  public final TextView tvGameDes;

  @NonNull
  public final TextView tvGameName;

  private ActivityGameDetailsBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnGameEnter, @NonNull ConstraintLayout clBottom,
      @NonNull ConstraintLayout clGameName, @NonNull Group groupVirConn, @NonNull ImageView ivGameBg,
      @NonNull ImageView ivGameMore, @NonNull ImageView ivKeyA, @NonNull ImageView ivKeyB,
      @NonNull ImageView ivShadow, @NonNull ImageView ivVirConnBg,
      @NonNull ImageView ivVirConnQrcode, @NonNull RxRecyclerViewTV rvGameTag,
      @NonNull TextView tvAKeyHint, @NonNull TextView tvBKeyHint, @NonNull TextView tvGameDes,
      @NonNull TextView tvGameName) {
    this.rootView = rootView;
    this.btnGameEnter = btnGameEnter;
    this.clBottom = clBottom;
    this.clGameName = clGameName;
    this.groupVirConn = groupVirConn;
    this.ivGameBg = ivGameBg;
    this.ivGameMore = ivGameMore;
    this.ivKeyA = ivKeyA;
    this.ivKeyB = ivKeyB;
    this.ivShadow = ivShadow;
    this.ivVirConnBg = ivVirConnBg;
    this.ivVirConnQrcode = ivVirConnQrcode;
    this.rvGameTag = rvGameTag;
    this.tvAKeyHint = tvAKeyHint;
    this.tvBKeyHint = tvBKeyHint;
    this.tvGameDes = tvGameDes;
    this.tvGameName = tvGameName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGameDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true, parent must be non-null because parent.addView is called on it
   * before binding.
   */
  @NonNull
  public static ActivityGameDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false returns the layout root itself, which is what bind
    // expects rather than the parent.
    View root = inflater.inflate(R.layout.activity_game_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a ConstraintLayout; a non-ConstraintLayout root throws ClassCastException at
   * the constructor call even when every child is present.
   */
  @NonNull
  public static ActivityGameDetailsBinding bind(@NonNull View rootView) {
    // A missing child leaves the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.btnGameEnter;
      Button btnGameEnter = ViewBindings.findChildViewById(rootView, id);
      if (btnGameEnter == null) {
        break missingId;
      }

      id = R.id.clBottom;
      ConstraintLayout clBottom = ViewBindings.findChildViewById(rootView, id);
      if (clBottom == null) {
        break missingId;
      }

      id = R.id.clGameName;
      ConstraintLayout clGameName = ViewBindings.findChildViewById(rootView, id);
      if (clGameName == null) {
        break missingId;
      }

      id = R.id.groupVirConn;
      Group groupVirConn = ViewBindings.findChildViewById(rootView, id);
      if (groupVirConn == null) {
        break missingId;
      }

      id = R.id.ivGameBg;
      ImageView ivGameBg = ViewBindings.findChildViewById(rootView, id);
      if (ivGameBg == null) {
        break missingId;
      }

      id = R.id.ivGameMore;
      ImageView ivGameMore = ViewBindings.findChildViewById(rootView, id);
      if (ivGameMore == null) {
        break missingId;
      }

      id = R.id.ivKeyA;
      ImageView ivKeyA = ViewBindings.findChildViewById(rootView, id);
      if (ivKeyA == null) {
        break missingId;
      }

      id = R.id.ivKeyB;
      ImageView ivKeyB = ViewBindings.findChildViewById(rootView, id);
      if (ivKeyB == null) {
        break missingId;
      }

      id = R.id.ivShadow;
      ImageView ivShadow = ViewBindings.findChildViewById(rootView, id);
      if (ivShadow == null) {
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

      id = R.id.rvGameTag;
      RxRecyclerViewTV rvGameTag = ViewBindings.findChildViewById(rootView, id);
      if (rvGameTag == null) {
        break missingId;
      }

      // The id tv_a_key_hint maps to the field tvAKeyHint, and tv_b_key_hint below maps to
      // tvBKeyHint.
      id = R.id.tv_a_key_hint;
      TextView tvAKeyHint = ViewBindings.findChildViewById(rootView, id);
      if (tvAKeyHint == null) {
        break missingId;
      }

      id = R.id.tv_b_key_hint;
      TextView tvBKeyHint = ViewBindings.findChildViewById(rootView, id);
      if (tvBKeyHint == null) {
        break missingId;
      }

      id = R.id.tvGameDes;
      TextView tvGameDes = ViewBindings.findChildViewById(rootView, id);
      if (tvGameDes == null) {
        break missingId;
      }

      id = R.id.tvGameName;
      TextView tvGameName = ViewBindings.findChildViewById(rootView, id);
      if (tvGameName == null) {
        break missingId;
      }

      // Only reached when all sixteen lookups returned a view; the arguments follow the
      // constructor's parameter order.
      return new ActivityGameDetailsBinding((ConstraintLayout) rootView, btnGameEnter, clBottom,
          clGameName, groupVirConn, ivGameBg, ivGameMore, ivKeyA, ivKeyB, ivShadow, ivVirConnBg,
          ivVirConnQrcode, rvGameTag, tvAKeyHint, tvBKeyHint, tvGameDes, tvGameName);
    }
    // getResourceName gives the full name of the id that failed, for example one ending in
    // id/tvGameName when only the last lookup fails, and throws Resources.NotFoundException if the
    // id has no name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
