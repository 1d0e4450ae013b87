/*
 * Binds the dialog_app_quit layout, whose root is a RelativeLayout, to fields for a cancel button,
 * a confirm button, a LinearLayout, a ProgressBar and a text view. Callers inflate it through
 * either inflate overload or attach it to an existing root with bind. In both paths the five
 * children are resolved before construction, and a missing one raises a NullPointerException that
 * names its id.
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
public final class DialogAppQuitBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnQuitCancel;

  @NonNull
  public final Button btnQuitConfirm;

  @NonNull
  public final LinearLayout llQuit;

  @NonNull
  public final ProgressBar progressQuit;

  @NonNull
  public final TextView tvQuitText;

  /**
   * Private, so the only ways to get an instance are inflate and bind, which never pass a null
   * view.
   */
  private DialogAppQuitBinding(@NonNull RelativeLayout rootView, @NonNull Button btnQuitCancel,
      @NonNull Button btnQuitConfirm, @NonNull LinearLayout llQuit,
      @NonNull ProgressBar progressQuit, @NonNull TextView tvQuitText) {
    this.rootView = rootView;
    this.btnQuitCancel = btnQuitCancel;
    this.btnQuitConfirm = btnQuitConfirm;
    this.llQuit = llQuit;
    this.progressQuit = progressQuit;
    this.tvQuitText = tvQuitText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAppQuitBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the dialog root is returned unattached and without
    // parent-derived LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAppQuitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by hand after inflation rather than handed to the inflater, so
    // bind always receives the layout's own root and not the parent.
    View root = inflater.inflate(R.layout.dialog_app_quit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAppQuitBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup leaves id set to the view it was looking for; later lookups are skipped
    // once one fails.
    missingId: {
      id = R.id.btn_quit_cancel;
      Button btnQuitCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnQuitCancel == null) {
        break missingId;
      }

      id = R.id.btn_quit_confirm;
      Button btnQuitConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnQuitConfirm == null) {
        break missingId;
      }

      id = R.id.ll_quit;
      LinearLayout llQuit = ViewBindings.findChildViewById(rootView, id);
      if (llQuit == null) {
        break missingId;
      }

      id = R.id.progress_quit;
      ProgressBar progressQuit = ViewBindings.findChildViewById(rootView, id);
      if (progressQuit == null) {
        break missingId;
      }

      id = R.id.tv_quit_text;
      TextView tvQuitText = ViewBindings.findChildViewById(rootView, id);
      if (tvQuitText == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a RelativeLayout; if it is not, the cast throws a
      // ClassCastException instead of the missing-view error below.
      return new DialogAppQuitBinding((RelativeLayout) rootView, btnQuitCancel, btnQuitConfirm,
          llQuit, progressQuit, tvQuitText);
    }
    // Only reached through a break, so id is always the first required view that could not be
    // found, for example R.id.progress_quit if only the ProgressBar is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
