/*
 * Feeds the fragment it is built with a short game list, background URLs and banners.
 * getRecommendGameList, also reached through initData, loads the game list, keeps at most its
 * first four games, hands them to the fragment and posts them under event code 209. updateMainBg
 * picks one game from such a list and posts its "bg" resource URLs under code 212. getGameBanner
 * posts banner entries for "game_page" under code 216. The host activity is captured in the
 * constructor and serves as the observer context for the game list request.
 */
package com.sylavik.zk.games.ui.presenter;

import android.text.TextUtils;

import com.sylavik.zk.games.base.app.BasePresenter;
import com.sylavik.zk.games.base.bean.BannerBean;
import com.sylavik.zk.games.base.bean.GameBean;
import com.sylavik.zk.games.base.bean.GameListBean;
import com.sylavik.zk.games.base.net.rxbase.RxObserver;
import com.sylavik.zk.games.base.utils.AppLogUtils;
import com.sylavik.zk.games.ui.MainActivity;
import com.sylavik.zk.games.ui.fragment.FragmentGameHead;
import com.sylavik.zk.games.ui.model.MainGameModel;
import com.dranerio.gamesdk.base.utils.EventBusHelper;
import com.dranerio.gamesdk.base.utils.SPUtils;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

public class GameHeadPresenter extends BasePresenter<FragmentGameHead, MainGameModel> {
    /**
     * Set once in the constructor by casting the fragment's activity, so the fragment must already
     * be attached to a MainActivity when the presenter is created; otherwise the cast fails or the
     * field is null.
     */
    private MainActivity activity;

    public GameHeadPresenter(FragmentGameHead rootView, MainGameModel mainGameModel) {
        super(rootView, mainGameModel);
        this.activity = (MainActivity) mRootView.getActivity();
    }

    public void initData() {
        AppLogUtils.d(TAG + "initData>> ");
        getRecommendGameList();
    }

    public void getRecommendGameList() {
        AppLogUtils.d(TAG + "getRecommendGameList>> ");
        // Params stay null unless "hasLogin" is true and getUserId returns a value. A null map
        // selects the parameterless getGameList call instead of sending an empty map.
        HashMap<String, String> params = null;
        if (SPUtils.getInstance().getBoolean("hasLogin")) {
            Integer userId = getUserId();
            if (!Objects.isNull(userId)) {
                params = new HashMap<>();
                params.put("userId", String.valueOf(userId));
            }
        }
        Observable<GameListBean> gameList;
        if (Objects.isNull(params)) {
            AppLogUtils.d(TAG + "getRecommendGameList>> ");
            gameList = mModel.getGameList();
        } else {
            AppLogUtils.d(TAG + "getRecommendGameList>> " + params);
            gameList = mModel.getGameList(params);
        }
        gameList.subscribeWith(new RxObserver<GameListBean>(activity) {
            @Override
            protected void _onNext(GameListBean gameListBean) {
                if (gameListBean != null) {
                    if (gameListBean.getCode() == 200) {
                        List<GameBean> dataBeans = gameListBean.getData();
                        if (dataBeans != null) {
                            if (dataBeans.size() > 0) {
                                List<GameBean> list = new ArrayList<>();
                                // Caps the list at four in server order: a response of six games
                                // keeps indices 0 to 3, and a response of three keeps all three.
                                if (dataBeans.size() >= 4) {
                                    for (int i = 0; i < 4; i++) {
                                        GameBean gameBean = dataBeans.get(i);
                                        list.add(gameBean);
                                    }
                                } else {
                                    list.addAll(dataBeans);
                                }
                                // The fragment is updated before the event is posted, and both
                                // receive the same trimmed list instance.
                                mRootView.updateGame(list);
                                AppLogUtils.i(TAG + "getRecommendGameList>>> list: " + list.toString());
                                EventBusHelper.postEvent(209, list);
                            }
                        }
                    }
                }
            }

            @Override
            protected void _onSubscribe(Disposable disposable) {
                addDispose(disposable);
            }
        });

    }

    /**
     * Silently ignores a null or empty list and any index outside 0 to size minus 1, such as index
     * 5 on a five-game list.
     */
    public void updateMainBg(List<GameBean> gameBeans, int index) {
        if (gameBeans != null) {
            if (gameBeans.size() > 0) {
                if (index >= 0 && index < gameBeans.size()) {
                    GameBean gameBean = gameBeans.get(index);
                    List<GameBean.GameResourceListBean> gameResourceList = gameBean.getGameResourceList();
                    if (gameResourceList != null) {
                        if (gameResourceList.size() > 0) {
                            // Every resource whose type is exactly "bg" and whose URL is non-empty
                            // is posted, so a game with two such resources posts event 212 twice,
                            // the later one last. Other types are skipped.
                            for (GameBean.GameResourceListBean resourceListBean : gameResourceList) {
                                String type = resourceListBean.getType();
                                if (!TextUtils.isEmpty(type)) {
                                    if (!TextUtils.isEmpty(resourceListBean.getUrl())) {
                                        if (type.equals("bg")) {
                                            EventBusHelper.postEvent(212, resourceListBean.getUrl());
                                        }
                                    }
                                }
                            }
                        }
                    }

                }
            }
        }
    }

    /**
     * A non-200 code shows the server message on the fragment, and only a non-empty list is
     * posted.
     */
    public void getGameBanner() {
        Observable<BannerBean> bannerInfo = mModel.getBannerInfo("game_page");
        if (bannerInfo != null) {
            bannerInfo.subscribeWith(new RxObserver<BannerBean>(mRootView.getContext()) {
                @Override
                protected void _onNext(BannerBean bannerBean) {
                    if (bannerBean != null) {
                        if (Objects.equals(200, bannerBean.getCode())) {
                            List<BannerBean.DataBean> data = bannerBean.getData();
                            if (!Objects.isNull(data)) {
                                if (data.size() > 0) {
                                    EventBusHelper.postEvent(216, data);
                                }
                            }
                        } else {
                            mRootView.showMessage(bannerBean.getMsg());
                        }
                    }
                }

                @Override
                protected void _onSubscribe(Disposable disposable) {
                    addDispose(disposable);
                }
            });
        }
    }
}
