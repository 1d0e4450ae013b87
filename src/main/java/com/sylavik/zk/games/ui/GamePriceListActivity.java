/*
 * Shows one game's details: the GameBean arrives in the launching intent's "gameBundle" extra,
 * initView sets up the horizontal tag list and hands the bean to updateUI, which fills name,
 * description, background image and tags. Key handling closes the screen on Back or gamepad B,
 * ignoring downs that come too soon after the previous counted one.
 */
package com.sylavik.zk.games.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.sylavik.zk.games.R;
import com.sylavik.zk.games.base.app.BaseActivity;
import com.sylavik.zk.games.base.app.IView;
import com.sylavik.zk.games.base.bean.GameBean;
import com.sylavik.zk.games.base.bean.TagResListBean;
import com.sylavik.zk.games.base.utils.AppLogUtils;
import com.sylavik.zk.games.base.utils.AppUtils;
import com.sylavik.zk.games.base.utils.GlideUtils;
import com.sylavik.zk.games.databinding.ActivityGamePriceListBinding;
import com.sylavik.zk.games.ui.adapter.GameTagAdapter;
import com.sylavik.zk.games.ui.model.GamePriceModel;
import com.sylavik.zk.games.ui.presenter.GamePricePresenter;
import com.sylavik.zk.games.weiget.MItemDecoration;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class GamePriceListActivity extends BaseActivity<GamePricePresenter> implements IView {

    private ActivityGamePriceListBinding mBinding;
    /**
     * Holds the bean last passed to updateUI; nothing else in this class reads it.
     */
    private GameBean dataBean;
    private GameTagAdapter tagAdapter;

    @Override
    public ViewBinding getmBinding() {
        mBinding = ActivityGamePriceListBinding.inflate(getLayoutInflater());
        return mBinding;
    }

    @Override
    public void initPresenter() {
        mPresenter = new GamePricePresenter(this, new GamePriceModel());
    }

    @Override
    public void initView() {
        AppLogUtils.d(TAG + "initView>> ");
        // The adapter, layout manager and spacing decoration are set up only once; the null check
        // keeps a repeated initView from stacking another MItemDecoration on the list.
        if(tagAdapter == null){
            tagAdapter = new GameTagAdapter(mContext);
            mBinding.rvGameTag.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false));
            // Tag spacing is the dp_4 dimension, already converted to pixels by getDimension.
            float padding = mContext.getResources().getDimension(R.dimen.dp_4);
            mBinding.rvGameTag.addItemDecoration(new MItemDecoration(RecyclerView.HORIZONTAL, padding));
            mBinding.rvGameTag.setAdapter(tagAdapter);
        }

        Intent intent = getIntent();
        Bundle bundle = intent.getBundleExtra("gameBundle");
        AppLogUtils.w(TAG + " initView,获取gameBundle>" + bundle);
        // Without the bundle the screen keeps its layout defaults and updateUI is never called.
        if (Objects.isNull(bundle)) {
            AppLogUtils.e(TAG + " initView,获取gameBundle> 对象为null");
            return;
        }
        GameBean gameBean = (GameBean) bundle.get("gameBean");
        updateUI(gameBean);
    }

    private void updateUI(GameBean gameBean) {
        dataBean = gameBean;
        // Empty or null text leaves the view's existing text in place rather than clearing it.
        if(!TextUtils.isEmpty(gameBean.getDesc())){
            mBinding.tvGameDes.setText(gameBean.getDesc());
        }
        if(!TextUtils.isEmpty(gameBean.getName())){
            mBinding.tvGameName.setText(gameBean.getName());
        }
        List<GameBean.GameResourceListBean> imgList = gameBean.getGameResourceList();
        if(imgList != null && imgList.size() > 0){
            for (GameBean.GameResourceListBean bannerBean : imgList){
                if(bannerBean == null) continue;
                // Entries lacking a type or URL are skipped; only those of type "bg" are loaded,
                // each passed through AppUtils.checkResUrl and drawn into ivGameBg, with the
                // view's current drawable also handed to GlideUtils.
                if(TextUtils.isEmpty(bannerBean.getType()) || TextUtils.isEmpty(bannerBean.getUrl())) continue;
                if(bannerBean.getType().equals("bg")){
                    String url = AppUtils.checkResUrl(bannerBean.getUrl());
                    GlideUtils.intoBgImg(mContext, url, mBinding.ivGameBg.getDrawable(), mBinding.ivGameBg);
                }
            }
        }

        // The first tag is dropped and the rest shown only when there were at least two: tags [a,
        // b, c] become [b, c], while a single tag leaves the adapter unchanged.
        List<TagResListBean> tagResList = new ArrayList<>();
        tagResList.addAll(gameBean.getGameTagList());
        if(tagResList.size() > 1){
            tagResList.remove(0);
            if(tagResList.size() > 0){
                if(tagAdapter != null && !Objects.isNull(tagResList))
                    tagAdapter.setNewData(tagResList);

            }
        }



    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // A down counts only if more than 300 ms have passed since the last counted down, and
        // lastDownTime moves only then: for downs at 1000, 1200 and 1350 ms, 1200 is ignored (200
        // ms) and 1350 counts (350 ms).
        if(event.getAction() == KeyEvent.ACTION_DOWN){
            long currentTime = System.currentTimeMillis();
            boolean interval = currentTime - lastDownTime > 300;
            if(interval){
                if(event.getKeyCode() == KeyEvent.KEYCODE_BUTTON_B
                        || event.getKeyCode() == KeyEvent.KEYCODE_BACK){
                    AppLogUtils.d(TAG + "dispatchKeyEvent>> KEYCODE_BUTTON_B, KEYCODE_BACK.. ");
                    finish();
                }
                lastDownTime = currentTime;
            }
        }
        // Every event still reaches super, so the 300 ms gap only gates finish.
        return super.dispatchKeyEvent(event);
    }
}
