/*
 * Requests a goods QR code string for a CDK entry and hands it to the details activity.
 * getRechargeQrCode asks the model with the fixed type "game_cdk" and the given id, and on a 200
 * response with non-empty data calls updateQrUrl; other codes are only logged.
 */
package com.sylavik.zk.games.ui.presenter;

import android.text.TextUtils;

import com.sylavik.zk.games.base.app.BasePresenter;
import com.sylavik.zk.games.base.net.rxbase.RxObserver;
import com.sylavik.zk.games.base.utils.AppLogUtils;
import com.sylavik.zk.games.bean.BaseBean;
import com.sylavik.zk.games.ui.CdkDetailsActivity;
import com.sylavik.zk.games.ui.model.CdkModel;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;

/**
 * cdk 详情界面Presenter类
 */
public class CDKActPresenter extends BasePresenter<CdkDetailsActivity, CdkModel> {
    public CDKActPresenter(CdkDetailsActivity rootView, CdkModel cdkModel) {
        super(rootView, cdkModel);
    }

    /**
     * Does nothing when the model returns a null observable, and a null bean or empty data also
     * leaves the activity unchanged, so updateQrUrl only ever receives a non-empty string.
     */
    public void getRechargeQrCode(int id) {
        Observable<BaseBean> goodsQrCode = mModel.getGoodsQrCode("game_cdk", id);
        if (goodsQrCode != null) {
            goodsQrCode.subscribeWith(new RxObserver<BaseBean>(mRootView) {
                @Override
                protected void _onNext(BaseBean baseBean) {
                    if (baseBean != null) {
                        if (baseBean.getCode() == 200) {
                            if (!TextUtils.isEmpty(baseBean.getData())) {
                                mRootView.updateQrUrl(baseBean.getData());
                            }

                        } else {
                            AppLogUtils.e(TAG + "getRechargeQrCode>> ERROR: " + baseBean.getMsg());
                        }
                    }
                }

                @Override
                protected void _onSubscribe(Disposable disposable) {
                    // Passes the subscription handle to addDispose as soon as the subscription
                    // starts.
                    addDispose(disposable);
                }
            });

        }
    }
}
