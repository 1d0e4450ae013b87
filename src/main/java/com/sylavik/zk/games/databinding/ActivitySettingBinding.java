/*
 * Collects the views of the activity_setting layout into one object: the root, five btn buttons,
 * six ConstraintLayout containers, seven AppCompatButton fields with tv names, one plain View and
 * twenty-two TextViews. inflate builds the tree from the layout and passes its root to bind, and
 * bind may also be called directly on a root inflated elsewhere. bind looks up every child by id
 * in one fixed order and stops at the first one absent. Only then does it call the private
 * constructor, so an instance never holds a null view.
 */
package com.sylavik.zk.games.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sylavik.zk.games.R;

public final class ActivitySettingBinding implements ViewBinding {
  /**
   * Kept private and returned by getRoot. It is the same view that was passed to bind, stored as a
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * btnClear, btnPingNet and btnUpdateLog are declared as AppCompatButton, while btnDeviceInfo and
   * btnUi are plain Button. Each declared type must match, or be a supertype of, the class of the
   * view with that id, or bind throws ClassCastException.
   */
  @NonNull
  public final AppCompatButton btnClear;

  @NonNull
  public final Button btnDeviceInfo;

  @NonNull
  public final AppCompatButton btnPingNet;

  @NonNull
  public final Button btnUi;

  @NonNull
  public final AppCompatButton btnUpdateLog;

  /**
   * The six ConstraintLayout fields from clDeviceInfo to clVideoFormat are found by searching
   * below the root, so none of them is the root view itself.
   */
  @NonNull
  public final ConstraintLayout clDeviceInfo;

  @NonNull
  public final ConstraintLayout clFPS;

  @NonNull
  public final ConstraintLayout clMenu;

  @NonNull
  public final ConstraintLayout clResolution;

  @NonNull
  public final ConstraintLayout clUIInfo;

  @NonNull
  public final ConstraintLayout clVideoFormat;

  /**
   * Although they carry a tv prefix, tv1080, tv30, tv480, tv60 and tv720 are declared as
   * AppCompatButton, so bind matches them against that class.
   */
  @NonNull
  public final AppCompatButton tv1080;

  @NonNull
  public final AppCompatButton tv30;

  @NonNull
  public final AppCompatButton tv480;

  @NonNull
  public final AppCompatButton tv60;

  @NonNull
  public final AppCompatButton tv720;

  /**
   * Many TextView fields come in pairs such as tvDeviceBrand and tvDeviceBrandValue. Each half is
   * a separate view with its own id and its own lookup in bind.
   */
  @NonNull
  public final TextView tvAndroidVersion;

  @NonNull
  public final TextView tvAndroidVersionValue;

  @NonNull
  public final TextView tvDeviceBrand;

  @NonNull
  public final TextView tvDeviceBrandValue;

  @NonNull
  public final TextView tvDeviceModel;

  @NonNull
  public final TextView tvDeviceModelValue;

  @NonNull
  public final TextView tvFPS;

  @NonNull
  public final AppCompatButton tvH265;

  @NonNull
  public final TextView tvIp;

  @NonNull
  public final TextView tvIpValue;

  @NonNull
  public final TextView tvPingNet;

  @NonNull
  public final TextView tvRecommendFormat;

  @NonNull
  public final TextView tvSetting;

  @NonNull
  public final TextView tvSoft;

  @NonNull
  public final TextView tvSoftName;

  @NonNull
  public final TextView tvSoftNameValue;

  @NonNull
  public final TextView tvSoftValue;

  @NonNull
  public final TextView tvSystemBrand;

  @NonNull
  public final TextView tvSystemBrandValue;

  @NonNull
  public final TextView tvUuid;

  @NonNull
  public final TextView tvUuidValue;

  @NonNull
  public final TextView tvVideoFormat;

  @NonNull
  public final TextView tvVideoResolution;

  /**
   * tvh264 and tvH265 are separate fields that differ only in letter case. They are bound to
   * R.id.tvh264 and R.id.tvH265, and both are AppCompatButton.
   */
  @NonNull
  public final AppCompatButton tvh264;

  /**
   * Declared as plain View, so a view of any class with the viewLine id satisfies bind, and
   * callers get only View methods without a cast.
   */
  @NonNull
  public final View viewLine;

  /**
   * Private and reached only from bind after every lookup has succeeded. Its 42 parameters include
   * long runs of the same type, so two swapped TextView arguments would still compile. The call in
   * bind must list the views in exactly this order.
   */
  private ActivitySettingBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btnClear, @NonNull Button btnDeviceInfo,
      @NonNull AppCompatButton btnPingNet, @NonNull Button btnUi,
      @NonNull AppCompatButton btnUpdateLog, @NonNull ConstraintLayout clDeviceInfo,
      @NonNull ConstraintLayout clFPS, @NonNull ConstraintLayout clMenu,
      @NonNull ConstraintLayout clResolution, @NonNull ConstraintLayout clUIInfo,
      @NonNull ConstraintLayout clVideoFormat, @NonNull AppCompatButton tv1080,
      @NonNull AppCompatButton tv30, @NonNull AppCompatButton tv480,
      @NonNull AppCompatButton tv60, @NonNull AppCompatButton tv720,
      @NonNull TextView tvAndroidVersion, @NonNull TextView tvAndroidVersionValue,
      @NonNull TextView tvDeviceBrand, @NonNull TextView tvDeviceBrandValue,
      @NonNull TextView tvDeviceModel, @NonNull TextView tvDeviceModelValue,
      @NonNull TextView tvFPS, @NonNull AppCompatButton tvH265, @NonNull TextView tvIp,
      @NonNull TextView tvIpValue, @NonNull TextView tvPingNet,
      @NonNull TextView tvRecommendFormat, @NonNull TextView tvSetting, @NonNull TextView tvSoft,
      @NonNull TextView tvSoftName, @NonNull TextView tvSoftNameValue,
      @NonNull TextView tvSoftValue, @NonNull TextView tvSystemBrand,
      @NonNull TextView tvSystemBrandValue, @NonNull TextView tvUuid,
      @NonNull TextView tvUuidValue, @NonNull TextView tvVideoFormat,
      @NonNull TextView tvVideoResolution, @NonNull AppCompatButton tvh264,
      @NonNull View viewLine) {
    this.rootView = rootView;
    this.btnClear = btnClear;
    this.btnDeviceInfo = btnDeviceInfo;
    this.btnPingNet = btnPingNet;
    this.btnUi = btnUi;
    this.btnUpdateLog = btnUpdateLog;
    this.clDeviceInfo = clDeviceInfo;
    this.clFPS = clFPS;
    this.clMenu = clMenu;
    this.clResolution = clResolution;
    this.clUIInfo = clUIInfo;
    this.clVideoFormat = clVideoFormat;
    this.tv1080 = tv1080;
    this.tv30 = tv30;
    this.tv480 = tv480;
    this.tv60 = tv60;
    this.tv720 = tv720;
    this.tvAndroidVersion = tvAndroidVersion;
    this.tvAndroidVersionValue = tvAndroidVersionValue;
    this.tvDeviceBrand = tvDeviceBrand;
    this.tvDeviceBrandValue = tvDeviceBrandValue;
    this.tvDeviceModel = tvDeviceModel;
    this.tvDeviceModelValue = tvDeviceModelValue;
    this.tvFPS = tvFPS;
    this.tvH265 = tvH265;
    this.tvIp = tvIp;
    this.tvIpValue = tvIpValue;
    this.tvPingNet = tvPingNet;
    this.tvRecommendFormat = tvRecommendFormat;
    this.tvSetting = tvSetting;
    this.tvSoft = tvSoft;
    this.tvSoftName = tvSoftName;
    this.tvSoftNameValue = tvSoftNameValue;
    this.tvSoftValue = tvSoftValue;
    this.tvSystemBrand = tvSystemBrand;
    this.tvSystemBrandValue = tvSystemBrandValue;
    this.tvUuid = tvUuid;
    this.tvUuidValue = tvUuidValue;
    this.tvVideoFormat = tvVideoFormat;
    this.tvVideoResolution = tvVideoResolution;
    this.tvh264 = tvh264;
    this.viewLine = viewLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the stored root. The ConstraintLayout return type narrows the View declared by
    // ViewBinding, which is legal as a covariant override.
    return rootView;
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and false, so the root comes back detached and without parent-based layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given to the inflater only for layout parameters. Attaching happens below, so
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before searching, so a break leaves id on the first view not found.
    // The checking order decides which id is reported when several are missing, and any views
    // already found are dropped.
    missingId: {
      id = R.id.btnClear;
      // findChildViewById searches the descendants of rootView and returns null when the id is
      // absent. Its result type comes from the local variable, so a view with this id but a class
      // other than AppCompatButton fails with ClassCastException, not the missing-view exception.
      AppCompatButton btnClear = ViewBindings.findChildViewById(rootView, id);
      if (btnClear == null) {
        break missingId;
      }

      // The id btn_device_info uses underscores although the field is btnDeviceInfo. btn_ui and
      // tv_setting differ in the same way, so searches must use the id names.
      id = R.id.btn_device_info;
      Button btnDeviceInfo = ViewBindings.findChildViewById(rootView, id);
      if (btnDeviceInfo == null) {
        break missingId;
      }

      id = R.id.btnPingNet;
      AppCompatButton btnPingNet = ViewBindings.findChildViewById(rootView, id);
      if (btnPingNet == null) {
        break missingId;
      }

      id = R.id.btn_ui;
      Button btnUi = ViewBindings.findChildViewById(rootView, id);
      if (btnUi == null) {
        break missingId;
      }

      id = R.id.btnUpdateLog;
      AppCompatButton btnUpdateLog = ViewBindings.findChildViewById(rootView, id);
      if (btnUpdateLog == null) {
        break missingId;
      }

      id = R.id.clDeviceInfo;
      ConstraintLayout clDeviceInfo = ViewBindings.findChildViewById(rootView, id);
      if (clDeviceInfo == null) {
        break missingId;
      }

      id = R.id.clFPS;
      ConstraintLayout clFPS = ViewBindings.findChildViewById(rootView, id);
      if (clFPS == null) {
        break missingId;
      }

      id = R.id.clMenu;
      ConstraintLayout clMenu = ViewBindings.findChildViewById(rootView, id);
      if (clMenu == null) {
        break missingId;
      }

      id = R.id.clResolution;
      ConstraintLayout clResolution = ViewBindings.findChildViewById(rootView, id);
      if (clResolution == null) {
        break missingId;
      }

      id = R.id.clUIInfo;
      ConstraintLayout clUIInfo = ViewBindings.findChildViewById(rootView, id);
      if (clUIInfo == null) {
        break missingId;
      }

      id = R.id.clVideoFormat;
      ConstraintLayout clVideoFormat = ViewBindings.findChildViewById(rootView, id);
      if (clVideoFormat == null) {
        break missingId;
      }

      // Example: if tv1080 is present but tv30 is missing, id holds R.id.tv30 at the break. tv480
      // and every later view are never searched, and the message names tv30.
      id = R.id.tv1080;
      AppCompatButton tv1080 = ViewBindings.findChildViewById(rootView, id);
      if (tv1080 == null) {
        break missingId;
      }

      id = R.id.tv30;
      AppCompatButton tv30 = ViewBindings.findChildViewById(rootView, id);
      if (tv30 == null) {
        break missingId;
      }

      id = R.id.tv480;
      AppCompatButton tv480 = ViewBindings.findChildViewById(rootView, id);
      if (tv480 == null) {
        break missingId;
      }

      id = R.id.tv60;
      AppCompatButton tv60 = ViewBindings.findChildViewById(rootView, id);
      if (tv60 == null) {
        break missingId;
      }

      id = R.id.tv720;
      AppCompatButton tv720 = ViewBindings.findChildViewById(rootView, id);
      if (tv720 == null) {
        break missingId;
      }

      // Each label is looked up before its value view, for example tvAndroidVersion before
      // tvAndroidVersionValue, so a layout missing both reports the label.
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

      id = R.id.tvDeviceBrand;
      TextView tvDeviceBrand = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceBrand == null) {
        break missingId;
      }

      id = R.id.tvDeviceBrandValue;
      TextView tvDeviceBrandValue = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceBrandValue == null) {
        break missingId;
      }

      id = R.id.tvDeviceModel;
      TextView tvDeviceModel = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceModel == null) {
        break missingId;
      }

      id = R.id.tvDeviceModelValue;
      TextView tvDeviceModelValue = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceModelValue == null) {
        break missingId;
      }

      id = R.id.tvFPS;
      TextView tvFPS = ViewBindings.findChildViewById(rootView, id);
      if (tvFPS == null) {
        break missingId;
      }

      // tvH265 is checked here, long before tvh264 near the end. If both are missing, the
      // exception names tvH265.
      id = R.id.tvH265;
      AppCompatButton tvH265 = ViewBindings.findChildViewById(rootView, id);
      if (tvH265 == null) {
        break missingId;
      }

      id = R.id.tvIp;
      TextView tvIp = ViewBindings.findChildViewById(rootView, id);
      if (tvIp == null) {
        break missingId;
      }

      id = R.id.tvIpValue;
      TextView tvIpValue = ViewBindings.findChildViewById(rootView, id);
      if (tvIpValue == null) {
        break missingId;
      }

      id = R.id.tvPingNet;
      TextView tvPingNet = ViewBindings.findChildViewById(rootView, id);
      if (tvPingNet == null) {
        break missingId;
      }

      id = R.id.tvRecommendFormat;
      TextView tvRecommendFormat = ViewBindings.findChildViewById(rootView, id);
      if (tvRecommendFormat == null) {
        break missingId;
      }

      id = R.id.tv_setting;
      TextView tvSetting = ViewBindings.findChildViewById(rootView, id);
      if (tvSetting == null) {
        break missingId;
      }

      id = R.id.tvSoft;
      TextView tvSoft = ViewBindings.findChildViewById(rootView, id);
      if (tvSoft == null) {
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

      id = R.id.tvSystemBrand;
      TextView tvSystemBrand = ViewBindings.findChildViewById(rootView, id);
      if (tvSystemBrand == null) {
        break missingId;
      }

      id = R.id.tvSystemBrandValue;
      TextView tvSystemBrandValue = ViewBindings.findChildViewById(rootView, id);
      if (tvSystemBrandValue == null) {
        break missingId;
      }

      id = R.id.tvUuid;
      TextView tvUuid = ViewBindings.findChildViewById(rootView, id);
      if (tvUuid == null) {
        break missingId;
      }

      id = R.id.tvUuidValue;
      TextView tvUuidValue = ViewBindings.findChildViewById(rootView, id);
      if (tvUuidValue == null) {
        break missingId;
      }

      id = R.id.tvVideoFormat;
      TextView tvVideoFormat = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoFormat == null) {
        break missingId;
      }

      id = R.id.tvVideoResolution;
      TextView tvVideoResolution = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoResolution == null) {
        break missingId;
      }

      id = R.id.tvh264;
      AppCompatButton tvh264 = ViewBindings.findChildViewById(rootView, id);
      if (tvh264 == null) {
        break missingId;
      }

      // This is the last lookup; getting past it means all 41 children were found.
      id = R.id.viewLine;
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout without a check, so a layout whose root is another
      // class throws ClassCastException here even after every child was found.
      return new ActivitySettingBinding((ConstraintLayout) rootView, btnClear, btnDeviceInfo,
          btnPingNet, btnUi, btnUpdateLog, clDeviceInfo, clFPS, clMenu, clResolution, clUIInfo,
          clVideoFormat, tv1080, tv30, tv480, tv60, tv720, tvAndroidVersion, tvAndroidVersionValue,
          tvDeviceBrand, tvDeviceBrandValue, tvDeviceModel, tvDeviceModelValue, tvFPS, tvH265,
          tvIp, tvIpValue, tvPingNet, tvRecommendFormat, tvSetting, tvSoft, tvSoftName,
          tvSoftNameValue, tvSoftValue, tvSystemBrand, tvSystemBrandValue, tvUuid, tvUuidValue,
          tvVideoFormat, tvVideoResolution, tvh264, viewLine);
    }
    // Only reached through a break. getResourceName turns the failing id into its full resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // The NullPointerException names only that one id, for example a name ending in id/tvUuid when
    // tvUuid was the first absent view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
