/*
 * Connects the queue dialog's layout to typed fields. inflate builds the view tree and hands its
 * root to bind, which looks up the confirm button, the message text and the title text. If a view
 * is missing, bind throws with that view's resource name. The binding holds only the root and
 * these three final view references.
 */
package com.dranerio.gamesdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dranerio.gamesdk.R;

/**
 * Holds the views of dialog_game_queuing, the small queue notice GameQueuingDialog shows. It uses
 * the ids of DialogGameConnBinding, searched only beneath this layout's root.
 */
public final class DialogGameQueuingBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnConfirm;

  @NonNull
  public final TextView tvMsg;

  @NonNull
  public final TextView tvTitle;

  public DialogGameQueuingBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btnConfirm, @NonNull TextView tvMsg, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
    this.tvMsg = tvMsg;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogGameQueuingBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attaching, so the two-argument path below never touches parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogGameQueuingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so bind receives the layout root, not parent.
    View root = inflater.inflate(R.layout.dialog_game_queuing, parent, false);
    // Calling this with attachToParent true and a null parent throws NullPointerException at
    // addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogGameQueuingBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // Success returns from inside the block; the code after the block runs only after a break,
    // with id still set to the view that was not found.
    missingId: {
      // id is set before each lookup so the error after the block names that lookup's view.
      id = R.id.btnConfirm;
      AppCompatButton btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.tv_msg;
      TextView tvMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvMsg == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout; any other root throws
      // ClassCastException here.
      return new DialogGameQueuingBinding((ConstraintLayout) rootView, btnConfirm, tvMsg, tvTitle);
    }
    // getResourceName turns the numeric id back into readable text ending in "id/tv_msg" or
    // similar, so the error names the view in the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
