/*
 * Inflates the fragment_game_list layout and binds its two image views and one RecyclerViewFocusTV
 * list to final fields. The inflate overloads create the view tree and pass it to bind, which
 * looks up ivBgHead, ivNoMore and rvData in that order and throws on the first one absent.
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
import com.sylavik.zk.games.weiget.recyclerView.RecyclerViewFocusTV;

/**
 * ivNoMore here and in the game-all binding use the same R.id.ivNoMore, but each binding searches
 * only under its own root.
 */
public final class FragmentGameListBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView ivBgHead;

    @NonNull
    public final ImageView ivNoMore;

    @NonNull
    public final RecyclerViewFocusTV rvData;

    private FragmentGameListBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivBgHead,
            @NonNull ImageView ivNoMore, @NonNull RecyclerViewFocusTV rvData) {
        this.rootView = rootView;
        this.ivBgHead = ivBgHead;
        this.ivNoMore = ivNoMore;
        this.rvData = rvData;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentGameListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentGameListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with false and then calling addView keeps the layout root as the value passed
        // to bind; a true flag with a null parent throws at addView.
        View root = inflater.inflate(R.layout.fragment_game_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentGameListBinding bind(@NonNull View rootView) {
        // A missing child view breaks out of the block so its id can be reported.
        int id;
        missingId: {
            // If ivBgHead is absent, the block is left at once and the two later lookups never
            // run.
            id = R.id.ivBgHead;
            ImageView ivBgHead = ViewBindings.findChildViewById(rootView, id);
            if (ivBgHead == null) {
                break missingId;
            }

            id = R.id.ivNoMore;
            ImageView ivNoMore = ViewBindings.findChildViewById(rootView, id);
            if (ivNoMore == null) {
                break missingId;
            }

            id = R.id.rvData;
            RecyclerViewFocusTV rvData = ViewBindings.findChildViewById(rootView, id);
            if (rvData == null) {
                break missingId;
            }

            // The ConstraintLayout cast is the only check on the root, so a different root type
            // fails with ClassCastException.
            return new FragmentGameListBinding((ConstraintLayout) rootView, ivBgHead, ivNoMore,
                    rvData);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
