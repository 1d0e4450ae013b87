/*
 * Binds the item_game_price layout: three TextViews and a MoneyView under a ConstraintLayout root.
 * inflate builds the view tree and passes it to bind, which looks up tvDesValue, tvDetails,
 * tvGameName and tvMoney in that order. It returns a binding of final references, or throws
 * NullPointerException naming the first id that has no matching view.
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
import com.sylavik.zk.games.weiget.MoneyView;

public final class ItemGamePriceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvDesValue;

  @NonNull
  public final TextView tvDetails;

  /**
   * 游戏名字
   */
  @NonNull
  public final TextView tvGameName;

  @NonNull
  public final MoneyView tvMoney;

  private ItemGamePriceBinding(@NonNull ConstraintLayout rootView, @NonNull TextView tvDesValue,
      @NonNull TextView tvDetails, @NonNull TextView tvGameName, @NonNull MoneyView tvMoney) {
    this.rootView = rootView;
    this.tvDesValue = tvDesValue;
    this.tvDetails = tvDetails;
    this.tvGameName = tvGameName;
    this.tvMoney = tvMoney;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGamePriceBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root is detached and gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGamePriceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never forwarded to the inflater; parent serves only for layout params, and
    // addView attaches the root afterwards, which requires a non-null parent when the flag is
    // true.
    View root = inflater.inflate(R.layout.item_game_price, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGamePriceBinding bind(@NonNull View rootView) {
    // Looks up each child view; the first missing one is reported by its id.
    int id;
    missingId: {
      id = R.id.tvDesValue;
      TextView tvDesValue = ViewBindings.findChildViewById(rootView, id);
      if (tvDesValue == null) {
        break missingId;
      }

      id = R.id.tvDetails;
      TextView tvDetails = ViewBindings.findChildViewById(rootView, id);
      if (tvDetails == null) {
        break missingId;
      }

      id = R.id.tvGameName;
      TextView tvGameName = ViewBindings.findChildViewById(rootView, id);
      if (tvGameName == null) {
        break missingId;
      }

      id = R.id.tvMoney;
      // tvMoney is typed as MoneyView, so the view carrying this id must be of that type, or the
      // assignment throws ClassCastException.
      MoneyView tvMoney = ViewBindings.findChildViewById(rootView, id);
      if (tvMoney == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after all four lookups succeed, so a missing
      // child is reported ahead of a wrong root type.
      return new ItemGamePriceBinding((ConstraintLayout) rootView, tvDesValue, tvDetails,
          tvGameName, tvMoney);
    }
    // Example: with tvDetails and tvMoney both absent, the break at tvDetails leaves id at
    // R.id.tvDetails, and only that name is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
