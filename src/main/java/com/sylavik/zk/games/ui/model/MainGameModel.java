/*
 * Groups the API calls behind the main game screen: game tags, game lists with or without filters,
 * one game's details, a check for a player's open game, user info and banners. Each method builds
 * the same chain: ApiClient.getInstance(1).getApi(), one call, an identity map that passes each
 * bean through unchanged, and the RxSchedulers.io_main() transformer. Subscribing is left to the
 * caller. No fields are shared, so the methods can be called in any order.
 */
package com.sylavik.zk.games.ui.model;

import com.sylavik.zk.games.base.app.IModel;
import com.sylavik.zk.games.base.bean.BannerBean;
import com.sylavik.zk.games.base.bean.CheckGameOpenBean;
import com.sylavik.zk.games.base.bean.GameListBean;
import com.sylavik.zk.games.base.bean.TabListBean;
import com.sylavik.zk.games.base.bean.UserInfoBean;
import com.sylavik.zk.games.base.net.ApiClient;
import com.sylavik.zk.games.base.net.rxbase.RxSchedulers;
import com.sylavik.zk.games.bean.GameDetailsBean;

import io.reactivex.rxjava3.core.Observable;

import java.util.HashMap;

public class MainGameModel implements IModel {

    public Observable<TabListBean> getGameTag() {
        return ApiClient.getInstance(1).getApi().getGameTags().map(bean -> bean).compose(RxSchedulers.io_main());
    }

    /**
     * Sends a new empty map, so this overload is the unfiltered form of the one below.
     */
    public Observable<GameListBean> getGameList() {
        HashMap<String, String> map = new HashMap<>();
            return ApiClient.getInstance(1).getApi().getAllGameList(map).map(bean -> bean).compose(RxSchedulers.io_main());
    }

    public Observable<GameListBean> getGameList(HashMap<String, String> map) {
        return ApiClient.getInstance(1).getApi().getAllGameList(map).map(bean -> bean).compose(RxSchedulers.io_main());
    }

    public Observable<GameDetailsBean> getGameDetails(String id) {
        return ApiClient.getInstance(1).getApi().getGameDetails(id).map(bean -> bean).compose(RxSchedulers.io_main());
    }

    /**
     * The player id and aid are passed to checkOpenGame in this order, player id first.
     */
    public Observable<CheckGameOpenBean> hasOpenGame(String playerId, String aid) {
        return ApiClient.getInstance(1).getApi().checkOpenGame(playerId, aid).map(bean -> bean).compose(RxSchedulers.io_main());
    }

    public Observable<UserInfoBean> getUserInfo() {
        return ApiClient.getInstance(1).getApi().getUserInfo().map(bean -> bean).compose(RxSchedulers.io_main());
    }

    public Observable<BannerBean> getBannerInfo(String pid) {
        return ApiClient.getInstance(1).getApi().getBanner(pid).map(bean -> bean).compose(RxSchedulers.io_main());
    }


    @Override
    public void onDestroy() {

    }
}
