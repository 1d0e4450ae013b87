/*
 * Drives the game details screen: getDetailsForId loads a game and passes it to updateUI,
 * refreshUserInfo reloads the signed-in user and caches it, and checkOpenGame asks the server
 * whether that user may open a given game. The methods share state through stored preferences.
 * refreshUserInfo writes the "hasLogin" flag and the user as JSON under "userInfo", while
 * checkOpenGame reads "userInfo" and sends nothing when it is empty. Each request subscribes
 * asynchronously and hands its subscription to addDispose.
 */
package com.sylavik.zk.games.ui.presenter;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.sylavik.zk.games.BaseApplication;
import com.sylavik.zk.games.base.bean.CheckGameOpenBean;
import com.sylavik.zk.games.base.bean.GameBean;
import com.sylavik.zk.games.base.bean.UserInfoBean;
import com.sylavik.zk.games.base.net.rxbase.RxObserver;
import com.sylavik.zk.games.base.utils.AppLogUtils;
import com.sylavik.zk.games.base.utils.PingNetUtils;
import com.sylavik.zk.games.base.utils.SpUtils;
import com.sylavik.zk.games.bean.GameDetailsBean;
import com.sylavik.zk.games.ui.GameDetailsActivity;
import com.sylavik.zk.games.ui.model.MainGameModel;
import com.dranerio.gamesdk.base.utils.EventBusHelper;
import com.dranerio.gamesdk.base.utils.SPUtils;
import com.dranerio.gamesdk.base.utils.ToastUtils;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.Objects;

public class GameDetailsPresenter extends VirConnBasePresenter<GameDetailsActivity, MainGameModel> {
    public GameDetailsPresenter(GameDetailsActivity rootView, MainGameModel mainGameModel) {
        super(rootView, mainGameModel);
        // Setup runs only while BaseApplication.hasLogInit is false. This constructor reads the
        // flag but does not set it.
        if (!BaseApplication.hasLogInit) {
            AppLogUtils.initLog(mRootView);
            //      虚拟通道连接：检测域名ping
            String targetHost = "api.tv-games.example";
            if (!TextUtils.isEmpty(targetHost)){
                PingNetUtils.getInstance().checkNet(targetHost);
            }
        }
    }

    //检测游戏是否允许打开
    public void checkOpenGame(GameBean dataBean) {
        AppLogUtils.d(TAG + "checkOpenGame");
        // The cached user is JSON text. If it is empty or the game is null, the method returns
        // without a request or callback, so the activity gets no result at all.
        String userInfoJson = SPUtils.getInstance().getString("userInfo");
        if (!TextUtils.isEmpty(userInfoJson) && !Objects.isNull(dataBean)) {
            // Parsed with fastjson into UserInfoBean.DataBean. A missing user, user id or game id
            // also ends the method silently.
            UserInfoBean.DataBean userInfo = JSONObject.parseObject(userInfoJson, UserInfoBean.DataBean.class);
            if (!Objects.isNull(userInfo)) {
                Integer userId = userInfo.getId();
                if (!Objects.isNull(userId)) {
                    if (!Objects.isNull(dataBean.getId())) {
                        String gameId = String.valueOf(dataBean.getId());
                        AppLogUtils.d(TAG + "checkOpenGame, userId:" + userId + ",gameId:" + gameId);
                        // Both ids are sent as strings; for example, user 42 and game 7 become
                        // "42" and "7".
                        Observable<CheckGameOpenBean> observable = mModel.hasOpenGame(String.valueOf(userId), gameId);
                        if (observable != null) {
                            observable.subscribeWith(new RxObserver<CheckGameOpenBean>(mRootView) {
                                @Override
                                protected void _onNext(CheckGameOpenBean checkGameOpenBean) {
                                    if (checkGameOpenBean != null) {
                                        if (checkGameOpenBean.getCode() == 200) {
                                            CheckGameOpenBean.DataBean dataBean1 = checkGameOpenBean.getData();
                                            if (dataBean1 != null && !TextUtils.isEmpty(dataBean1.getFlag())) {
                                                // The flag is passed through unparsed together with
                                                // the original game bean rather than the response
                                                // data, so the activity knows which game the answer
                                                // belongs to.
                                                mRootView.openGameResult(dataBean1.getFlag(), dataBean);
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
                    }
                }
            }
        }

    }
    /**
     * On 200 it sets "hasLogin" true, stores the user data as Gson JSON under "userInfo" and posts
     * it with event code 211. On 401 it clears both, writing false and an empty string. Any other
     * code only shows the server message as a toast.
     */
    public void refreshUserInfo() {
        Observable<UserInfoBean> userInfo = mModel.getUserInfo();
        if (userInfo != null) {
            userInfo.subscribeWith(new RxObserver<UserInfoBean>(mRootView) {
                @Override
                protected void _onNext(UserInfoBean userInfoBean) {
                    if (userInfoBean != null) {
                        if (userInfoBean.getCode() == 200) {
                            SpUtils.getInstance().putBoolean("hasLogin", true);
                            UserInfoBean.DataBean data = userInfoBean.getData();
                            AppLogUtils.i(TAG + "用户信息： " + data.toString());
                            Gson gson = new Gson();
                            String str = gson.toJson(data);
                            SpUtils.getInstance().putString("userInfo", str);
                            //放入事件
                            EventBusHelper.postEvent(211, data);
                        }else if(userInfoBean.getCode()==401){
                            AppLogUtils.i(TAG + "登录过期 ");
                            SpUtils.getInstance().putBoolean("hasLogin", false);
                            // An empty string, not a removed key, marks the user as cleared;
                            // checkOpenGame treats an empty "userInfo" value as no user.
                            SpUtils.getInstance().putString("userInfo","");
                        } else {
                            ToastUtils.showShort(userInfoBean.getMsg());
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
     * A non-200 code is only logged and a null game is ignored, so updateUI is called only with a
     * non-null GameBean.
     */
    public void getDetailsForId(String gameId) {
        Observable<GameDetailsBean> gameDetails = mModel.getGameDetails(gameId);
        if (gameDetails != null) {
            gameDetails.subscribeWith(new RxObserver<GameDetailsBean>(mRootView) {
                @Override
                protected void _onNext(GameDetailsBean gameDetailsBean) {
                    if (gameDetailsBean != null) {
                        if (gameDetailsBean.getCode() == 200) {
                            GameBean gameBean = gameDetailsBean.getData();
                            if (gameBean != null) {
                                AppLogUtils.i(TAG + " updateUI,gameBean：" + gameBean.getName());
                                mRootView.updateUI(gameBean);
                            }
                        } else {
                            AppLogUtils.e(TAG + "getDetailsForId>> ERROR: " + gameDetailsBean.getMsg());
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
