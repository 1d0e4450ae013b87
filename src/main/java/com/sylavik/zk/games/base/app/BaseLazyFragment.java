/*
 * Defers initPresenter, initView and EventBus registration until the view exists and the
 * fragment's user-visible hint is true. onCreateView marks the view as ready and checks the hint,
 * and setUserVisibleHint checks again on every change. stopLoad is called when the fragment
 * becomes hidden after a load.
 */
package com.sylavik.zk.games.base.app;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.LifecycleObserver;
import androidx.viewbinding.ViewBinding;

import org.greenrobot.eventbus.EventBus;

/**
 * 懒加载的fragment
 */

public abstract class BaseLazyFragment<P extends IPresenter> extends BaseFragment<P> implements LifecycleObserver {
    /**
     * These three fields hide BaseFragment's TAG, mPresenter and mBinding. Code in BaseFragment
     * uses its own copies, while this class and its subclasses use these.
     */
    protected String TAG = "--" + this.getClass().getSimpleName() + "--";
    public P mPresenter;

    //是否与View建立起映射关系
    private boolean isInit = false;
    //是否已被加载过
    private boolean isLoad = false;
    protected ViewBinding mBinding;

    /**
     * 设置是否使用 event
     */
    protected boolean useEvent() {
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mBinding == null) {
            mBinding = getBinding(inflater,container,false);
        }
        mContext = getActivity();
        isInit = true;
        this.isCanLoadData();
        return mBinding.getRoot();
    }

    /**
     * 视图是否已经对用户可见
     */
    private void isCanLoadData() {
        if (!isInit) {
            return;
        }

        // isLoad is not checked before loading, so visible, hidden and visible again runs lazyLoad
        // twice, calling initPresenter and initView each time.
        if (this.getUserVisibleHint()) {
            lazyLoad();
            isLoad = true;
        } else {
            if (isLoad) {
                stopLoad();
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // A hint that arrives before onCreateView returns early because isInit is false.
        // onCreateView then checks the hint itself.
        isCanLoadData();
    }

    /**
     * 视图销毁的时候讲Fragment是否初始化的状态变为false
     */
    @Override
    public void onDestroy() {
        // Resetting the flags makes a later setUserVisibleHint call do nothing.
        isInit = false;
        isLoad = false;
        mContext = null;
        if (useEvent())
            if (EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().unregister(this);
            }
        super.onDestroy();
    }


    /**
     * 当视图初始化并且对用户可见的时候去真正的加载数据
     */
    public void lazyLoad() {
        // The isRegistered check keeps repeated lazy loads from registering twice.
        if (useEvent()) {
            if (!EventBus.getDefault().isRegistered(this))
                EventBus.getDefault().register(this);
        }
        initPresenter();
        initView();
    }

    @Override
    public abstract ViewBinding getBinding(LayoutInflater inflater, ViewGroup container, boolean attachToRoot);

    protected abstract void initView();

    /**
     * 当视图已经对用户不可见并且加载过数据，如果需要在切换到其他页面时停止加载数据，可以重写此方法
     */
    protected void stopLoad() {

    }


    @Override
    protected void initData() {


    }

    @Override
    public abstract void initPresenter();
}
