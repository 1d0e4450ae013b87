/*
 * Drives the me tab through MeModel: fetching the banner for the me page and logging the user out.
 * Both calls return early when the model gives no Observable, subscribe an RxObserver built on the
 * fragment's context, and pass the Disposable to addDispose; code checks use Objects.equals, so a
 * null code counts as failure.
 */
package com.sylavik.zk.games.ui.presenter;

import com.dranerio.gamesdk.base.utils.EventBusHelper;
import com.sylavik.zk.games.base.app.BasePresenter;
import com.sylavik.zk.games.base.bean.BannerBean;
import com.sylavik.zk.games.base.net.rxbase.RxObserver;
import com.sylavik.zk.games.base.utils.SpUtils;
import com.sylavik.zk.games.bean.BaseBean;
import com.sylavik.zk.games.ui.fragment.FragmentMe;
import com.sylavik.zk.games.ui.model.MeModel;

import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;

/**
 * The me tab: its banner and logging out.
 */
public class MePresenter extends BasePresenter<FragmentMe, MeModel> {

    public MePresenter(FragmentMe rootView, MeModel model) {
        super(rootView, model);
    }

    public void getBannerInfo() {
        // The key "me_page" is passed to the model's banner query.
        Observable<BannerBean> observable = mModel.getBannerInfo("me_page");
        if (Objects.isNull(observable)) {
            return;
        }
        observable.subscribeWith(new RxObserver<BannerBean>(mRootView.getContext()) {
            @Override
            protected void _onNext(BannerBean bean) {
                if (Objects.isNull(bean)) {
                    return;
                }
                if (Objects.equals(200, bean.getCode())) {
                    List<BannerBean.DataBean> data = bean.getData();
                    // A null or empty list leaves the banner as it was and shows no message.
                    if (data != null && !data.isEmpty()) {
                        mRootView.updateBannerInfo(data);
                    }
                } else {
                    mRootView.showMessage(bean.getMsg());
                }
            }

            @Override
            protected void _onSubscribe(Disposable d) {
                addDispose(d);
            }
        });
    }

    /**
     * Logs the user out on the server; on success the stored user goes and 223 tells the screens.
     */
    public void loginOut() {
        HashMap<String, String> params = new HashMap<>();
        // userId comes from the base presenter's getUserId and is sent as a string.
        params.put("userId", String.valueOf(getUserId()));
        Observable<BaseBean> observable = mModel.loginOut(params);
        if (Objects.isNull(observable)) {
            return;
        }
        observable.subscribeWith(new RxObserver<BaseBean>(mRootView.getContext()) {
            @Override
            protected void _onNext(BaseBean bean) {
                if (Objects.isNull(bean)) {
                    return;
                }
                if (Objects.equals(200, bean.getCode())) {
                    // Clears hasLogin, userInfo and AppToken together, unlike the 401 path in
                    // MainPresenter, which keeps AppToken.
                    SpUtils.getInstance().putBoolean("hasLogin", false);
                    SpUtils.getInstance().putString("userInfo", "");
                    SpUtils.getInstance().putString("AppToken", "");
                    EventBusHelper.postEvent(223);
                } else {
                    // On failure the stored login stays and the server's message is shown.
                    mRootView.showMessage(bean.getMsg());
                }
            }

            @Override
            protected void _onSubscribe(Disposable d) {
                addDispose(d);
            }
        });
    }
}
