/*
 * Binds the item_game_tab_type layout, whose ConstraintLayout root holds one required TextView.
 * inflate builds the tree and hands it to bind, which returns the binding or throws
 * NullPointerException naming tvGameTab when that child is absent.
 */
package com.sylavik.zk.games.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sylavik.zk.games.R;

public final class ItemGameTabTypeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * 游戏分类切换
   */
  @NonNull
  public final TextView tvGameTab;

  private ItemGameTabTypeBinding(@NonNull ConstraintLayout rootView, @NonNull TextView tvGameTab) {
    this.rootView = rootView;
    this.tvGameTab = tvGameTab;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGameTabTypeBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGameTabTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; the parent only shapes layout params, and addView does the
    // attaching, so a true flag with a null parent throws.
    View root = inflater.inflate(R.layout.item_game_tab_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGameTabTypeBinding bind(@NonNull View rootView) {
    // Looks up each child view; the first missing one is reported by its id.
    int id;
    missingId: {
      id = R.id.tvGameTab;
      TextView tvGameTab = ViewBindings.findChildViewById(rootView, id);
      if (tvGameTab == null) {
        break missingId;
      }

      // The root is cast only after tvGameTab is found, so a root that is not a ConstraintLayout
      // fails here with ClassCastException.
      return new ItemGameTabTypeBinding((ConstraintLayout) rootView, tvGameTab);
    }
    // Only one lookup can fail, so id is always R.id.tvGameTab when this runs.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
