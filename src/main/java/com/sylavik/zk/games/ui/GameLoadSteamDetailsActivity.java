/*
 * Inflates ActivityGameLoadSteamDetailsBinding as the screen's layout and nothing more.
 * initPresenter and initView are empty, so no presenter is created and the views stay as laid out.
 */
package com.sylavik.zk.games.ui;

import androidx.viewbinding.ViewBinding;

import com.sylavik.zk.games.base.app.BaseActivity;
import com.sylavik.zk.games.databinding.ActivityGameLoadSteamDetailsBinding;

public class GameLoadSteamDetailsActivity extends BaseActivity {

    private ActivityGameLoadSteamDetailsBinding mBinding;
    @Override
    public ViewBinding getmBinding() {
        mBinding = ActivityGameLoadSteamDetailsBinding.inflate(getLayoutInflater());
        return mBinding;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {

    }

}
