/*
 * Fetches the web link entries for a link id and passes them to WebViewLinkActivity. getWebInfo
 * subscribes to the model's stream and registers the subscription with addDispose. On a 200 reply
 * it forwards a non-empty list; any other code shows the server message.
 */
package com.sylavik.zk.games.ui.presenter;

import com.sylavik.zk.games.base.app.BasePresenter;
import com.sylavik.zk.games.base.bean.WebLinkBean;
import com.sylavik.zk.games.base.net.rxbase.RxObserver;
import com.sylavik.zk.games.ui.WebViewLinkActivity;
import com.sylavik.zk.games.ui.model.WebViewModel;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.List;
import java.util.Objects;

public class WebViewPresenter extends BasePresenter<WebViewLinkActivity, WebViewModel> {
    public WebViewPresenter(WebViewLinkActivity rootView, WebViewModel model) {
        super(rootView, model);
    }

    public void getWebInfo(String linkID) {
        Observable<WebLinkBean> observable = mModel.getWebInfo(linkID);
        // A null stream means no request is made and the view keeps what it already shows.
        if (observable != null) {
            observable.subscribeWith(new RxObserver<WebLinkBean>(mRootView) {
                @Override
                protected void _onNext(WebLinkBean data) {
                    if (data != null) {
                        if (Objects.equals(data.getCode(), 200)) {
                            List<WebLinkBean.DataBean> datas = data.getData();
                            // A null or empty list on success leaves the view as it is, and no
                            // message is shown.
                            if (datas != null && !datas.isEmpty()) {
                                mRootView.updateWebInfo(datas);
                            }
                        } else {
                            mRootView.showMessage(data.getMsg());
                        }
                    }
                }

                @Override
                protected void _onSubscribe(Disposable d) {
                    addDispose(d);
                }
            });
        }

    }
}
