/*
 * Binds the activity_cdk_details layout: inflate builds the tree and bind finds ten required
 * children by id in a fixed order, throwing a NullPointerException that names the first missing
 * id. The found views, including a MoneyView and an RxRecyclerViewTV from the weiget package, are
 * stored in final public fields. The root must be a ConstraintLayout, since bind casts it and
 * getRoot returns it.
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
import com.sylavik.zk.games.weiget.MoneyView;
import com.sylavik.zk.games.weiget.recyclerView.RxRecyclerViewTV;

/**
 * Only bind creates instances, so all eleven references, root included, are non-null in any
 * existing object.
 */
public final class ActivityCdkDetailsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clGameName;

  @NonNull
  public final ConstraintLayout clGamePrice;

  @NonNull
  public final ConstraintLayout clQrcode;

  @NonNull
  public final ImageView ivGameBg;

  @NonNull
  public final ImageView ivQrCode;

  @NonNull
  public final ImageView ivShadow;

  @NonNull
  public final RxRecyclerViewTV rvGameTag;

  @NonNull
  public final TextView tvGameDes;

  @NonNull
  public final TextView tvGameName;

  /**
   * Typed as MoneyView although its name starts with tv, so the layout must hold a MoneyView under
   * tvGamePrice or the lookup throws ClassCastException.
   */
  @NonNull
  public final MoneyView tvGamePrice;

  private ActivityCdkDetailsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clGameName, @NonNull ConstraintLayout clGamePrice,
      @NonNull ConstraintLayout clQrcode, @NonNull ImageView ivGameBg, @NonNull ImageView ivQrCode,
      @NonNull ImageView ivShadow, @NonNull RxRecyclerViewTV rvGameTag,
      @NonNull TextView tvGameDes, @NonNull TextView tvGameName, @NonNull MoneyView tvGamePrice) {
    this.rootView = rootView;
    this.clGameName = clGameName;
    this.clGamePrice = clGamePrice;
    this.clQrcode = clQrcode;
    this.ivGameBg = ivGameBg;
    this.ivQrCode = ivQrCode;
    this.ivShadow = ivShadow;
    this.rvGameTag = rvGameTag;
    this.tvGameDes = tvGameDes;
    this.tvGameName = tvGameName;
    this.tvGamePrice = tvGamePrice;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCdkDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCdkDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters only; the root is added to it below, and only when
    // attachToParent is true, which also requires parent to be non-null.
    View root = inflater.inflate(R.layout.activity_cdk_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a ConstraintLayout whose descendants carry all ten ids with the declared view
   * types.
   */
  @NonNull
  public static ActivityCdkDetailsBinding bind(@NonNull View rootView) {
    // A missing child leaves the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.clGameName;
      ConstraintLayout clGameName = ViewBindings.findChildViewById(rootView, id);
      if (clGameName == null) {
        break missingId;
      }

      id = R.id.clGamePrice;
      ConstraintLayout clGamePrice = ViewBindings.findChildViewById(rootView, id);
      if (clGamePrice == null) {
        break missingId;
      }

      // The id is cl_Qrcode while the image below uses ivQrCode; the two differ in case and
      // underscores and are separate ids.
      id = R.id.cl_Qrcode;
      ConstraintLayout clQrcode = ViewBindings.findChildViewById(rootView, id);
      if (clQrcode == null) {
        break missingId;
      }

      id = R.id.ivGameBg;
      ImageView ivGameBg = ViewBindings.findChildViewById(rootView, id);
      if (ivGameBg == null) {
        break missingId;
      }

      id = R.id.ivQrCode;
      ImageView ivQrCode = ViewBindings.findChildViewById(rootView, id);
      if (ivQrCode == null) {
        break missingId;
      }

      id = R.id.ivShadow;
      ImageView ivShadow = ViewBindings.findChildViewById(rootView, id);
      if (ivShadow == null) {
        break missingId;
      }

      id = R.id.rvGameTag;
      RxRecyclerViewTV rvGameTag = ViewBindings.findChildViewById(rootView, id);
      if (rvGameTag == null) {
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

      id = R.id.tvGamePrice;
      MoneyView tvGamePrice = ViewBindings.findChildViewById(rootView, id);
      if (tvGamePrice == null) {
        break missingId;
      }

      // Reached only after all ten lookups succeed, so the constructor receives no null argument.
      return new ActivityCdkDetailsBinding((ConstraintLayout) rootView, clGameName, clGamePrice,
          clQrcode, ivGameBg, ivQrCode, ivShadow, rvGameTag, tvGameDes, tvGameName, tvGamePrice);
    }
    // The id left from the last assignment before the break is the one converted to a name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
