/*
 * Base MVP presenter that holds a view and an optional model, and ties itself to the view's
 * androidx lifecycle and optionally to the default EventBus in onStart, which every constructor
 * calls. RxJava subscriptions passed to addDispose are cleared, the model released and both
 * references dropped in onDestroy. The user and hotel getters re-read JSON from SPUtils
 * preferences on each call, gated by the "hasLogin" or "bindHotel" flag, and fall back to "", -1
 * or false. initPermission requests storage permissions through XXPermissions, caches the outcome
 * in SpUtils and reports it through two overridable hooks.
 */
package com.sylavik.zk.games.base.app;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import com.alibaba.fastjson.JSONObject;
import com.sylavik.zk.games.base.bean.UserInfoBean;
import com.sylavik.zk.games.base.utils.AppLogUtils;
import com.sylavik.zk.games.base.utils.DeviceUtils;
import com.sylavik.zk.games.base.utils.SpUtils;
import com.sylavik.zk.games.bean.HomeDeviceBean;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.dranerio.gamesdk.base.utils.SPUtils;
import com.dranerio.gamesdk.base.utils.ToastUtils;

import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.List;
import java.util.Objects;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;

/**
 * dec    : Presenter基类
 */

public class BasePresenter<V extends IView, M extends IModel> implements IPresenter, LifecycleObserver {
    /**
     * Log prefix built from the runtime subclass name plus "--", so log lines name the concrete
     * presenter.
     */
    protected final String TAG = this.getClass().getSimpleName() + "--";
    protected M mModel;
    protected V mRootView;
    protected CompositeDisposable mCompositeDisposable;

    protected Timer timer;
    protected TimerTask timerTask;

    public BasePresenter() {
        ///判断是否使用EventBus
        onStart();
    }

    public BasePresenter(V rootView) {
        Objects.requireNonNull(rootView, IView.class.getName() + " cannot be null");
        this.mRootView = rootView;
        onStart();
    }

    public BasePresenter(V rootView, M model) {
        Objects.requireNonNull(rootView, IView.class.getName() + " cannot be null");
        Objects.requireNonNull(model, IModel.class.getName() + " cannot be null");
        this.mModel = model;
        this.mRootView = rootView;
        onStart();
    }

    @Override
    public void onStart() {
        // Lifecycle wiring happens only when the view is a LifecycleOwner such as an androidx
        // Activity or Fragment; the model joins the same lifecycle only if it is itself a
        // LifecycleObserver.
        if (this.mRootView != null) {
            if (this.mRootView instanceof LifecycleOwner) {
                ((LifecycleOwner) this.mRootView).getLifecycle().addObserver(this);
                if (this.mModel != null && this.mModel instanceof LifecycleObserver)
                    ((LifecycleOwner) this.mRootView).getLifecycle().addObserver((LifecycleObserver) this.mModel);
            }
        }

        if (useEvent()) {
            // The isRegistered check keeps a repeated onStart call from registering twice, which
            // EventBus rejects with an exception.
            if (!EventBus.getDefault().isRegistered(this))
                EventBus.getDefault().register(this);
        }
    }


    @Override
    public void onDestroy() {
        // Teardown order is: leave EventBus, dispose subscriptions, let the model release, then
        // drop both references; afterwards getPermission finds no Activity and does nothing.
        if (useEvent()) {
            if (EventBus.getDefault().isRegistered(this))
                EventBus.getDefault().unregister(this);
        }
        unDispose();
        if (this.mModel != null) {
            this.mModel.onDestroy();
        }
        this.mModel = null;
        this.mRootView = null;
    }

    /**
     * Runs when the owner reaches ON_DESTROY but only detaches this observer; EventBus,
     * disposables and the model are released only by an explicit onDestroy() call.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    void onDestroy(LifecycleOwner owner) {
        owner.getLifecycle().removeObserver(this);
    }

    /**
     * The container is created lazily, and again after unDispose has nulled it, so disposables can
     * still be added after a teardown.
     */
    public void addDispose(Disposable disposable) {
        if (this.mCompositeDisposable == null) {
            this.mCompositeDisposable = new CompositeDisposable();
        }
        this.mCompositeDisposable.add(disposable);
    }

    public void unDispose() {
        if (this.mCompositeDisposable != null) {
            this.mCompositeDisposable.clear();
            this.mCompositeDisposable = null;
        }
    }

    /**
     * Reads the same flag that gates getUserInfo; it does not check that a stored user record
     * exists.
     */
    public boolean checkLogin() {
        return SPUtils.getInstance().getBoolean("hasLogin");
    }

    /**
     * Returns the last four characters of the nickname, and only when it has more than four; for
     * "13800001234" this yields "1234", while a four-character nickname such as "abcd" yields "".
     */
    public String getUserPhoneAccount() {
        UserInfoBean.DataBean info = getUserInfo();
        if (info != null) {
            if (!TextUtils.isEmpty(info.getNickname()) && info.getNickname().length() > 4) {
                String userAccount = info.getNickname().substring(info.getNickname().length() - 4);
                if (TextUtils.isEmpty(userAccount)) {
                    return "";
                }
                return userAccount;
            }
        }
        return "";
    }

    public String getUserAccount() {
        UserInfoBean.DataBean info = getUserInfo();
        if (info != null) {
            if (!TextUtils.isEmpty(info.getAccount())) {
                return info.getAccount();
            }
        }
        return "";
    }

    /**
     * Only a null end time maps to ""; an empty stored value is returned as it is.
     */
    public String getUserVipEndTime() {
        UserInfoBean.DataBean info = getUserInfo();
        if (info != null) {
            if (!Objects.isNull(info.getVipEndTime())) {
                return info.getVipEndTime();
            }
        }
        return "";
    }

    public String getUserPhone() {
        UserInfoBean.DataBean info = getUserInfo();
        if (info != null) {
            if (!TextUtils.isEmpty(info.getPhoneNumber())) {
                return info.getPhoneNumber();
            }
        }
        return "";
    }

    /**
     * Uses -1 as the no-user value, covering no login, no stored record or a null id.
     */
    public int getUserId() {
        UserInfoBean.DataBean info = getUserInfo();
        if (info != null) {
            if (!Objects.isNull(info.getId())) {
                return info.getId();
            }
        }
        return -1;
    }

    public String getUserName() {
        UserInfoBean.DataBean info = getUserInfo();
        if (info != null) {
            if (!TextUtils.isEmpty(info.getNickname())) {
                return info.getNickname();
            }
        }
        return "";
    }

    /**
     * True only when isVip is exactly "0"; "1", any other text, an empty value or no user gives
     * false. The raw value is logged on each call.
     */
    public boolean getUserHasVip() {
        UserInfoBean.DataBean info = getUserInfo();
        if (info != null) {
            if (!TextUtils.isEmpty(info.getIsVip())) {
                AppLogUtils.i(TAG + "info.getIsVip: " + info.getIsVip());
                return info.getIsVip().equals("0");
            }
        }
        return false;
    }

    /**
     * 获取tv端的扫码id
     */
    public String getLoginTvFlag() {
        UserInfoBean.DataBean info = getUserInfo();
        if (info != null) {
            if (!TextUtils.isEmpty(info.getLoginTvFlag())) {
                return info.getLoginTvFlag();
            }
        }
        return "";
    }

    /**
     * Every getter calls this anew, so each call re-reads the preference and re-parses the JSON
     * with fastjson; nothing is cached. Returns null unless the login flag is set and a non-empty
     * record parses to an object; malformed JSON makes parseObject throw into the calling getter.
     */
    private static UserInfoBean.DataBean getUserInfo() {
        boolean hasLogin = SPUtils.getInstance().getBoolean("hasLogin");
        if (hasLogin) {
            String userInfo = SPUtils.getInstance().getString("userInfo");
            if (!TextUtils.isEmpty(userInfo)) {
                UserInfoBean.DataBean info = JSONObject.parseObject(userInfo, UserInfoBean.DataBean.class);
                if (!Objects.isNull(info)) {
                    AppLogUtils.i("sp>> userInfo: " + info);
                    return info;
                }
            }
        }
        return null;
    }

    /**
     * Reads the same "deviceInfo" JSON as getHotelName and getRoomId, gated by "bindHotel". Only a
     * negative id falls back to ""; for example 12 gives "12" and 0 gives "0".
     */
    public String getHotelId() {
        boolean bindHotel = SPUtils.getInstance().getBoolean("bindHotel");
        if (bindHotel) {
            String deviceInfo = SPUtils.getInstance().getString("deviceInfo");
            if (!TextUtils.isEmpty(deviceInfo)) {
                HomeDeviceBean.DataBean hotel = JSONObject.parseObject(deviceInfo, HomeDeviceBean.DataBean.class);
                if (!Objects.isNull(hotel)) {
                    long id = hotel.getHotelId();
                    if (!Objects.isNull(id) && id >= 0) {
                        return String.valueOf(id);
                    }
                }
            }
        }
        return "";
    }

    public String getHotelName() {
        boolean bindHotel = SPUtils.getInstance().getBoolean("bindHotel");
        if (bindHotel) {
            String deviceInfo = SPUtils.getInstance().getString("deviceInfo");
            if (!TextUtils.isEmpty(deviceInfo)) {
                HomeDeviceBean.DataBean hotel = JSONObject.parseObject(deviceInfo, HomeDeviceBean.DataBean.class);
                if (!Objects.isNull(hotel)) {
                    String hotelName = hotel.getHotelName();
                    if (!TextUtils.isEmpty(hotelName)) {
                        return hotelName;
                    }
                }
            }
        }
        return "";
    }

    /**
     * The value returned is the device record's name field, or "" when it is null or no hotel is
     * bound.
     */
    public String getRoomId() {
        boolean bind = SPUtils.getInstance().getBoolean("bindHotel");
        if (bind) {
            String deviceInfo = SPUtils.getInstance().getString("deviceInfo");
            if (!TextUtils.isEmpty(deviceInfo)) {
                HomeDeviceBean.DataBean room = JSONObject.parseObject(deviceInfo, HomeDeviceBean.DataBean.class);
                AppLogUtils.d("sp>> deviceInfo : " + room);
                if (!Objects.isNull(room)) {
                    if (Objects.isNull(room.getName())) {
                        return "";
                    }
                    return room.getName();
                }
            }
        }
        return "";
    }

    public boolean useEvent() {
        return false;
    }

    /**
     * Both storage permissions are requested in one call, and the callback's allGranted covers
     * both.
     */
    private static String[] PERMISSIONS = {"android.permission.WRITE_EXTERNAL_STORAGE",
            "android.permission.READ_EXTERNAL_STORAGE"};

    /**
     * No-op hooks for subclasses: this one runs on success or a cached success, notGetPermission
     * on denial or a partial grant.
     */
    protected void hasPermissionResult() {
        return;
    }

    protected void notGetPermission() {
        return;
    }

    /**
     * A stored true skips the request and goes straight to hasPermissionResult without asking the
     * system again; false or no stored value starts a request.
     */
    public void initPermission() {
        boolean hasGetPermission = SpUtils.getInstance().getBoolean("hasGetPermission", false);
        if (!hasGetPermission) {
            getPermission();
        } else {
            hasPermissionResult();
        }
    }

    private void getPermission() {
        OnPermissionCallback callback = new OnPermissionCallback() {
            @Override
            public void onGranted(List<String> permissions, boolean allGranted) {
                // A partial grant counts as failure: false is stored, the failure toast shows and
                // notGetPermission runs.
                if (allGranted) {
                    SpUtils.getInstance().putBoolean("hasGetPermission", true);
                    hasPermissionResult();
                } else {
                    SpUtils.getInstance().putBoolean("hasGetPermission", false);
                    ToastUtils.showShort("权限获取失败，请到设置页获取对应权限后使用应用！");
                    notGetPermission();
                }
            }

            @Override
            public void onDenied(List<String> permissions, boolean doNotAskAgain) {
                SpUtils.getInstance().putBoolean("hasGetPermission", false);
                ToastUtils.showShort("权限获取失败，请到设置页获取对应权限后使用应用！");
                notGetPermission();
            }
        };
        // The request is made only when the view is an Activity; otherwise neither hook is called.
        if (mRootView instanceof Activity) {
            XXPermissions.with((Context) mRootView).permission(PERMISSIONS).request(callback);
        }
    }

    /**
     * 判断当前设备是否是tv
     */
    public boolean isTVDeviceType(Context context) {
        // A null context gives false instead of throwing.
        if (!Objects.isNull(context)) {
            DeviceUtils.DeviceType deviceType = DeviceUtils.getDeviceType(context);
            return deviceType.equals(DeviceUtils.DeviceType.TV);
        }
        return false;
    }
}
