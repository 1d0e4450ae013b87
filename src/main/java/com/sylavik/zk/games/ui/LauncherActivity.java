/*
 * Runs the first screen: it registers with EventBus while inflating the layout, shows a
 * privacy-agreement dialog while the "showPrivacyAgreement" preference is true, plays an APNG
 * guide image, and three seconds after each start asks the presenter to check permissions. Bus
 * events drive the rest: a network report triggers presenter.initData once, the agreement result
 * closes the screen or moves on to MainActivity, event 2 re-checks the agreement and event 225
 * re-registers the service. Back or gamepad B leave the screen, going to MainActivity once the
 * agreement is accepted. onDestroy drops pending callbacks, monitoring, the bus registration and
 * the dialog.
 */
package com.sylavik.zk.games.ui;

import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;

import androidx.viewbinding.ViewBinding;

import cn.cibntv.terminalsdk.TerminalsSdk;

import com.github.penfeizhou.animation.apng.APNGDrawable;
import com.sylavik.zk.games.BaseApplication;
import com.sylavik.zk.games.R;
import com.sylavik.zk.games.base.app.BaseActivity;
import com.sylavik.zk.games.base.app.IView;
import com.sylavik.zk.games.base.bean.HostNetBean;
import com.sylavik.zk.games.base.constans.APPConstants;
import com.sylavik.zk.games.base.utils.AppLogUtils;
import com.sylavik.zk.games.base.utils.KeyStoreUtils;
import com.sylavik.zk.games.base.utils.SpUtils;
import com.sylavik.zk.games.databinding.ActivityLauncherBinding;
import com.sylavik.zk.games.ui.dialog.PrivacyAgreementDialog;
import com.sylavik.zk.games.ui.model.LauncherModel;
import com.sylavik.zk.games.ui.presenter.LauncherPresenter;
import com.dranerio.gamesdk.base.utils.EventMsg;
import com.dranerio.gamesdk.base.utils.SPUtils;
import com.dranerio.gamesdk.base.utils.ToastUtils;
import com.dranerio.gamesdk.utils.ActivityMonitor;
import com.dranerio.gamesdk.utils.NetWorkUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LauncherActivity extends BaseActivity<LauncherPresenter> implements IView {

    private ActivityLauncherBinding mBinding;
    private PrivacyAgreementDialog agreementDialog;
    private boolean isStop = false;
    /**
     * Timeout in milliseconds, 1000 * 10 = 10000, passed to ActivityMonitor.inject.
     */
    private long timeOutFinish = 1000 * 10;
    /**
     * The callback handles no messages; the handler only carries the delayed permission check and
     * is emptied in onDestroy.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            return false;
        }
    });
    /**
     * Guards presenter.initData so repeated network reports call it only once per initView.
     */
    private boolean initData;

    @Override
    public ViewBinding getmBinding() {
        mBinding = ActivityLauncherBinding.inflate(getLayoutInflater());
        // The isRegistered check matters because EventBus rejects registering the same subscriber
        // twice.
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
        return mBinding;
    }

    @Override
    public void initPresenter() {
        mPresenter = new LauncherPresenter(this, new LauncherModel());
    }

    @Override
    public void initView() {
        AppLogUtils.i(TAG + "initView>>>> ");
        initData = false;
        // Resets the shared INIT_DEVICE flag to false each time this screen is set up.
        APPConstants.Code.INIT_DEVICE.set(false);
        showUI();
    }


    private void showUI(){
        // Defaults to true, so the dialog shows until the preference is set to false.
        Boolean isShowAgreement = SpUtils.getInstance().getBoolean("showPrivacyAgreement", true);
        AppLogUtils.i(TAG + "showMainUI>> isShowAgreement: " + isShowAgreement);
        if(isShowAgreement && !isFinishing()){
            // The dialog is created once and reused; the second isFinishing check guards show
            // against a window that is going away.
            if(agreementDialog == null) agreementDialog = new PrivacyAgreementDialog(mActivity);
            if(!agreementDialog.isShowing() && !isFinishing()){
                agreementDialog.show();
            }
        }

        // The guide animation is loaded from assets and shown on every showUI call, whether or not
        // the dialog appears.
        APNGDrawable apngDrawable = APNGDrawable.fromAsset(mContext, "bg_novice_guide.png");
        mBinding.ivNoviceGuide.setVisibility(View.VISIBLE);
        mBinding.ivNoviceGuide.setImageDrawable(apngDrawable);

    }

    @Override
    protected void onStart() {
        super.onStart();
        isStop = false;
        // Each onStart posts a new check, so a stop and restart within three seconds leaves two
        // pending; only onDestroy removes them.
        handler.postDelayed(() -> {
            //判断是否开启权限
            mPresenter.initPermission();
        }, 3000);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventMsg msg) {
        if (msg.getMsgId() == 206) {
            HostNetBean hostNetBean = (HostNetBean) msg.getObj();
            boolean isNet = hostNetBean.isNet();
            // Either the bus's HostNetBean or a local connectivity check counts as online;
            // initData is set before the call so the presenter call runs at most once.
            if (isNet || NetWorkUtils.isNetConnected(mContext)) {
                if (!initData) {
                    initData = true;
                    mPresenter.initData();
                }
            } else {
                AppLogUtils.d(TAG + "onEvent " + mContext, getString(R.string.wrongNet));
                ToastUtils.showShort(mContext, getString(R.string.wrongNet));
            }
        } else if (msg.getMsgId() == 207) {
            // Event 207 carries a boolean: true closes the screen; false closes it and opens
            // MainActivity unless the presenter reports a TV device type, in which case the screen
            // stays.
            boolean isNotAgree = (boolean) msg.getObj();
            AppLogUtils.d("event>> 隐私协议："+isNotAgree);
            // The dialog is dismissed in both branches before any finish.
            mDialogDismiss();
            if (isNotAgree) {
                finish();
            }else {
                if(!mPresenter.isTVDeviceType(mContext)){
                    finish();
                    startActivity(MainActivity.class);
                }
            }
        } else if (msg.getMsgId() == 2) {
            // Event 2 is ignored once the activity is finishing or has been stopped. isStop is set
            // in onStop and cleared in onStart.
            Boolean isNotAgree = SPUtils.getInstance().getBoolean("showPrivacyAgreement", true);
            AppLogUtils.d(TAG + "event... isNotAgree " + isNotAgree + ",isFinishing:" + isFinishing() + ",isStop:" + isStop);
            if (!isFinishing() && !isStop) {
                // An accepted agreement (preference false) goes straight to MainActivity;
                // otherwise the monitor is updated and the dialog and guide are shown again.
                if (!isNotAgree) {
                    finish();
                    startActivity(MainActivity.class);
                } else {
                    ActivityMonitor.getInstance().update();
                    showUI();
                }
            }
        } else if(msg.getMsgId() == 225){
            AppLogUtils.d(TAG + "event... REFRESH_INIT_DEVICE ");
            mPresenter.registerService();
        }

    }
    /* *
     *@功能描述  开始监听按键并开启计时
     */
    public void onKeyMonitorListener() {
        // Initialises TerminalsSdk with the application, then hands this window to ActivityMonitor
        // with the 10-second timeout; onStop cancels the monitor and onDestroy releases it.
        AppLogUtils.d(TAG + "onKeyMonitorListener ");
        TerminalsSdk.getInstance().init(BaseApplication.getInstance(), "zkyyGame");
        ActivityMonitor.getInstance().inject(this.getClass(), this.getWindow(), timeOutFinish);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {

        AppLogUtils.d(TAG + "dispatchKeyEvent>> getAction:"+event.getAction() + ",code:" + event.getKeyCode());
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            // Every key down first goes to KeyStoreUtils.showSetting, before the Back check.
            KeyStoreUtils.showSetting(mContext, event.getKeyCode());

            if (event.getKeyCode() == KeyEvent.KEYCODE_BACK || event.getKeyCode() == KeyEvent.KEYCODE_BUTTON_B) {
                boolean isNotAgree = SPUtils.getInstance().getBoolean("showPrivacyAgreement", true);
                AppLogUtils.d(TAG + "dispatchKeyEvent>> hasAgree, " + isNotAgree);
                if (!isNotAgree && !isFinishing()) {
                    finish();
                    startActivity(MainActivity.class);
                } else {
                    finish();
                }
                // Returning true consumes Back and B, so super never sees them and default back
                // handling does not run.
                return true;
            }
        }

        return super.dispatchKeyEvent(event);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stops the monitor while the screen is hidden, and isStop then makes event 2 a no-op.
        ActivityMonitor.getInstance().cancel();
        isStop = true;
    }

    @Override
    public void onDestroy() {
        if(handler!=null){
            // Removes any permission check still pending from onStart.
            handler.removeCallbacksAndMessages(null);
        }
        ActivityMonitor.getInstance().onDestroy(this.getClass());
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        mDialogDismiss();
        // Clears the image so the view no longer holds the APNG drawable.
        mBinding.ivNoviceGuide.setImageBitmap(null);
        super.onDestroy();
    }

    private void mDialogDismiss() {
        try {
            // The dialog is dismissed and dropped only when it is showing and the activity is not
            // finishing; exceptions from dismiss are printed and swallowed.
            if (agreementDialog != null && agreementDialog.isShowing() && !isFinishing()) {
                agreementDialog.dismiss();
                agreementDialog = null;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
