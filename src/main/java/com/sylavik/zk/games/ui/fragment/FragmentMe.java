/*
 * Shows the account page: login state, VIP validity, a banner, and buttons for settings, update
 * check, virtual controls, about and help. On non-TV devices the buttons get click listeners.
 * D-pad keys passed to onKeyDown move the inherited currentFocus between the seven focus ids and
 * send it to switchHandler. That delayed message reaches the Handler, which refreshes the login
 * view for the login id and then selects and focuses the visible button whose tag matches. Login,
 * VIP and hotel-binding data are read again each time switchLoginUser runs: from onResume, event
 * 223, or focus on the login id.
 */
package com.sylavik.zk.games.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.viewbinding.ViewBinding;

import com.sylavik.zk.games.R;
import com.sylavik.zk.games.base.app.BaseFragment;
import com.sylavik.zk.games.base.app.IView;
import com.sylavik.zk.games.base.bean.BannerBean;
import com.sylavik.zk.games.base.utils.AppLogUtils;
import com.sylavik.zk.games.base.utils.AppUtils;
import com.sylavik.zk.games.databinding.FragmentMeBinding;
import com.sylavik.zk.games.ui.MainActivity;
import com.sylavik.zk.games.ui.PaymentListActivity;
import com.sylavik.zk.games.ui.QrCodeLoginActivity;
import com.sylavik.zk.games.ui.SettingChangeActivity;
import com.sylavik.zk.games.ui.VirControlActivity;
import com.sylavik.zk.games.ui.WebViewLinkActivity;
import com.sylavik.zk.games.ui.adapter.SafeBannerAdapter;
import com.sylavik.zk.games.ui.dialog.ExitDialog;
import com.sylavik.zk.games.ui.model.MeModel;
import com.sylavik.zk.games.ui.presenter.MePresenter;
import com.youth.banner.config.IndicatorConfig;
import com.youth.banner.indicator.RectangleIndicator;
import com.dranerio.gamesdk.base.utils.EventBusHelper;
import com.dranerio.gamesdk.base.utils.EventMsg;
import com.dranerio.gamesdk.base.utils.SPUtils;
import com.dranerio.gamesdk.base.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Handles its own clicks through onClick and, as IView, shows strings through showMessage.
 * initView and initListener call mPresenter, so it must already be set by initPresenter before
 * they run.
 */
public class FragmentMe extends BaseFragment<MePresenter> implements View.OnClickListener, IView {
    /**
     * Set in getBinding and used for all view access, so it must exist before initView,
     * switchLoginUser or any key handling runs.
     */
    private FragmentMeBinding mBinding;

    // 登录
    private int FOCUS_LOGIN = 41;
    // 开通VIP
    private int FOCUS_OPEN_VIP = 42;
    // 系统设置
    private int FOCUS_SETTING = 43;
    // 检测更新
    private int FOCUS_CHECK_UPDATE = 44;
    // 虚拟按键设置
    private int FOCUS_VIR_CONTROL = 45;
    // 关于我们
    private int FOCUS_ABOUT_US = 46;
    // 帮助与反馈
    private int FOCUS_HELP = 47;

    /**
     * Holds the buttons tagged with focus ids in initView, which switchBtnList scans to find its
     * target. btnLogin and btnUnLogin both carry FOCUS_LOGIN, so which one gets focus depends on
     * which is visible.
     */
    private List<Button> btnList = new ArrayList<>();
    /**
     * Receives focus ids as the message what value from switchHandler, and also runs the delayed
     * switchBtn posts made by switchBtnList.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message msg) {
            // Only ids 1 to 98 act. The focus ids 41 to 47 fall in that range, while 99 (used once
            // focus has left this page) and -1 are ignored, so switchHandler(99) does nothing.
            if (msg.what > 0 && msg.what < 99) {
                // The login id refreshes the login layout first, so the visibility of btnLogin and
                // btnUnLogin is current before the button scan picks one.
                if (msg.what == FOCUS_LOGIN) {
                    switchLoginUser();
                }
                switchBtnList(msg.what);
            }
            // Returning false lets the Handler's own handleMessage run too, which does nothing for
            // a plain Handler.
            return false;
        }
    });

    /**
     * A match needs both an equal tag and VISIBLE, so for FOCUS_LOGIN only the shown login button
     * is chosen. Untagged buttons are skipped without being changed.
     */
    private void switchBtnList(int i) {
        AppLogUtils.d(TAG + "switchBtnList>>" + i);
        for (Button btn : btnList) {
            Integer tag = (Integer) btn.getTag();
            if (Objects.isNull(tag)) {
                continue;
            }
            if (Objects.equals(i, tag) && btn.getVisibility() == View.VISIBLE) {
                AppLogUtils.d(TAG + "switchBtn>>" + i);
                // Focus moves 100 ms later, so a key press reaches its button about 300 ms after
                // onKeyDown: 200 ms in switchHandler plus this delay.
                handler.postDelayed(() -> switchBtn(btn), 100L);

            } else {
                // Non-matching or hidden buttons are deselected even when no target is found at
                // all.
                btn.setSelected(false);
            }
        }
    }

    @Override
    public ViewBinding getBinding(LayoutInflater inflater, ViewGroup container, boolean attachToRoot) {
        mBinding = FragmentMeBinding.inflate(inflater, container, attachToRoot);
        return mBinding;
    }

    @Override
    public void initPresenter() {
        mPresenter = new MePresenter(this, new MeModel());
    }

    @Override
    protected void initView() {
        AppLogUtils.d(TAG + "initView>>>>");
        // 获取Banner信息
        mPresenter.getBannerInfo();

        // Both switchBtnList and switchBtn read these tags, so they must be set before any focus
        // message is handled.
        mBinding.btnUnLogin.setTag(FOCUS_LOGIN);
        btnList.add(mBinding.btnUnLogin);
        mBinding.btnLogin.setTag(FOCUS_LOGIN);
        btnList.add(mBinding.btnLogin);
        mBinding.btnOpenVip.setTag(FOCUS_OPEN_VIP);
        btnList.add(mBinding.btnOpenVip);
        mBinding.btnSetting.setTag(FOCUS_SETTING);
        btnList.add(mBinding.btnSetting);
        mBinding.btnCheckUpdate.setTag(FOCUS_CHECK_UPDATE);
        btnList.add(mBinding.btnCheckUpdate);
        mBinding.btnVirControl.setTag(FOCUS_VIR_CONTROL);
        btnList.add(mBinding.btnVirControl);
        mBinding.btnAboutUs.setTag(FOCUS_ABOUT_US);
        btnList.add(mBinding.btnAboutUs);
        mBinding.btnHelpFeedback.setTag(FOCUS_HELP);
        btnList.add(mBinding.btnHelpFeedback);

        // On non-TV devices initListener calls switchLoginUser, which may call switchBtn, so the
        // tags are already set by this point.
        initBanner();
        initListener();
        // Records the installed version code under app_last_version. With 110 stored (also the
        // default when nothing is stored) and version 120 installed, 120 is written. An equal
        // value skips the write, and a version of 0 or less is never stored.
        int lastVersion = AppUtils.getAppVersionCode(mContext);
        Integer cacheVersion = SPUtils.getInstance().getInt("app_last_version", 110);
        AppLogUtils.i(TAG + "initView,1111> lastVersion：" + lastVersion + ",cacheVersion:" + cacheVersion);
        if (cacheVersion != lastVersion && lastVersion > 0) {
            SPUtils.getInstance().putInt("app_last_version", lastVersion);
        }
    }

    /**
     * Only non-TV devices get the pad backgrounds and click listeners. On TV nothing is set here,
     * and the buttons are reached through onKeyDown and switchCenterKey.
     */
    private void initListener() {
        boolean tv = mPresenter.isTVDeviceType(mContext);
        if (!tv) {
            // Refreshes login state at once, so the pad layout shows the right group before any
            // click.
            switchLoginUser();
            mBinding.btnLogin.setBackground(ContextCompat.getDrawable(mContext, R.drawable.select_me_btn_login_pad));
            mBinding.btnUnLogin.setBackground(ContextCompat.getDrawable(mContext, R.drawable.select_btn_login_out_pad));
            mBinding.btnSetting.setBackground(ContextCompat.getDrawable(mContext, R.drawable.select_me_btn_setting_pad));
            mBinding.btnOpenVip.setBackground(ContextCompat.getDrawable(mContext, R.drawable.select_me_btn_open_vip_pad));
            mBinding.btnVirControl.setBackground(ContextCompat.getDrawable(mContext, R.drawable.select_me_btn_vir_control_pad));
            mBinding.btnHelpFeedback.setBackground(ContextCompat.getDrawable(mContext, R.drawable.select_me_btn_help_pad));
            mBinding.btnAboutUs.setBackground(ContextCompat.getDrawable(mContext, R.drawable.select_me_btn_about_us_pad));
            mBinding.btnCheckUpdate.setBackground(ContextCompat.getDrawable(mContext, R.drawable.select_me_btn_check_update_pad));

            // Every button goes to onClick, which performs the same actions as switchCenterKey.
            mBinding.btnLogin.setOnClickListener(this);
            mBinding.btnUnLogin.setOnClickListener(this);
            mBinding.btnSetting.setOnClickListener(this);
            mBinding.btnOpenVip.setOnClickListener(this);
            mBinding.btnVirControl.setOnClickListener(this);
            mBinding.btnHelpFeedback.setOnClickListener(this);
            mBinding.btnAboutUs.setOnClickListener(this);
            mBinding.btnCheckUpdate.setOnClickListener(this);
        }
    }

    /**
     * Selected and normal indicator colours are both white, so only the widths and radius set here
     * from dimension resources set the current page apart.
     */
    private void initBanner() {
        RectangleIndicator customIndicator = new RectangleIndicator(mContext);
        IndicatorConfig indicatorConfig = customIndicator.getIndicatorConfig();
        indicatorConfig.setSelectedWidth((int) mContext.getResources().getDimension(R.dimen.dp_11));
        indicatorConfig.setNormalWidth((int) mContext.getResources().getDimension(R.dimen.dp_4));
        indicatorConfig.setRadius((int) mContext.getResources().getDimension(R.dimen.dp_5));
        indicatorConfig.setSelectedColor(ContextCompat.getColor(mContext, R.color.white));
        indicatorConfig.setNormalColor(ContextCompat.getColor(mContext, R.color.white));
        mBinding.banner.setIndicator(customIndicator);
    }

    /**
     * Cached host set in onAttach; btnLoginOut uses it as the logout dialog's owner.
     */
    private MainActivity activity;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        AppLogUtils.d(TAG + "onAttach>>>  ");
        getMainAct();
    }

    /**
     * Caches the host only when it is a live MainActivity; otherwise the field keeps its old
     * value, possibly null. In that case btnLoginOut does not show the dialog.
     */
    private void getMainAct() {
        FragmentActivity act = getActivity();
        if (act == null || act.isFinishing() || act.isDestroyed()) {
            return;
        }
        if (act instanceof MainActivity) {
            activity = (MainActivity) act;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        AppLogUtils.d(TAG + "onResume... ");
        // Refreshes login state each time the page resumes, so changes made while another screen
        // was on top are shown.
        switchLoginUser();
    }

    @Override
    public void onPause() {
        super.onPause();
        AppLogUtils.d(TAG + "onPause... ");
    }

    /**
     * Rebuilds the account area from the hasLogin and bindHotel flags and presenter data. It then
     * restores selection on a login button only when currentFocus is FOCUS_LOGIN.
     */
    public void switchLoginUser() {
        Boolean loginSuccess = SPUtils.getInstance().getBoolean("hasLogin");
        AppLogUtils.i(TAG + "switchLoginUser... " + loginSuccess + ",currentFocus:" + currentFocus);
        if (loginSuccess) {
            mBinding.groupLogin.setVisibility(View.VISIBLE);
            mBinding.groupUnLogin.setVisibility(View.GONE);
            boolean hasVip = mPresenter.getUserHasVip();
            if (hasVip) {
                //获取VIP时间
                mBinding.tvValidity.setText(getResources().getString(R.string.validity));
                mBinding.tvValidityValue.setText(mPresenter.getUserVipEndTime());
                mBinding.ivUserVipState.setBackground(ContextCompat.getDrawable(mContext, R.mipmap.icon_user_has_vip));
            } else {
                mBinding.tvValidity.setText(getResources().getString(R.string.not_has_vip));
                mBinding.tvValidityValue.setText("");
                mBinding.ivUserVipState.setBackground(ContextCompat.getDrawable(mContext, R.mipmap.icon_user_no_vip));
            }

            // With a bound hotel the name reads hotel-user, so hotel A and user B give A-B. The
            // logout button becomes INVISIBLE, which keeps its space in the layout.
            Boolean hasBindHotel = SPUtils.getInstance().getBoolean("bindHotel");
            if (hasBindHotel) {
                String hotelName = mPresenter.getHotelName();
                String userName = mPresenter.getUserName();
                String fullName = hotelName + "-" + userName;
                mBinding.tvUserName.setText(fullName);
                mBinding.btnUnLogin.setVisibility(View.INVISIBLE);
            } else {
                mBinding.tvUserName.setText(mPresenter.getUserName());
                mBinding.btnUnLogin.setVisibility(View.VISIBLE);
            }

            // Only the login id pulls focus here; for any other id the button is just deselected,
            // so it does not look chosen while focus is elsewhere.
            if (currentFocus == FOCUS_LOGIN) {
                switchBtn(mBinding.btnUnLogin);
                mBinding.btnUnLogin.setSelected(true);
            } else {
                mBinding.btnUnLogin.setSelected(false);
            }

        } else {
            // Logged out: the name is cleared, the logout button hidden, and only the logged-out
            // group is shown.
            mBinding.tvUserName.setText("");
            mBinding.btnUnLogin.setVisibility(View.INVISIBLE);
            mBinding.groupUnLogin.setVisibility(View.VISIBLE);
            mBinding.groupLogin.setVisibility(View.GONE);
            if (currentFocus == FOCUS_LOGIN) {
                switchBtn(mBinding.btnLogin);
                mBinding.btnLogin.setSelected(true);
            } else {
                mBinding.btnLogin.setSelected(false);
            }
        }
    }

    /**
     * A null or empty list keeps the current banner. The first non-empty list creates and attaches
     * the adapter, and later lists replace its data in place.
     */
    public void updateBannerInfo(List<BannerBean.DataBean> list) {
        if (Objects.isNull(list) || list.isEmpty()) {
            return;
        }
        if (bannerAdapter == null) {
            bannerAdapter = new SafeBannerAdapter(mBinding.banner, list);
            mBinding.banner.setAdapter(bannerAdapter);
        } else {
            bannerAdapter.setDatas(list);
        }
    }

    @Override
    public void initFocus() {
        super.initFocus();
        AppLogUtils.i(TAG + "initFocus... ,focusIndex:" + currentFocus);
        // -1 and 99 mean this page holds no usable focus, so defFocus picks the start button
        // before the focus message is sent.
        if (currentFocus == -1 || currentFocus == 99) {
            defFocus();
        }
        switchHandler(currentFocus);
    }

    /**
     * Posts the id as an empty message after 200 ms, and the handler does the actual focus change.
     * Several quick calls queue several messages.
     */
    private void switchHandler(int focusIndex) {
        AppLogUtils.i(TAG + "switchHandler,focusIndex:" + currentFocus);
        handler.sendEmptyMessageDelayed(focusIndex, 200);
    }

    /**
     * The button must carry a tag, since the tag is logged through toString; every button tagged
     * in initView does. Focusable and clickable are forced on and the button is marked selected
     * before onWindowFocusChanged(true) and requestFocus.
     */
    public void switchBtn(Button btn) {
        Object tag = btn.getTag();
        AppLogUtils.d(TAG + "switchBtn>>" + tag.toString().trim());
        btn.setFocusable(true);
        btn.setClickable(true);
        btn.setSelected(true);
        btn.onWindowFocusChanged(true);
        btn.requestFocus();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventMsg msg) {
        // Event 223 refreshes the login area. It is delivered on the main thread, so the view
        // updates here are allowed.
        if (msg.getMsgId() == 223) {
            // 刷新登录状态
            switchLoginUser();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        long currentTimeMillis = System.currentTimeMillis();
        // A key within 300 ms of the last accepted one is dropped and returns false. Accepted
        // D-pad moves change currentFocus and call switchHandler, and returning true marks the key
        // as handled.
        if (currentTimeMillis - lastKeyDownTime > 300) {
            lastKeyDownTime = currentTimeMillis;
            AppLogUtils.i(TAG + "onKeyDown>>> " + keyCode + ",focusIndex:" + currentFocus);
            if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                // 左键
                if (currentFocus == FOCUS_LOGIN || currentFocus == FOCUS_SETTING) {
                    // Left from login or settings leaves the page: focus becomes 99, which the
                    // handler ignores, and event 232 with 2 is posted.
                    currentFocus = 99;
                    EventBusHelper.postEvent(232, 2);
                    return true;
                } else if (currentFocus == FOCUS_OPEN_VIP) {
                    // With a bound hotel, left from open VIP leaves the page the same way.
                    // Otherwise it moves to the login id.
                    boolean hasBindHotel = SPUtils.getInstance().getBoolean("bindHotel");
                    if (hasBindHotel) {
                        currentFocus = 99;
                        EventBusHelper.postEvent(232, 2);
                        return true;
                    }
                    currentFocus = FOCUS_LOGIN;
                } else if (currentFocus == FOCUS_HELP) {
                    // 帮助与反馈 -> 关于我们
                    currentFocus = FOCUS_ABOUT_US;
                } else if (currentFocus == FOCUS_ABOUT_US) {
                    // 关于我们 -> 虚拟按键/检测更新
                    if (mBinding.btnVirControl.getVisibility() == View.VISIBLE) {
                        // Virtual controls are skipped when hidden: from 46, left goes to 45 if
                        // that button is visible, else to 44.
                        currentFocus = FOCUS_VIR_CONTROL;
                    } else {
                        currentFocus = FOCUS_CHECK_UPDATE;
                    }
                } else if (currentFocus == FOCUS_VIR_CONTROL) {
                    // 虚拟按键 -> 检测更新
                    currentFocus = FOCUS_CHECK_UPDATE;
                } else if (currentFocus == FOCUS_CHECK_UPDATE) {
                    // 检测更新 -> 系统设置
                    currentFocus = FOCUS_SETTING;
                }
                // Runs for every left press that did not leave the page. An id with no left
                // neighbour is resent unchanged, and 99 is ignored by the handler.
                switchHandler(currentFocus);
            } else if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                // 上键
                if (currentFocus == FOCUS_LOGIN || currentFocus == FOCUS_OPEN_VIP) {
                    // 登录->;  开通vip ->;  不跳转
                    return true;
                } else if (currentFocus == FOCUS_SETTING
                        || currentFocus == FOCUS_CHECK_UPDATE
                        || currentFocus == FOCUS_ABOUT_US
                        || currentFocus == FOCUS_HELP
                        || currentFocus == FOCUS_VIR_CONTROL) {
                    // Any lower-row button goes up to the start button chosen by defFocus.
                    defFocus();
                }
                // Up from login or open VIP has already returned, so this sends a lower-row start
                // id or an unchanged id such as 99.
                switchHandler(currentFocus);
            } else if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                // 下键
                if (currentFocus == FOCUS_LOGIN || currentFocus == FOCUS_OPEN_VIP) {
                    // Down from the top row always lands on settings.
                    currentFocus = FOCUS_SETTING;
                    switchHandler(currentFocus);
                    return true;
                } else if (currentFocus == FOCUS_SETTING
                        || currentFocus == FOCUS_CHECK_UPDATE
                        || currentFocus == FOCUS_ABOUT_US
                        || currentFocus == FOCUS_HELP
                        || currentFocus == FOCUS_VIR_CONTROL) {
                    // Down from the lower row goes back to the defFocus start button, the same
                    // target as up.
                    defFocus();
                    switchHandler(currentFocus);
                    return true;
                }
            } else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                // 右键
                if (currentFocus == FOCUS_LOGIN) {
                    // 登录 -> 开通VIP
                    currentFocus = FOCUS_OPEN_VIP;
                } else if (currentFocus == FOCUS_SETTING) {
                    // 系统设置 -> 检测更新
                    currentFocus = FOCUS_CHECK_UPDATE;
                } else if (currentFocus == FOCUS_CHECK_UPDATE) {
                    // 检测更新 -> 虚拟按键/关于我们
                    if (mBinding.btnVirControl.getVisibility() == View.VISIBLE) {
                        // Example: from 44, right goes to 45 when virtual controls are visible,
                        // otherwise straight to 46.
                        currentFocus = FOCUS_VIR_CONTROL;
                    } else {
                        currentFocus = FOCUS_ABOUT_US;
                    }
                } else if (currentFocus == FOCUS_VIR_CONTROL) {
                    // 虚拟按键 -> 关于我们
                    currentFocus = FOCUS_ABOUT_US;
                } else if (currentFocus == FOCUS_ABOUT_US) {
                    // 关于我们 -> 帮助与反馈
                    currentFocus = FOCUS_HELP;
                }
                // Ids without a right neighbour, such as help or open VIP, are resent and
                // refocused unchanged; 99 is ignored by the handler.
                switchHandler(currentFocus);
            } else if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER
                    || keyCode == KeyEvent.KEYCODE_ENTER
                    || keyCode == KeyEvent.KEYCODE_BUTTON_A) {
                // 中央键
                switchCenterKey(currentFocus);
            }
        }
        // Centre keys, down from other ids, and presses inside the 300 ms window all return false.
        return false;
    }

    /**
     * The start button depends on bindHotel: open VIP when bound, login otherwise.
     */
    private void defFocus() {
        boolean hasBindHotel = SPUtils.getInstance().getBoolean("bindHotel");
        if (hasBindHotel) {
            currentFocus = FOCUS_OPEN_VIP;
        } else {
            currentFocus = FOCUS_LOGIN;
        }
    }

    /**
     * Performs the same actions as onClick for the focused id. For FOCUS_LOGIN it chooses by
     * visibility: QR login when btnLogin shows, the logout dialog when btnUnLogin shows, nothing
     * when neither does.
     */
    private void switchCenterKey(int focusIndex) {
        AppLogUtils.i(TAG + "switchCenterKey" + focusIndex);
        if (focusIndex == FOCUS_LOGIN) {
            if (mBinding.btnLogin.getVisibility() == View.VISIBLE) {
                // 跳转到登录页面
                startActivity(QrCodeLoginActivity.class);
            } else if (mBinding.btnUnLogin.getVisibility() == View.VISIBLE) {
                btnLoginOut();
            }
        } else if (focusIndex == FOCUS_OPEN_VIP) {
            // 开通VIP
            startActivity(PaymentListActivity.class);
        } else if (focusIndex == FOCUS_SETTING) {
            // 系统设置
            startActivity(SettingChangeActivity.class);
        } else if (focusIndex == FOCUS_CHECK_UPDATE) {
            // 检测更新
            EventBusHelper.postEvent(224);
        } else if (focusIndex == FOCUS_ABOUT_US) {
            // About and help both open WebViewLinkActivity and differ only in the type extra: 0
            // here, 1 for help.
            Intent intent = new Intent(mContext, WebViewLinkActivity.class);
            intent.putExtra("type", 0);
            startActivity(intent);
        } else if (focusIndex == FOCUS_HELP) {
            Intent intent = new Intent(mContext, WebViewLinkActivity.class);
            intent.putExtra("type", 1);
            startActivity(intent);
        } else if (focusIndex == FOCUS_VIR_CONTROL) {
            // 虚拟按键
            Intent intent = new Intent(mContext, VirControlActivity.class);
            startActivity(intent);
        }
    }

    /**
     * Shows a type-6 ExitDialog only while the cached activity is set and not finishing. The
     * confirm listener is attached after show; on confirm it closes the dialog through
     * dismissDialog, then calls the presenter's loginOut.
     */
    private void btnLoginOut() {
        // Kept in exitDialog so dismissDialog and onDestroy can close it; a second call replaces
        // the reference.
        exitDialog = new ExitDialog(activity);
        exitDialog.setType(6);
        if (activity != null && !activity.isFinishing()) {
            exitDialog.show();
        }
        exitDialog.setOnConfirmListener(() -> {
            AppLogUtils.d(TAG + "setOnConfirmListener>>  用户退出...");
            dismissDialog();
            mPresenter.loginOut();
        });
    }

    @Override
    public void showMessage(String str) {
        // Null or empty strings show no toast.
        if (!TextUtils.isEmpty(str)) {
            ToastUtils.showShort(str);
        }
    }

    /**
     * Created on the first non-empty updateBannerInfo call and reused after that.
     */
    private SafeBannerAdapter bannerAdapter;

    @Override
    public void onClick(View v) {
        // Touch path, wired only on non-TV devices in initListener. Each login button has its own
        // branch here, unlike switchCenterKey, which picks by visibility.
        AppLogUtils.d(TAG + "onClick>>000 " + v.getId());
        if (v.getId() == R.id.btnUnLogin) {
            // 退出登录
            btnLoginOut();
        } else if (v.getId() == R.id.btn_login) {
            //扫码登录
            startActivity(QrCodeLoginActivity.class);
        } else if (v.getId() == R.id.btnOpenVip) {
            //开通VIP
            startActivity(PaymentListActivity.class);
        } else if (v.getId() == R.id.btnSetting) {
            //系统设置
            startActivity(SettingChangeActivity.class);
        } else if (v.getId() == R.id.btnCheckUpdate) {
            //检测更新
            EventBusHelper.postEvent(224);
        } else if (v.getId() == R.id.btnVirControl) {
            //虚拟按键
            Intent intent = new Intent(mContext, VirControlActivity.class);
            startActivity(intent);
        } else if (v.getId() == R.id.btnAboutUs) {
            //关于我们
            Intent intent = new Intent(mContext, WebViewLinkActivity.class);
            intent.putExtra("type", 0);
            startActivity(intent);
        } else if (v.getId() == R.id.btnHelpFeedback) {
            //帮助与反馈
            Intent intent = new Intent(mContext, WebViewLinkActivity.class);
            intent.putExtra("type", 1);
            startActivity(intent);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Dismisses only while the dialog is showing and the fragment has an activity. The field is cleared
     * only after a real dismiss, and any exception is logged and swallowed.
     */
    private void dismissDialog() {
        try {
            if (exitDialog != null && exitDialog.isShowing()) {
                if (Objects.isNull(getActivity())) {
                    return;
                }
                exitDialog.dismiss();
                exitDialog = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected boolean useEvent() {
        return true;
    }

    /**
     * Set by btnLoginOut and cleared by dismissDialog only after a real dismiss.
     */
    private ExitDialog exitDialog;

    @Override
    public void onDestroy() {
        // Runs before onDetach, so getActivity is normally still set and dismissDialog can close
        // the dialog.
        dismissDialog();
        // This drops pending focus messages and delayed switchBtn runnables, so none of them touch
        // mBinding after the page is destroyed.
        if (handler != null) {
            // 移除所有的消息队列和回调方法
            handler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }
}
