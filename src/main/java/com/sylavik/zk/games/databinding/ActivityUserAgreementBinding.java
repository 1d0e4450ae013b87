/*
 * Binds the activity_user_agreement layout to one object holding the root and four required child
 * views, one of them a WebView. inflate builds the tree and passes its root to bind. bind looks up
 * clBottom, ivKeyB, tv_b_key_hint and webView in that order and fails on the first one absent.
 */
package com.sylavik.zk.games.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sylavik.zk.games.R;

public final class ActivityUserAgreementBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clBottom;

  @NonNull
  public final ImageView ivKeyB;

  @NonNull
  public final TextView tvBKeyHint;

  @NonNull
  public final WebView webView;

  /**
   * Private, so bind is the only way to create an instance, and every field is non-null once one
   * exists.
   */
  private ActivityUserAgreementBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clBottom, @NonNull ImageView ivKeyB, @NonNull TextView tvBKeyHint,
      @NonNull WebView webView) {
    this.rootView = rootView;
    this.clBottom = clBottom;
    this.ivKeyB = ivKeyB;
    this.tvBKeyHint = tvBKeyHint;
    this.webView = webView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUserAgreementBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUserAgreementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_user_agreement, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUserAgreementBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.clBottom;
      ConstraintLayout clBottom = ViewBindings.findChildViewById(rootView, id);
      if (clBottom == null) {
        break missingId;
      }

      id = R.id.ivKeyB;
      ImageView ivKeyB = ViewBindings.findChildViewById(rootView, id);
      if (ivKeyB == null) {
        break missingId;
      }

      // The id is spelled tv_b_key_hint while the field is tvBKeyHint, so a search for this view
      // must use R.id.tv_b_key_hint.
      id = R.id.tv_b_key_hint;
      TextView tvBKeyHint = ViewBindings.findChildViewById(rootView, id);
      if (tvBKeyHint == null) {
        break missingId;
      }

      id = R.id.webView;
      // If clBottom, ivKeyB and tv_b_key_hint are all found but webView is not, id still holds
      // R.id.webView when the block is left, and that name goes into the exception.
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      return new ActivityUserAgreementBinding((ConstraintLayout) rootView, clBottom, ivKeyB,
          tvBKeyHint, webView);
    }
    // getResourceName turns the failing id back into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
