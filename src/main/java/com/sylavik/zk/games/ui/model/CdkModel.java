/*
 * Wraps the network calls a CDK screen needs: banners, game lists, the goods list for one fixed
 * category, and a recharge QR code for a goods item. Each method gets the API from
 * ApiClient.getInstance(1) and makes one call. It passes the emitted bean through an identity map,
 * applies the RxSchedulers.io_main() transformer and returns the Observable for the caller to
 * subscribe to.
 */
package com.sylavik.zk.games.ui.model;

import com.sylavik.zk.games.base.app.IModel;
import com.sylavik.zk.games.base.bean.BannerBean;
import com.sylavik.zk.games.base.bean.CdkBean;
import com.sylavik.zk.games.base.bean.GameListBean;
import com.sylavik.zk.games.base.net.ApiClient;
import com.sylavik.zk.games.base.net.rxbase.RxSchedulers;
import com.sylavik.zk.games.bean.BaseBean;

import io.reactivex.rxjava3.core.Observable;

import java.util.HashMap;

public class CdkModel implements IModel {


    public Observable<BannerBean> getBannerInfo(String pid) {
        return ApiClient.getInstance(1).getApi().getBanner(pid).map(bean -> bean).compose(RxSchedulers.io_main());
    }

    /**
     * Makes the same request as the map overload below, but with a fresh empty map, so callers
     * that need no filters need not build one.
     */
    public Observable<GameListBean> getGameList() {
        HashMap<String, String> map = new HashMap<>();
        return ApiClient.getInstance(1).getApi().getAllGameList(map).map(bean -> bean).compose(RxSchedulers.io_main());
    }

    public Observable<GameListBean> getGameList(HashMap<String, String> map) {
        return ApiClient.getInstance(1).getApi().getAllGameList(map).map(bean -> bean).compose(RxSchedulers.io_main());
    }

    public Observable<CdkBean> getCdkList() {
        // The goods category is fixed to "game_cdk"; callers cannot ask for another.
        return ApiClient.getInstance(1).getApi().getGoodsList("game_cdk").map(bean -> bean).compose(RxSchedulers.io_main());
    }

    public Observable<BaseBean> getGoodsQrCode(String goodsId, int num) {
        return ApiClient.getInstance(1).getApi().getGoodsRechargeQrcode(goodsId, num).map(bean -> bean).compose(RxSchedulers.io_main());
    }


    @Override
    public void onDestroy() {

    }
}
