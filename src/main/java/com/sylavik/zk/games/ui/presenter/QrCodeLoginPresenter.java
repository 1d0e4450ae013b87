/*
 * Requests a login QR code for this device and hands it to the login screen. getQrCode reads the
 * device id, sends it as the only body field to the model and subscribes to the returned stream.
 * Only a reply with code 200 and a non-empty payload reaches showQrCode, and the subscription is
 * registered with the base presenter through addDispose.
 */
package com.sylavik.zk.games.ui.presenter;

import android.text.TextUtils;

import com.sylavik.zk.games.base.app.BasePresenter;
import com.sylavik.zk.games.base.bean.QrCodeBean;
import com.sylavik.zk.games.base.constans.APPConstants;
import com.sylavik.zk.games.base.net.rxbase.RxObserver;
import com.sylavik.zk.games.base.utils.AppLogUtils;
import com.sylavik.zk.games.ui.QrCodeLoginActivity;
import com.sylavik.zk.games.ui.model.QrCodeLoginModel;
import com.dranerio.gamesdk.utils.UuidUtils;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

public class QrCodeLoginPresenter extends BasePresenter<QrCodeLoginActivity, QrCodeLoginModel> {
    public QrCodeLoginPresenter(QrCodeLoginActivity v, QrCodeLoginModel m) {
        super(v, m);
    }

    public void getQrCode() {
        // The init flag is only read for the log line, so the request goes ahead whether it is
        // true or false.
        boolean result = APPConstants.Code.INIT_DEVICE.get();
        AppLogUtils.d(TAG + "getQrCode... initHomeDevice:" + result);

        String deviceId = UuidUtils.getDeviceId();// 自定义的机顶盒的唯一id
        // Without a device id no request is sent and the view receives nothing, so the QR code
        // stays unset.
        if (TextUtils.isEmpty(deviceId)) {
            AppLogUtils.w("MainModel>>  deviceId==NULL");
            return;
        }

        Map<String, String> map = new HashMap<> ();
        map.put("loginTvFlag",deviceId);
        AppLogUtils.d("getQrCodeUrl>>body: " + map.toString());
        Observable<QrCodeBean> observable = mModel.getQrCodeUrl(map);
        // A null stream from the model means nothing is subscribed and no QR code is shown.
        if (observable != null) {
            observable.subscribeWith(new RxObserver<QrCodeBean>(mRootView) {
                @Override
                protected void _onNext(QrCodeBean data) {
                    if (data != null) {
                        if (data.getCode() == 200) {
                            String qrCode = data.getData();
                            if (!TextUtils.isEmpty(qrCode)) {
                                mRootView.showQrCode(qrCode);
                            }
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
