/*
 * Fetches home-device setup data, the latest APK info and the user's info for the main screen.
 * Each comes back as an Observable built from the API of ApiClient.getInstance(1).
 */
package com.sylavik.zk.games.ui.model;

import com.sylavik.zk.games.base.app.IModel;
import com.sylavik.zk.games.base.bean.LastApkInfoBean;
import com.sylavik.zk.games.base.bean.UserInfoBean;
import com.sylavik.zk.games.base.net.ApiClient;
import com.sylavik.zk.games.base.net.rxbase.RxSchedulers;
import com.sylavik.zk.games.bean.HomeDeviceBean;

import io.reactivex.rxjava3.core.Observable;

import java.util.HashMap;
import java.util.Map;

public class MainModel implements IModel {
    public Observable<HomeDeviceBean> initHomeDevice(HashMap<String, String> map) {
        return ApiClient.getInstance(1).getApi().initHomeDevice(map).map(bean -> bean).compose(RxSchedulers.io_main());
    }


    /**
     * Accepts any Map, while initHomeDevice above requires a HashMap.
     */
    public Observable<LastApkInfoBean> getLastApkInfo(Map<String, String> map) {
        return ApiClient.getInstance(1).getApi().getLastApk(map).map(bean -> bean).compose(RxSchedulers.io_main());
    }

    /**
     * Unlike the other two methods here and MainGameModel.getUserInfo, this one is composed with
     * RxSchedulers.io() rather than io_main().
     */
    public Observable<UserInfoBean> getUserInfo() {
        return ApiClient.getInstance(1).getApi().getUserInfo().map(bean -> bean).compose(RxSchedulers.io());
    }


    @Override
    public void onDestroy() {

    }
}
