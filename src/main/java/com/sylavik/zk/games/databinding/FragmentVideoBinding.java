/*
 * Inflates the fragment_video layout and binds two RxRecyclerViewTV lists, rvData and rvTab, under
 * a ConstraintLayout root. bind looks them up in that order and throws on the first one missing,
 * naming its id.
 */
package com.sylavik.zk.games.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sylavik.zk.games.R;
import com.sylavik.zk.games.weiget.recyclerView.RxRecyclerViewTV;

public final class FragmentVideoBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final RxRecyclerViewTV rvData;

    @NonNull
    public final RxRecyclerViewTV rvTab;

    private FragmentVideoBinding(@NonNull ConstraintLayout rootView, @NonNull RxRecyclerViewTV rvData,
            @NonNull RxRecyclerViewTV rvTab) {
        this.rootView = rootView;
        this.rvData = rvData;
        this.rvTab = rvTab;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentVideoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentVideoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The root is attached by hand after inflating with false, so attachToParent true with a
        // null parent throws at addView.
        View root = inflater.inflate(R.layout.fragment_video, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentVideoBinding bind(@NonNull View rootView) {
        // A missing child view breaks out of the block so its id can be reported.
        int id;
        missingId: {
            // If rvData is absent, the block is left before rv_tab is searched, so only rvData is
            // named even when both are missing.
            id = R.id.rvData;
            RxRecyclerViewTV rvData = ViewBindings.findChildViewById(rootView, id);
            if (rvData == null) {
                break missingId;
            }

            // The id is spelled rv_tab while the field is rvTab; the layout's view must carry the
            // id rv_tab for this lookup to succeed.
            id = R.id.rv_tab;
            RxRecyclerViewTV rvTab = ViewBindings.findChildViewById(rootView, id);
            if (rvTab == null) {
                break missingId;
            }

            // Both constructor arguments are RxRecyclerViewTV, so only their order keeps rvData
            // and rvTab from being swapped.
            return new FragmentVideoBinding((ConstraintLayout) rootView, rvData, rvTab);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
