/*
 * Inflates the fragment_game_all layout and exposes its views as typed final fields, so callers
 * avoid repeated id lookups. Both inflate overloads build the view tree and pass its root to bind.
 * bind finds each required child by id in a fixed order, then either constructs the binding or
 * throws, naming the first id it did not find. The root is a NestedScrollView that also serves as
 * the scrollView field.
 */
package com.sylavik.zk.games.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sylavik.zk.games.R;
import com.sylavik.zk.games.weiget.recyclerView.RecyclerViewFocusTV;
import com.youth.banner.Banner;

/**
 * An instance exists only after bind has found every child, so none of the public view fields is
 * null.
 */
public final class FragmentGameAllBinding implements ViewBinding {
    @NonNull
    private final NestedScrollView rootView;

    @NonNull
    public final Banner banner;

    @NonNull
    public final ImageView ivNoMore;

    @NonNull
    public final RecyclerViewFocusTV rvAllData;

    @NonNull
    public final RecyclerViewFocusTV rvRecentGame;

    /**
     * Refers to the same object as rootView and getRoot(); bind casts the root instead of
     * searching for a child with this id.
     */
    @NonNull
    public final NestedScrollView scrollView;

    @NonNull
    public final TextView tvGames;

    @NonNull
    public final TextView tvRecentGame;

    private FragmentGameAllBinding(@NonNull NestedScrollView rootView, @NonNull Banner banner,
            @NonNull ImageView ivNoMore, @NonNull RecyclerViewFocusTV rvAllData,
            @NonNull RecyclerViewFocusTV rvRecentGame, @NonNull NestedScrollView scrollView,
            @NonNull TextView tvGames, @NonNull TextView tvRecentGame) {
        this.rootView = rootView;
        this.banner = banner;
        this.ivNoMore = ivNoMore;
        this.rvAllData = rvAllData;
        this.rvRecentGame = rvRecentGame;
        this.scrollView = scrollView;
        this.tvGames = tvGames;
        this.tvRecentGame = tvRecentGame;
    }

    @Override
    @NonNull
    public NestedScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentGameAllBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentGameAllBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false makes inflate return the layout's own root rather than parent, while
        // parent still supplies the layout params. The view is then attached by hand, so parent
        // must be non-null whenever attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_game_all, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentGameAllBinding bind(@NonNull View rootView) {
        // A missing child view breaks out of the block so its id can be reported.
        int id;
        missingId: {
            // Lookup order decides what is reported: if both banner and tvGames are absent, the
            // message names banner, because the block is left at the first miss.
            id = R.id.banner;
            Banner banner = ViewBindings.findChildViewById(rootView, id);
            if (banner == null) {
                break missingId;
            }

            id = R.id.ivNoMore;
            ImageView ivNoMore = ViewBindings.findChildViewById(rootView, id);
            if (ivNoMore == null) {
                break missingId;
            }

            id = R.id.rvAllData;
            RecyclerViewFocusTV rvAllData = ViewBindings.findChildViewById(rootView, id);
            if (rvAllData == null) {
                break missingId;
            }

            id = R.id.rvRecentGame;
            RecyclerViewFocusTV rvRecentGame = ViewBindings.findChildViewById(rootView, id);
            if (rvRecentGame == null) {
                break missingId;
            }

            // A root of any other type fails here with ClassCastException, not with the
            // missing-view message.
            NestedScrollView scrollView = (NestedScrollView) rootView;

            id = R.id.tvGames;
            TextView tvGames = ViewBindings.findChildViewById(rootView, id);
            if (tvGames == null) {
                break missingId;
            }

            id = R.id.tvRecentGame;
            TextView tvRecentGame = ViewBindings.findChildViewById(rootView, id);
            if (tvRecentGame == null) {
                break missingId;
            }

            return new FragmentGameAllBinding((NestedScrollView) rootView, banner, ivNoMore,
                    rvAllData, rvRecentGame, scrollView, tvGames, tvRecentGame);
        }
        // id still holds the id that was just looked up and found missing; getResourceName turns
        // it into a full resource name, such as one ending in id/tvRecentGame.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
