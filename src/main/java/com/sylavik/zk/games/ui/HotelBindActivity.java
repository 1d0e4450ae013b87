/*
 * Shows the device's binding state and details: initView reads the "bindHotel" flag and updateUI
 * switches between an unbound group with a QR code and an info group titled as settings, then
 * fills hotel, room, MAC, IP, OS, board and app-version fields in both cases. Bus events update a
 * network indicator or ask the presenter to register again. refreshBind lets other code re-render
 * with a new binding state.
 */
package com.sylavik.zk.games.ui;

import android.graphics.Bitmap;
import android.os.Build;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.viewbinding.ViewBinding;

import com.sylavik.zk.games.R;
import com.sylavik.zk.games.base.app.BaseActivity;
import com.sylavik.zk.games.base.app.IView;
import com.sylavik.zk.games.base.bean.HostNetBean;
import com.sylavik.zk.games.base.utils.AppLogUtils;
import com.sylavik.zk.games.base.utils.AppUtils;
import com.sylavik.zk.games.base.utils.SpUtils;
import com.dranerio.gamesdk.utils.ZXingUtils;
import com.sylavik.zk.games.databinding.ActivityBindHotelBinding;
import com.sylavik.zk.games.ui.model.HotelModel;
import com.sylavik.zk.games.ui.presenter.HotelPresenter;
import com.dranerio.gamesdk.base.utils.EventMsg;
import com.dranerio.gamesdk.base.utils.SPUtils;
import com.dranerio.gamesdk.base.utils.Systemutil;
import com.dranerio.gamesdk.utils.NetWorkUtils;
import com.dranerio.gamesdk.utils.UuidUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HotelBindActivity extends BaseActivity<HotelPresenter> implements IView {

    private ActivityBindHotelBinding mBinding;

    @Override
    public ViewBinding getmBinding() {
        mBinding = ActivityBindHotelBinding.inflate(getLayoutInflater());
        return mBinding;
    }

    @Override
    public void initPresenter() {
        mPresenter = new HotelPresenter(this, new HotelModel());
    }

    @Override
    public void initView() {
        boolean isBind = SPUtils.getInstance().getBoolean("bindHotel");
        updateUI(isBind);
    }

    private void updateUI(boolean isBind){
        AppLogUtils.d(TAG + "updateUi>> isBind:" + isBind);
        // The two groups are exclusive: bound hides groupUnbind and shows groupInfo, while unbound
        // does the reverse and also builds a fresh QR code.
        if(isBind){
            mBinding.groupUnbind.setVisibility(View.GONE);
            mBinding.groupInfo.setVisibility(View.VISIBLE);
            mBinding.tvTitle.setText(getString(R.string.settingPag));
        }else{
            mBinding.groupUnbind.setVisibility(View.VISIBLE);
            mBinding.groupInfo.setVisibility(View.GONE);
            mBinding.tvTitle.setText(getString(R.string.bind_hotel));
            createQrCode();
        }
        // These fields are written whichever group is visible; the version and IP values are each
        // written to two views.
        mBinding.tvHotelIdValue.setText(mPresenter.getHotelName());
        mBinding.tvRoomValue.setText(mPresenter.getRoomId());
        mBinding.tvMacValue.setText(Systemutil.getLanMacAddress());
        mBinding.tvAndroidVersionValue.setText(android.os.Build.VERSION.RELEASE);
        mBinding.tvDeviceBrandValue.setText(Build.BOARD);
        mBinding.tvSoftValue.setText(String.valueOf(AppUtils.getLocalVersion(mContext)));
        mBinding.tvSoftInfo.setText(String.valueOf(AppUtils.getLocalVersion(mContext)));
        mBinding.tvIPInfoValue.setText(Systemutil.getHostIp());
        mBinding.tvIPValue.setText(Systemutil.getHostIp());
        mBinding.tvSoftNameValue.setText(AppUtils.getAppVersionName(mContext));
    }

    private void createQrCode(){
        // The QR payload is the text "tvFlag=" followed by the device id from UuidUtils.
        String dataVal = "tvFlag=" + UuidUtils.getDeviceId();
        float qrWidth = this.getResources().getDimension(R.dimen.dp_151);
        // The square side is the dp_151 dimension in pixels, truncated to int, so 302.5 px gives a
        // 302 by 302 bitmap.
        int w = (int) qrWidth;
        int h = (int) qrWidth;
        Bitmap bitmap = ZXingUtils.createQRImage(dataVal, w, h);
        AppLogUtils.d(TAG + "生成二维码bitmap >" + bitmap);
        // A null bitmap leaves ivQrcode showing whatever it had before.
        if(bitmap != null){
            mBinding.ivQrcode.setImageBitmap(bitmap);
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventMsg msg) {
        // Event 206 carries a HostNetBean; the indicator shows success if that bean reports a
        // network or if NetWorkUtils finds one connected.
        if (msg.getMsgId() == 206) {
            HostNetBean netBean = (HostNetBean) msg.getObj();
            if(netBean.isNet() || NetWorkUtils.isNetConnected(mContext)){
                mBinding.tvNetState.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(mContext, R.drawable.shape_net_success_icon), null);
                mBinding.tvNetState.setText(getString(R.string.net_success));
            }else{
                mBinding.tvNetState.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(mContext, R.drawable.shape_net_error_icon), null);
                mBinding.tvNetState.setText(getString(R.string.net_failure));
                // On failure, a device that is not bound also gets the error image set as the QR
                // view's background, while any bitmap set earlier stays as its image.
                boolean isBind = SpUtils.getInstance().getBoolean("bindHotel");
                if(!isBind){
                    mBinding.ivQrcode.setBackgroundResource(R.mipmap.icon_bind_qrcode_net_error);
                }

            }
        }else if(msg.getMsgId() == 225){
            AppLogUtils.d(TAG + "event... REFRESH_INIT_DEVICE ");
            // For event 225 the presenter runs registerService again; all other ids are ignored.
            mPresenter.registerService();
        }

    }

    /**
     * Public entry for re-rendering with a binding state supplied by the caller rather than read
     * from preferences.
     */
    public void refreshBind(boolean isBind) {
        updateUI(isBind);
    }

    @Override
    public void onBackPressed() {
        // finish follows the default back handling, which for an activity normally finishes it
        // already.
        super.onBackPressed();
        finish();
    }

    @Override
    public boolean useEvent() {
        return true;
    }
}
