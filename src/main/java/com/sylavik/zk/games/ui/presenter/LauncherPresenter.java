/*
 * Drives the launcher screen. On start it sets up logging and a network check while
 * BaseApplication.hasLogInit is false, and initData then registers the device with the backend.
 * The first success reply opens the websocket and initialises the game SDK, guarded by the
 * APPConstants INIT_DEVICE flag shared with HotelPresenter, and each success records the hotel
 * binding in SpUtils preferences. Both permission outcomes call the activity's
 * onKeyMonitorListener.
 */
package com.sylavik.zk.games.ui.presenter;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.sylavik.zk.games.BaseApplication;
import com.sylavik.zk.games.base.app.BasePresenter;
import com.sylavik.zk.games.base.constans.APPConstants;
import com.sylavik.zk.games.base.net.AppWsManager;
import com.sylavik.zk.games.base.net.rxbase.RxObserver;
import com.sylavik.zk.games.base.utils.AppLogUtils;
import com.sylavik.zk.games.base.utils.AppUtils;
import com.sylavik.zk.games.base.utils.PingNetUtils;
import com.sylavik.zk.games.base.utils.SpUtils;
import com.sylavik.zk.games.bean.HomeDeviceBean;
import com.sylavik.zk.games.ui.LauncherActivity;
import com.sylavik.zk.games.ui.model.LauncherModel;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.HashMap;
import java.util.Objects;

public class LauncherPresenter extends BasePresenter<LauncherActivity, LauncherModel> {
    public LauncherPresenter(LauncherActivity rootView, LauncherModel model) {
        super(rootView, model);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Logging and the ping check run only while BaseApplication.hasLogInit is false; this
        // method does not set that flag itself.
        if (!BaseApplication.hasLogInit) {
            AppLogUtils.initLog(mRootView);
            String net = "backend.example";
            // The host is a non-empty literal, so the check always runs once this branch is
            // reached.
            if (!TextUtils.isEmpty(net)) {
                PingNetUtils.getInstance().checkNet(net);
            }
        }
    }

    public void initData() {
        AppLogUtils.i(TAG + "initData... ");
        registerService();
    }

    public void registerService() {
        AppLogUtils.i(TAG + "initData... registerService ");
        HashMap<String, String> params = AppUtils.getDeviceParams(mRootView);
        Observable<HomeDeviceBean> initFBDevice = mModel.initHomeDevice(params);
        if (initFBDevice != null) {
            initFBDevice.subscribeWith(new RxObserver<HomeDeviceBean>(mRootView) {
                @Override
                protected void _onNext(HomeDeviceBean homeDeviceBean) {
                    if (homeDeviceBean != null) {
                        if (homeDeviceBean.getCode().equals(200)) {
                            // Unlike HotelPresenter, the first success here also initialises the
                            // game SDK, and both steps run together only while the flag is unset.
                            if (!APPConstants.Code.INIT_DEVICE.get()) {
                                APPConstants.Code.INIT_DEVICE.set(true);
                                AppWsManager.getInstance().connWs(mRootView, "https://backend.example/front/websocket/");
                                AppUtils.initGameSdk(mRootView);
                            }

                            HomeDeviceBean.DataBean data = homeDeviceBean.getData();
                            if (!Objects.isNull(data)) {
                                Long hotelId = data.getHotelId();
                                // A null hotel id is treated like -1: only bindHotel false is
                                // written, leaving earlier deviceInfo, hasLogin and AppToken
                                // values as they were; a null data bean writes nothing. Nothing is
                                // reported back to the activity here.
                                if (!Objects.isNull(hotelId)) {
                                    if (hotelId == -1) {
                                        SpUtils.getInstance().putBoolean("bindHotel", false);
                                    } else {
                                        SpUtils.getInstance().putBoolean("bindHotel", true);
                                        String deviceInfo = new Gson().toJson(data);
                                        SpUtils.getInstance().putString("deviceInfo", deviceInfo);
                                        SpUtils.getInstance().putBoolean("hasLogin", true);
                                        if (!TextUtils.isEmpty(data.getToken())) {
                                            SpUtils.getInstance().putString("AppToken", data.getToken());
                                        }
                                    }
                                } else {
                                    SpUtils.getInstance().putBoolean("bindHotel", false);
                                }
                            }
                        } else {
                            // Any other code clears the flag, so the next success reconnects and
                            // reinitialises, and the server message goes to showMessage.
                            APPConstants.Code.INIT_DEVICE.set(false);
                            mRootView.showMessage(homeDeviceBean.getMsg());
                        }
                    }
                }

                @Override
                protected void _onSubscribe(Disposable dispose) {
                    addDispose(dispose);
                }
            });
        }
    }

    @Override
    protected void notGetPermission() {
        super.notGetPermission();
        try {
            mRootView.onKeyMonitorListener();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void hasPermissionResult() {
        try {
            mRootView.onKeyMonitorListener();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
