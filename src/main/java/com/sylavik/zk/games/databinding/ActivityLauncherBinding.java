/*
 * Wraps the activity_launcher layout, whose ConstraintLayout root must contain one required
 * ImageView, ivNoviceGuide. inflate creates the layout and passes it to bind, which either returns
 * a holder with both references set or throws naming the absent id.
 */
package com.sylavik.zk.games.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sylavik.zk.games.R;

public final class ActivityLauncherBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivNoviceGuide;

  private ActivityLauncherBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivNoviceGuide) {
    this.rootView = rootView;
    this.ivNoviceGuide = ivNoviceGuide;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLauncherBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLauncherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is turned off here and done by addView below, so inflate yields the layout root,
    // which bind needs.
    View root = inflater.inflate(R.layout.activity_launcher, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLauncherBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.ivNoviceGuide;
      // Only descendants of rootView are searched, so if the root itself carried this id the
      // lookup would still return null and bind would throw.
      ImageView ivNoviceGuide = ViewBindings.findChildViewById(rootView, id);
      if (ivNoviceGuide == null) {
        break missingId;
      }

      return new ActivityLauncherBinding((ConstraintLayout) rootView, ivNoviceGuide);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // With a single lookup, the id reported here is always that of ivNoviceGuide.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
