/*
 * Loads the full game list and the "game_page" banner for the fragment it serves, delivering
 * neither directly: games go out on the event bus under code 215 and banners under code 216. The
 * game request carries the user id only when the user is logged in. checkHasData and isLastRow are
 * synchronous helpers that inspect a RecyclerView adapter; isLastRow treats the data as a grid
 * with a given column count.
 */
package com.sylavik.zk.games.ui.presenter;

import androidx.recyclerview.widget.RecyclerView;

import com.sylavik.zk.games.base.app.BasePresenter;
import com.sylavik.zk.games.base.bean.BannerBean;
import com.sylavik.zk.games.base.bean.GameBean;
import com.sylavik.zk.games.base.bean.GameListBean;
import com.sylavik.zk.games.base.net.rxbase.RxObserver;
import com.sylavik.zk.games.base.utils.AppLogUtils;
import com.sylavik.zk.games.ui.MainActivity;
import com.sylavik.zk.games.ui.fragment.FragmentGame;
import com.sylavik.zk.games.ui.model.MainGameModel;
import com.dranerio.gamesdk.base.utils.EventBusHelper;
import com.dranerio.gamesdk.base.utils.SPUtils;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.HashMap;
import java.util.List;
import java.util.Objects;

public class GameListAllPresenter extends BasePresenter<FragmentGame, MainGameModel> {
    /**
     * Cast from the fragment's activity in the constructor and used as the observer context for
     * the game list request.
     */
    private MainActivity activity;

    public GameListAllPresenter(FragmentGame rootView, MainGameModel mainGameModel) {
        super(rootView, mainGameModel);
        this.activity = (MainActivity) mRootView.getActivity();

    }

    public void getGameList() {
        // A userId parameter is added only when "hasLogin" is true and getUserId is non-null;
        // otherwise the parameterless model call is used.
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
                            // Only a 200 response with at least one game is posted. Empty or
                            // failed responses post nothing, so listeners keep what they had.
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
                addDispose(disposable);
            }
        });
    }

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
                            // A non-200 code shows the server message on the fragment, while a 200
                            // with no entries is ignored.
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

    /**
     * True only for a non-null adapter holding at least one item.
     */
    public boolean checkHasData(RecyclerView.Adapter adapter) {
        boolean hasData = false;
        if (adapter != null) {
            if (adapter.getItemCount() > 0) {
                hasData = true;
            }
        }
        return hasData;
    }

    /**
     * Rows are counted from the adapter's current item count, so the answer changes as items are
     * added; dataPosition is zero-based.
     */
    public boolean isLastRow(RecyclerView.Adapter adapter, int dataPosition, int column) {
        int itemCount = adapter.getItemCount();
        AppLogUtils.d(TAG + "isLastRow>> getItemCount>>" + itemCount + ",dataPosition:" + dataPosition);
        boolean ret = false;
        // Worked example: 10 items in 4 columns give ceil(2.5) = 3 rows. Position 8 is in row 8 /
        // 4 = 2, the last row, while position 7 is in row 1.
        int totalRows = (int) Math.ceil((double) itemCount / column);
        int rowIndex = dataPosition / column;
        boolean isLast = rowIndex == totalRows - 1;
        ret = isLast;
        AppLogUtils.d(TAG + "isLast>>  " + isLast);
        return ret;
    }
}
