/*
 * Inflates the fragment_me layout and binds eighteen child views of its ConstraintLayout root: a
 * Banner, eight Buttons, a nested ConstraintLayout, two Groups, two image views and four text
 * views. Either inflate overload creates the tree and passes it to bind. bind resolves the
 * children by id in declaration order, stops at the first missing one and throws with its resource
 * name. When every lookup succeeds, bind hands the views to the private constructor in a fixed
 * positional order, and the fields are copied from those arguments.
 */
package com.sylavik.zk.games.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sylavik.zk.games.R;
import com.youth.banner.Banner;

public final class FragmentMeBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final Banner banner;

    @NonNull
    public final Button btnAboutUs;

    @NonNull
    public final Button btnCheckUpdate;

    @NonNull
    public final Button btnHelpFeedback;

    /**
     * Looked up under R.id.btn_login, not a camel-case id, so searching the layout for btnLogin
     * will not find it.
     */
    @NonNull
    public final Button btnLogin;

    @NonNull
    public final Button btnOpenVip;

    @NonNull
    public final Button btnSetting;

    @NonNull
    public final Button btnUnLogin;

    @NonNull
    public final Button btnVirControl;

    /**
     * A nested ConstraintLayout found by id; it is a different view from rootView even though both
     * have the same type.
     */
    @NonNull
    public final ConstraintLayout clUserInfo;

    /**
     * Its id is spelled R.id.group_Login. A ConstraintLayout Group only references other views, so
     * toggling its visibility affects those views together.
     */
    @NonNull
    public final Group groupLogin;

    @NonNull
    public final Group groupUnLogin;

    @NonNull
    public final ImageView ivUserHead;

    @NonNull
    public final ImageView ivUserVipState;

    @NonNull
    public final TextView tvUnlogin;

    @NonNull
    public final TextView tvUserName;

    @NonNull
    public final TextView tvValidity;

    @NonNull
    public final TextView tvValidityValue;

    /**
     * Eight Button parameters sit side by side, so swapping two arguments would still compile; the
     * order must match the call in bind exactly.
     */
    private FragmentMeBinding(@NonNull ConstraintLayout rootView, @NonNull Banner banner,
            @NonNull Button btnAboutUs, @NonNull Button btnCheckUpdate,
            @NonNull Button btnHelpFeedback, @NonNull Button btnLogin, @NonNull Button btnOpenVip,
            @NonNull Button btnSetting, @NonNull Button btnUnLogin, @NonNull Button btnVirControl,
            @NonNull ConstraintLayout clUserInfo, @NonNull Group groupLogin,
            @NonNull Group groupUnLogin, @NonNull ImageView ivUserHead,
            @NonNull ImageView ivUserVipState, @NonNull TextView tvUnlogin,
            @NonNull TextView tvUserName, @NonNull TextView tvValidity,
            @NonNull TextView tvValidityValue) {
        this.rootView = rootView;
        this.banner = banner;
        this.btnAboutUs = btnAboutUs;
        this.btnCheckUpdate = btnCheckUpdate;
        this.btnHelpFeedback = btnHelpFeedback;
        this.btnLogin = btnLogin;
        this.btnOpenVip = btnOpenVip;
        this.btnSetting = btnSetting;
        this.btnUnLogin = btnUnLogin;
        this.btnVirControl = btnVirControl;
        this.clUserInfo = clUserInfo;
        this.groupLogin = groupLogin;
        this.groupUnLogin = groupUnLogin;
        this.ivUserHead = ivUserHead;
        this.ivUserVipState = ivUserVipState;
        this.tvUnlogin = tvUnlogin;
        this.tvUserName = tvUserName;
        this.tvValidity = tvValidity;
        this.tvValidityValue = tvValidityValue;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentMeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentMeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // false keeps the layout root as the returned view. Attaching is done separately with
        // addView, which requires a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_me, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentMeBinding bind(@NonNull View rootView) {
        // A missing child view breaks out of the block so its id can be reported.
        int id;
        missingId: {
            // The first of eighteen lookups; each sets id before searching, so a break leaves the
            // unmatched id for the message.
            id = R.id.banner;
            Banner banner = ViewBindings.findChildViewById(rootView, id);
            if (banner == null) {
                break missingId;
            }

            id = R.id.btnAboutUs;
            Button btnAboutUs = ViewBindings.findChildViewById(rootView, id);
            if (btnAboutUs == null) {
                break missingId;
            }

            id = R.id.btnCheckUpdate;
            Button btnCheckUpdate = ViewBindings.findChildViewById(rootView, id);
            if (btnCheckUpdate == null) {
                break missingId;
            }

            id = R.id.btnHelpFeedback;
            Button btnHelpFeedback = ViewBindings.findChildViewById(rootView, id);
            if (btnHelpFeedback == null) {
                break missingId;
            }

            // The resource id uses an underscore, unlike the field name, so renaming either side
            // must keep this reference in step with the layout.
            id = R.id.btn_login;
            Button btnLogin = ViewBindings.findChildViewById(rootView, id);
            if (btnLogin == null) {
                break missingId;
            }

            id = R.id.btnOpenVip;
            Button btnOpenVip = ViewBindings.findChildViewById(rootView, id);
            if (btnOpenVip == null) {
                break missingId;
            }

            id = R.id.btnSetting;
            Button btnSetting = ViewBindings.findChildViewById(rootView, id);
            if (btnSetting == null) {
                break missingId;
            }

            id = R.id.btnUnLogin;
            Button btnUnLogin = ViewBindings.findChildViewById(rootView, id);
            if (btnUnLogin == null) {
                break missingId;
            }

            id = R.id.btnVirControl;
            Button btnVirControl = ViewBindings.findChildViewById(rootView, id);
            if (btnVirControl == null) {
                break missingId;
            }

            id = R.id.clUserInfo;
            ConstraintLayout clUserInfo = ViewBindings.findChildViewById(rootView, id);
            if (clUserInfo == null) {
                break missingId;
            }

            // Same mismatch as btn_login: the id reads group_Login while the field is groupLogin.
            id = R.id.group_Login;
            Group groupLogin = ViewBindings.findChildViewById(rootView, id);
            if (groupLogin == null) {
                break missingId;
            }

            id = R.id.groupUnLogin;
            Group groupUnLogin = ViewBindings.findChildViewById(rootView, id);
            if (groupUnLogin == null) {
                break missingId;
            }

            id = R.id.ivUserHead;
            ImageView ivUserHead = ViewBindings.findChildViewById(rootView, id);
            if (ivUserHead == null) {
                break missingId;
            }

            id = R.id.ivUserVipState;
            ImageView ivUserVipState = ViewBindings.findChildViewById(rootView, id);
            if (ivUserVipState == null) {
                break missingId;
            }

            // tvUnlogin, with a lowercase l, and btnUnLogin are separate views with separate ids.
            id = R.id.tvUnlogin;
            TextView tvUnlogin = ViewBindings.findChildViewById(rootView, id);
            if (tvUnlogin == null) {
                break missingId;
            }

            id = R.id.tvUserName;
            TextView tvUserName = ViewBindings.findChildViewById(rootView, id);
            if (tvUserName == null) {
                break missingId;
            }

            id = R.id.tvValidity;
            TextView tvValidity = ViewBindings.findChildViewById(rootView, id);
            if (tvValidity == null) {
                break missingId;
            }

            id = R.id.tvValidityValue;
            TextView tvValidityValue = ViewBindings.findChildViewById(rootView, id);
            if (tvValidityValue == null) {
                break missingId;
            }

            // Arguments go in the constructor's parameter order. The root cast throws
            // ClassCastException if the layout root is not a ConstraintLayout.
            return new FragmentMeBinding((ConstraintLayout) rootView, banner, btnAboutUs,
                    btnCheckUpdate, btnHelpFeedback, btnLogin, btnOpenVip, btnSetting, btnUnLogin,
                    btnVirControl, clUserInfo, groupLogin, groupUnLogin, ivUserHead, ivUserVipState,
                    tvUnlogin, tvUserName, tvValidity, tvValidityValue);
        }
        // Reached only after a break. For example, if groupUnLogin and every view after it are
        // absent, id is R.id.groupUnLogin and the message ends in id/groupUnLogin.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
