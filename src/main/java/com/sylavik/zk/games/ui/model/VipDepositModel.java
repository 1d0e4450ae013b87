/*
 * Makes the same two VIP calls as PaymentModel, price data and deposit QR code. Here the price
 * request is composed with RxSchedulers.io(), while the QR-code request uses io_main().
 */
package com.sylavik.zk.games.ui.model;

import com.sylavik.zk.games.base.app.IModel;
import com.sylavik.zk.games.base.bean.VipDepositBean;
import com.sylavik.zk.games.base.bean.VipPriceBean;
import com.sylavik.zk.games.base.net.ApiClient;
import com.sylavik.zk.games.base.net.rxbase.RxSchedulers;

import io.reactivex.rxjava3.core.Observable;

import java.util.HashMap;

public class VipDepositModel implements IModel {

    /**
     * Uses io() rather than io_main(), unlike PaymentModel's version of this call.
     */
    public Observable<VipPriceBean> getVipDepositInfo() {
        return ApiClient.getInstance(1).getApi().getVipPriceData().map(bean -> bean).compose(RxSchedulers.io());

    }

    public Observable<VipDepositBean> getVipDepositQrCode(HashMap<String, Object> map) {
        return ApiClient.getInstance(1).getApi().getVipDepositQrcode(map).map(bean -> bean).compose(RxSchedulers.io_main());
    }


    @Override
    public void onDestroy() {

    }
}
