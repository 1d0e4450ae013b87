/*
 * Inflates the fragment_game_head layout, whose root is a ConstraintLayout, and holds final
 * references to its two image views, two RxRecyclerViewTV lists and three text views. The
 * one-argument inflate delegates with no parent, the three-argument one inflates and optionally
 * attaches, and both end in bind. bind resolves the seven children by id in declaration order and
 * only then builds the instance; the first absent id aborts with an exception.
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
import com.sylavik.zk.games.weiget.recyclerView.RxRecyclerViewTV;

/**
 * Holds no state beyond the views handed to the private constructor, so it is created only through
 * bind or inflate.
 */
public final class FragmentGameHeadBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView ivGameBg;

    @NonNull
    public final ImageView ivNextPage;

    @NonNull
    public final RxRecyclerViewTV recycler;

    @NonNull
    public final RxRecyclerViewTV rvGameTag;

    @NonNull
    public final TextView tvGameDes;

    @NonNull
    public final TextView tvGameName;

    @NonNull
    public final TextView tvGameTab;

    private FragmentGameHeadBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivGameBg,
            @NonNull ImageView ivNextPage, @NonNull RxRecyclerViewTV recycler,
            @NonNull RxRecyclerViewTV rvGameTag, @NonNull TextView tvGameDes,
            @NonNull TextView tvGameName, @NonNull TextView tvGameTab) {
        this.rootView = rootView;
        this.ivGameBg = ivGameBg;
        this.ivNextPage = ivNextPage;
        this.recycler = recycler;
        this.rvGameTag = rvGameTag;
        this.tvGameDes = tvGameDes;
        this.tvGameName = tvGameName;
        this.tvGameTab = tvGameTab;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentGameHeadBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent the root comes back detached, and the caller is responsible for adding it
        // to a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentGameHeadBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The third argument stays false so the returned view is the layout root. Attaching
        // afterwards with addView gives the same placement, but it throws when parent is null.
        View root = inflater.inflate(R.layout.fragment_game_head, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentGameHeadBinding bind(@NonNull View rootView) {
        // A missing child view breaks out of the block so its id can be reported.
        int id;
        missingId: {
            // Each step records id before the lookup, so a break leaves the failing id behind for
            // the message below.
            id = R.id.ivGameBg;
            ImageView ivGameBg = ViewBindings.findChildViewById(rootView, id);
            if (ivGameBg == null) {
                break missingId;
            }

            id = R.id.ivNextPage;
            ImageView ivNextPage = ViewBindings.findChildViewById(rootView, id);
            if (ivNextPage == null) {
                break missingId;
            }

            id = R.id.recycler;
            RxRecyclerViewTV recycler = ViewBindings.findChildViewById(rootView, id);
            if (recycler == null) {
                break missingId;
            }

            id = R.id.rvGameTag;
            RxRecyclerViewTV rvGameTag = ViewBindings.findChildViewById(rootView, id);
            if (rvGameTag == null) {
                break missingId;
            }

            id = R.id.tvGameDes;
            TextView tvGameDes = ViewBindings.findChildViewById(rootView, id);
            if (tvGameDes == null) {
                break missingId;
            }

            id = R.id.tvGameName;
            TextView tvGameName = ViewBindings.findChildViewById(rootView, id);
            if (tvGameName == null) {
                break missingId;
            }

            id = R.id.tvGameTab;
            TextView tvGameTab = ViewBindings.findChildViewById(rootView, id);
            if (tvGameTab == null) {
                break missingId;
            }

            // The root is not checked by id; if it is not a ConstraintLayout, the cast throws
            // ClassCastException after all seven lookups have passed.
            return new FragmentGameHeadBinding((ConstraintLayout) rootView, ivGameBg, ivNextPage,
                    recycler, rvGameTag, tvGameDes, tvGameName, tvGameTab);
        }
        // Reached only through a break; getResourceName gives the package-qualified name, for
        // example one ending in id/rvGameTag when that list is the first missing view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
