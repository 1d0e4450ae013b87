/*
 * Fetches web link info for a gid from the API of ApiClient.getInstance(1) and returns it as an
 * Observable composed with RxSchedulers.io_main(). Nothing is held, so onDestroy is empty.
 */
package com.sylavik.zk.games.ui.model;

import com.sylavik.zk.games.base.app.IModel;
import com.sylavik.zk.games.base.bean.WebLinkBean;
import com.sylavik.zk.games.base.net.ApiClient;
import com.sylavik.zk.games.base.net.rxbase.RxSchedulers;

import io.reactivex.rxjava3.core.Observable;

public class WebViewModel implements IModel {


    public Observable<WebLinkBean> getWebInfo(String gid) {
        return ApiClient.getInstance(1).getApi().getWebLinkInfo(gid).map(bean -> bean).compose(RxSchedulers.io_main());
    }

    @Override
    public void onDestroy() {

    }
}
