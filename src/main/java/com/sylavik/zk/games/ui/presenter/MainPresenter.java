/*
 * Builds the main screen's tab titles and pages as two parallel lists, and runs three server calls
 * through MainModel: device registration, user refresh and update check. Each call returns early
 * when the model gives no Observable, subscribes an RxObserver bound to the activity, and
 * registers its Disposable with addDispose. Replies are judged by their code; results go to
 * SharedPreferences through SpUtils, to the activity, or out as EventBus events.
 */
package com.sylavik.zk.games.ui.presenter;

import android.text.TextUtils;

import com.dranerio.gamesdk.base.utils.EventBusHelper;
import com.google.gson.Gson;
import com.sylavik.zk.games.R;
import com.sylavik.zk.games.base.app.BaseFragment;
import com.sylavik.zk.games.base.app.BasePresenter;
import com.sylavik.zk.games.base.bean.LastApkInfoBean;
import com.sylavik.zk.games.base.bean.UserInfoBean;
import com.sylavik.zk.games.base.constans.APPConstants;
import com.sylavik.zk.games.base.net.AppWsManager;
import com.sylavik.zk.games.base.net.rxbase.RxObserver;
import com.sylavik.zk.games.base.utils.AppLogUtils;
import com.sylavik.zk.games.base.utils.AppUtils;
import com.sylavik.zk.games.base.utils.SpUtils;
import com.sylavik.zk.games.bean.HomeDeviceBean;
import com.sylavik.zk.games.bean.MainTitleBean;
import com.sylavik.zk.games.ui.MainActivity;
import com.sylavik.zk.games.ui.fragment.FragmentCdk;
import com.sylavik.zk.games.ui.fragment.FragmentGame;
import com.sylavik.zk.games.ui.fragment.FragmentMe;
import com.sylavik.zk.games.ui.model.MainModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;

/**
 * The main screen: its three tabs (games, CDK, me), device registration, the user refresh and the
 * update check.
 */
public class MainPresenter extends BasePresenter<MainActivity, MainModel> {

    public MainPresenter(MainActivity rootView, MainModel model) {
        super(rootView, model);
    }

    /**
     * The game tab is built selected and the others not; its index lines up with getFragmentList,
     * so both lists must change together.
     */
    public List<MainTitleBean> getTitleList() {
        List<MainTitleBean> list = new ArrayList<>();
        list.add(new MainTitleBean(R.mipmap.icon_main_tab_game_select, R.mipmap.icon_main_tab_game_unfocus, mRootView.getString(R.string.gameList), true));
        list.add(new MainTitleBean(R.mipmap.icon_main_tab_cdk_select, R.mipmap.icon_main_tab_cdk_unfocus, mRootView.getString(R.string.cdkTab), false));
        list.add(new MainTitleBean(R.mipmap.icon_main_tab_me_select, R.mipmap.icon_main_tab_me_unfocus, mRootView.getString(R.string.me), false));
        return list;
    }

    /**
     * One page a tab, in the order of getTitleList.
     */
    public List<BaseFragment> getFragmentList() {
        List<BaseFragment> list = new ArrayList<>();
        list.add(new FragmentGame());
        list.add(new FragmentCdk());
        list.add(new FragmentMe());
        return list;
    }

    /**
     * Registers the device as the launcher does; the hotel binding found is shown on the screen.
     */
    public void registerService() {
        AppLogUtils.i(TAG + "registerService ");
        // Device parameters come from AppUtils and are sent as they are.
        HashMap<String, String> params = AppUtils.getDeviceParams(mRootView);
        Observable<HomeDeviceBean> observable = mModel.initHomeDevice(params);
        // The model may hand back no Observable; nothing is sent then.
        if (observable == null) {
            return;
        }
        observable.subscribeWith(new RxObserver<HomeDeviceBean>(mRootView) {
            @Override
            protected void _onNext(HomeDeviceBean bean) {
                if (bean == null) {
                    return;
                }
                // Any code but 200 clears INIT_DEVICE, so the next successful registration repeats
                // the one-time setup below.
                if (!bean.getCode().equals(200)) {
                    APPConstants.Code.INIT_DEVICE.set(false);
                    mRootView.showMessage(bean.getMsg());
                    return;
                }
                // Runs only while INIT_DEVICE is false: the first success, or the first success
                // after a failed reply, connects the WebSocket and initialises the game SDK.
                if (!APPConstants.Code.INIT_DEVICE.get()) {
                    APPConstants.Code.INIT_DEVICE.set(true);
                    AppWsManager.getInstance().connWs(mRootView, "https://backend.example/front/websocket/");
                    AppUtils.initGameSdk(mRootView);
                }
                HomeDeviceBean.DataBean data = bean.getData();
                if (data == null) {
                    return;
                }
                Long hotelId = data.getHotelId();
                // Null and -1 both mean unbound; the Long is unboxed for the -1 comparison, so 42
                // gives bound and -1 gives unbound.
                boolean bound = hotelId != null && hotelId != -1;
                // An unbound reply only writes bindHotel false; deviceInfo, hasLogin and AppToken
                // keep what they held.
                SpUtils.getInstance().putBoolean("bindHotel", bound);
                if (bound) {
                    SpUtils.getInstance().putString("deviceInfo", new Gson().toJson(data));
                    SpUtils.getInstance().putBoolean("hasLogin", true);
                    // An empty token leaves the stored AppToken as it was.
                    if (!TextUtils.isEmpty(data.getToken())) {
                        SpUtils.getInstance().putString("AppToken", data.getToken());
                    }
                }
                // Runs for bound and unbound alike, once the data is present.
                mRootView.updateHotelBind(bound);
            }

            @Override
            protected void _onSubscribe(Disposable d) {
                addDispose(d);
            }
        });
    }

    /**
     * Fetches the user of the stored token: stored as userInfo with hasLogin, then posted as 211
     * (the user) and 223 (login state changed). 401 logs the device out.
     */
    public void refreshUserInfo() {
        Observable<UserInfoBean> observable = mModel.getUserInfo();
        if (observable == null) {
            return;
        }
        observable.subscribeWith(new RxObserver<UserInfoBean>(mRootView) {
            @Override
            protected void _onNext(UserInfoBean bean) {
                if (bean == null) {
                    return;
                }
                // code is unboxed here; a 200 without data falls through to the checks below and,
                // since it is not 401, is only logged.
                if (bean.getCode() == 200 && bean.getData() != null) {
                    SpUtils.getInstance().putBoolean("hasLogin", true);
                    SpUtils.getInstance().putString("userInfo", new Gson().toJson(bean.getData()));
                    // The user is stored before the events go out, so SP already holds it when
                    // they are posted.
                    EventBusHelper.postEvent(211, bean.getData());
                    EventBusHelper.postEvent(223);
                } else if (bean.getCode() == 401) {
                    SpUtils.getInstance().putBoolean("hasLogin", false);
                    SpUtils.getInstance().putString("userInfo", "");
                    EventBusHelper.postEvent(223);
                } else {
                    // Any other code changes nothing stored; the message is only logged.
                    AppLogUtils.e(TAG + "refreshUserInfo>> " + bean.getMsg());
                }
            }

            @Override
            protected void _onSubscribe(Disposable d) {
                addDispose(d);
            }
        });
    }

    /**
     * Asks for the latest APK; a newer version than the installed one opens the update dialog.
     * A manual check also says when there is none.
     */
    public void checkUpLoadApk(boolean manual) {
        // channelId is the fixed value 139 and versionCode is the installed version, both sent as
        // strings.
        HashMap<String, String> params = new HashMap<>();
        params.put("channelId", String.valueOf(139));
        params.put("versionCode", String.valueOf(AppUtils.getAppVersionCode(mRootView)));
        Observable<LastApkInfoBean> observable = mModel.getLastApkInfo(params);
        if (observable == null) {
            return;
        }
        observable.subscribeWith(new RxObserver<LastApkInfoBean>(mRootView) {
            @Override
            protected void _onNext(LastApkInfoBean bean) {
                if (bean == null) {
                    return;
                }
                LastApkInfoBean.DataBean data = bean.getData();
                // Only a strictly higher version opens the dialog: installed 105 against latest
                // 106 shows it, 105 against 105 does not.
                if (bean.getCode() == 200 && data != null && data.getVersionCode() != null
                        && data.getVersionCode() > AppUtils.getAppVersionCode(mRootView)) {
                    mRootView.showUpdateApkDialog(data);
                } else if (manual) {
                    mRootView.showMessage("This is the latest version");
                }
            }

            @Override
            protected void _onSubscribe(Disposable d) {
                addDispose(d);
            }
        });
    }
}
