/*
 * Registers the device with the backend and records whether it is bound to a hotel.
 * registerService builds device parameters from the activity and asks the model for an observable.
 * On a success reply it opens the websocket once, stores the binding details in SpUtils
 * preferences and reports the result to the activity through refreshBind. The APPConstants
 * INIT_DEVICE flag is shared with LauncherPresenter, so whichever presenter succeeds first opens
 * the connection.
 */
package com.sylavik.zk.games.ui.presenter;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.sylavik.zk.games.base.app.BasePresenter;
import com.sylavik.zk.games.base.constans.APPConstants;
import com.sylavik.zk.games.base.net.AppWsManager;
import com.sylavik.zk.games.base.net.rxbase.RxObserver;
import com.sylavik.zk.games.base.utils.AppLogUtils;
import com.sylavik.zk.games.base.utils.AppUtils;
import com.sylavik.zk.games.base.utils.SpUtils;
import com.sylavik.zk.games.bean.HomeDeviceBean;
import com.sylavik.zk.games.ui.HotelBindActivity;
import com.sylavik.zk.games.ui.model.HotelModel;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.HashMap;

public class HotelPresenter extends BasePresenter<HotelBindActivity, HotelModel> {
    public HotelPresenter(HotelBindActivity rootView, HotelModel model) {
        super(rootView, model);
    }

    public void registerService() {
        AppLogUtils.i(TAG + "initData... registerService ");
        HashMap<String, String> params = AppUtils.getDeviceParams(mRootView);
        Observable<HomeDeviceBean> initFBDevice = mModel.initHomeDevice(params);
        // A null observable from the model means no request is sent and nothing is stored or
        // reported.
        if (initFBDevice != null) {
            initFBDevice.subscribeWith(new RxObserver<HomeDeviceBean>(mRootView) {
                @Override
                protected void _onNext(HomeDeviceBean homeDeviceBean) {
                    if (homeDeviceBean != null) {
                        if (homeDeviceBean.getCode().equals(200)) {
                            // The flag keeps the websocket from being opened again on repeated
                            // successes; it is cleared on any non-200 code, so a later success
                            // connects anew.
                            if (!APPConstants.Code.INIT_DEVICE.get()) {
                                APPConstants.Code.INIT_DEVICE.set(true);
                                AppWsManager.getInstance().connWs(mRootView, "https://backend.example/front/websocket/");
                            }
                            HomeDeviceBean.DataBean data = homeDeviceBean.getData();
                            if (data != null) {
                                Long hotelId = data.getHotelId();
                                // a hotel id of -1 means the device is not bound to a hotel
                                boolean bound = hotelId != null && hotelId != -1;
                                if (bound) {
                                    SpUtils.getInstance().putBoolean("bindHotel", true);
                                    // The whole data bean is stored as JSON under deviceInfo, and
                                    // the token is kept only when non-empty, so an empty token
                                    // leaves any earlier AppToken in place.
                                    String deviceInfo = new Gson().toJson(data);
                                    SpUtils.getInstance().putString("deviceInfo", deviceInfo);
                                    SpUtils.getInstance().putBoolean("hasLogin", true);
                                    if (!TextUtils.isEmpty(data.getToken())) {
                                        SpUtils.getInstance().putString("AppToken", data.getToken());
                                    }
                                } else {
                                    SpUtils.getInstance().putBoolean("bindHotel", false);
                                }
                                // Reached only when data is non-null, so a success reply without
                                // data updates neither the preferences nor the view.
                                mRootView.refreshBind(bound);
                            }
                        } else {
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

}
