/*
 * Gives typed access to the three text views of the item_pay_list layout, plus the root as
 * contentView. The inflate overloads inflate that layout, add it to a parent only on request, and
 * pass it to bind. bind casts the root, then finds tvCardTime, tvPayUnit and tvPayValue in that
 * order. If any is missing, it throws a NullPointerException whose message names that view's
 * resource.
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

public final class ItemPayListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout contentView;

  @NonNull
  public final TextView tvCardTime;

  @NonNull
  public final TextView tvPayUnit;

  @NonNull
  public final TextView tvPayValue;

  private ItemPayListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout contentView, @NonNull TextView tvCardTime,
      @NonNull TextView tvPayUnit, @NonNull TextView tvPayValue) {
    this.rootView = rootView;
    this.contentView = contentView;
    this.tvCardTime = tvCardTime;
    this.tvPayUnit = tvPayUnit;
    this.tvPayValue = tvPayValue;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPayListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with a null parent and no attaching, leaving the root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPayListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach false gives correct layout params without adding the view
    // twice. A true attachToParent with a null parent fails in addView.
    View root = inflater.inflate(R.layout.item_pay_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPayListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // contentView is the root, not a child, so this cast fails with ClassCastException before
      // any lookup if the root is not a ConstraintLayout.
      ConstraintLayout contentView = (ConstraintLayout) rootView;

      // id is set before each lookup, so it names the failing view at the break. For example, if
      // tvPayUnit is absent, tvCardTime passes, the break leaves id at tvPayUnit, and tvPayValue
      // is never searched.
      id = R.id.tvCardTime;
      TextView tvCardTime = ViewBindings.findChildViewById(rootView, id);
      if (tvCardTime == null) {
        break missingId;
      }

      id = R.id.tvPayUnit;
      TextView tvPayUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvPayUnit == null) {
        break missingId;
      }

      id = R.id.tvPayValue;
      TextView tvPayValue = ViewBindings.findChildViewById(rootView, id);
      if (tvPayValue == null) {
        break missingId;
      }

      return new ItemPayListBinding((ConstraintLayout) rootView, contentView, tvCardTime, tvPayUnit,
          tvPayValue);
    }
    // Resolves the numeric id to its resource name so the message points to the layout entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
