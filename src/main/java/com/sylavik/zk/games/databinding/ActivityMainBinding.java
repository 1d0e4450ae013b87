/*
 * Binds the activity_main layout: eleven required children, including the RecyclerViewFocusTV tab
 * list, a ViewPager2, a TextClock and several image and container views. Both inflate overloads
 * inflate the layout without attaching it and pass the root to bind. bind resolves the children in
 * a fixed order and hands them with the cast root to the private constructor. The instance is an
 * immutable set of references; a missing child makes bind throw instead of returning.
 */
package com.sylavik.zk.games.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextClock;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.sylavik.zk.games.R;
import com.sylavik.zk.games.weiget.recyclerView.RecyclerViewFocusTV;

public final class ActivityMainBinding implements ViewBinding {
  /**
   * Exposed only through getRoot; it is the view given to bind, not one of the children looked up
   * by id.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView bgShadow;

  @NonNull
  public final ConstraintLayout clCibnHead;

  @NonNull
  public final ConstraintLayout clLoadingBg;

  @NonNull
  public final ImageView ivCIBN;

  @NonNull
  public final ImageView ivFilingInfo;

  @NonNull
  public final ImageView ivHotel;

  @NonNull
  public final ImageView ivLoadingBg;

  @NonNull
  public final ImageView ivTabShadow;

  @NonNull
  public final RecyclerViewFocusTV recyclerTab;

  @NonNull
  public final TextClock tcTime;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Private, and fed only by bind's null-checked lookups, which keeps every public field non-null.
   */
  private ActivityMainBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView bgShadow,
      @NonNull ConstraintLayout clCibnHead, @NonNull ConstraintLayout clLoadingBg,
      @NonNull ImageView ivCIBN, @NonNull ImageView ivFilingInfo, @NonNull ImageView ivHotel,
      @NonNull ImageView ivLoadingBg, @NonNull ImageView ivTabShadow,
      @NonNull RecyclerViewFocusTV recyclerTab, @NonNull TextClock tcTime,
      @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.bgShadow = bgShadow;
    this.clCibnHead = clCibnHead;
    this.clLoadingBg = clLoadingBg;
    this.ivCIBN = ivCIBN;
    this.ivFilingInfo = ivFilingInfo;
    this.ivHotel = ivHotel;
    this.ivLoadingBg = ivLoadingBg;
    this.ivTabShadow = ivTabShadow;
    this.recyclerTab = recyclerTab;
    this.tcTime = tcTime;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Neither resolves layout parameters against a parent nor attaches the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is false so the root comes back unattached; the flag below decides
    // whether to add it.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true; otherwise this throws
      // NullPointerException before bind runs.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first missing view.
    int id;
    missingId: {
      // The resource entry is bg_shadow, while the field is bgShadow; a failure here is reported
      // under bg_shadow.
      id = R.id.bg_shadow;
      ImageView bgShadow = ViewBindings.findChildViewById(rootView, id);
      if (bgShadow == null) {
        break missingId;
      }

      // Lookup order fixes the reported id: with ivHotel and viewPager both absent, bind reports
      // ivHotel, the sixth lookup, and never reaches viewPager, the eleventh.
      id = R.id.clCibnHead;
      ConstraintLayout clCibnHead = ViewBindings.findChildViewById(rootView, id);
      if (clCibnHead == null) {
        break missingId;
      }

      id = R.id.clLoadingBg;
      ConstraintLayout clLoadingBg = ViewBindings.findChildViewById(rootView, id);
      if (clLoadingBg == null) {
        break missingId;
      }

      id = R.id.ivCIBN;
      ImageView ivCIBN = ViewBindings.findChildViewById(rootView, id);
      if (ivCIBN == null) {
        break missingId;
      }

      id = R.id.ivFilingInfo;
      ImageView ivFilingInfo = ViewBindings.findChildViewById(rootView, id);
      if (ivFilingInfo == null) {
        break missingId;
      }

      id = R.id.ivHotel;
      ImageView ivHotel = ViewBindings.findChildViewById(rootView, id);
      if (ivHotel == null) {
        break missingId;
      }

      id = R.id.ivLoadingBg;
      ImageView ivLoadingBg = ViewBindings.findChildViewById(rootView, id);
      if (ivLoadingBg == null) {
        break missingId;
      }

      id = R.id.ivTabShadow;
      ImageView ivTabShadow = ViewBindings.findChildViewById(rootView, id);
      if (ivTabShadow == null) {
        break missingId;
      }

      id = R.id.recyclerTab;
      // The target type is inferred from this assignment, so a view with this id of another class
      // throws ClassCastException here rather than the missing-view error.
      RecyclerViewFocusTV recyclerTab = ViewBindings.findChildViewById(rootView, id);
      if (recyclerTab == null) {
        break missingId;
      }

      // Resource entry tc_time maps to the field tcTime; error messages use the resource entry.
      id = R.id.tc_time;
      TextClock tcTime = ViewBindings.findChildViewById(rootView, id);
      if (tcTime == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Runs only after all eleven children were found; the cast throws ClassCastException unless
      // the root is a ConstraintLayout.
      return new ActivityMainBinding((ConstraintLayout) rootView, bgShadow, clCibnHead, clLoadingBg,
          ivCIBN, ivFilingInfo, ivHotel, ivLoadingBg, ivTabShadow, recyclerTab, tcTime, viewPager);
    }
    // A missing viewPager, with all earlier views present, gives "Missing required view with ID:
    // com.sylavik.zk.games:id/viewPager".
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException, so a caller wanting to handle a malformed layout must catch
    // that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
