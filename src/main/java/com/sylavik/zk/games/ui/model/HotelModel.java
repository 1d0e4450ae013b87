/*
 * Sends the home-device initialisation request with the caller's parameter map and returns the
 * result as an Observable composed with RxSchedulers.io_main(). The class keeps no fields, so
 * onDestroy is empty.
 */
package com.sylavik.zk.games.ui.model;

import com.sylavik.zk.games.base.app.IModel;
import com.sylavik.zk.games.base.net.ApiClient;
import com.sylavik.zk.games.base.net.rxbase.RxSchedulers;
import com.sylavik.zk.games.bean.HomeDeviceBean;

import io.reactivex.rxjava3.core.Observable;

import java.util.HashMap;

public class HotelModel implements IModel {

    public Observable<HomeDeviceBean> initHomeDevice(HashMap<String, String> map) {
        return ApiClient.getInstance(1).getApi().initHomeDevice(map).map(bean -> bean).compose(RxSchedulers.io_main());
    }



    @Override
    public void onDestroy() {

    }
}
