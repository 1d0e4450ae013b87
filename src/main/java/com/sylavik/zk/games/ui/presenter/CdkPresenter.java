/*
 * Loads data for the CDK fragment. Banner entries go straight to the fragment through
 * updateBannerInfo. The CDK list is not returned to the fragment but posted on the event bus under
 * code 228 for whichever subscriber listens for it. Each request runs asynchronously and registers
 * its subscription with addDispose, while checkHasData is a synchronous helper on an adapter.
 */
package com.sylavik.zk.games.ui.presenter;

import androidx.recyclerview.widget.RecyclerView;

import com.sylavik.zk.games.base.app.BasePresenter;
import com.sylavik.zk.games.base.bean.BannerBean;
import com.sylavik.zk.games.base.bean.CdkBean;
import com.sylavik.zk.games.base.net.rxbase.RxObserver;
import com.sylavik.zk.games.base.utils.AppLogUtils;
import com.sylavik.zk.games.ui.fragment.FragmentCdk;
import com.sylavik.zk.games.ui.model.CdkModel;
import com.dranerio.gamesdk.base.utils.EventBusHelper;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.List;
import java.util.Objects;

public class CdkPresenter extends BasePresenter<FragmentCdk, CdkModel> {
    public CdkPresenter(FragmentCdk rootView, CdkModel cdkModel) {
        super(rootView, cdkModel);
    }

    /**
     * Uses the banner position "goods_page". A non-200 code shows the server message, while a 200
     * with null or empty data does nothing, so the existing banner stays.
     */
    public void getBannerData() {
        Observable<BannerBean> bannerInfo = mModel.getBannerInfo("goods_page");
        if (!Objects.isNull(bannerInfo)) {
            bannerInfo.subscribeWith(new RxObserver<BannerBean>(mRootView.getContext()) {
                @Override
                protected void _onNext(BannerBean bannerBean) {
                    if (!Objects.isNull(bannerBean)) {
                        if (Objects.equals(200, bannerBean.getCode())) {
                            List<BannerBean.DataBean> data = bannerBean.getData();
                            if (!Objects.isNull(data)) {
                                if (data.size() > 0) {
                                    mRootView.updateBannerInfo(data);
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


    /**
     * Only a 200 response with at least one item reaches the bus. A non-200 code or an empty list
     * posts nothing and shows no message, so listeners keep their previous data.
     */
    public void getCdkList() {
        Observable<CdkBean> cdkList = mModel.getCdkList();
        cdkList.subscribeWith(new RxObserver<CdkBean>(mRootView.getContext()) {
            @Override
            protected void _onNext(CdkBean cdkBean) {
                if (cdkBean != null) {
                    if (cdkBean.getCode() == 200) {
                        // The list is raw-typed, so the posted payload has whatever element type
                        // CdkBean.getData returns.
                        List dataBeans = cdkBean.getData();
                        if (dataBeans != null) {
                            if (dataBeans.size() > 0) {
                                AppLogUtils.d(TAG + "getGameList, dataBeans:" + dataBeans.size());
                                EventBusHelper.postEvent(228, dataBeans);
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
     * Returns true only for a non-null adapter with at least one item; a null or empty adapter
     * gives false.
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
}
