/*
 * Binds the activity_payment layout's twelve required children, which include a RecyclerViewTV
 * list and several text views. inflate builds the layout, optionally adds it to a parent, and
 * passes the root to bind. bind looks each child up by id in a fixed order and returns a holder
 * built through the private constructor, or throws on the first id it cannot find. Fields are
 * final and set once, so the holder never changes after bind returns.
 */
package com.sylavik.zk.games.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sylavik.zk.games.R;
import com.sylavik.zk.games.weiget.recyclerView.RecyclerViewTV;

public final class ActivityPaymentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivQrCode;

  @NonNull
  public final ImageView ivUserIcon;

  @NonNull
  public final ImageView ivVip;

  @NonNull
  public final RecyclerViewTV recycler;

  @NonNull
  public final TextView tvDateValue;

  @NonNull
  public final TextView tvHasDate;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvPastDue;

  @NonNull
  public final TextView tvPastDueTime;

  @NonNull
  public final TextView tvPastDueTimeUnit;

  @NonNull
  public final TextView tvPayList;

  @NonNull
  public final TextView tvPayValue;

  /**
   * Private; bind supplies the cast root and twelve non-null lookups, so each public field is
   * guaranteed non-null.
   */
  private ActivityPaymentBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivQrCode,
      @NonNull ImageView ivUserIcon, @NonNull ImageView ivVip, @NonNull RecyclerViewTV recycler,
      @NonNull TextView tvDateValue, @NonNull TextView tvHasDate, @NonNull TextView tvName,
      @NonNull TextView tvPastDue, @NonNull TextView tvPastDueTime,
      @NonNull TextView tvPastDueTimeUnit, @NonNull TextView tvPayList,
      @NonNull TextView tvPayValue) {
    this.rootView = rootView;
    this.ivQrCode = ivQrCode;
    this.ivUserIcon = ivUserIcon;
    this.ivVip = ivVip;
    this.recycler = recycler;
    this.tvDateValue = tvDateValue;
    this.tvHasDate = tvHasDate;
    this.tvName = tvName;
    this.tvPastDue = tvPastDue;
    this.tvPastDueTime = tvPastDueTime;
    this.tvPastDueTimeUnit = tvPastDueTimeUnit;
    this.tvPayList = tvPayList;
    this.tvPayValue = tvPayValue;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPaymentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPaymentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflated root as the return value; attaching, if asked for, happens through
    // addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_payment, parent, false);
    if (attachToParent) {
      // Adding happens before bind, so a layout missing a required view is already in parent when
      // the exception is thrown.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPaymentBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first missing view.
    int id;
    // Only the first absent view is reported: if ivVip and tvPayValue are both missing, the
    // message names ivVip, the third lookup, and the rest are skipped.
    missingId: {
      id = R.id.ivQrCode;
      ImageView ivQrCode = ViewBindings.findChildViewById(rootView, id);
      if (ivQrCode == null) {
        break missingId;
      }

      id = R.id.ivUserIcon;
      ImageView ivUserIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivUserIcon == null) {
        break missingId;
      }

      id = R.id.ivVip;
      ImageView ivVip = ViewBindings.findChildViewById(rootView, id);
      if (ivVip == null) {
        break missingId;
      }

      id = R.id.recycler;
      // The lookup's type comes from this assignment; a view with this id that is not a
      // RecyclerViewTV fails here with ClassCastException.
      RecyclerViewTV recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      id = R.id.tvDateValue;
      TextView tvDateValue = ViewBindings.findChildViewById(rootView, id);
      if (tvDateValue == null) {
        break missingId;
      }

      id = R.id.tvHasDate;
      TextView tvHasDate = ViewBindings.findChildViewById(rootView, id);
      if (tvHasDate == null) {
        break missingId;
      }

      // R.id.tvName is also used by the game details binding, but each lookup searches only below
      // its own root, so the two layouts do not interfere.
      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // The three tvPast_ entries mix underscores and camel case, while the fields do not: a
      // failure here is reported as com.sylavik.zk.games:id/tvPast_due, not tvPastDue.
      id = R.id.tvPast_due;
      TextView tvPastDue = ViewBindings.findChildViewById(rootView, id);
      if (tvPastDue == null) {
        break missingId;
      }

      id = R.id.tvPast_dueTime;
      TextView tvPastDueTime = ViewBindings.findChildViewById(rootView, id);
      if (tvPastDueTime == null) {
        break missingId;
      }

      id = R.id.tvPast_dueTimeUnit;
      TextView tvPastDueTimeUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvPastDueTimeUnit == null) {
        break missingId;
      }

      id = R.id.tvPayList;
      TextView tvPayList = ViewBindings.findChildViewById(rootView, id);
      if (tvPayList == null) {
        break missingId;
      }

      id = R.id.tvPayValue;
      TextView tvPayValue = ViewBindings.findChildViewById(rootView, id);
      if (tvPayValue == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout, even after all
      // twelve lookups succeeded.
      return new ActivityPaymentBinding((ConstraintLayout) rootView, ivQrCode, ivUserIcon, ivVip,
          recycler, tvDateValue, tvHasDate, tvName, tvPastDue, tvPastDueTime, tvPastDueTimeUnit,
          tvPayList, tvPayValue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // id holds the lookup that broke the block; the message appends its full resource name, such
    // as com.sylavik.zk.games:id/tvPayList.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
