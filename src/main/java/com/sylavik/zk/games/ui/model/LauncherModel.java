/*
 * Sends the same home-device initialisation request as HotelModel and MainModel, but composes it
 * with RxSchedulers.io() instead of io_main(), so callers get a different transformer. Nothing is
 * held, so onDestroy is empty.
 */
package com.sylavik.zk.games.ui.model;

import com.sylavik.zk.games.base.app.IModel;
import com.sylavik.zk.games.base.net.ApiClient;
import com.sylavik.zk.games.base.net.rxbase.RxSchedulers;
import com.sylavik.zk.games.bean.HomeDeviceBean;

import io.reactivex.rxjava3.core.Observable;

import java.util.HashMap;

public class LauncherModel implements IModel {
    public Observable<HomeDeviceBean> initHomeDevice(HashMap<String, String> map) {
        return ApiClient.getInstance(1).getApi().initHomeDevice(map).map(bean -> bean).compose(RxSchedulers.io());
    }




    @Override
    public void onDestroy() {

    }
}
