package com.dranerio.gamesdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dranerio.gamesdk.R;

/**
 * Holds include_gamepad_control, the on-screen gamepad layer of the game screen. ActivityGameBinding
 * finds it by the include's id (include_gamepad_control_root) and hands its root here.
 */
public final class IncludeGamepadControlBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  public IncludeGamepadControlBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeGamepadControlBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeGamepadControlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.include_gamepad_control, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeGamepadControlBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // The root must be a ConstraintLayout; any other type throws ClassCastException here.
    return new IncludeGamepadControlBinding((ConstraintLayout) rootView);
  }
}
