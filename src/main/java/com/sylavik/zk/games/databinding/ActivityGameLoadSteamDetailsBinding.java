/*
 * Binds the activity_game_load_steam_details layout to fifteen typed, final view fields so callers
 * reach each child without their own lookups. Both inflate overloads build the layout and hand its
 * root to bind. bind looks up every required child by id in a fixed order. It then either returns
 * a fully populated instance through the private constructor or throws on the first child it
 * cannot find. An instance holds nothing beyond these references, all set once at construction.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sylavik.zk.games.R;

public final class ActivityGameLoadSteamDetailsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnMonthlyPayment;

  @NonNull
  public final Button btnMore;

  @NonNull
  public final Button btnQuarterlyPayment;

  @NonNull
  public final ConstraintLayout clArchiveInfo;

  @NonNull
  public final ConstraintLayout clBottom;

  @NonNull
  public final ConstraintLayout clGameDetails;

  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final TextView tvAKeyHint;

  @NonNull
  public final TextView tvAchievement;

  @NonNull
  public final TextView tvAchievementValue;

  @NonNull
  public final TextView tvBKeyHint;

  @NonNull
  public final TextView tvDes;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvProgress;

  @NonNull
  public final TextView tvProgressValue;

  /**
   * Private, so bind is the only way to build an instance; every argument comes from a
   * null-checked lookup, which is what lets each public field be declared non-null.
   */
  private ActivityGameLoadSteamDetailsBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnMonthlyPayment, @NonNull Button btnMore,
      @NonNull Button btnQuarterlyPayment, @NonNull ConstraintLayout clArchiveInfo,
      @NonNull ConstraintLayout clBottom, @NonNull ConstraintLayout clGameDetails,
      @NonNull ImageView ivBg, @NonNull TextView tvAKeyHint, @NonNull TextView tvAchievement,
      @NonNull TextView tvAchievementValue, @NonNull TextView tvBKeyHint, @NonNull TextView tvDes,
      @NonNull TextView tvName, @NonNull TextView tvProgress, @NonNull TextView tvProgressValue) {
    this.rootView = rootView;
    this.btnMonthlyPayment = btnMonthlyPayment;
    this.btnMore = btnMore;
    this.btnQuarterlyPayment = btnQuarterlyPayment;
    this.clArchiveInfo = clArchiveInfo;
    this.clBottom = clBottom;
    this.clGameDetails = clGameDetails;
    this.ivBg = ivBg;
    this.tvAKeyHint = tvAKeyHint;
    this.tvAchievement = tvAchievement;
    this.tvAchievementValue = tvAchievementValue;
    this.tvBKeyHint = tvBKeyHint;
    this.tvDes = tvDes;
    this.tvName = tvName;
    this.tvProgress = tvProgress;
    this.tvProgressValue = tvProgressValue;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGameLoadSteamDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and attaches nothing, so layout parameters on the root element are
    // not resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGameLoadSteamDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false whatever attachToParent says, so inflate returns the layout root rather than
    // the parent; a non-null parent still supplies layout parameters, and attaching happens on the
    // next lines.
    View root = inflater.inflate(R.layout.activity_game_load_steam_details, parent, false);
    if (attachToParent) {
      // attachToParent set to true needs a non-null parent, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    // bind runs after the root has been added, so if a required view is missing, parent already
    // holds the root when the exception is thrown.
    return bind(root);
  }

  @NonNull
  public static ActivityGameLoadSteamDetailsBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first missing view.
    int id;
    missingId: {
      // The lookup order decides which id is reported: if both btnMore and tvName are absent, bind
      // stops at btnMore, the second lookup, and never checks tvName.
      id = R.id.btn_monthly_payment;
      // Searches the subtrees of rootView's children, so a view nested inside clGameDetails or
      // clBottom is still found; rootView itself is not matched.
      Button btnMonthlyPayment = ViewBindings.findChildViewById(rootView, id);
      if (btnMonthlyPayment == null) {
        break missingId;
      }

      id = R.id.btnMore;
      Button btnMore = ViewBindings.findChildViewById(rootView, id);
      if (btnMore == null) {
        break missingId;
      }

      id = R.id.btn_quarterly_payment;
      Button btnQuarterlyPayment = ViewBindings.findChildViewById(rootView, id);
      if (btnQuarterlyPayment == null) {
        break missingId;
      }

      id = R.id.clArchiveInfo;
      ConstraintLayout clArchiveInfo = ViewBindings.findChildViewById(rootView, id);
      if (clArchiveInfo == null) {
        break missingId;
      }

      id = R.id.clBottom;
      ConstraintLayout clBottom = ViewBindings.findChildViewById(rootView, id);
      if (clBottom == null) {
        break missingId;
      }

      id = R.id.clGameDetails;
      ConstraintLayout clGameDetails = ViewBindings.findChildViewById(rootView, id);
      if (clGameDetails == null) {
        break missingId;
      }

      id = R.id.ivBg;
      ImageView ivBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }

      // The resource entry tv_a_key_hint differs from the field name tvAKeyHint, and an error
      // message reports the resource entry, not the field.
      id = R.id.tv_a_key_hint;
      TextView tvAKeyHint = ViewBindings.findChildViewById(rootView, id);
      if (tvAKeyHint == null) {
        break missingId;
      }

      id = R.id.tvAchievement;
      TextView tvAchievement = ViewBindings.findChildViewById(rootView, id);
      if (tvAchievement == null) {
        break missingId;
      }

      id = R.id.tvAchievementValue;
      TextView tvAchievementValue = ViewBindings.findChildViewById(rootView, id);
      if (tvAchievementValue == null) {
        break missingId;
      }

      id = R.id.tv_b_key_hint;
      TextView tvBKeyHint = ViewBindings.findChildViewById(rootView, id);
      if (tvBKeyHint == null) {
        break missingId;
      }

      id = R.id.tvDes;
      TextView tvDes = ViewBindings.findChildViewById(rootView, id);
      if (tvDes == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvProgress;
      TextView tvProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvProgress == null) {
        break missingId;
      }

      id = R.id.tvProgressValue;
      TextView tvProgressValue = ViewBindings.findChildViewById(rootView, id);
      if (tvProgressValue == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups succeeded; the cast throws ClassCastException if the
      // root is not a ConstraintLayout.
      return new ActivityGameLoadSteamDetailsBinding((ConstraintLayout) rootView, btnMonthlyPayment,
          btnMore, btnQuarterlyPayment, clArchiveInfo, clBottom, clGameDetails, ivBg, tvAKeyHint,
          tvAchievement, tvAchievementValue, tvBKeyHint, tvDes, tvName, tvProgress,
          tvProgressValue);
    }
    // getResourceName yields "package:type/entry". A missing btnMore gives "Missing required view
    // with ID: com.sylavik.zk.games:id/btnMore".
    String missingId = rootView.getResources().getResourceName(id);
    // The exception type is NullPointerException even though nothing was dereferenced, so code
    // that handles a missing view must catch this type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
