/*
 * Runs the main screen, pairing a vertical tab list (MainTabAdapter) with a vertical ViewPager2
 * whose fragments come from MainPresenter. Tab and page selection are kept in step through
 * setRvTabSelect and onPageSelected. On TV devices, focusIndex records whether key input belongs
 * to the tab list or to the current fragment, and dispatchKeyEvent and onKeyDown route D-pad and
 * gamepad keys on that basis. EventBus messages hide the loading cover, register services, check
 * for updates and bind GamepadService. MainHandler runs a delayed startup chain (device setting,
 * then stream setting). onDestroy releases local resources and then shuts down app-wide managers
 * and every activity.
 */
package com.sylavik.zk.games.ui;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.PowerManager;
import android.text.TextUtils;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.sylavik.zk.games.base.app.AppManager;
import com.sylavik.zk.games.base.app.BaseActivity;
import com.sylavik.zk.games.base.app.BaseFragment;
import com.sylavik.zk.games.base.app.IView;
import com.sylavik.zk.games.base.bean.HostNetBean;
import com.sylavik.zk.games.base.bean.LastApkInfoBean;
import com.sylavik.zk.games.base.constans.APPConstants;
import com.sylavik.zk.games.base.net.AppWsManager;
import com.sylavik.zk.games.base.utils.AppLogUtils;
import com.sylavik.zk.games.base.utils.AppUtils;
import com.sylavik.zk.games.base.utils.PingNetUtils;
import com.sylavik.zk.games.base.utils.RecyclerViewUtils;
import com.sylavik.zk.games.base.utils.SpUtils;
import com.sylavik.zk.games.bean.MainTitleBean;
import com.sylavik.zk.games.databinding.ActivityMainBinding;
import com.sylavik.zk.games.ui.adapter.MainTabAdapter;
import com.sylavik.zk.games.ui.adapter.ViewPagerMainAdapter;
import com.sylavik.zk.games.ui.dialog.ApkUpdateDialog;
import com.sylavik.zk.games.ui.dialog.ExitDialog;
import com.sylavik.zk.games.ui.model.MainModel;
import com.sylavik.zk.games.ui.presenter.MainPresenter;
import com.dranerio.gamesdk.base.utils.EventMsg;
import com.dranerio.gamesdk.base.utils.LogUtil;
import com.dranerio.gamesdk.base.utils.ValidationUtils;
import com.dranerio.gamesdk.invoke.SaHelper;
import com.dranerio.gamesdk.moonlight.binding.input.web_vir_control_more.GamepadService;
import com.dranerio.gamesdk.moonlight.binding.input.web_vir_control_more.VirControlHelper;
import com.dranerio.gamesdk.utils.NetWorkUtils;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @Description: 首页面（tab选项卡）
 */
public class MainActivity extends BaseActivity<MainPresenter> implements IView {
    /**
     * Filled by getmBinding; every view access in this class goes through this instance.
     */
    private ActivityMainBinding mBinding;
    private MainTabAdapter tabAdapter;
    private ViewPagerMainAdapter pagerMainAdapter;
    /**
     * The page that receives keys while focusIndex is FOCUS_DATA_PAGE. It is set by
     * onPageSelected, and on TV devices also by hideLoading and refreshTabSelect; the
     * FOCUS_DATA_PAGE handler message retries until it is non-null.
     */
    private BaseFragment currentFragment;
    /**
     * 当前TAB索引
     */
    private int tabIndex = 0;
    /**
     * 当前选中的索引
     * 0：游戏
     * 1：CDK兑换
     * 2：个人中心
     * 4：游戏数据页
     */
    public static final int FOCUS_TAB_GAME = 0;
    public static final int FOCUS_TAB_CDK = 1;
    public static final int FOCUS_TAB_ME = 2;
    /**
     * The value 4 is also a MainHandler message code, and tab indices 0–2 are sent as message
     * codes by switchFocusUI, so INIT_STEAM_SETTING (100) and INIT_DEVICE_SETTING (101) must stay
     * outside these values or the handler would misroute them.
     */
    public static final int FOCUS_DATA_PAGE = 4;
    /**
     * Holds a tab index (0–2) while the tab list owns key input, or FOCUS_DATA_PAGE while keys go
     * to currentFragment; initView starts it at FOCUS_DATA_PAGE.
     */
    private int focusIndex;
    private List<BaseFragment> fragments;
    private List<MainTitleBean> titleList;
    private MainHandler mHandler;
    /**
     * Back-press counter and time used by the back callback to require a second press within a
     * window before the exit dialog opens.
     */
    private int lastEndCount = 0;
    private long lastEndTime;
    /**
     * Message code for the stream setup step, which initDeviceSetting posts 3000 ms after its own
     * message runs.
     */
    public static final int INIT_STEAM_SETTING = 100;
    private static final int INIT_DEVICE_SETTING = 101;
    /**
     * A full wake lock acquired once in initDeviceSetting with no timeout, so it stays held until
     * onDestroy releases it.
     */
    private PowerManager.WakeLock mWakeLock = null;
    private ExitDialog exitDialog;
    private ApkUpdateDialog apkUpdateDialog;
    private GamepadService gamepadService;//云游戏后台管理
    /**
     * Set only when a binder arrives in virConn; onVirControlExit unbinds only while this is true.
     */
    private boolean connGamepadService = false;//云游戏后台管理服务绑定状态
    //虚拟手柄服务监听
    private ServiceConnection virConn = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // 检查Activity状态，避免已销毁时处理回调
            if (isFinishing() || isDestroyed()) {
                AppLogUtils.w(TAG + "onServiceConnected: Activity已销毁，立即解绑服务");
                if (service != null) {
                    try {
                        unbindService(this);
                    } catch (Exception e) {
                        AppLogUtils.e(TAG + "解绑服务异常: " + e.getMessage());
                    }
                }
                return;
            }
            if (service != null) {
                connGamepadService = true;
                // The cast assumes the binder comes from GamepadService.MyBinder, which holds
                // because bindService in onEvent targets GamepadService.class.
                GamepadService.MyBinder binder = (GamepadService.MyBinder) service;
                //这样就可以获取GamepadService对象了
                gamepadService = binder.getService();
                LogUtil.d(TAG + " virConn : " + gamepadService);
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Called when the service process goes away unexpectedly; clearing both fields makes
            // onVirControlExit skip its unbind.
            connGamepadService = false;
            if (gamepadService != null) {
                gamepadService = null;
            }
        }
    };

    @Override
    public ViewBinding getmBinding() {
        // Inflates a new binding on each call and stores it, so it must be called once before
        // initView touches mBinding.
        return mBinding = ActivityMainBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initPresenter() {
        mPresenter = new MainPresenter(this, new MainModel());
    }

    @Override
    public void initView() {
        AppLogUtils.d(TAG + "initView>>>>");
        mHandler = new MainHandler(this);
        initTab();
        initFragments();
        tabIndex = 0;
        lastEndCount = 0;
        // Starting at FOCUS_DATA_PAGE makes the first keys go straight to the current fragment
        // instead of the tab list.
        focusIndex = FOCUS_DATA_PAGE;
        mBinding.viewPager.setCurrentItem(tabIndex, false);

        // Two back presses are needed. The first only arms lastEndCount, and a later press between
        // 300 and 2000 ms after lastEndTime opens the exit dialog.
        getOnBackPressedDispatcher().addCallback(new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                // 处理返回键点击事件
                long newTime = System.currentTimeMillis();
                // Example: a press at t=0 sets the count to 1. A press at t=1000 passes the window
                // check and shows the dialog. A press at t=100 instead fails the window, keeps the
                // count at 1 and moves lastEndTime to 100, so a press at t=600 then shows the
                // dialog.
                if ((newTime - lastEndTime > 300 && newTime - lastEndTime < 2000) || lastEndCount == 0) {
                    if (lastEndCount > 0) {
                        showExitAppDialog();
                        lastEndCount = 0;
                        return;
                    }
                    lastEndCount++;
                }
                lastEndTime = newTime;
            }
        });
        //更新酒店绑定状态
        updateHotelBind(SpUtils.getInstance().getBoolean("bindHotel"));
        // Starts the startup chain: INIT_DEVICE_SETTING at about 3 s, permissions about 2 s later,
        // and INIT_STEAM_SETTING about 3 s after the device step.
        mHandler.sendEmptyMessageDelayed(INIT_DEVICE_SETTING, 3000);
    }


    /**
     * 更新首页选项卡
     */
    private void initTab() {
        // The adapter is built only on the first call and keeps the list it was given, so later
        // calls only replace titleList.
        titleList = mPresenter.getTitleList();
        if (tabAdapter == null) {
            tabAdapter = new MainTabAdapter(mBinding.recyclerTab, titleList);
            mBinding.recyclerTab.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
            mBinding.recyclerTab.setAdapter(tabAdapter);
        }

    }

    /**
     * 隐藏加载提示跳转子页面
     */
    private void hideLoading() {
        // Always returns to the game tab. Only on TV devices does it also point currentFragment at
        // the first page directly, instead of waiting for onPageSelected.
        tabIndex = FOCUS_TAB_GAME;
        boolean tvDeviceType = mPresenter.isTVDeviceType(mContext);
        AppLogUtils.i(TAG + "hideLoading>>> tvDeviceType:" + tvDeviceType);
        if (!tvDeviceType) {
            AppLogUtils.i(TAG + "hideLoading>>> " + "tabAdapter:" + tabAdapter + ",tabAdapter.getData()" + tabAdapter.getData().size());
            setRvTabSelect(tabIndex);
        } else {
            currentFragment = fragments.get(tabIndex);
            setRvTabSelect(tabIndex);
        }
        AppLogUtils.i(TAG + "hideLoading>>> " + mBinding.clLoadingBg.getVisibility());
        if (mBinding.clLoadingBg.getVisibility() == View.VISIBLE) {
            mBinding.clLoadingBg.setVisibility(View.GONE);
        }
    }

    /**
     * 设置tab选中
     */
    private void setRvTabSelect(int position) {
        // Out-of-range or empty-data positions are ignored silently. A valid position updates the
        // tab highlight and jumps the pager without animation.
        if (tabAdapter != null && !tabAdapter.getData().isEmpty() && position >= 0 && position < tabAdapter.getItemCount()) {
            tabAdapter.setDefaultSelectIndex(position);
            mBinding.viewPager.setCurrentItem(position, false);
        }
    }

    /**
     * tab 请求焦点，未找到对应条目时延迟重试一次
     */
    private void rvTabRequestFocus(int position) {
        AppLogUtils.d(TAG + "rvTabRequestFocus>>> position: " + position);
        mBinding.recyclerTab.post(() -> {
            RecyclerView.ViewHolder viewHolder = mBinding.recyclerTab.findViewHolderForAdapterPosition(position);
            AppLogUtils.d(TAG + "rvTabRequestFocus>>> viewHolder: " + viewHolder);
            if (!Objects.isNull(viewHolder)) {
                viewHolder.itemView.requestFocus();
            } else {
                mBinding.recyclerTab.postDelayed(() -> {
                    RecyclerView.ViewHolder retryHolder = mBinding.recyclerTab.findViewHolderForAdapterPosition(position);
                    if (retryHolder != null) {
                        retryHolder.itemView.requestFocus();
                    }
                }, 100);
            }
        });
    }

    /**
     * Runs on the main looper and holds the activity only weakly, so pending delayed messages do
     * not keep a destroyed activity alive. msg.what is either a focus or tab index or one of the
     * INIT codes.
     */
    private static class MainHandler extends Handler {
        private final WeakReference<MainActivity> weakActivity;

        MainHandler(MainActivity activity) {
            super(Looper.getMainLooper());
            weakActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            MainActivity activity = weakActivity.get();
            // Messages that arrive after finish or destroy are dropped. This is needed because
            // onDestroy nulls mHandler and other fields these branches use.
            if (activity == null || activity.isFinishing() || activity.isDestroyed())
                return;
            // Hides the tab shadow and hands focus to the page. If no page is known yet,
            // initFocusChange posts this same message again 50 ms later, so it keeps retrying
            // until currentFragment is set.
            if (msg.what == FOCUS_DATA_PAGE) {
                // 执行通知逻辑
                AppLogUtils.d(activity.TAG + "handleMessage>>> , FOCUS_DATA_PAGE: " + "tabIndex>> " + activity.tabIndex);
                activity.mBinding.ivTabShadow.setVisibility(View.GONE);
                if (!Objects.isNull(activity.currentFragment)) {
                    AppLogUtils.d(activity.TAG + "handleMessage>>> , currentFragment: " + "initFocus>> " + activity.currentFragment.getClass().getSimpleName() + ",currentFragmentId:" + activity.currentFragment);
                    activity.currentFragment.initFocus();
                } else {
                    activity.initFocusChange();
                }
            } else if (msg.what == INIT_DEVICE_SETTING) {
                // 执行初始化逻辑
                activity.initDeviceSetting();
            } else if (msg.what == INIT_STEAM_SETTING) {
                //STEAM SETTING
                // 获取Android版本（SDK版本）
                String androidVersion = Build.VERSION.RELEASE;
                // Only a release string that ValidationUtils accepts as an integer sets the video
                // format. Otherwise the stored format is left untouched. Example: "11" parses to
                // 11, which is greater than 9, so forceH265 is stored and passed to SaHelper.
                if (!TextUtils.isEmpty(androidVersion) && ValidationUtils.isInteger(androidVersion)) {
                    int androidVersionInt = Integer.parseInt(androidVersion);
                    AppLogUtils.d(activity.TAG + "androidVersionInt>>>  " + androidVersionInt);
                    // Example: release "9" gives 9, which is not greater than 9, so neverH265 is
                    // chosen.
                    if (androidVersionInt > 9) {
                        //android 10 以上
                        AppLogUtils.d(activity.TAG + "编码格式>>> H265 ");
                        SpUtils.getInstance().putString("videoFormat", "forceH265");
                        SaHelper.getInstance().setDefaultVideoFormat("forceH265");
                    } else {
                        //android 10 以下
                        AppLogUtils.d(activity.TAG + "编码格式>>> H264 ");
                        SpUtils.getInstance().putString("videoFormat", "neverH265");
                        SaHelper.getInstance().setDefaultVideoFormat("neverH265");
                    }
                }
                // The stream resolution is taken from the current screen, and afterwards the
                // update check runs without forced mode (false).
                String screenResolution = AppUtils.getScreenResolution(activity);
                LogUtil.i(activity.TAG + "screenResolution>> " + screenResolution);
                // The stream resolution defaults to the screen's.
                SaHelper.getInstance().setDefaultResolution(screenResolution);
                //检查是否有新版本
                activity.mPresenter.checkUpLoadApk(false);
            } else {
                // Any other code is treated as a tab index from switchFocusUI. The shadow shows
                // that the tab list has focus, and setRvTabSelect bounds-checks the value.
                activity.mBinding.ivTabShadow.setVisibility(View.VISIBLE);
                AppLogUtils.d(activity.TAG + "handleMessage>>> , TAB_Index: " + "tabIndex>> " + msg.what);
                // 执行其他逻辑
                activity.setRvTabSelect(msg.what);
            }
        }
    }


    /**
     * 更新tab下标
     * index:0 游戏
     * index:1 CDK
     * index:2 个人中心
     */
    private void refreshTabSelect(int index) {
        // Called from onPageSelected. It returns early while tabs or titles are still empty, so
        // tabIndex is not updated for pages selected before the tab data exists.
        AppLogUtils.i(TAG + "refreshTabSelect>>> " + ", position>> " + index + ",focusIndex:" + focusIndex);
        if (tabAdapter == null || tabAdapter.getData().isEmpty())
            return;
        if (titleList == null || titleList.isEmpty())
            return;
        tabIndex = index;
        boolean tvDeviceType = mPresenter.isTVDeviceType(mContext);
        if (!tvDeviceType) {
            AppLogUtils.i(TAG + "hideLoading>>> " + "tabAdapter:" + tabAdapter + ",tabAdapter.getData()" + tabAdapter.getData().size());
            setRvTabSelect(tabIndex);
        } else {
            // fragments.get throws when the index is out of range. The callers pass a ViewPager2
            // position already checked against fragments.size().
            currentFragment = fragments.get(tabIndex);
            setRvTabSelect(tabIndex);
        }
        // Sets the pager to the position it is already showing, which keeps the pager and tab
        // highlight aligned.
        mBinding.viewPager.setCurrentItem(index, false);
    }


    /**
     * 初始化子页面
     */
    private void initFragments() {
        // The adapter wraps this same list instance, so clearing it in onDestroy also empties the
        // adapter's data.
        fragments = mPresenter.getFragmentList();

        if (pagerMainAdapter == null) {
            // User swiping is disabled, so pages change only through setCurrentItem calls in this
            // class.
            mBinding.viewPager.setOrientation(ViewPager2.ORIENTATION_VERTICAL);
            pagerMainAdapter = new ViewPagerMainAdapter(this, fragments);
            mBinding.viewPager.setAdapter(pagerMainAdapter);
            //限制ViewPager2的滑动
            mBinding.viewPager.setUserInputEnabled(false);
        }
        // All page changes funnel through here, which keeps currentFragment, tabIndex and the tab
        // highlight in step with the visible page.
        mBinding.viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                AppLogUtils.d(TAG + "viewPager,registerOnPageChange" + ",position： " + position);
                if (!Objects.isNull(fragments) && position < fragments.size()) {
                    currentFragment = fragments.get(position);
                    AppLogUtils.d(TAG + "viewPager,registerOnPageChange" + ",currentFragment： " + currentFragment.getClass().getSimpleName() + ",currentFragmentId:" + currentFragment);
                    refreshTabSelect(position);
                }
            }
        });
        // A limit equal to the page count keeps every fragment created and retained, so switching
        // tabs never recreates a page.
        mBinding.viewPager.setOffscreenPageLimit(fragments.size());
    }

    /**
     * 初始化 steam 云游戏 设置 屏幕常亮
     */
    private void initDeviceSetting() {
        // Permission checks are posted 2 s later on the same handler, so onDestroy's
        // removeCallbacksAndMessages also cancels them.
        mHandler.postDelayed(() -> {
            //检查权限
            mPresenter.initPermission();
        }, 2000);
        if (mWakeLock == null) {
            //界面常亮
            PowerManager pm = (PowerManager) mContext.getSystemService(Context.POWER_SERVICE);
            // Created only when mWakeLock is null, so repeated calls never stack a second acquire.
            mWakeLock = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK, TAG);
            if (mWakeLock != null && !mWakeLock.isHeld()) {
                mWakeLock.acquire();
            }
        }
        // Queues the stream-setting step, which reads the Android version and screen resolution.
        mHandler.sendEmptyMessageDelayed(INIT_STEAM_SETTING, 3000);
    }

    @Override
    protected void onResume() {
        super.onResume();
        AppLogUtils.d(TAG + "onResume... ");
    }

    @Override
    protected void onStart() {
        super.onStart();
        AppLogUtils.d(TAG + "onStart... ");
        // On TV devices each start resets focus to the data page, including on return from another
        // activity.
        boolean tvDeviceType = mPresenter.isTVDeviceType(mContext);
        //{电视端} 当前焦点下标
        if (tvDeviceType)
            initFocusChange();
    }


    /**
     * {电视端} 初始化焦点状态
     */
    private void initFocusChange() {
        AppLogUtils.i(TAG + "initFocusChange... ");
        //强制回到游戏列表页
        switchFocusUI(FOCUS_DATA_PAGE);
    }

    /**
     * {电视端} 切换焦点状态UI
     */
    private void switchFocusUI(int index) {
        AppLogUtils.d(TAG + "switchFocusUI...focusIndex: " + index);
        focusIndex = index;
        // Focus changes take effect through the handler after 50 ms rather than immediately, so
        // several key presses in a row each queue their own message.
        mHandler.sendEmptyMessageDelayed(index, 50);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventMsg msg) {
        // Event 206 carries a HostNetBean. Services are registered only when both the bean and the
        // system report a connection and device init has not completed yet.
        if (msg.getMsgId() == 206) {
            boolean isNet = ((HostNetBean) msg.getObj()).isNet();
            boolean net = NetWorkUtils.isNetConnected(mContext);
            boolean isInitDevice = APPConstants.Code.INIT_DEVICE.get();
            //当前网络可用
            if (isNet && net) {
                if (!isInitDevice) {
                    mPresenter.registerService();
                }
            } else {
                AppLogUtils.d("当前网络异常");
            }
        } else if (msg.getMsgId() == 235) {
            // Events 235 and 209 both hide the loading cover after 500 ms, and only when the
            // payload shows game data exists.
            boolean hasMainGame = (boolean) msg.getObj();
            AppLogUtils.i(TAG + "onEvent...HAS_MAIN_GAME_LIST: " + hasMainGame);
            if (hasMainGame)
                //初始化加载游戏界面数据
                mHandler.postDelayed(this::hideLoading, 500);
        } else if (msg.getMsgId() == 209) {
            // The cast is unchecked. Only emptiness is tested, and the elements are never read.
            List mainList = (List) msg.getObj();
            if (mainList != null && !mainList.isEmpty()) {
                AppLogUtils.i(TAG + "onEvent...游戏界面刷新: " + tabIndex + ",mainList:" + mainList.size());
                //强制回到游戏列表页
                mHandler.postDelayed(this::hideLoading, 500);
            }
        } else if (msg.getMsgId() == 220) {
            mPresenter.refreshUserInfo();
        } else if (msg.getMsgId() == 224) {
            mPresenter.checkUpLoadApk(true);
        } else if (msg.getMsgId() == 226) {
            mPresenter.registerService();
        } else if (msg.getMsgId() == 225) {
            mPresenter.registerService();
        } else if (msg.getMsgId() == 227) {//初始化虚拟手柄服务监听
            // Binds GamepadService only when VirControlHelper reports no server connection.
            // BIND_AUTO_CREATE starts the service if needed, and virConn receives the result.
            boolean isConnServer = VirControlHelper.getInstance().checkServerConn();
            LogUtil.i(TAG + " initVirControl... " + isConnServer);
            if (!isConnServer) {
                Intent intent = new Intent(mContext, GamepadService.class);
                bindService(intent, virConn, BIND_AUTO_CREATE);
            }
        } else if (msg.getMsgId() == 29) {
            showMessage((String) msg.getObj());
        } else if (msg.getMsgId() == 232) {
            // Events 232 and 233 both carry a boxed int: 232 moves the focus state, and 233 only
            // turns the pager after a range check against the adapter.
            int index = (int) msg.getObj();
            AppLogUtils.d(TAG + "onEvent setTabIndex>> " + index);
            setTabIndex(index);
        } else if (msg.getMsgId() == 233) {
            int index = (int) msg.getObj();
            AppLogUtils.d(TAG + "onEvent CHANGE_MAIN_TAB_INDEX>> " + index);
            // Changing the page here fires onPageSelected, which then updates currentFragment and
            // the tab highlight.
            if (index >= 0 && !Objects.isNull(pagerMainAdapter) && index < pagerMainAdapter.getItemCount()) {
                mBinding.viewPager.setCurrentItem(index, false);
            }
        }
    }

    /**
     * 设置Tab位置
     */
    private void setTabIndex(int index) {
        // The fields are updated even when finishing, but no focus message is queued then, because
        // mHandler may already be gone.
        tabIndex = index;
        focusIndex = index;
        // A message queued after finish would be dropped by MainHandler anyway, and once onDestroy
        // has run mHandler is null, so this check stops switchFocusUI from being called at that
        // point.
        if (isFinishing() || isDestroyed()) return;
        switchFocusUI(focusIndex);
    }


    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onStickyEvent(EventMsg event) {
        // Sticky subscription, so a 214 event posted before this activity registered is still
        // delivered when it registers.
        if (event.getMsgId() == 214) {
            AppLogUtils.i(TAG + "event updateDeposit： " + event.getObj());
            boolean isRefresh = (boolean) event.getObj();
            if (isRefresh)
                mPresenter.refreshUserInfo();
        }
    }

    /**
     * 更新酒店绑定状态
     */
    public void updateHotelBind(boolean isBindHotel) {
        // Called at startup with the stored bindHotel flag, and it always refreshes user info,
        // whatever the flag.
        AppLogUtils.i(TAG + "updateHotelBind： " + isBindHotel);
        if (isBindHotel) {
            mBinding.ivHotel.setVisibility(View.VISIBLE);
        } else {
            mBinding.ivHotel.setVisibility(View.GONE);
        }
        mPresenter.refreshUserInfo();
    }

    @Override
    public boolean useEvent() {
        // Returning true presumably makes BaseActivity register this activity with EventBus, which
        // the @Subscribe methods need.
        return true;
    }

    /**
     * 按键事件
     */
    @Override
    public boolean dispatchKeyEvent(@NonNull KeyEvent event) {
        AppLogUtils.d(TAG + "dispatchKeyEvent>> code:" + event.getKeyCode() + ",focusIndex:" + focusIndex + ",action:" + event.getAction());
        // Only key-down events are filtered here. Key-up and other actions go straight to the
        // default dispatch.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            long currentTime = System.currentTimeMillis();
            // Any second key-down within 300 ms of the last one is consumed and ignored. This also
            // throttles held keys, whose repeats usually arrive faster than that.
            if (currentTime - lastDownTime <= 300) {
                return true;
            }
            lastDownTime = currentTime;
            // Gamepad B and Back both go through onBackPressed, so they reach the double-press
            // exit callback registered in initView.
            if (event.getKeyCode() == KeyEvent.KEYCODE_BUTTON_B || event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                AppLogUtils.d(TAG + "dispatchKeyEvent>> " + "KEYCODE_BUTTON_B, KEYCODE_BACK.. ");
                onBackPressed();
                return true;
            }
            // While the loading cover is visible, confirm keys return false without reaching any
            // view, and other keys take the normal path.
            if (mBinding.clLoadingBg.getVisibility() == View.VISIBLE) {
                AppLogUtils.d(TAG + "dispatchKeyEvent>> " + " 2222 "+" groupLoading "+" :" + event.getKeyCode() + ",focusIndex:" + focusIndex);
                //加载中屏蔽确认类按键
                if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_CENTER || event.getKeyCode() == KeyEvent.KEYCODE_ENTER || event.getKeyCode() == KeyEvent.KEYCODE_BUTTON_A) {
                    return false;
                } else {
                    return super.dispatchKeyEvent(event);
                }
            }
            AppLogUtils.d(TAG + "dispatchKeyEvent>> "+" 2222 "+" code:" + event.getKeyCode() + ",focusIndex:" + focusIndex);
            // In page mode the tab list loses focus, and the fragment's onKeyDown decides whether
            // the key is consumed.
            if (focusIndex == FOCUS_DATA_PAGE) {
                //清除焦点
                RecyclerViewUtils.clearRecyclerViewFocus(mBinding.recyclerTab);
                AppLogUtils.d(TAG + "dispatchKeyEvent>> " +" 3333 "+" currentFragment:" + currentFragment.getClass().getSimpleName());
                return currentFragment.onKeyDown(event.getKeyCode(), event);
            }
            // Up moves one tab toward the game tab and stops at it. The focus message is re-sent
            // even when nothing changes.
            if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP) {
                if (focusIndex == FOCUS_TAB_GAME) {
                } else if (focusIndex == FOCUS_TAB_CDK) {
                    focusIndex = FOCUS_TAB_GAME;
                } else if (focusIndex == FOCUS_TAB_ME) {
                    focusIndex = FOCUS_TAB_CDK;
                }
                switchFocusUI(focusIndex);
                return true;
            }
            // Down moves from game to CDK to me and stays on me. Any other focusIndex is re-sent
            // unchanged.
            if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN) {
                //游戏按钮
                if (focusIndex == FOCUS_TAB_GAME) {
                    focusIndex = FOCUS_TAB_CDK;
                } else if (focusIndex == FOCUS_TAB_CDK) {
                    focusIndex = FOCUS_TAB_ME;
                }
                switchFocusUI(focusIndex);
                return true;
            }
            if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT) {
                // An open update dialog takes left and right keys first. In tab mode left is
                // swallowed, so focus cannot leave the tab list leftward.
                if (apkUpdateDialog != null && apkUpdateDialog.isShowing()) {
                    apkUpdateDialog.dispatchKeyEvent(event);
                    return true;
                }
                //游戏按钮
                if (focusIndex == FOCUS_TAB_GAME || focusIndex == FOCUS_TAB_CDK || focusIndex == FOCUS_TAB_ME) {
                    return true;
                } else if (focusIndex == FOCUS_DATA_PAGE) {
                    //切换焦点显示
                    focusIndex = tabIndex;
                    switchFocusUI(focusIndex);
                    return true;
                }
            }
            // Right always consumes the key. From any tab it moves input to the data page, and
            // switchFocusUI then focuses the current fragment.
            if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT) {
                if (apkUpdateDialog != null && apkUpdateDialog.isShowing()) {
                    apkUpdateDialog.dispatchKeyEvent(event);
                    return true;
                }
                //游戏按钮
                if (focusIndex == FOCUS_TAB_GAME || focusIndex == FOCUS_TAB_CDK || focusIndex == FOCUS_TAB_ME) {
                    focusIndex = FOCUS_DATA_PAGE;
                    //切换焦点显示
                    switchFocusUI(focusIndex);
                }
                return true;
            }

        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * 按键事件
     */
    @Override
    public boolean onKeyDown(int keyCode, @NonNull KeyEvent event) {
        AppLogUtils.i(TAG + "onKeyDown...keyCode: 000" + keyCode);
        AppLogUtils.i(TAG + "onKeyDown...keyCode: 111 " + keyCode + ",focusIndex:" + focusIndex + ",pageIndex:" + mBinding.viewPager.getCurrentItem());
        // Reached when the default dispatch passes a key down to this method. In page mode the
        // fragment decides the result.
        if (focusIndex == FOCUS_DATA_PAGE) {
            return currentFragment.onKeyDown(keyCode, event);
        } else {
            // Mirrors the tab navigation in dispatchKeyEvent. A move that cannot go further
            // returns true, and a move that can falls through to super.onKeyDown after the focus
            // message is queued.
            if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                if (focusIndex == FOCUS_TAB_GAME) {
                    return true;
                } else if (focusIndex == FOCUS_TAB_CDK) {
                    focusIndex = FOCUS_TAB_GAME;
                } else if (focusIndex == FOCUS_TAB_ME) {
                    focusIndex = FOCUS_TAB_CDK;
                }
                switchFocusUI(focusIndex);
            } else if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                if (focusIndex == FOCUS_TAB_GAME) {
                    focusIndex = FOCUS_TAB_CDK;
                } else if (focusIndex == FOCUS_TAB_CDK) {
                    focusIndex = FOCUS_TAB_ME;
                } else if (focusIndex == FOCUS_TAB_ME) {
                    return true;
                }
                switchFocusUI(focusIndex);
            } else if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                if (focusIndex == FOCUS_TAB_GAME) {
                    return true;
                } else if (focusIndex == FOCUS_TAB_CDK) {
                    return true;
                } else if (focusIndex == FOCUS_TAB_ME) {
                    return true;
                } else if (focusIndex == FOCUS_DATA_PAGE) {
                    //切换焦点显示
                    focusIndex = tabIndex;
                    switchFocusUI(focusIndex);
                    return true;
                }
            } else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                if (focusIndex == FOCUS_TAB_GAME || focusIndex == FOCUS_TAB_CDK || focusIndex == FOCUS_TAB_ME) {
                    //切换焦点显示
                    focusIndex = FOCUS_DATA_PAGE;
                    switchFocusUI(focusIndex);
                }
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Minimum gap in milliseconds between joystick move events that this activity passes on.
     */
    private static final long KEY_EVENT_INTERVAL_MOVE = 200;
    // 上次处理摇杆移动事件的时间戳
    private long lastMoveTime = 0;

    /**
     * 重写 onGenericMotionEvent 处理所有设备的摇杆、触控板等轴输入
     */
    @Override
    public boolean onGenericMotionEvent(MotionEvent event) {
        // 仅处理外设摇杆输入（排除触屏滑动）
        if (event.isFromSource(InputDevice.SOURCE_JOYSTICK) && event.getAction() == MotionEvent.ACTION_MOVE) {
            // Example: at t=1000 with lastMoveTime 700, the gap of 300 ms exceeds 200, so
            // lastMoveTime becomes 1000. An x of 0.7 passes 0.6 and reaches super, while an x of
            // 0.3 returns false.
            float x = event.getAxisValue(MotionEvent.AXIS_X);
            float y = event.getAxisValue(MotionEvent.AXIS_Y);
            long currentTime = System.currentTimeMillis();
            // The timestamp is updated even when the stick is inside the 0.6 dead zone, so a small
            // tilt also blocks the next 200 ms of events.
            if (currentTime - lastMoveTime > KEY_EVENT_INTERVAL_MOVE) {
                // 更新上次处理时间
                lastMoveTime = currentTime;
                if(Math.abs(x) > 0.6 || Math.abs(y) > 0.6){
                    return super.onGenericMotionEvent(event);
                }
                return false;
            }else{
                return false;
            }
        }
        // 处理其他事件或不消费（未处理）
        return super.onGenericMotionEvent(event);
    }


    /**
     * 强制实现父类原特性
     */
    public void setSuperOnKeyDown(int keyCode, KeyEvent event) {
        // Bypasses this class's onKeyDown focus routing and runs the Activity default, for callers
        // that need the standard handling of a key.
        AppLogUtils.d(TAG + "setSuperOnKeyDown>> " + keyCode);
        super.onKeyDown(keyCode, event);
    }

    public int getMainFocusIndex() {
        return focusIndex;
    }

    public int getTabIndex() {
        return tabIndex;
    }

    /**
     * 退出APP 提示
     */
    private void showExitAppDialog() {
        // Guards against showing a window on a finishing activity, which can throw.
        if (isFinishing() || isDestroyed()) return;

        // The dialog is reused across back presses. A reused one gets its type and focus reset
        // before it is shown again.
        if (exitDialog == null) {
            exitDialog = new ExitDialog(mActivity);
            exitDialog.setType(4);
        } else {
            exitDialog.setType(4);
            exitDialog.initFocus();
        }
        // Confirming dismisses and drops the dialog, then finishes this activity, which leads to
        // onDestroy's app-wide shutdown.
        exitDialog.setOnConfirmListener(() -> {
            if (exitDialog != null) {
                try {
                    if (exitDialog.isShowing()) {
                        exitDialog.dismiss();
                    }
                } catch (Exception e) {
                    AppLogUtils.e(TAG + "dismiss exitDialog异常: " + e.getMessage());
                } finally {
                    exitDialog = null; // 立即置空，避免重复释放
                }
            }
            AppLogUtils.i(TAG + "showExitAppDialog>> " + "finish...");
            finish();
        });
        // If show throws, the reference is cleared so that the next back press builds a new
        // dialog.
        if (!exitDialog.isShowing()) {
            try {
                exitDialog.show();
            } catch (Exception e) {
                AppLogUtils.e(TAG + "show exitDialog异常: " + e.getMessage());
                exitDialog = null; // 显示失败时置空
            }
        }
    }

    /**
     * 有新版本提示 升级APP
     */
    public void showUpdateApkDialog(LastApkInfoBean.DataBean info) {
        if (isFinishing() || isDestroyed()) return;
        // A new dialog is built on every call. The reference is kept so that dispatchKeyEvent can
        // forward left and right keys to it while it shows.
        apkUpdateDialog = new ApkUpdateDialog(mActivity);
        apkUpdateDialog.setData(info);
        if (!apkUpdateDialog.isShowing()) {
            try {
                apkUpdateDialog.show();
            } catch (Exception e) {
                AppLogUtils.e(TAG + "show apkUpdateDialog异常: " + e.getMessage());
                apkUpdateDialog = null; // 显示失败时置空
            }
        }
    }

    /**
     * 退出虚拟手柄连接服务
     */
    public void onVirControlExit() {
        LogUtil.i(TAG + " onVirControlExit " + "connGamepadService:" + connGamepadService);
        // Unbinds only when a connection was actually made. virConn is set to null afterwards, so
        // this unbind path runs at most once. VirControlHelper.onExit runs in every case.
        if (connGamepadService && virConn != null) {
            LogUtil.i(TAG + " onVirControlExit " + "virConn:" + virConn);
            // 兼容非正常状态的解绑
            try {
                unbindService(virConn);
            } catch (Exception e) {
                AppLogUtils.e(TAG + "解绑virConn异常: " + e.getMessage());
            } finally {
                virConn = null;
                connGamepadService = false; // 强制置false
            }
            if (gamepadService != null) {//销毁
                gamepadService = null;
            }
        }
        //触发退出虚拟手柄退出界面
        VirControlHelper.getInstance().onExit();
    }


    @Override
    public void onDestroy() {
        AppLogUtils.i(TAG + "onDestroy---000---");

        // 1. 释放Handler资源（与weakActivity配合，双重保险）
        if (mHandler != null) {
            // Removes every pending delayed message and runnable, including the startup chain and
            // focus retries, before fields they touch are cleared.
            mHandler.removeCallbacksAndMessages(null); // 清除所有未处理的消息
            mHandler = null;
        }

        // 2. 释放Dialog资源（exitDialog和apkUpdateDialog）
        try {
            // Each dialog is dismissed inside its own try, so a failure on one still lets the
            // other and the later steps run.
            if (exitDialog != null) {
                if (exitDialog.isShowing()) {
                    exitDialog.dismiss();
                }
                exitDialog = null;
            }
        } catch (Exception e) {
            AppLogUtils.e(TAG + "清理exitDialog异常: " + e.getMessage());
        }

        try {
            if (apkUpdateDialog != null) {
                if (apkUpdateDialog.isShowing()) {
                    apkUpdateDialog.dismiss();
                }
                apkUpdateDialog = null;
            }
        } catch (Exception e) {
            AppLogUtils.e(TAG + "清理apkUpdateDialog异常: " + e.getMessage());
        }

        // 3. 释放WakeLock
        if (mWakeLock != null) {
            // Releasing only when held avoids an exception from releasing a lock that was never
            // acquired.
            try {
                if (mWakeLock.isHeld()) {
                    mWakeLock.release();
                }
            } catch (Exception e) {
                AppLogUtils.e(TAG + "释放WakeLock异常: " + e.getMessage());
            } finally {
                mWakeLock = null;
            }
        }

        // 4. 解绑虚拟手柄服务
        onVirControlExit();

        // 5. 清理Fragment引用
        if (currentFragment != null) {
            currentFragment = null;
        }
        // Clearing the list also empties the list instance that pagerMainAdapter was built with.
        if (fragments != null) {
            fragments.clear();
            fragments = null;
        }

        // 6. 清理TabAdapter和数据
        if (titleList != null) {
            titleList.clear();
            titleList = null;
        }
        pagerMainAdapter = null;
        tabAdapter = null;

        // After the base teardown, closing this activity also stops the network ping, the
        // WebSocket manager, every other activity and SaHelper, so the whole app exits with it.
        super.onDestroy();
        PingNetUtils.getInstance().exit();
        // 退出程序
        AppWsManager.getInstance().onDestroy();
        // Finishes every activity AppManager tracks, which ends the app along with this screen.
        AppManager.getAppManager().finishAllActivity();
        if (SaHelper.getInstance() != null)
            SaHelper.getInstance().onExit();
    }
}
