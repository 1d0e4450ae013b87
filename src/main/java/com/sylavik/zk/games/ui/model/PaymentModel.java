/*
 * Loads VIP price data and requests a VIP deposit QR code, both composed with
 * RxSchedulers.io_main(). The QR-code request takes a map with Object values, so callers may pass
 * parameters that are not strings.
 */
package com.sylavik.zk.games.ui.model;

import com.sylavik.zk.games.base.app.IModel;
import com.sylavik.zk.games.base.bean.VipDepositBean;
import com.sylavik.zk.games.base.bean.VipPriceBean;
import com.sylavik.zk.games.base.net.ApiClient;
import com.sylavik.zk.games.base.net.rxbase.RxSchedulers;

import io.reactivex.rxjava3.core.Observable;

import java.util.HashMap;

public class PaymentModel implements IModel {


    /**
     * Despite the name, this returns the VipPriceBean from getVipPriceData.
     */
    public Observable<VipPriceBean> getVipDepositInfo() {
        return ApiClient.getInstance(1).getApi().getVipPriceData().map(bean -> bean).compose(RxSchedulers.io_main());
    }

    public Observable<VipDepositBean> getVipDepositQrCode(HashMap<String, Object> map) {
        return ApiClient.getInstance(1).getApi().getVipDepositQrcode(map).map(bean -> bean).compose(RxSchedulers.io_main());
    }

    @Override
    public void onDestroy() {

    }
}
