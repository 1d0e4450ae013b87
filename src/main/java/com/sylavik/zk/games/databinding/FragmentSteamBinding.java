/*
 * Inflates the fragment_steam layout and binds its single RecyclerViewTV list, rvData, under a
 * ConstraintLayout root. bind has one lookup and either returns a binding or throws naming
 * R.id.rvData.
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
import com.sylavik.zk.games.weiget.recyclerView.RecyclerViewTV;

public final class FragmentSteamBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final RecyclerViewTV rvData;

    private FragmentSteamBinding(@NonNull ConstraintLayout rootView,
            @NonNull RecyclerViewTV rvData) {
        this.rootView = rootView;
        this.rvData = rvData;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentSteamBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentSteamBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // false makes inflate return the layout root for bind; a true attachToParent then adds the
        // root to parent, which must not be null.
        View root = inflater.inflate(R.layout.fragment_steam, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentSteamBinding bind(@NonNull View rootView) {
        // A missing child view leaves the block so its id can be reported.
        int id;
        missingId: {
            id = R.id.rvData;
            RecyclerViewTV rvData = ViewBindings.findChildViewById(rootView, id);
            // No break is used here: a null result simply runs off the end of the labeled block
            // and reaches the throw.
            if (rvData != null) {
                // The ConstraintLayout cast is the only check on the root's type.
                return new FragmentSteamBinding((ConstraintLayout) rootView, rvData);
            }
        }
        // id can only be R.id.rvData here, so the message always ends in id/rvData.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
