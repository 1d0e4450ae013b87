/*
 * Requests a QR code URL with the caller's parameter map and returns it as an Observable composed
 * with RxSchedulers.io_main(). The class has no fields, so onDestroy releases nothing.
 */
package com.sylavik.zk.games.ui.model;

import com.sylavik.zk.games.base.app.IModel;
import com.sylavik.zk.games.base.bean.QrCodeBean;
import com.sylavik.zk.games.base.net.ApiClient;
import com.sylavik.zk.games.base.net.rxbase.RxSchedulers;

import io.reactivex.rxjava3.core.Observable;

import java.util.Map;

public class QrCodeLoginModel implements IModel {

    public Observable<QrCodeBean> getQrCodeUrl(Map<String, String> map) {
        return ApiClient.getInstance(1).getApi().getQrcodeUrl(map).map(bean -> bean).compose(RxSchedulers.io_main());
    }

    @Override
    public void onDestroy() {

    }
}
