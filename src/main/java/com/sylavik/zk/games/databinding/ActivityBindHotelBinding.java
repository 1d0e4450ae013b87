/*
 * Binds the activity_bind_hotel layout: inflate builds the view tree from that resource, and bind
 * looks up thirty-six required children by id and keeps them in final fields of
 * ActivityBindHotelBinding. Both inflate overloads end in bind, so a tree that misses any listed
 * id fails the same way, with a NullPointerException naming the first id found missing. The root
 * must be a ConstraintLayout, because bind casts it to one and getRoot returns it. Callers reach
 * the views only through the public fields, set once in the private constructor and never
 * reassigned.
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

/**
 * Holds one reference per required view of activity_bind_hotel plus the root. Instances are
 * created only through bind, directly or through inflate, so every field is non-null once an
 * object exists. Field names are the camel-case form of the layout ids, such as tv_net_state
 * becoming tvNetState.
 */
public final class ActivityBindHotelBinding implements ViewBinding {
  /**
   * Root of the bound tree, kept private and exposed through getRoot as the ViewBinding contract
   * needs.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View ViewLineAndroidVersion;

  @NonNull
  public final View ViewLineDeviceBrand;

  @NonNull
  public final View ViewLineHotel;

  @NonNull
  public final View ViewLineIP;

  @NonNull
  public final View ViewLineMac;

  @NonNull
  public final View ViewLineRoom;

  @NonNull
  public final View ViewLineSoft;

  @NonNull
  public final View ViewLineSoftName;

  /**
   * Looked up under id cl_Qrcode; the field name drops the underscore and lowers the Q to a
   * lower-case c-l prefix form clQrcode.
   */
  @NonNull
  public final ConstraintLayout clQrcode;

  /**
   * A ConstraintLayout Group found under id group_info; a Group acts on the views it references,
   * so changing its visibility affects those views together.
   */
  @NonNull
  public final Group groupInfo;

  /**
   * Found under id group_unbind, a second Group bound the same way as groupInfo.
   */
  @NonNull
  public final Group groupUnbind;

  @NonNull
  public final ImageView ivQrcode;

  @NonNull
  public final TextView tvAndroidVersion;

  @NonNull
  public final TextView tvAndroidVersionValue;

  @NonNull
  public final TextView tvBaseInfo;

  @NonNull
  public final TextView tvDeviceBrandId;

  @NonNull
  public final TextView tvDeviceBrandValue;

  @NonNull
  public final TextView tvHotelId;

  @NonNull
  public final TextView tvHotelIdValue;

  @NonNull
  public final TextView tvIP;

  @NonNull
  public final TextView tvIPId;

  @NonNull
  public final TextView tvIPInfoValue;

  @NonNull
  public final TextView tvIPValue;

  @NonNull
  public final TextView tvMacId;

  @NonNull
  public final TextView tvMacValue;

  /**
   * Found under id tv_net_state.
   */
  @NonNull
  public final TextView tvNetState;

  @NonNull
  public final TextView tvRoomId;

  @NonNull
  public final TextView tvRoomValue;

  /**
   * Found under id tv_scan_hint.
   */
  @NonNull
  public final TextView tvScanHint;

  @NonNull
  public final TextView tvSoft;

  @NonNull
  public final TextView tvSoftId;

  @NonNull
  public final TextView tvSoftInfo;

  @NonNull
  public final TextView tvSoftName;

  @NonNull
  public final TextView tvSoftNameValue;

  @NonNull
  public final TextView tvSoftValue;

  /**
   * Found under id tv_title; it is the last lookup in bind, so it is reported only when every
   * earlier id is present.
   */
  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so bind is the only way in; it receives views that bind has already checked for null
   * and stores them without further checks.
   */
  private ActivityBindHotelBinding(@NonNull ConstraintLayout rootView,
      @NonNull View ViewLineAndroidVersion, @NonNull View ViewLineDeviceBrand,
      @NonNull View ViewLineHotel, @NonNull View ViewLineIP, @NonNull View ViewLineMac,
      @NonNull View ViewLineRoom, @NonNull View ViewLineSoft, @NonNull View ViewLineSoftName,
      @NonNull ConstraintLayout clQrcode, @NonNull Group groupInfo, @NonNull Group groupUnbind,
      @NonNull ImageView ivQrcode, @NonNull TextView tvAndroidVersion,
      @NonNull TextView tvAndroidVersionValue, @NonNull TextView tvBaseInfo,
      @NonNull TextView tvDeviceBrandId, @NonNull TextView tvDeviceBrandValue,
      @NonNull TextView tvHotelId, @NonNull TextView tvHotelIdValue, @NonNull TextView tvIP,
      @NonNull TextView tvIPId, @NonNull TextView tvIPInfoValue, @NonNull TextView tvIPValue,
      @NonNull TextView tvMacId, @NonNull TextView tvMacValue, @NonNull TextView tvNetState,
      @NonNull TextView tvRoomId, @NonNull TextView tvRoomValue, @NonNull TextView tvScanHint,
      @NonNull TextView tvSoft, @NonNull TextView tvSoftId, @NonNull TextView tvSoftInfo,
      @NonNull TextView tvSoftName, @NonNull TextView tvSoftNameValue, @NonNull TextView tvSoftValue,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ViewLineAndroidVersion = ViewLineAndroidVersion;
    this.ViewLineDeviceBrand = ViewLineDeviceBrand;
    this.ViewLineHotel = ViewLineHotel;
    this.ViewLineIP = ViewLineIP;
    this.ViewLineMac = ViewLineMac;
    this.ViewLineRoom = ViewLineRoom;
    this.ViewLineSoft = ViewLineSoft;
    this.ViewLineSoftName = ViewLineSoftName;
    this.clQrcode = clQrcode;
    this.groupInfo = groupInfo;
    this.groupUnbind = groupUnbind;
    this.ivQrcode = ivQrcode;
    this.tvAndroidVersion = tvAndroidVersion;
    this.tvAndroidVersionValue = tvAndroidVersionValue;
    this.tvBaseInfo = tvBaseInfo;
    this.tvDeviceBrandId = tvDeviceBrandId;
    this.tvDeviceBrandValue = tvDeviceBrandValue;
    this.tvHotelId = tvHotelId;
    this.tvHotelIdValue = tvHotelIdValue;
    this.tvIP = tvIP;
    this.tvIPId = tvIPId;
    this.tvIPInfoValue = tvIPInfoValue;
    this.tvIPValue = tvIPValue;
    this.tvMacId = tvMacId;
    this.tvMacValue = tvMacValue;
    this.tvNetState = tvNetState;
    this.tvRoomId = tvRoomId;
    this.tvRoomValue = tvRoomValue;
    this.tvScanHint = tvScanHint;
    this.tvSoft = tvSoft;
    this.tvSoftId = tvSoftId;
    this.tvSoftInfo = tvSoftInfo;
    this.tvSoftName = tvSoftName;
    this.tvSoftNameValue = tvSoftNameValue;
    this.tvSoftValue = tvSoftValue;
    this.tvTitle = tvTitle;
  }

  /**
   * Returns the same ConstraintLayout that bind was given, cast once at construction.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut for inflating with no parent and no attaching, so the root gets no layout parameters
   * from a parent.
   */
  @NonNull
  public static ActivityBindHotelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, since parent.addView is then called on
   * it.
   */
  @NonNull
  public static ActivityBindHotelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToParent false lets the inflater take layout parameters from the
    // parent without adding the root to it yet.
    View root = inflater.inflate(R.layout.activity_bind_hotel, parent, false);
    // Attaching happens here, before bind, so the child lookups run on the tree whether or not it
    // has been added to parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // A layout that lacks a required id makes bind throw here, so inflate never returns a partly
    // filled binding.
    return bind(root);
  }

  /**
   * Binds an already inflated tree. rootView must be a ConstraintLayout or the cast at the end
   * throws ClassCastException, and ViewBindings.findChildViewById searches beneath rootView rather
   * than matching rootView itself.
   */
  @NonNull
  public static ActivityBindHotelBinding bind(@NonNull View rootView) {
    // A missing child leaves the block with its id kept for the error message.
    int id;
    // The lookups run in a fixed order, so when several ids are absent only the first in this
    // order is reported. For example, with both tvIP and tv_title missing, the message names tvIP
    // and the later lookups never run.
    missingId: {
      // id is reassigned before each lookup so that it always holds the id being checked when a
      // break happens.
      id = R.id.ViewLineAndroidVersion;
      View ViewLineAndroidVersion = ViewBindings.findChildViewById(rootView, id);
      if (ViewLineAndroidVersion == null) {
        break missingId;
      }

      id = R.id.ViewLineDeviceBrand;
      View ViewLineDeviceBrand = ViewBindings.findChildViewById(rootView, id);
      if (ViewLineDeviceBrand == null) {
        break missingId;
      }

      id = R.id.ViewLineHotel;
      View ViewLineHotel = ViewBindings.findChildViewById(rootView, id);
      if (ViewLineHotel == null) {
        break missingId;
      }

      id = R.id.ViewLineIP;
      View ViewLineIP = ViewBindings.findChildViewById(rootView, id);
      if (ViewLineIP == null) {
        break missingId;
      }

      id = R.id.ViewLineMac;
      View ViewLineMac = ViewBindings.findChildViewById(rootView, id);
      if (ViewLineMac == null) {
        break missingId;
      }

      id = R.id.ViewLineRoom;
      View ViewLineRoom = ViewBindings.findChildViewById(rootView, id);
      if (ViewLineRoom == null) {
        break missingId;
      }

      id = R.id.ViewLineSoft;
      View ViewLineSoft = ViewBindings.findChildViewById(rootView, id);
      if (ViewLineSoft == null) {
        break missingId;
      }

      id = R.id.ViewLineSoftName;
      View ViewLineSoftName = ViewBindings.findChildViewById(rootView, id);
      if (ViewLineSoftName == null) {
        break missingId;
      }

      id = R.id.cl_Qrcode;
      // findChildViewById is generic, so the assignment to ConstraintLayout is an unchecked cast;
      // a view of another type under this id throws ClassCastException here instead of being
      // reported as missing.
      ConstraintLayout clQrcode = ViewBindings.findChildViewById(rootView, id);
      if (clQrcode == null) {
        break missingId;
      }

      id = R.id.group_info;
      // A view under group_info that is not a Group fails with ClassCastException at this
      // assignment, the same as any other typed lookup in this method.
      Group groupInfo = ViewBindings.findChildViewById(rootView, id);
      if (groupInfo == null) {
        break missingId;
      }

      id = R.id.group_unbind;
      Group groupUnbind = ViewBindings.findChildViewById(rootView, id);
      if (groupUnbind == null) {
        break missingId;
      }

      id = R.id.iv_qrcode;
      ImageView ivQrcode = ViewBindings.findChildViewById(rootView, id);
      if (ivQrcode == null) {
        break missingId;
      }

      id = R.id.tvAndroidVersion;
      TextView tvAndroidVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvAndroidVersion == null) {
        break missingId;
      }

      id = R.id.tvAndroidVersionValue;
      TextView tvAndroidVersionValue = ViewBindings.findChildViewById(rootView, id);
      if (tvAndroidVersionValue == null) {
        break missingId;
      }

      id = R.id.tv_base_info;
      TextView tvBaseInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvBaseInfo == null) {
        break missingId;
      }

      id = R.id.tvDeviceBrandId;
      TextView tvDeviceBrandId = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceBrandId == null) {
        break missingId;
      }

      id = R.id.tvDeviceBrandValue;
      TextView tvDeviceBrandValue = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceBrandValue == null) {
        break missingId;
      }

      id = R.id.tvHotelId;
      TextView tvHotelId = ViewBindings.findChildViewById(rootView, id);
      if (tvHotelId == null) {
        break missingId;
      }

      id = R.id.tvHotelIdValue;
      TextView tvHotelIdValue = ViewBindings.findChildViewById(rootView, id);
      if (tvHotelIdValue == null) {
        break missingId;
      }

      id = R.id.tvIP;
      TextView tvIP = ViewBindings.findChildViewById(rootView, id);
      if (tvIP == null) {
        break missingId;
      }

      id = R.id.tvIPId;
      TextView tvIPId = ViewBindings.findChildViewById(rootView, id);
      if (tvIPId == null) {
        break missingId;
      }

      id = R.id.tvIPInfoValue;
      TextView tvIPInfoValue = ViewBindings.findChildViewById(rootView, id);
      if (tvIPInfoValue == null) {
        break missingId;
      }

      id = R.id.tvIPValue;
      TextView tvIPValue = ViewBindings.findChildViewById(rootView, id);
      if (tvIPValue == null) {
        break missingId;
      }

      id = R.id.tvMacId;
      TextView tvMacId = ViewBindings.findChildViewById(rootView, id);
      if (tvMacId == null) {
        break missingId;
      }

      id = R.id.tvMacValue;
      TextView tvMacValue = ViewBindings.findChildViewById(rootView, id);
      if (tvMacValue == null) {
        break missingId;
      }

      id = R.id.tv_net_state;
      TextView tvNetState = ViewBindings.findChildViewById(rootView, id);
      if (tvNetState == null) {
        break missingId;
      }

      id = R.id.tvRoomId;
      TextView tvRoomId = ViewBindings.findChildViewById(rootView, id);
      if (tvRoomId == null) {
        break missingId;
      }

      id = R.id.tvRoomValue;
      TextView tvRoomValue = ViewBindings.findChildViewById(rootView, id);
      if (tvRoomValue == null) {
        break missingId;
      }

      id = R.id.tv_scan_hint;
      TextView tvScanHint = ViewBindings.findChildViewById(rootView, id);
      if (tvScanHint == null) {
        break missingId;
      }

      id = R.id.tvSoft;
      TextView tvSoft = ViewBindings.findChildViewById(rootView, id);
      if (tvSoft == null) {
        break missingId;
      }

      id = R.id.tvSoftId;
      TextView tvSoftId = ViewBindings.findChildViewById(rootView, id);
      if (tvSoftId == null) {
        break missingId;
      }

      id = R.id.tvSoftInfo;
      TextView tvSoftInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvSoftInfo == null) {
        break missingId;
      }

      id = R.id.tvSoftName;
      TextView tvSoftName = ViewBindings.findChildViewById(rootView, id);
      if (tvSoftName == null) {
        break missingId;
      }

      id = R.id.tvSoftNameValue;
      TextView tvSoftNameValue = ViewBindings.findChildViewById(rootView, id);
      if (tvSoftNameValue == null) {
        break missingId;
      }

      id = R.id.tvSoftValue;
      TextView tvSoftValue = ViewBindings.findChildViewById(rootView, id);
      if (tvSoftValue == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all thirty-six lookups returned a view, which is what lets every field
      // be marked non-null.
      return new ActivityBindHotelBinding((ConstraintLayout) rootView, ViewLineAndroidVersion,
          ViewLineDeviceBrand, ViewLineHotel, ViewLineIP, ViewLineMac, ViewLineRoom, ViewLineSoft,
          ViewLineSoftName, clQrcode, groupInfo, groupUnbind, ivQrcode, tvAndroidVersion,
          tvAndroidVersionValue, tvBaseInfo, tvDeviceBrandId, tvDeviceBrandValue, tvHotelId,
          tvHotelIdValue, tvIP, tvIPId, tvIPInfoValue, tvIPValue, tvMacId, tvMacValue, tvNetState,
          tvRoomId, tvRoomValue, tvScanHint, tvSoft, tvSoftId, tvSoftInfo, tvSoftName,
          tvSoftNameValue, tvSoftValue, tvTitle);
    }
    // getResourceName turns the numeric id into its full resource name, in package:type/entry form
    // ending in id/tv_title for the last lookup. It throws Resources.NotFoundException if the id
    // has no name.
    String missingId = rootView.getResources().getResourceName(id);
    // The message is "Missing required view with ID: " followed by that name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
