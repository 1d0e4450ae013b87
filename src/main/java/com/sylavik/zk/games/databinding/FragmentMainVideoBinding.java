/*
 * Inflates the fragment_main_video layout into a ConstraintLayout root and exposes ivBgHead,
 * ivNoMore and an RxRecyclerViewTV list as final fields. Callers use either inflate overload, or
 * call bind on a view that is already inflated. bind checks each child in order and throws on the
 * first missing id.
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
import com.sylavik.zk.games.weiget.recyclerView.RxRecyclerViewTV;

/**
 * rvData is typed RxRecyclerViewTV here. If the view found under R.id.rvData has another type, the
 * assignment in bind fails with ClassCastException rather than with the missing-view message.
 */
public final class FragmentMainVideoBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView ivBgHead;

    @NonNull
    public final ImageView ivNoMore;

    @NonNull
    public final RxRecyclerViewTV rvData;

    private FragmentMainVideoBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView ivBgHead, @NonNull ImageView ivNoMore,
            @NonNull RxRecyclerViewTV rvData) {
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
    public static FragmentMainVideoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentMainVideoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The false flag keeps the returned view the layout root. parent is needed only when
        // attachToParent is true, because it is then used for addView.
        View root = inflater.inflate(R.layout.fragment_main_video, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentMainVideoBinding bind(@NonNull View rootView) {
        // A missing child view breaks out of the block so its id can be reported.
        int id;
        missingId: {
            // Lookups stop at the first null; with only rvData absent, both image views are found
            // first and the message names rvData.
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
            RxRecyclerViewTV rvData = ViewBindings.findChildViewById(rootView, id);
            if (rvData == null) {
                break missingId;
            }

            return new FragmentMainVideoBinding((ConstraintLayout) rootView, ivBgHead, ivNoMore,
                    rvData);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
