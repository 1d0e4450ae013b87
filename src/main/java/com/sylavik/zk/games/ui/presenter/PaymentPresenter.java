/*
 * Runs the VIP payment flow against PaymentModel: getVipDepositInfo loads the price list into the
 * activity, then getDepositQrcode asks for a deposit for one chosen price and hands the reply data
 * to the activity. Each returns early when the model gives no Observable, and shows the server
 * message when the code is not 200 or data is missing.
 */
package com.sylavik.zk.games.ui.presenter;

import com.sylavik.zk.games.base.app.BasePresenter;
import com.sylavik.zk.games.base.bean.VipDepositBean;
import com.sylavik.zk.games.base.bean.VipPriceBean;
import com.sylavik.zk.games.base.net.rxbase.RxObserver;
import com.sylavik.zk.games.ui.PaymentListActivity;
import com.sylavik.zk.games.ui.model.PaymentModel;

import java.util.HashMap;
import java.util.Objects;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;

/**
 * VIP payment: the price list, and a deposit for the price chosen, whose pay URL becomes the QR.
 */
public class PaymentPresenter extends BasePresenter<PaymentListActivity, PaymentModel> {

    public PaymentPresenter(PaymentListActivity rootView, PaymentModel model) {
        super(rootView, model);
    }

    public void getVipDepositInfo() {
        Observable<VipPriceBean> observable = mModel.getVipDepositInfo();
        if (Objects.isNull(observable)) {
            return;
        }
        observable.subscribeWith(new RxObserver<VipPriceBean>(mRootView) {
            @Override
            protected void _onNext(VipPriceBean bean) {
                if (Objects.isNull(bean)) {
                    return;
                }
                // Success needs both code 200 and non-null data; if either is missing, the reply's
                // msg is shown instead.
                if (Objects.equals(200, bean.getCode()) && bean.getData() != null) {
                    mRootView.updateList(bean.getData());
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

    public void getDepositQrcode(VipPriceBean.DataBean price) {
        // The map holds Objects, so the price id and user id are passed with their own types
        // instead of as strings, unlike the HashMap<String, String> calls elsewhere.
        HashMap<String, Object> params = new HashMap<>();
        // price must be non-null; its id is read before any request.
        params.put("vipPriceId", price.getId());
        params.put("userId", getUserId());
        Observable<VipDepositBean> observable = mModel.getVipDepositQrCode(params);
        if (Objects.isNull(observable)) {
            return;
        }
        observable.subscribeWith(new RxObserver<VipDepositBean>(mRootView) {
            @Override
            protected void _onNext(VipDepositBean bean) {
                if (Objects.isNull(bean)) {
                    return;
                }
                if (Objects.equals(200, bean.getCode()) && bean.getData() != null) {
                    mRootView.updateDeposit(bean.getData());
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
}
