/*
 * Inflates the fragment_main_game layout, whose ConstraintLayout root also serves as
 * childFragmentContainer, and binds its ViewPager2. bind needs just one lookup, for viewPager, and
 * throws naming that id if it is missing.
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
import androidx.viewpager2.widget.ViewPager2;

import com.sylavik.zk.games.R;

public final class FragmentMainGameBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Same object as rootView and getRoot(); it is obtained by casting the root, so no id lookup
     * can fail for it.
     */
    @NonNull
    public final ConstraintLayout childFragmentContainer;

    @NonNull
    public final ViewPager2 viewPager;

    private FragmentMainGameBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout childFragmentContainer, @NonNull ViewPager2 viewPager) {
        this.rootView = rootView;
        this.childFragmentContainer = childFragmentContainer;
        this.viewPager = viewPager;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentMainGameBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentMainGameBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false here returns the layout root for bind; when attachToParent is true, the
        // root is added to parent afterwards, so parent must then be non-null.
        View root = inflater.inflate(R.layout.fragment_main_game, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentMainGameBinding bind(@NonNull View rootView) {
        // A missing child view breaks out of the block so its id can be reported.
        ConstraintLayout childFragmentContainer = (ConstraintLayout) rootView;

        int id;
        missingId: {
            // viewPager is the only id this method looks up, so it is the only id the exception
            // can ever name.
            id = R.id.viewPager;
            ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
            if (viewPager != null) {
                return new FragmentMainGameBinding((ConstraintLayout) rootView,
                        childFragmentContainer, viewPager);
            }
            break missingId;
        }
        // getResourceName supplies the qualified name for the message, one ending in id/viewPager.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
