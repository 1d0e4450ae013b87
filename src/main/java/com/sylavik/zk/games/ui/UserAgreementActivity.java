/*
 * Shows the user agreement page in a WebView, which it starts loading 200 ms after initView runs.
 * B or Back closes the screen, with key-downs less than 300 ms apart ignored. It uses no
 * presenter, so initPresenter is empty.
 */
package com.sylavik.zk.games.ui;

import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;

import androidx.viewbinding.ViewBinding;

import com.sylavik.zk.games.base.app.BaseActivity;
import com.sylavik.zk.games.base.utils.AppLogUtils;
import com.sylavik.zk.games.databinding.ActivityUserAgreementBinding;

import me.jessyan.autosize.internal.CustomAdapt;

public class UserAgreementActivity extends BaseActivity implements CustomAdapt {

    private ActivityUserAgreementBinding mBinding;

    @Override
    public ViewBinding getmBinding() {
        this.mBinding = ActivityUserAgreementBinding.inflate(getLayoutInflater());
        return mBinding;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        // The load is posted 200 ms later rather than started in initView itself, and the WebView
        // is switched to software rendering first.
        new Handler().postDelayed(() -> {
            mBinding.webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            mBinding.webView.loadUrl("https://static.portal.example/tv_html/private1.html");
        }, 200);

    }


    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {//连续点击
            long currentTimeMillis = System.currentTimeMillis();
            if (currentTimeMillis - lastDownTime > 300) {
                // The timestamp is updated before the key check, so any accepted key-down starts a
                // new 300 ms window, not only B or Back.
                lastDownTime = currentTimeMillis;
                if (event.getKeyCode() == KeyEvent.KEYCODE_BUTTON_B || event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                    AppLogUtils.d(TAG + "dispatchKeyEvent>> KEYCODE_BUTTON_B, KEYCODE_BACK.. ");
                    finish();
                }
            }
        }
        return super.dispatchKeyEvent(event);
    }

}
