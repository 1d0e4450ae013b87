/*
 * Supplies the logout request, built from the caller's parameter map, and the banner lookup by
 * pid. Both return Observables composed with RxSchedulers.io_main(), and the class holds no state.
 */
package com.sylavik.zk.games.ui.model;

import com.sylavik.zk.games.base.app.IModel;
import com.sylavik.zk.games.base.bean.BannerBean;
import com.sylavik.zk.games.base.net.ApiClient;
import com.sylavik.zk.games.base.net.rxbase.RxSchedulers;
import com.sylavik.zk.games.bean.BaseBean;

import io.reactivex.rxjava3.core.Observable;

import java.util.HashMap;

public class MeModel implements IModel {

    public Observable<BaseBean> loginOut(HashMap<String,String> map) {
        return ApiClient.getInstance(1).getApi().logout(map).map(bean -> bean).compose(RxSchedulers.io_main());
    }

    public Observable<BannerBean> getBannerInfo(String pid) {
        return ApiClient.getInstance(1).getApi().getBanner(pid).map(bean -> bean).compose(RxSchedulers.io_main());
    }

    @Override
    public void onDestroy() {

    }
}
