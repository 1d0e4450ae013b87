/*
 * Holds typed references to the three required children of R.layout.activity_main along with its
 * ConstraintLayout root. inflate builds the tree and passes it to bind, which looks up
 * statusTextView, targetView and text_uuid in that order and throws on the first one absent, so a
 * returned binding never holds a null view.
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

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView statusTextView;

  @NonNull
  public final View targetView;

  @NonNull
  public final TextView textUuid;

  public ActivityMainBinding(@NonNull ConstraintLayout rootView, @NonNull TextView statusTextView,
      @NonNull View targetView, @NonNull TextView textUuid) {
    this.rootView = rootView;
    this.statusTextView = statusTextView;
    this.targetView = targetView;
    this.textUuid = textUuid;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the returned view is the layout root itself, which bind casts;
    // parent supplies layout params only.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true; otherwise addView throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.statusTextView;
      TextView statusTextView = ViewBindings.findChildViewById(rootView, id);
      if (statusTextView == null) {
        break missingId;
      }

      id = R.id.targetView;
      // Typed as a plain View, so any widget class with this id satisfies the lookup.
      View targetView = ViewBindings.findChildViewById(rootView, id);
      if (targetView == null) {
        break missingId;
      }

      id = R.id.text_uuid;
      TextView textUuid = ViewBindings.findChildViewById(rootView, id);
      if (textUuid == null) {
        break missingId;
      }

      return new ActivityMainBinding((ConstraintLayout) rootView, statusTextView, targetView,
          textUuid);
    }
    // Reached via break, with id naming the first missing view. For example, if only text_uuid is
    // absent, the first two lookups pass and the message names text_uuid.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
