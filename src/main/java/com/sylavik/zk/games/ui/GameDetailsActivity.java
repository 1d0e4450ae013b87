/*
 * Shows one game's details and starts it. initView loads the game either by id through
 * GameDetailsPresenter or from a GameBean in the Intent bundle. It then registers a USB and
 * input-method receiver and, on non-TV devices, a click listener on the enter button. enterGame
 * hands the bean to presenter.checkOpenGame, and openGameResult takes a result code and either
 * launches through SaHelper by game source and type or shows the reason. dispatchKeyEvent maps
 * controller and remote keys to close or start with a 300 ms debounce, onEvent refreshes the page
 * from sticky EventBus messages, and onResume re-checks attached controllers.
 */
package com.sylavik.zk.games.ui;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.viewbinding.ViewBinding;

import com.sylavik.zk.games.R;
import com.sylavik.zk.games.base.app.BaseActivity;
import com.sylavik.zk.games.base.app.IView;
import com.sylavik.zk.games.base.bean.GameBean;
import com.sylavik.zk.games.base.bean.TagResListBean;
import com.sylavik.zk.games.base.constans.APPConstants;
import com.sylavik.zk.games.base.utils.AppLogUtils;
import com.sylavik.zk.games.base.utils.AppUtils;
import com.sylavik.zk.games.base.utils.GlideUtils;
import com.sylavik.zk.games.base.utils.SpUtils;
import com.sylavik.zk.games.databinding.ActivityGameDetailsBinding;
import com.sylavik.zk.games.ui.adapter.GameTagAdapter;
import com.sylavik.zk.games.ui.dialog.ExitDialog;
import com.sylavik.zk.games.ui.model.MainGameModel;
import com.sylavik.zk.games.ui.presenter.GameDetailsPresenter;
import com.sylavik.zk.games.weiget.MItemDecoration;
import com.dranerio.gamesdk.base.utils.EventMsg;
import com.dranerio.gamesdk.base.utils.LogUtil;
import com.dranerio.gamesdk.base.utils.SPUtils;
import com.dranerio.gamesdk.data.bean.GameStateBean;
import com.dranerio.gamesdk.invoke.OnGameConnListener;
import com.dranerio.gamesdk.invoke.SaHelper;
import com.dranerio.gamesdk.invoke.UsbReceiver;
import com.dranerio.gamesdk.moonlight.binding.input.web_vir_control_more.ConnectionManager;
import com.dranerio.gamesdk.moonlight.binding.input.web_vir_control_more.VirControlHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GameDetailsActivity extends BaseActivity<GameDetailsPresenter> implements IView {
    private ActivityGameDetailsBinding mBinding;
    private GameTagAdapter tagAdapter;
    /**
     * The game currently shown. updateUI and matching 210 events write it; enterGame and the
     * dialog's confirm read it to start the game.
     */
    private GameBean dataBean;
    private ExitDialog exitDialog;
    private UsbReceiver receiver;
    /**
     * Both flags are set in onResume, from the physical USB list and from VirControlHelper's
     * connection list. They drive the connect panel and are otherwise only logged when starting.
     */
    private boolean hasUsbDevice = false;
    private boolean hasVirUsbDevice = false;
    /**
     * Time of the last accepted key-down in milliseconds. It starts at 0, so the first press
     * always passes the 300 ms check.
     */
    private long lastDownTime = 0L;

    @Override
    public ViewBinding getmBinding() {
        mBinding = ActivityGameDetailsBinding.inflate(getLayoutInflater());
        return mBinding;
    }

    @Override
    public void initPresenter() {
        mPresenter = new GameDetailsPresenter(this, new MainGameModel());
    }

    @Override
    public void initView() {
        AppLogUtils.d(TAG + "initView>> ");
        if (tagAdapter == null) {
            tagAdapter = new GameTagAdapter(mContext);
            //--2.设置布局 横向
            mBinding.rvGameTag.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
            float spYSize = mContext.getResources().getDimension(R.dimen.dp_4);
            mBinding.rvGameTag.addItemDecoration(new MItemDecoration(LinearLayoutManager.HORIZONTAL, spYSize));
            //--3.设置适配器
            mBinding.rvGameTag.setAdapter(tagAdapter);
        }
        AppLogUtils.d(TAG + "initView>> getIntent>>  " + getIntent());
        // An id extra takes priority: when it is present, the presenter fetches details by id and
        // the bundle is never read.
        String gameId = getIntent().getStringExtra("extra_gameValue");
        if (!TextUtils.isEmpty(gameId)) {
            mPresenter.getDetailsForId(gameId);
        } else {
            Intent intent = getIntent();
            Bundle bundle = intent.getBundleExtra("gameBundle");
            AppLogUtils.e(TAG + " initView,获取gameBundle>" + bundle);
            // Returning here also skips the receiver registration and the click listener below.
            // The enter button then has no listener and no receiver is registered.
            if (Objects.isNull(bundle)) {
                AppLogUtils.e(TAG + " initView,获取gameBundle> 对象为null");
                return;
            }
            GameBean gameBean = (GameBean) bundle.get("gameBean");
            updateUI(gameBean);
        }
        //注册设备插入和拔出事件广播
        registerUsbDeviceReceiver();
        // On TV devices no listener is set. The enter button then has no click listeners, so
        // confirm keys reach enterGame only through dispatchKeyEvent.
        if (!mPresenter.isTVDeviceType(mContext)) {
            mBinding.btnGameEnter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //--开始游戏按钮点击事件
                    AppLogUtils.d(TAG + "btnGameEnter>>> onClick ");
                    enterGame();
                }
            });
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        AppLogUtils.i(TAG + "onNewIntent>> getIntent>>  " + getIntent());
    }


    /**
     * @param hasVirControl 是否已有外设连接，有则隐藏连接面板
     */
    private void hasVirControlChange(boolean hasVirControl){
        LogUtil.i(TAG+"hasVirControlChange: "+hasVirControl);
        if(hasVirControl){
            mBinding.groupVirConn.setVisibility(View.GONE);
        }else{
            mBinding.groupVirConn.setVisibility(View.VISIBLE);
        }
    }

    public void updateUI(GameBean gameBean) {
        AppLogUtils.d(TAG + " updateUI,gameBean：" + gameBean.toString());
        dataBean = gameBean;
        if (!TextUtils.isEmpty(dataBean.getDesc())) {
            mBinding.tvGameDes.setText(dataBean.getDesc());
        }
        if (!TextUtils.isEmpty(dataBean.getName())) {
            mBinding.tvGameName.setText(dataBean.getName());
        }
        // Only resources typed "bg" with a non-empty url are loaded, and every match issues a load
        // into ivGameBg.
        List<GameBean.GameResourceListBean> resourceList = dataBean.getGameResourceList();
        if(resourceList != null && resourceList.size()>0 ){
            for(GameBean.GameResourceListBean listBean:resourceList){
                if(listBean!=null){
                    if(!TextUtils.isEmpty(listBean.getType()) && !TextUtils.isEmpty(listBean.getUrl()) )
                    if (listBean.getType().equals("bg")) {
                        String bgUrl = listBean.getUrl();
                        bgUrl = AppUtils.checkResUrl(bgUrl);
                        GlideUtils.intoBgImg(mContext,bgUrl,mBinding.ivGameBg.getDrawable(), mBinding.ivGameBg);
                    }
                }
            }
        }

        //--游戏标签列表
        List<TagResListBean> tagList = new ArrayList<>();
        tagList.addAll(dataBean.getGameTagList());
        // The first tag is dropped: [A, B] shows [B], and a lone tag leaves the adapter unchanged.
        // onEvent applies the same rule.
        if(tagList.size()>1) {
            tagList.remove(0);
            if (tagList.size() > 0 && tagAdapter != null && !Objects.isNull(tagList)) {
                tagAdapter.setNewData(tagList);
            }
        }
    }

    /**
     * 注册设备插入和拔出事件广播
     */
    private void registerUsbDeviceReceiver(){
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.hardware.usb.action.USB_DEVICE_ATTACHED");  //设备连接了系统
        intentFilter.addAction("android.hardware.usb.action.USB_DEVICE_DETACHED"); //设备断开了连接
        intentFilter.addAction(Intent.ACTION_INPUT_METHOD_CHANGED); /*输入法发生变化*/
        // The receiver is kept in a field so onDestroy can unregister it.
        receiver = new UsbReceiver();
        registerReceiver(receiver, intentFilter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        /****延时500毫秒恢复按键提示文字*****/
        new Handler().postDelayed(() -> {
            mBinding.tvAKeyHint.setText(getString(R.string.startGame));
        }, 500);

        /****判断是否有外设连接（实体或虚拟）*****/
        hasUsbDevice = com.dranerio.gamesdk.base.utils.AppUtils.getUsbDeviceList(mContext);
        List<ConnectionManager.ConnectionInfo> list = VirControlHelper.getInstance().getDataList();
        hasVirUsbDevice = (list != null && list.size() > 0);
        // The panel hides if either source reports a device. For example, no USB device but one
        // virtual connection still hides it.
        hasVirControlChange(hasUsbDevice||hasVirUsbDevice);

    }

    /**
     * Sticky delivery means a message posted before this screen subscribed is still handled.
     * ThreadMode.MAIN lets the handlers touch views directly.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(EventMsg eventMsg) {
        if (eventMsg.getMsgId() == 210) {
            /****游戏详情消息，与当前选中游戏一致时刷新页面*****/
            GameBean eventBean = (GameBean) eventMsg.getObj();
            AppLogUtils.d(TAG + "onEvent>> dataBean:" + eventBean.getId() + ", selectGameId:" + APPConstants.selectGameId.get());
            // Details for any game other than APPConstants.selectGameId are ignored, so another
            // game never overwrites this page. The block below repeats updateUI's display rules.
            if (Objects.equals(APPConstants.selectGameId.get(), eventBean.getId())){
                dataBean = eventBean;
                if (!TextUtils.isEmpty(dataBean.getDesc())) {
                    mBinding.tvGameDes.setText(dataBean.getDesc());
                }
                if (!TextUtils.isEmpty(dataBean.getName())) {
                    mBinding.tvGameName.setText(dataBean.getName());
                }
                List<GameBean.GameResourceListBean> resourceList = dataBean.getGameResourceList();
                if(resourceList != null && resourceList.size()>0 ){
                    for(GameBean.GameResourceListBean listBean:resourceList){
                        if(listBean!=null){
                            if(!TextUtils.isEmpty(listBean.getType()) && !TextUtils.isEmpty(listBean.getUrl()) )
                            if (listBean.getType().equals("bg")) {
                                String bgUrl = listBean.getUrl();
                                bgUrl = AppUtils.checkResUrl(bgUrl);
                                GlideUtils.intoBgImg(mContext,bgUrl,mBinding.ivGameBg.getDrawable(), mBinding.ivGameBg);
                            }
                        }
                    }
                }

                List<TagResListBean> tagList = new ArrayList<>();
                tagList.addAll(dataBean.getGameTagList());
                if(tagList.size()>1) {
                    tagList.remove(0);
                    if (tagList.size() > 0 && tagAdapter != null && !Objects.isNull(tagList)) {
                        tagAdapter.setNewData(tagList);
                    }
                }
            }

        }else if (eventMsg.getMsgId() == 214) {
            /****充值更新通知，刷新用户信息*****/
            AppLogUtils.i(TAG + "event updateDeposit： " + eventMsg.getObj());
            // The payload must be a Boolean for this cast, and only true triggers the refresh.
            boolean isZKRefreshInfo = (boolean) eventMsg.getObj();
            if (isZKRefreshInfo) {
                mPresenter.refreshUserInfo();
            }
        } else if (eventMsg.getMsgId() == 211) {
            /****已登录时查询用户VIP到期时间*****/
            if (SpUtils.getInstance().getBoolean("hasLogin")) {
                mPresenter.getUserVipEndTime();
            }
        }
    }

    /****手柄按键处理：300毫秒内重复按下忽略；B键/返回键关闭页面，A键/确认键启动游戏*****/
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            long currentTime = System.currentTimeMillis();
            // With lastDownTime at 1000, a press at 1200 (gap 200) is skipped and lastDownTime
            // stays 1000. A press at 1350 (gap 350) is then handled. Skipped presses still fall
            // through to super.
            if (currentTime - lastDownTime > 300) {
                //--执行单击任务
                if (event.getKeyCode() == KeyEvent.KEYCODE_BUTTON_B || event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                    AppLogUtils.d(TAG + "dispatchKeyEvent>> KEYCODE_BUTTON_B, KEYCODE_BACK.. ");
                    // finish runs on key-down, and the event still reaches super afterwards.
                    finish();
                } else if (event.getKeyCode() == KeyEvent.KEYCODE_BUTTON_A || event.getKeyCode() == KeyEvent.KEYCODE_DPAD_CENTER || event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                    // Consumed only when enterGame reports no bean loaded. In that case
                    // lastDownTime is not updated and super never sees the key.
                    // When the focused enter button has a click listener, its click handles confirm and enter.
                    boolean clickEnters = mBinding.btnGameEnter.hasOnClickListeners() && mBinding.btnGameEnter.hasFocus() && event.getKeyCode() != KeyEvent.KEYCODE_BUTTON_A;
                    // BUTTON_A is never counted in clickEnters, so it always goes through
                    // enterGame here even when the button has focus.
                    if(!clickEnters && enterGame())return true;
                }
                lastDownTime = currentTime;
            }
        } else {
            /*****返回键抬起时，若为任务栈根页面则回到主页面*****/
            if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                System.out.println(TAG + "dispatchKeyEvent>> KEYCODE_BACK>> isTaskRoot: " + isTaskRoot());
                // Only when this activity is the task root does the back key-up open MainActivity.
                // FLAG_ACTIVITY_CLEAR_TOP reuses an existing MainActivity in the task and clears
                // what sits above it.
                if (isTaskRoot()){
                    Intent intentMain = new Intent(this, MainActivity.class);
                    intentMain.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intentMain);
                }
            }
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * Returns true only when logged in with no bean loaded, which makes dispatchKeyEvent consume
     * the key; every other path returns false. Logged in with a bean, it sets the starting hint
     * and asks the presenter to check and open the game. Logged out, it resets the hint and opens
     * QR login.
     */
    private boolean enterGame() {
        Boolean isLogin = SPUtils.getInstance().getBoolean("hasLogin");
        AppLogUtils.d(TAG + "启动游戏>>>  isLogin:" + isLogin);
        if (isLogin) {
            if (dataBean == null) {
                AppLogUtils.w(TAG + "启动游戏>>>  dataBean==NULL ");
                return true;
            }
            AppLogUtils.d(TAG + "启动游戏>>>  hasUsbDevice：" + hasUsbDevice + ",hasVirUsbDevice:" + hasVirUsbDevice);
            mBinding.tvAKeyHint.setText(getString(R.string.startGaming));
            mPresenter.checkOpenGame(dataBean);
        } else {
            mBinding.tvAKeyHint.setText(getString(R.string.startGame));
            startActivity(QrCodeLoginActivity.class);
        }
        return false;
    }

    /**
     * Creates the dialog lazily with type 8, or resets focus on the existing one. The confirm
     * listener is reinstalled on each call; it hides the virtual connect view, dismisses the
     * dialog and repeats the start check.
     */
    private void showCheckStartDialog() {
        if (exitDialog == null) {
            exitDialog = new ExitDialog(mActivity);
            exitDialog.setType(8);
        } else {
            exitDialog.initFocus();
        }
        exitDialog.setOnConfirmListener(() -> {
            mBinding.tvAKeyHint.setText(getString(R.string.startGaming));
            VirControlHelper.getInstance().setShowVirConnView(false);
            dialogDismiss();
            mPresenter.checkOpenGame(dataBean);
        });
        // Skips showing when the dialog is already visible or the activity is finishing.
        if (!exitDialog.isShowing() && !isFinishing()) {
            exitDialog.show();
        }

    }

    public void openGameResult(String result, GameBean gameBean) {
        if (result.equals("open_game")) {
            if (gameBean != null) {
                AppLogUtils.i(TAG + "启动游戏>>> " + gameBean.toString());
                String gameType = gameBean.getGameType();
                String gameSource = gameBean.getGameSource();
                // gameId stays 0 unless the source is "hassvalley" with a valley id or "zk" with
                // an id. For example, source "zk" with id 42 gives 42, while any other source
                // leaves 0 and nothing launches.
                int gameId = 0;
                if (!TextUtils.isEmpty(gameSource)) {
                    if (gameSource.equals("hassvalley") && !Objects.isNull(gameBean.getValleyGameId())) {
                        gameId = gameBean.getValleyGameId();
                    } else if (gameSource.equals("zk") && !Objects.isNull(gameBean.getId())) {
                        gameId = gameBean.getId();
                    }
                }
                AppLogUtils.i(TAG + "启动游戏>>>gameId: " + gameId + ",gameType:" + gameType);
                if (gameId > 0) {
                    // Type "1" launches with the user id, and "0" or "2" with the game id only.
                    // Any other type starts nothing but still gets the 2-second hint reset.
                    if (Objects.equals(gameType, "1")) {
                        SaHelper.getInstance().startGame(gameId, mPresenter.getUserId());
                        SaHelper.getInstance().setConnectListener(new OnGameConnListener() {
                            @Override
                            public void onGameSateChange(int state, GameStateBean gameStateBean) {}
                            @Override
                            public void onConnError(int code, GameStateBean gameStateBean) {
                                // Only codes of 100 or more with a non-empty message are shown;
                                // lower codes produce no message.
                                if (gameStateBean != null && code >= 100) {
                                    String message = gameStateBean.getMessage();
                                    if (!TextUtils.isEmpty(message)) {
                                        showMessage(message);
                                    }
                                }
                            }
                        });
                    } else if (Objects.equals(gameType, "0") || Objects.equals(gameType, "2")) {//--仅以游戏id启动游戏
                        SaHelper.getInstance().startGame(gameId);
                        SaHelper.getInstance().setConnectListener(new OnGameConnListener() {
                            @Override
                            public void onGameSateChange(int state, GameStateBean gameStateBean) {
                            }

                            @Override
                            public void onConnError(int code, GameStateBean gameStateBean) {
                                if (gameStateBean != null && code >= 100) {
                                    String message = gameStateBean.getMessage();
                                    if (!TextUtils.isEmpty(message)) {
                                        showMessage(message);
                                    }
                                }
                            }
                        });
                    }
                    new Handler().postDelayed(() -> mBinding.tvAKeyHint.setText(getString(R.string.startGame)), 2000);
                }
            }
        } else {
            // Result strings not listed here show nothing. Every non-open result resets the hint
            // after 500 ms.
            switch (result) {
                case "not_finish":/**上次游戏正在结算*/
                    showMessage("当前账号上次游戏正在结算，请稍后...");
                    break;
                case "not_has_game":/**没有游戏*/
                    showMessage("暂未拥有该游戏，请先购买。");
                    break;
                case "others_exception":/**其他异常*/
                    showMessage("启动游戏，抛出其他异常！");
                    break;
                case "not_login":/**未登录账号*/
                    AppLogUtils.i(TAG + "checkCanOrNotPlayGame> 回调未登录账号.");
                    // Clearing the flag sends the next enterGame to QR login instead of the start
                    // check.
                    SPUtils.getInstance().putBoolean("hasLogin",false);
                    startActivity(QrCodeLoginActivity.class);
                    break;
                case "device_ws_offline":/**设备离线*/
                    showMessage("设备网络异常");
                    break;
                case "not_vip":/**VIP游戏*/
                    showMessage("该游戏需要VIP才可以畅玩");
                    startActivity(PaymentListActivity.class);
                    break;
            }
            new Handler().postDelayed(() -> mBinding.tvAKeyHint.setText(getString(R.string.startGame)), 500);
        }
    }

    private void dialogDismiss() {
        try {
            // The reference is cleared only after an actual dismiss, so a dialog that is not
            // showing is kept for reuse by showCheckStartDialog. Exceptions from dismiss are
            // printed and swallowed.
            if (exitDialog != null && exitDialog.isShowing() && !isFinishing()) {
                exitDialog.dismiss();
                exitDialog = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        dialogDismiss();
        if (receiver != null) {
            unregisterReceiver(receiver);
            // Nulling the field makes a repeated onDestroy skip the unregister, which throws for a
            // receiver that is no longer registered.
            receiver = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean useEvent() {
        return true;
    }

}
