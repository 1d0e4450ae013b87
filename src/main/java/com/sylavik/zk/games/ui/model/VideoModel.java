/*
 * Serves a video screen with three independent requests: the video tag list, a video list filtered
 * by the caller's map, and banner info for a pid. Each uses the API from ApiClient.getInstance(1),
 * an identity map and the RxSchedulers.io_main() transformer. No state is shared between them.
 */
package com.sylavik.zk.games.ui.model;

import com.sylavik.zk.games.base.app.IModel;
import com.sylavik.zk.games.base.bean.BannerBean;
import com.sylavik.zk.games.base.bean.TabListBean;
import com.sylavik.zk.games.base.bean.VideoListBean;
import com.sylavik.zk.games.base.net.ApiClient;
import com.sylavik.zk.games.base.net.rxbase.RxSchedulers;

import io.reactivex.rxjava3.core.Observable;

import java.util.HashMap;

public class VideoModel implements IModel {



    public Observable<TabListBean> getVideoTags() {
        return ApiClient.getInstance(1).getApi().getVideoTags().map(bean -> bean).compose(RxSchedulers.io_main());
    }

    public Observable<VideoListBean> getVideoList(HashMap<String,String> map) {
        return ApiClient.getInstance(1).getApi().getVideoList(map).map(bean -> bean).compose(RxSchedulers.io_main());
    }

    public Observable<BannerBean> getBannerInfo(String pid) {
        return ApiClient.getInstance(1).getApi().getBanner(pid).map(bean -> bean).compose(RxSchedulers.io_main());
    }

    @Override
    public void onDestroy() {

    }
}
