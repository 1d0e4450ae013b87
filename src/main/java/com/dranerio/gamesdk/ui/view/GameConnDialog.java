/*
 * Shows queue and connection status in a fixed popup that cannot be cancelled, whose text and
 * buttons setData switches by a status code. Each setData call restarts a 15-second countdown that
 * prints the seconds left and, when it ends, stops the game stream on GameActivity and closes the
 * popup; dismiss cancels that countdown. The confirm button passes an EventMsg of code 5 with the
 * current bean to BaseDialog's listener, while the cancel button asks GameActivity to leave the
 * queue for some codes only.
 */
package com.dranerio.gamesdk.ui.view;

import android.content.Context;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;
import androidx.viewbinding.ViewBinding;

import com.dranerio.gamesdk.R;
import com.dranerio.gamesdk.base.utils.EventMsg;
import com.dranerio.gamesdk.base.utils.LogUtil;
import com.dranerio.gamesdk.data.bean.WsAckGameQueueBean;
import com.dranerio.gamesdk.databinding.DialogGameConnBinding;
import com.dranerio.gamesdk.ui.GameActivity;

import java.util.Objects;

/**
 * 排队队列弹窗
 * 2.无游戏资源/请稍后重试
 * 3.排队中
 * 4.预加载
 * 5.排队失败
 * 默认15s超时退出
 */
public class GameConnDialog extends BaseDialog {
    /**
     * Held so that a new countdown can cancel the running one and dismiss can stop it.
     */
    public CountDownTimer downTimer;
    //默认15s
    public int defaultTimer = 15 * 1000;

    /**
     * Set from getBinding during the super constructor; giving this field an initializer would
     * overwrite the inflated binding once super() returns.
     */
    public DialogGameConnBinding mBinding;
    /**
     * Status code read by the cancel button and switched on in setData: -2, -1, 2, 3, 4 and 5
     * change the layout, other values leave it as it was.
     */
    public int mType;

    public GameActivity mActivity;
    public WsAckGameQueueBean bean;

    /**
     * 构造
     *
     * @param activity 主页面
     * @param type     弹窗类型
     * @param bean     排队实体
     */
    public GameConnDialog(GameActivity activity, int type, WsAckGameQueueBean bean) {
        super(activity);
        this.mActivity = activity;
        this.mType = type;
        this.bean = bean;
        LogUtil.d(TAG + " 初始化 gameActivity:" + mActivity + ", mType" + mType + ",bean: " + bean.toString());
    }

    @Override
    public ViewBinding getBinding(LayoutInflater inflater, ViewGroup container, boolean attachToRoot) {
        mBinding = DialogGameConnBinding.inflate(inflater, container, attachToRoot);
        return mBinding;
    }

    @Override
    public void initView() {
        if (mContext == null) {
            dismiss();
            return;
        }
        // Outside touches and Back are both ignored, so the popup closes only through its buttons,
        // the countdown or a dismiss call.
        setCanceledOnTouchOutside(false);  //禁止触摸
        setCancelable(false);//不响应Back 事件
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = (int) mContext.getResources().getDimension(R.dimen.dp_267);
        lp.height = (int) mContext.getResources().getDimension(R.dimen.dp_133);



        mBinding.btnConfirm.setOnClickListener(view -> {
            // The message carries the bean from the constructor or the latest setData call.
            EventMsg msg = new EventMsg(5, bean);
            LogUtil.d(TAG + "onClick ,btnConfirm> sendMsg:" + msg.toString());
            // Dismissing first also cancels the countdown through the overridden dismiss before
            // the listener runs.
            dismiss();
            if (mListener != null) {
                mListener.onConfirm(msg);
            }
        });

        mBinding.btnCancel.setOnClickListener(view -> {
            LogUtil.d(TAG + "onClick ,btnCancel> ");
            // Leaves the queue for codes up to 0, 2 and 3; for 1, 4, 5 or higher the tap does
            // nothing. For example mType 3 calls queueExit and closes, while mType 4 keeps the
            // popup open.
            if (mType < 1 || (mType > 1 && mType < 4)) {
                //退出排队
                if(mContext != null && mActivity != null){
                    mActivity.queueExit();
                    dismiss();
                }
            }
        });
    }

    /**
     * 计时器，自动隐藏
     */
    public final void downTimeCountTime(GameActivity gameActivity) {
        // Cancelling the earlier timer means repeated setData calls leave a single countdown,
        // restarted from the full duration.
        if (downTimer != null) {
            downTimer.cancel();
        }
        downTimer = new CountDownTimer(defaultTimer, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Whole seconds left, zero-padded to two digits: 14500 ms shows as 14 S.
                String strTime = String.format("%1$02d S", millisUntilFinished / 1000);
                mBinding.tvDownTime.setText(strTime);
            }

            @Override
            public void onFinish() {
                //关闭流
                if(gameActivity != null && !gameActivity.isFinishing()){
                    gameActivity.stopGameSteam();
                    dismiss();
                }
            }
        };
        downTimer.start();
    }

    /**
     * 更改dialog弹窗内容及类型
     *
     * @param ctx  主页面
     * @param type 弹窗类型
     * @param bean 排队实体
     */
    public void setData(GameActivity ctx, int type, WsAckGameQueueBean bean) {
        this.mActivity = ctx;
        this.mType = type;
        this.bean = bean;
        //计时器重置
        downTimeCountTime(ctx);
        LogUtil.d(TAG + "setData>> gameActivity:" + mActivity + "QueueDialog, mType" + type + ",bean: " + bean.toString());

        // No case restores views another case hid: after code 2 or 4 hides btnCancel, a later code
        // 3 leaves it hidden.
        switch (type) {
            case -2://服务器连接错误不能显示
                mBinding.btnCancel.setFocusable(false);
                mBinding.btnConfirm.setEnabled(true);
                mBinding.btnConfirm.setFocusable(true);
                mBinding.btnConfirm.setClickable(true);

                // Only null is checked here, so an empty message still replaces the title and
                // hides tvMsg; with a null message the existing texts remain.
                if (!Objects.isNull(bean.getOtherMsg())) {
                    mBinding.tvTitle.setVisibility(View.VISIBLE);
                    mBinding.tvTitle.setText(bean.getOtherMsg());
                    mBinding.tvMsg.setVisibility(View.GONE);
                }
                mBinding.btnConfirm.setBackgroundDrawable(ContextCompat.getDrawable(mContext, R.mipmap.icon_btn_back_hover));
                break;
            case 3:
                mBinding.tvMsg.setVisibility(View.VISIBLE);
                // A present index fills the queuingToEnter format, for example index 7 puts 7 in
                // its placeholder; a null index falls back to the generic hint.
                if(!Objects.isNull(bean.getIndex())){
                    mBinding.tvMsg.setText(mContext.getString(R.string.queuingToEnter, bean.getIndex()));
                }else{
                    mBinding.tvMsg.setText(mContext.getString(R.string.queuePositionDefHint));
                }

                mBinding.tvTitle.setText(mContext.getString(R.string.gameQueueingStart));
                mBinding.btnConfirm.setBackgroundDrawable(ContextCompat.getDrawable(mContext, R.mipmap.icon_btn_queuing));
                // Confirm stays enabled but cannot be focused or clicked while queuing.
                mBinding.btnConfirm.setFocusable(false);
                mBinding.btnConfirm.setClickable(false);
                break;
            case 2:
                //无游戏资源，不需要排队，提示重试
                mBinding.btnCancel.setFocusable(false);//无游戏资源距离下，默认焦点在退出
                mBinding.btnCancel.setVisibility(View.GONE);
                mBinding.btnConfirm.setVisibility(View.VISIBLE);
                mBinding.btnConfirm.setEnabled(true);
                mBinding.btnConfirm.setFocusable(true);
                mBinding.btnConfirm.setClickable(true);

                mBinding.btnConfirm.setBackgroundDrawable(ContextCompat.getDrawable(mContext, R.mipmap.icon_btn_back_hover));
                mBinding.tvMsg.setVisibility(View.VISIBLE);
                mBinding.tvTitle.setText(mContext.getString(R.string.notHasGameResource));
                // A null or empty server message falls back to the tryAgainLater text.
                if(TextUtils.isEmpty(bean.getOtherMsg())){
                    mBinding.tvMsg.setText(mContext.getString(R.string.tryAgainLater));
                }else{
                    mBinding.tvMsg.setText(bean.getOtherMsg());
                }
                break;
            case 5:
                //提示重试，或退出
                mBinding.btnCancel.setFocusable(false);
                mBinding.btnConfirm.setEnabled(true);
                mBinding.btnConfirm.setFocusable(true);
                mBinding.btnConfirm.setClickable(true);
                mBinding.tvMsg.setVisibility(View.VISIBLE);
                mBinding.tvTitle.setText(mContext.getString(R.string.failedToMatchServer));

                mBinding.btnConfirm.setBackgroundDrawable(ContextCompat.getDrawable(mContext, R.mipmap.icon_btn_back_hover));
                String otherMsgFail = bean.getOtherMsg();
                // Without a server message, tvMsg keeps whatever text it already had.
                if (!TextUtils.isEmpty(otherMsgFail)) {
                    mBinding.tvMsg.setText(otherMsgFail);
                }
                break;
            case 4:
                //游戏预加载 通知隐藏排队内容，显示预加载内容， 隐藏退出按钮，倒计时不为0（倒计时结束某游戏未启动时，通知游戏中断处理）
                mBinding.tvTitle.setText(mContext.getString(R.string.queuedSuccess));
                mBinding.tvMsg.setVisibility(View.VISIBLE);
                mBinding.tvMsg.setText(mContext.getString(R.string.gameIsAboutToLoad));
                mBinding.btnConfirm.setBackgroundDrawable(ContextCompat.getDrawable(mContext, R.mipmap.icon_btn_confirm_focus));
                //排队成功
                mBinding.btnCancel.setVisibility(View.GONE);
                mBinding.btnConfirm.setFocusable(false);
                mBinding.btnConfirm.setClickable(false);
                // With confirm disabled and cancel hidden, only the running countdown or a new
                // setData call ends this state.
                mBinding.btnConfirm.setEnabled(false);
                break;
            case -1:
                mBinding.btnCancel.setFocusable(false);
                mBinding.btnConfirm.setEnabled(true);
                mBinding.btnConfirm.setFocusable(true);
                mBinding.btnConfirm.setClickable(true);
                mBinding.tvMsg.setVisibility(View.VISIBLE);

                mBinding.btnConfirm.setBackgroundDrawable(ContextCompat.getDrawable(mContext, R.mipmap.icon_btn_back_hover));
                mBinding.tvMsg.setText(mContext.getString(R.string.gotoBackActivity));
                String otherMsg1 = bean.getOtherMsg();
                // A server message here replaces the title, while tvMsg always shows the
                // gotoBackActivity text.
                if (!TextUtils.isEmpty(otherMsg1)) {
                    mBinding.tvTitle.setText(otherMsg1);
                }
                break;
            // Unknown codes still restart the countdown above but change no views.
            default:
                break;
        }
    }

    public int getType() {
        return mType;
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Cleared after cancelling so a second dismiss does not cancel again and the next
        // countdown starts from a null field.
        if (downTimer != null) {
            downTimer.cancel();
            downTimer = null;
        }
    }
}
