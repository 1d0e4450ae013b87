/*
 * Login screen that shows a QR code and returns the login state to the screen that opened it.
 * initView asks the presenter for the code, and the presenter passes it back through showQrCode,
 * which draws it as a dp_151 square. When event 211 arrives and the stored hasLogin flag is true,
 * the screen sets RESULT_OK with an isLogin extra and closes. onPause also records the current
 * flag as the result.
 */
package com.sylavik.zk.games.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.KeyEvent;

import androidx.viewbinding.ViewBinding;

import com.sylavik.zk.games.R;
import com.sylavik.zk.games.base.app.BaseActivity;
import com.sylavik.zk.games.base.app.IView;
import com.sylavik.zk.games.base.utils.AppLogUtils;
import com.sylavik.zk.games.base.utils.SpUtils;
import com.dranerio.gamesdk.utils.ZXingUtils;
import com.sylavik.zk.games.databinding.ActivityQrcodeLoginBinding;
import com.sylavik.zk.games.ui.model.QrCodeLoginModel;
import com.sylavik.zk.games.ui.presenter.QrCodeLoginPresenter;
import com.dranerio.gamesdk.base.utils.EventMsg;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class QrCodeLoginActivity extends BaseActivity<QrCodeLoginPresenter> implements IView {
    private ActivityQrcodeLoginBinding mBinding;

    @Override
    public ViewBinding getmBinding() {
        this.mBinding = ActivityQrcodeLoginBinding.inflate(getLayoutInflater());
        return mBinding;
    }

    @Override
    public void initPresenter() {
        mPresenter = new QrCodeLoginPresenter(this, new QrCodeLoginModel());

    }

    @Override
    public void initView() {
        AppLogUtils.d(TAG + "initView...");
        mPresenter.getQrCode();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventMsg msg) {
        // When event 211 arrives but the flag is still false, nothing happens and the screen stays
        // open.
        if (msg.getMsgId() == 211) {
            Boolean isLogin = SpUtils.getInstance().getBoolean("hasLogin");
            if (isLogin) {
                showMessage("登录成功");
                Intent intent = new Intent();
                intent.putExtra("isLogin", isLogin);
                setResult(RESULT_OK, intent);
                finish();
            }
        }
    }

    public void showQrCode(String qrCodeUrl) {
        // The same dimension is used for width and height, so the code is drawn square.
        int qrCodeWidth = (int) getResources().getDimension(R.dimen.dp_151);
        Bitmap bitmap = ZXingUtils.createQRImage(qrCodeUrl, qrCodeWidth, qrCodeWidth);
        AppLogUtils.d(TAG + "showQrCode..." + bitmap);
        mBinding.ivQrCode.setImageBitmap(bitmap);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Whenever the screen pauses, it records the current flag as a RESULT_OK result with the
        // isLogin extra.
        Boolean isLogin = SpUtils.getInstance().getBoolean("hasLogin");
        Intent intent = new Intent();
        intent.putExtra("isLogin", isLogin);
        setResult(RESULT_OK, intent);
        AppLogUtils.i(TAG + "onDestroy>>  setResult>>> ");
    }

    @Override
    public boolean useEvent() {
        return true;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Key-downs within 300 ms of the last accepted one are ignored; an accepted B or Back
        // closes the screen, and the event still goes on to super.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {//连续点击
            long currentTimeMillis = System.currentTimeMillis();
            if (currentTimeMillis - lastDownTime > 300) {
                if (event.getKeyCode() == KeyEvent.KEYCODE_BUTTON_B || event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                    AppLogUtils.d(TAG + "dispatchKeyEvent>> KEYCODE_BUTTON_B, KEYCODE_BACK.. ");
                    finish();
                }
                lastDownTime = currentTimeMillis;
            }
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
