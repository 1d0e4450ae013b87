/*
 * Placeholder page with no presenter: initPresenter sets nothing, getBinding inflates
 * FragmentSteamBinding and keeps it in mBinding, and initView and onResume only write log lines,
 * so the page shows its layout with no data loading or focus handling.
 */
package com.sylavik.zk.games.ui.fragment;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.sylavik.zk.games.base.app.BaseFragment;
import com.sylavik.zk.games.base.utils.AppLogUtils;
import com.sylavik.zk.games.databinding.FragmentSteamBinding;

public class FragmentMainSteam extends BaseFragment {
    private FragmentSteamBinding mBinding;

    @Override
    public void initPresenter() {

    }

    @Override
    public ViewBinding getBinding(LayoutInflater inflater, ViewGroup container, boolean attachToParent) {
        mBinding = FragmentSteamBinding.inflate(inflater, container, attachToParent);

        return mBinding;
    }

    @Override
    protected void initView() {
        AppLogUtils.d(TAG + "initView>>>>");
    }

    @Override
    public void onResume() {
        super.onResume();
        AppLogUtils.i(TAG + "onResume... ");
    }

}
