/*
 * Gives typed access to the dialog_app_update layout: a RelativeLayout root, two buttons, two
 * LinearLayouts, a download ProgressBar and three text views. inflate creates the views and hands
 * the root to bind; bind checks the eight children in a fixed order and builds the object only
 * when every one exists. Otherwise it throws a NullPointerException naming the first id it could
 * not find.
 */
package com.sylavik.zk.games.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sylavik.zk.games.R;

@SuppressWarnings("CheckResult")
public final class DialogAppUpdateBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnUpdateCancel;

  @NonNull
  public final Button btnUpdateConfirm;

  @NonNull
  public final LinearLayout llProgress;

  @NonNull
  public final LinearLayout llUpdateBtn;

  @NonNull
  public final ProgressBar progressDownload;

  @NonNull
  public final TextView tvProgress;

  @NonNull
  public final TextView tvUpdateText;

  @NonNull
  public final TextView tvVersionText;

  /**
   * Every argument is stored unchanged; the private constructor relies on bind having already
   * rejected null views.
   */
  private DialogAppUpdateBinding(@NonNull RelativeLayout rootView,
      @NonNull Button btnUpdateCancel, @NonNull Button btnUpdateConfirm,
      @NonNull LinearLayout llProgress, @NonNull LinearLayout llUpdateBtn,
      @NonNull ProgressBar progressDownload, @NonNull TextView tvProgress,
      @NonNull TextView tvUpdateText, @NonNull TextView tvVersionText) {
    this.rootView = rootView;
    this.btnUpdateCancel = btnUpdateCancel;
    this.btnUpdateConfirm = btnUpdateConfirm;
    this.llProgress = llProgress;
    this.llUpdateBtn = llUpdateBtn;
    this.progressDownload = progressDownload;
    this.tvProgress = tvProgress;
    this.tvUpdateText = tvUpdateText;
    this.tvVersionText = tvVersionText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAppUpdateBinding inflate(@NonNull LayoutInflater inflater) {
    // This overload gives no parent, so the root's layout parameters from XML are not turned into
    // LayoutParams and the view stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAppUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent is still passed so that it can supply LayoutParams, but attachment happens
    // only through the explicit addView below, which fails if attachToParent is true and parent is
    // null.
    View root = inflater.inflate(R.layout.dialog_app_update, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAppUpdateBinding bind(@NonNull View rootView) {
    int id;
    // Lookups go in declaration order: buttons, layouts, progress bar, then text views; a failure
    // at any step breaks straight to the error at the end.
    missingId: {
      id = R.id.btn_update_cancel;
      Button btnUpdateCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnUpdateCancel == null) {
        break missingId;
      }

      id = R.id.btn_update_confirm;
      Button btnUpdateConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnUpdateConfirm == null) {
        break missingId;
      }

      id = R.id.ll_progress;
      LinearLayout llProgress = ViewBindings.findChildViewById(rootView, id);
      if (llProgress == null) {
        break missingId;
      }

      id = R.id.ll_update_btn;
      LinearLayout llUpdateBtn = ViewBindings.findChildViewById(rootView, id);
      if (llUpdateBtn == null) {
        break missingId;
      }

      id = R.id.progress_download;
      ProgressBar progressDownload = ViewBindings.findChildViewById(rootView, id);
      if (progressDownload == null) {
        break missingId;
      }

      id = R.id.tv_progress;
      TextView tvProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvProgress == null) {
        break missingId;
      }

      id = R.id.tv_update_text;
      TextView tvUpdateText = ViewBindings.findChildViewById(rootView, id);
      if (tvUpdateText == null) {
        break missingId;
      }

      // This is the last child checked, so the constructor is reached only after all eight lookups
      // return non-null.
      id = R.id.tv_version_text;
      TextView tvVersionText = ViewBindings.findChildViewById(rootView, id);
      if (tvVersionText == null) {
        break missingId;
      }

      // The root must be a RelativeLayout; a layout with a different root type makes this cast
      // throw a ClassCastException.
      return new DialogAppUpdateBinding((RelativeLayout) rootView, btnUpdateCancel,
          btnUpdateConfirm, llProgress, llUpdateBtn, progressDownload, tvProgress, tvUpdateText,
          tvVersionText);
    }
    // Worked case: if tv_progress and tv_version_text are both absent, the search stops at
    // tv_progress, so only that id appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
