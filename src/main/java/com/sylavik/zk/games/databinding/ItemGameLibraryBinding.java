/*
 * Binds the item_game_library layout: a ConstraintLayout root, which also serves as clContent,
 * with two ImageViews and a TextView inside it. inflate builds the tree and hands it to bind,
 * which looks up image, ivKeyA and tvName in that order. It returns a binding of final references,
 * or throws NullPointerException naming the first id it could not find.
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

public final class ItemGameLibraryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clContent;

  @NonNull
  public final ImageView image;

  @NonNull
  public final ImageView ivKeyA;

  @NonNull
  public final TextView tvName;

  private ItemGameLibraryBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clContent, @NonNull ImageView image, @NonNull ImageView ivKeyA,
      @NonNull TextView tvName) {
    this.rootView = rootView;
    this.clContent = clContent;
    this.image = image;
    this.ivKeyA = ivKeyA;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGameLibraryBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root is neither attached nor given container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGameLibraryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; the parent only supplies layout params. A true attachToParent
    // makes addView attach the root, and a null parent would then throw NullPointerException.
    View root = inflater.inflate(R.layout.item_game_library, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGameLibraryBinding bind(@NonNull View rootView) {
    // Looks up each child view; the first missing one is reported by its id.
    int id;
    missingId: {
      // clContent is the root itself, and this cast comes before any lookup, so a root of another
      // type fails with ClassCastException before any child is checked.
      ConstraintLayout clContent = (ConstraintLayout) rootView;

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.ivKeyA;
      ImageView ivKeyA = ViewBindings.findChildViewById(rootView, id);
      if (ivKeyA == null) {
        break missingId;
      }

      // Lookup order decides what gets reported: if both image and tvName are missing, the break
      // at image leaves id at R.id.image.
      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      return new ItemGameLibraryBinding((ConstraintLayout) rootView, clContent, image, ivKeyA,
          tvName);
    }
    // getResourceName turns the stored int id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
