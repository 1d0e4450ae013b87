/*
 * Generic activity base for a presenter type P that fixes the order of setup in onCreate. It
 * registers with AppManager, removes the title and forces landscape, then inflates the subclass
 * binding. Next it registers with EventBus if useEvent is true, and finally calls initPresenter,
 * initView and initListener. It implements AutoSize CustomAdapt as width-based with a 640 dp
 * design, and onDestroy undoes the setup. It also offers toast, activity-launch and delayed
 * fullscreen helpers.
 */
package com.sylavik.zk.games.base.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.viewbinding.ViewBinding;

import com.dranerio.gamesdk.base.utils.ThreadUtils;

import me.jessyan.autosize.AutoSizeConfig;
import me.jessyan.autosize.internal.CustomAdapt;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseActivity<P extends IPresenter> extends AppCompatActivity implements
        LifecycleOwner, CustomAdapt {
    public P mPresenter;
    /**
     * Built from the runtime subclass name, for example "--MainActivity--".
     */
    protected String TAG = "--" + getClass().getSimpleName() + "--";


    public Context mContext;
    protected Activity mActivity;
    protected long lastDownTime = 0;
    public ViewBinding mBinding;
    private static final int CHECK_NET = 0x0a;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, because requestWindowFeature throws once content has
        // been added.
        doBeforeSetcontentView();
        // Runs before mContext and mActivity are assigned, so getmBinding implementations see both
        // as null.
        mBinding = getmBinding();
        setContentView(mBinding.getRoot());
        mContext = this;
        mActivity = this;
        lastDownTime = 0;
        // The isRegistered check stops a second registration, which EventBus rejects with an
        // exception.
        if (useEvent()) {
            if (!EventBus.getDefault().isRegistered(this))
                EventBus.getDefault().register(this);
        }
        // Runs before initView, so a presenter assigned to mPresenter here is ready when the views
        // are set up.
        initPresenter();
        initView();
        initListener();
    }

    private void doBeforeSetcontentView() {
        AppManager.getAppManager().addActivity(this);
        //无title
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        //强制横屏
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    protected void fullScreen(){
        // Runs 200 ms later on the Looper of the calling thread, so it must be called from a
        // thread that has one, normally the main thread.
        new Handler().postDelayed(() -> {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            // Both branches below replace these visibility flags, so the final UI state is decided
            // there.
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            );
            // isInMultiWindowMode exists only from API 24, so the SDK check guards it. In split
            // screen only LAYOUT_STABLE is kept; otherwise the status and navigation bars are
            // hidden in sticky immersive mode.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
            //android N及以上，切换刘海屏模式
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                    && isInMultiWindowMode()) {//当分屏时不要用刘海屏模式
                /**当前屏幕不使用刘海屏模式,不往下拉显示状态栏
                 */
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            } else {
                /**
                 * 当要使用刘海屏模式显示时,手机屏幕被全屏顶满的处理
                 */
                getWindow().getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                                View.SYSTEM_UI_FLAG_FULLSCREEN |
                                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY |
                                View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                                View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
            }
        }, 200);
    }

    //获取 ViewBinding
    public abstract ViewBinding getmBinding();

    public abstract void initView();

    public void initListener() {

    }


    /**
     * Null or empty messages are dropped, and the toast is posted to the UI thread, so this can be
     * called from a background thread.
     */
    public void showMessage(String message) {
        if (!TextUtils.isEmpty(message)) {
            ThreadUtils.runOnUiThread(()->{
                Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
            });
        }
    }


    public abstract void initPresenter();

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
        // Runs on every activity attach and changes the global AutoSizeConfig, not just this
        // activity.
        AutoSizeConfig.getInstance().setUseDeviceSize(false);
    }


    @Override
    public boolean isBaseOnWidth() { // 是否基于宽度适配
        return true;
    }

    @Override
    public float getSizeInDp() {
        // With width-based adaptation, a 1280 px wide screen gets density 1280 / 640 = 2.
        return 640;
    }

    /**
     * 是否需要eventbus
     */
    public boolean useEvent() {
        return false;
    }

    public void startActivity(Class<?> cls) {
        startActivity(cls, null);
    }

    /**
     * A null bundle starts the activity without extras.
     */
    public void startActivity(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent();
        intent.setClass(this, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters only when useEvent is true, matching the registration in onCreate.
        if (useEvent())
            if (EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().unregister(this);
            }
        if (mPresenter != null)
            mPresenter.onDestroy();
        // Pairs with the addActivity call in doBeforeSetcontentView.
        AppManager.getAppManager().finishActivity(this);
    }

    /**
     * Empty hooks, meant to be overridden by subclasses.
     */
    public void startProgressDialog() {

    }

    public void startProgressDialog(String message) {}

    public void stopProgressDialog() {

    }
}
