/*
 * Fragment base that builds its view from a subclass ViewBinding. On each onCreateView it applies
 * global AutoSize density, registers with EventBus if useEvent is true, then calls initPresenter
 * and initView. onResume applies the density again and onDestroy undoes the EventBus registration.
 * It also has activity-launch and toast helpers and declares a width-based 640 dp CustomAdapt.
 */
package com.sylavik.zk.games.base.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleObserver;
import androidx.viewbinding.ViewBinding;

import me.jessyan.autosize.AutoSize;
import me.jessyan.autosize.internal.CustomAdapt;

import org.greenrobot.eventbus.EventBus;

/**
 * BaseFragment
 * 基础frag
 * 获取ViewBinding的接口
 */

public abstract class BaseFragment<P extends IPresenter> extends Fragment implements LifecycleObserver, CustomAdapt {

    protected String TAG = "--" + this.getClass().getSimpleName() + "--";
    protected static final int FOCUS_PARENT_ACTIVITY = 99;
    protected static final int FOCUS_OTHER = 100;
    /**
     * -1 means no item has focus; getFocusIndex reports this value.
     */
    protected int currentFocus = -1; //当前焦点项，默认不在任何项
    public P mPresenter;
    protected ViewBinding mBinding;
    protected Context mContext;
    protected long lastKeyDownTime = 0;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Only the first call inflates, and later view recreations return the same root.
        // initPresenter and initView still run again every time.
        if (mBinding == null) {
            mBinding = getBinding(inflater, container, false);
        }
        mContext = getActivity();
        // requireContext throws if the fragment is detached, and the cast needs the host context
        // to be an Activity. The global variant takes its design size from AutoSizeConfig rather
        // than from this class's CustomAdapt values.
        AutoSize.autoConvertDensityOfGlobal((Activity) requireContext());
        if (useEvent()) {
            if (!EventBus.getDefault().isRegistered(this))
                EventBus.getDefault().register(this);
        }
        lastKeyDownTime = 0;

        initPresenter();
        initView();
        return mBinding.getRoot();
    }


    /**
     * The framework does not deliver key events to fragments. This returns false (not handled)
     * unless a subclass overrides it and some caller forwards events.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        AutoSize.autoConvertDensityOfGlobal((Activity) requireContext());
    }

    /**
     * 是否使用eventBus
     */
    protected boolean useEvent() {
        return false;
    }

    protected abstract void initView();

    public abstract void initPresenter();

    public abstract ViewBinding getBinding(LayoutInflater inflater, ViewGroup container, boolean attachToRoot);

    public void initFocus() {

    }

    protected void initData() {


    }

    public void startActivity(Class<?> cls) {
        startActivity(cls, null);
    }

    public void startActivityForResult(Class<?> cls, int requestCode) {
        startActivityForResult(cls, null, requestCode);
    }

    /**
     * getActivity must be non-null here, so call this only while the fragment is attached.
     */
    public void startActivityForResult(Class<?> cls, Bundle bundle, int requestCode) {
        Intent intent = new Intent();
        intent.setClass(getActivity(), cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivityForResult(intent, requestCode);
    }

    public void startActivity(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent();
        intent.setClass(this.getActivity(), cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    public void startProgressDialog() {

    }

    public void startProgressDialog(String message) {}

    public void stopProgressDialog() {

    }

    /**
     * Unlike BaseActivity.showMessage, this does no empty check and no thread switch, so call it
     * on the main thread after onCreateView has set mContext.
     */
    public void showShort(String message) {
        Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onDestroy() {
        // Unregisters before super.onDestroy, matching the registration in onCreateView.
        if (useEvent())
            if (EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().unregister(this);
            }
        super.onDestroy();
    }

    public int getFocusIndex() {
        return currentFocus;
    }


    @Override
    public float getSizeInDp() {
        return 640;
    }

    @Override
    public boolean isBaseOnWidth() { // 是否基于宽度适配
        return true;
    }

}
