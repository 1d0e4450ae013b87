/*
 * Holds typed references to the root and two required children of R.layout.activity_vir. inflate
 * builds the tree unattached and optionally adds it to a parent. bind then checks statusTextView
 * and after it targetView before constructing the instance, throwing on the first one absent.
 */
package com.dranerio.gamesdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dranerio.gamesdk.R;

public final class ActivityVirBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView statusTextView;

  @NonNull
  public final View targetView;

  public ActivityVirBinding(@NonNull ConstraintLayout rootView, @NonNull TextView statusTextView,
      @NonNull View targetView) {
    this.rootView = rootView;
    this.statusTextView = statusTextView;
    this.targetView = targetView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVirBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVirBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, if given, only contributes layout params here, because attachToRoot is false.
    View root = inflater.inflate(R.layout.activity_vir, parent, false);
    if (attachToParent) {
      // Throws if attachToParent is true while parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVirBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.statusTextView;
      TextView statusTextView = ViewBindings.findChildViewById(rootView, id);
      if (statusTextView == null) {
        break missingId;
      }

      id = R.id.targetView;
      // Declared as a View, so the lookup accepts any view type carrying this id.
      View targetView = ViewBindings.findChildViewById(rootView, id);
      if (targetView == null) {
        break missingId;
      }

      return new ActivityVirBinding((ConstraintLayout) rootView, statusTextView, targetView);
    }
    // Names whichever of the two ids was assigned last before the break; for example,
    // statusTextView when that first lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
