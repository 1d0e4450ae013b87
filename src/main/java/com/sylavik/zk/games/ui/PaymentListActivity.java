/*
 * Shows VIP price options and a QR code for paying the selected one, with a countdown after which
 * the code is replaced by an expired image. If the stored hasLogin flag is false at start, it
 * opens QrCodeLoginActivity for a result and builds the list only once a login comes back;
 * otherwise it builds the list at once. Each switchLoginUser call asks the presenter for prices,
 * and updateList then fills the adapter and, 200 ms later, focuses (TV) or selects (other devices)
 * the first row. Selecting a row through refreshDataSelect requests a deposit QR code, and
 * updateDeposit draws it and restarts the countdown. The sticky event 214 reports the payment
 * outcome and closes the screen.
 */
package com.sylavik.zk.games.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.sylavik.zk.games.R;
import com.sylavik.zk.games.base.app.BaseActivity;
import com.sylavik.zk.games.base.app.IView;
import com.sylavik.zk.games.base.bean.VipDepositBean;
import com.sylavik.zk.games.base.bean.VipPriceBean;
import com.sylavik.zk.games.base.utils.AppLogUtils;
import com.dranerio.gamesdk.utils.ZXingUtils;
import com.sylavik.zk.games.databinding.ActivityPaymentBinding;
import com.sylavik.zk.games.databinding.ItemPayListBinding;
import com.sylavik.zk.games.ui.adapter.PayListAdapter;
import com.sylavik.zk.games.ui.model.PaymentModel;
import com.sylavik.zk.games.ui.presenter.PaymentPresenter;
import com.sylavik.zk.games.weiget.MItemDecoration;
import com.sylavik.zk.games.weiget.recyclerView.BaseRecyclerAdapter;
import com.sylavik.zk.games.weiget.recyclerView.BaseViewHolder;
import com.dranerio.gamesdk.base.utils.EventMsg;
import com.dranerio.gamesdk.base.utils.SPUtils;
import com.dranerio.gamesdk.base.utils.ToastUtils;

import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PaymentListActivity extends BaseActivity<PaymentPresenter> implements IView {
    private ActivityPaymentBinding mBinding;
    private PayListAdapter paylistAdapter;
    /**
     * The what value of the delayed focus message; the handler callback does not check what, so
     * any message it receives runs the same focus step.
     */
    private static final int FOCUS_LIST_INDEX = 10;
    /**
     * Adapter position of the selected price, set by refreshDataSelect, reset to 0 by updateList
     * and read by the handler to pick the row to focus.
     */
    private int dataPosition;
    private ActivityResultLauncher<Intent> launcher;
    /**
     * True from launching the login screen until its result arrives, so that switchLoginUser
     * returns early; onResume runs while hasLogin is still false, and without this flag the screen
     * would finish before the user could log in.
     */
    private boolean waitingLogin;
    private CountDownTimer countDownTimer;
    /**
     * Created during field initialisation, so it runs on the thread that builds the activity; it
     * carries both the focus message and the delayed timer restart.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            // Skips an empty list or a position beyond the current data, which can happen when the
            // data is replaced.
            if (paylistAdapter != null && paylistAdapter.getData().size() > 0 && dataPosition < paylistAdapter.getData().size()) {
                RecyclerView.ViewHolder holder = mBinding.recycler.findViewHolderForAdapterPosition(dataPosition);
                AppLogUtils.i(TAG + "handleMessage,FOCUS_LIST_INDEX> dataPosition: " + dataPosition + ",holder: " + holder);
                // The holder is null when the row is not laid out yet, and then nothing is
                // selected. On TV, requesting focus fires the focus listener installed by
                // getPayList, which does the selection; elsewhere setDataOnClick selects directly.
                if (holder != null)
                    if (mPresenter.isTVDeviceType(mContext))
                        holder.itemView.requestFocus();
                    else setDataOnClick(dataPosition);
            }
            // Returning false lets the Handler also run its own handleMessage, which is not
            // overridden here and so does nothing.
            return false;
        }
    });
    /**
     * Lifetime of one payment QR code in milliseconds: 3 * 60 * 1000 = 180000, which is 180
     * seconds.
     */
    private int codePastDueTime = 3 * 60 * 1000;

    @Override
    public ViewBinding getmBinding() {
        this.mBinding = ActivityPaymentBinding.inflate(getLayoutInflater());
        return mBinding;
    }

    @Override
    public void initPresenter() {
        mPresenter = new PaymentPresenter(this, new PaymentModel());
    }

    @Override
    public void initView() {
        AppLogUtils.d(TAG + "initView...  ");
        if (!SPUtils.getInstance().getBoolean("hasLogin")) {
            // The launcher is registered only when no login is stored; its callback decides
            // between building the list and closing the screen.
            launcher = registerForActivityResult(
                    new ActivityResultContracts.StartActivityForResult(),
                    new ActivityResultCallback<ActivityResult>() {
                        @Override
                        public void onActivityResult(ActivityResult result) {
                            AppLogUtils.i(TAG + "onActivityResult>>  result>>> " + result);
                            // Cleared before the result check, so even a result other than
                            // RESULT_OK lets the next switchLoginUser run and close the screen if
                            // the flag is still false.
                            waitingLogin = false;
                            if (result.getResultCode() == RESULT_OK) {
                                boolean isLogin = result.getData().getBooleanExtra("isLogin", false);
                                if (isLogin) {

                                    initData();
                                } else {
                                    finish();
                                }
                            }
                        }
                    });
            Intent intent = new Intent(mContext, QrCodeLoginActivity.class);
            waitingLogin = true;
            launcher.launch(intent);
        } else {
            initData();

        }

        // Shows the full lifetime before any code exists: 180000 / 1000 = 180.
        int i = codePastDueTime / 1000;
        mBinding.tvPastDueTime.setText(String.valueOf(i));
    }

    private void initData() {
        // The adapter, decoration and layout manager are set up only once, so a repeated call does
        // not add a second item decoration.
        if (paylistAdapter == null) {
            paylistAdapter = new PayListAdapter(mContext);
            mBinding.recycler.addItemDecoration(new MItemDecoration(RecyclerView.VERTICAL, getResources().getDimension(R.dimen.dp_8)));
            mBinding.recycler.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
            mBinding.recycler.setAdapter(paylistAdapter);
        }
        if (!mPresenter.isTVDeviceType(mContext))
            mBinding.recycler.setFocusable(true);
        // On TV the selection follows focus instead, so clicks are ignored there.
        paylistAdapter.setOnRecyclerItemClickLitener(new BaseRecyclerAdapter.onRecyclerItemClickLitener() {
            @Override
            public void onRecyclerItemClick(RecyclerView.ViewHolder holder, int i) {
                AppLogUtils.d(TAG + "onRecyclerItemClick>>  " + i);
                if (!mPresenter.isTVDeviceType(mContext))
                    setDataOnClick(i);
            }

            @Override
            public void onRecyclerItemLongClick(RecyclerView.ViewHolder holder, int i) {

            }
        });

    }

    /**
     * Requests the prices and installs the focus listener. It relies on initData having created
     * the adapter, which holds because switchLoginUser returns early while the login screen is
     * still open.
     */
    private void getPayList() {
        mPresenter.getVipDepositInfo();
        paylistAdapter.setOnRecyclerItemFocusChangeLitener(new BaseRecyclerAdapter.onRecyclerItemFocusChangeLitener() {
            @Override
            public void onRecyclerItemFocusChange(View view, boolean hasFocus, int i) {
                AppLogUtils.i(TAG + "onRecyclerItemFocusChange>>  " + i);
                // Ignores focus changes reported for positions beyond the current data.
                if (Objects.isNull(paylistAdapter) || i >= paylistAdapter.getData().size())
                    return;
                BaseViewHolder<ItemPayListBinding> holder = (BaseViewHolder<ItemPayListBinding>) mBinding.recycler.getChildViewHolder(view);
                if (holder != null)
                    refreshDataSelect(hasFocus, i, holder);
            }
        });
    }

    /**
     * Selects clickPosition and deselects every other row that is laid out; rows without a holder
     * are skipped.
     */
    private void setDataOnClick(int clickPosition) {
        if (!Objects.isNull(paylistAdapter)) {
            for (int i = 0; i < paylistAdapter.getData().size(); i++) {
                RecyclerView.ViewHolder childView = mBinding.recycler.findViewHolderForAdapterPosition(i);
                if (!Objects.isNull(childView)) {
                    refreshDataSelect(i == clickPosition, i, (BaseViewHolder<ItemPayListBinding>) childView);
                }
            }
        }
    }

    /**
     * 刷新选中缴费信息
     */
    private void refreshDataSelect(boolean isSelect, int position, BaseViewHolder<ItemPayListBinding> holder) {
        if (isSelect) {
            // Selecting also records the position and requests a new QR code for that price, so
            // each selection leads to a presenter call and later to updateDeposit; a row with
            // amount 30 sets the label to 微信扫码支付 30 元.
            dataPosition = position;
            holder.getBinding().contentView.setBackgroundResource(R.mipmap.bg_item_payment_focus);
            holder.getBinding().tvPayValue.setTextColor(ContextCompat.getColor(mContext, R.color.color_FF111111));
            holder.getBinding().tvPayUnit.setTextColor(ContextCompat.getColor(mContext, R.color.color_FF111111));
            holder.getBinding().tvCardTime.setTextColor(ContextCompat.getColor(mContext, R.color.color_CC111111));
            VipPriceBean.DataBean dataBean = paylistAdapter.getData().get(position);
            mBinding.tvPayValue.setText("微信扫码支付 " + dataBean.getAmount() + " 元");
            if (dataBean != null)
                mPresenter.getDepositQrcode(dataBean);

        } else {
            holder.getBinding().contentView.setBackgroundResource(R.mipmap.bg_item_payment_unfocus);
            holder.getBinding().tvPayValue.setTextColor(ContextCompat.getColor(mContext, R.color.white));
            holder.getBinding().tvPayUnit.setTextColor(ContextCompat.getColor(mContext, R.color.white));
            holder.getBinding().tvCardTime.setTextColor(ContextCompat.getColor(mContext, R.color.color_CCFFFFFF));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        switchLoginUser();
    }

    /**
     * Rereads the login flag on every resume and on event 223, except while the login screen it
     * opened has not returned. Without a login the screen closes.
     * With one it reloads the prices and refreshes the name, VIP badge and end date.
     */
    public void switchLoginUser() {
        if (waitingLogin)
            return;
        Boolean isLogin = SPUtils.getInstance().getBoolean("hasLogin");
        AppLogUtils.d(TAG + "switchLoginUser... isLogin: " + isLogin);
        if (isLogin) {
            // Runs on every resume, so the price list is fetched again each time the screen comes
            // back to the front.
            getPayList();
            String userPhoneAccount = mPresenter.getUserPhoneAccount();
            if (!TextUtils.isEmpty(userPhoneAccount)) {
                mBinding.tvName.setText(getString(R.string.app_name) + userPhoneAccount);
            } else {
                mBinding.tvName.setText("");
            }
            boolean userHasVip = mPresenter.getUserHasVip();
            if (userHasVip)
                mBinding.ivVip.setBackground(ContextCompat.getDrawable(mContext, R.mipmap.icon_user_has_vip));
            else
                mBinding.ivVip.setBackground(ContextCompat.getDrawable(mContext, R.mipmap.icon_user_no_vip));
            // The end date text comes from the presenter as given.
            mBinding.tvDateValue.setText(mPresenter.getUserVipEndTime());
        } else {
            finish();
        }
    }

    /**
     * Sticky, so a 214 posted before this subscriber registers is still delivered; once handled it
     * is removed, so a later payment screen does not replay it. Its obj must be a Boolean. The
     * screen closes on both outcomes.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEventMsg(EventMsg msg) {
        if (msg.getMsgId() == 214) {
            EventBus.getDefault().removeStickyEvent(msg);
            Boolean success = (Boolean) msg.getObj();
            if (success) {
                ToastUtils.showShort(getString(R.string.depositSuccess));// 充值成功
            } else {
                ToastUtils.showShort(getString(R.string.depositError));// 充值失败
            }
            finish();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventMsg msg) {
        if (msg.getMsgId() == 223)
            switchLoginUser();
    }

    /**
     * Called with fresh prices; it does nothing until initData has created the adapter.
     */
    public void updateList(List<VipPriceBean.DataBean> vipPriceBeans) {
        if (paylistAdapter != null) {
            paylistAdapter.setNewData(vipPriceBeans);
            // New data resets the selection to the first row; the 200 ms delay gives the
            // RecyclerView time to lay out rows so the handler can find a holder for position 0.
            dataPosition = 0;
            handler.sendEmptyMessageDelayed(FOCUS_LIST_INDEX, 200);
        }
    }

    public void updateDeposit(VipDepositBean.DataBean dataBean) {
        AppLogUtils.d(TAG + "updateDeposit>>   ");
        // The QR bitmap is sized to the image view's current width and height.
        int width = mBinding.ivQrCode.getWidth();
        int height = mBinding.ivQrCode.getHeight();
        // With an empty pay URL the previous image stays, but the countdown is still restarted.
        if (!TextUtils.isEmpty(dataBean.getPayUrl())) {
            Bitmap bitmap = ZXingUtils.createQRImage(dataBean.getPayUrl(), width, height);
            mBinding.ivQrCode.setImageBitmap(bitmap);
        }

        downTimeCountTime();
    }

    /**
     * The timer is created once and reused; later calls cancel the running countdown and restart
     * it from 180 seconds after 300 ms.
     */
    private void downTimeCountTime() {
        if (countDownTimer == null)
            countDownTimer = new CountDownTimer(codePastDueTime, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Ticks that arrive while the activity is finishing do not update the label.
                    if (PaymentListActivity.this.isFinishing()) return;
                    long i = millisUntilFinished / 1000;
                    mBinding.tvPastDueTime.setText(String.valueOf(i));
                }

                @Override
                public void onFinish() {
                    // When the countdown ends, the QR code is replaced with the expired image, so
                    // an old code is no longer shown.
                    BitmapDrawable drawable = (BitmapDrawable) ContextCompat.getDrawable(mContext, R.mipmap.icon_code_pastdue);
                    mBinding.ivQrCode.setImageBitmap(drawable.getBitmap());
                }
            };
        else {
            countDownTimer.cancel();
        }
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Cancelling before starting makes the restart begin a fresh 180-second run even
                // if the timer is already running.
                countDownTimer.cancel();
                countDownTimer.start();
            }
        }, 300);

    }

    @Override
    public boolean useEvent() {
        return true;
    }


    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Key-downs within 300 ms of the last accepted one are ignored; an accepted B or Back
        // closes the screen. Every event is still passed to super.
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
        // Stops the timer so its callbacks no longer touch views after destruction, and drops the
        // pending focus message and timer restart.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        if (handler != null)
            handler.removeCallbacksAndMessages(null);
    }
}
