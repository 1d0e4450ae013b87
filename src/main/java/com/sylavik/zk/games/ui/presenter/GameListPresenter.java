/*
 * Loads the game list and the "game_page" banner for its fragment and broadcasts both rather than
 * returning them: games under event code 215 and banners under code 216, the same codes
 * GameListAllPresenter posts to. The game request adds a userId parameter only for a logged-in
 * user with a known id.
 */
package com.sylavik.zk.games.ui.presenter;

import com.sylavik.zk.games.base.app.BasePresenter;
import com.sylavik.zk.games.base.bean.BannerBean;
import com.sylavik.zk.games.base.bean.GameBean;
import com.sylavik.zk.games.base.bean.GameListBean;
import com.sylavik.zk.games.base.net.rxbase.RxObserver;
import com.sylavik.zk.games.base.utils.AppLogUtils;
import com.sylavik.zk.games.ui.MainActivity;
import com.sylavik.zk.games.ui.fragment.FragmentGameList;
import com.sylavik.zk.games.ui.model.MainGameModel;
import com.dranerio.gamesdk.base.utils.EventBusHelper;
import com.dranerio.gamesdk.base.utils.SPUtils;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.HashMap;
import java.util.List;
import java.util.Objects;

public class GameListPresenter extends BasePresenter<FragmentGameList, MainGameModel> {
    /**
     * Obtained by casting the fragment's activity when the presenter is built, so the fragment
     * must be attached to a MainActivity by then. It is used as the context of the game list
     * observer.
     */
    private MainActivity activity;

    public GameListPresenter(FragmentGameList rootView, MainGameModel mainGameModel) {
        super(rootView, mainGameModel);
        this.activity = (MainActivity) mRootView.getActivity();

    }

    public void getGameList() {
        // A null map means anonymous, and the parameterless getGameList is called instead of one
        // with an empty map; for example, logged-in user 42 sends {userId=42}.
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
            gameList = mModel.getGameList();
            AppLogUtils.d(TAG + "getGameList>> ");
        } else {
            gameList = mModel.getGameList(params);
            AppLogUtils.d(TAG + "getGameList>> " + params);
        }
        gameList.subscribeWith(new RxObserver<GameListBean>(activity) {
            @Override
            protected void _onNext(GameListBean gameListBean) {
                if (gameListBean != null) {
                    if (gameListBean.getCode() == 200) {
                        List<GameBean> dataBeans = gameListBean.getData();
                        if (dataBeans != null) {
                            // Posting happens only for a 200 code with a non-empty list; other
                            // outcomes are dropped without a message.
                            if (dataBeans.size() > 0) {
                                AppLogUtils.d(TAG + "getGameList, dataBeans:" + dataBeans.size());
                                EventBusHelper.postEvent(215, dataBeans);
                            }
                        }
                    }
                }
            }

            @Override
            protected void _onSubscribe(Disposable disposable) {
                // The subscription is registered with addDispose as soon as it starts, the same
                // way for both requests.
                addDispose(disposable);
            }
        });
    }

    /**
     * A non-200 banner response shows the server message through the fragment; a 200 with null or
     * empty data posts nothing.
     */
    public void getGameBanner() {
        AppLogUtils.d(TAG + "getGameBanner>> ");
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
