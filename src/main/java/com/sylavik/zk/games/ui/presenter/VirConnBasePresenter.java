/*
 * Base presenter for the virtual controller screens; it draws a connection QR code. initQrImg
 * builds a URL carrying this device's local IP and a fixed port. It renders the URL with ZXing at
 * a size taken from a dimension resource, then posts an event through EventBusHelper.
 */
package com.sylavik.zk.games.ui.presenter;

import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.sylavik.zk.games.R;
import com.sylavik.zk.games.base.app.BasePresenter;
import com.sylavik.zk.games.base.app.IModel;
import com.sylavik.zk.games.base.app.IView;
import com.dranerio.gamesdk.utils.ZXingUtils;
import com.dranerio.gamesdk.base.utils.EventBusHelper;
import com.dranerio.gamesdk.base.utils.LogUtil;
import com.dranerio.gamesdk.moonlight.utils.NetworkUtil;

public class VirConnBasePresenter<V extends IView, M extends IModel> extends BasePresenter<V, M> {
    private AppCompatActivity bindActivity;

    public VirConnBasePresenter(V rootView, M model) {
        super(rootView, model);
    }


    public void initQrImg(AppCompatActivity activity, ImageView imageView) {
        // Only the first activity is kept. Later calls still size the image from the passed
        // activity but read the IP through the stored one.
        if (bindActivity == null) {
            bindActivity = activity;
        }
        int imgSize = (int) activity.getResources().getDimension(R.dimen.dp_107);
        // get local ip address
        String localIpAddress = NetworkUtil.getNetworkIpAddress(bindActivity);
        LogUtil.i(TAG + " initData,localIpAddress: " + localIpAddress);
        String ipHost = "http://backend.example" + "/virt/handle?ip=" + localIpAddress + "&port=50030";
        LogUtil.i(TAG + " initData,ipHost: " + ipHost);
        imageView.setImageBitmap(ZXingUtils.createQRImage(ipHost, imgSize, imgSize));

        EventBusHelper.postEvent(0xe3);
    }

}
