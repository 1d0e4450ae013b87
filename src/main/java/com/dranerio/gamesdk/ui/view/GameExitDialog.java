/*
 * Asks the player to confirm leaving the game in a centered popup that does not block touches
 * outside it. Cancel just closes it; confirm only calls the OnConfirmListener and leaves closing
 * to that listener. A 15-second countdown, started through downTimeCountTime, stops the game
 * stream on GameActivity and closes the popup when it runs out, and dismiss cancels it.
 */
package com.dranerio.gamesdk.ui.view;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.viewbinding.ViewBinding;

import com.dranerio.gamesdk.R;
import com.dranerio.gamesdk.base.utils.LogUtil;
import com.dranerio.gamesdk.databinding.DialogGameExitBinding;
import com.dranerio.gamesdk.ui.GameActivity;

/**
 * 游戏退出
 */
public class GameExitDialog extends BaseDialog {
    public CountDownTimer downTimer;
    public int defaultTimer = 15 * 1000;//默认15s
    /**
     * Assigned from getBinding inside the super constructor; an initializer here would replace it
     * afterwards.
     */
    public DialogGameExitBinding mBinding;
    public GameActivity mActivity;
    /**
     * Separate from BaseDialog's mListener, which this popup does not call.
     */
    public OnConfirmListener mOnConfirmListener;

    public GameExitDialog(GameActivity gameActivity) {
        super(gameActivity);
        this.mActivity = gameActivity;
        LogUtil.d(TAG + " 初始化 gameActivity:" + mActivity);
    }

    @Override
    public ViewBinding getBinding(LayoutInflater inflater, ViewGroup container, boolean attachToRoot) {
        mBinding = DialogGameExitBinding.inflate(inflater, container, attachToRoot);
        return mBinding;
    }

    @Override
    public void initView() {
        if (mContext == null) {
            dismiss();
            return;
        }
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        //重新调整宽高 ,设置主要需要设置Window的属性
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = (int) mContext.getResources().getDimension(R.dimen.dp_267);
        lp.height = (int) mContext.getResources().getDimension(R.dimen.dp_133);
        mBinding.tvTitle.setText(mContext.getString(R.string.exitGameHint));

        setCanceledOnTouchOutside(false);
        //弹框外的触摸事件交给后面的窗口
        window.setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL, WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
        mBinding.btnCancel.setOnClickListener(view -> {
            LogUtil.d(TAG + "btnCancel>>> ");
            dismiss();
        });
        // Confirm does not dismiss, so the popup and any countdown stay active until the listener
        // or other code closes it.
        mBinding.btnConfirm.setOnClickListener(view -> {
            LogUtil.d(TAG + "btnConfirm>>> ");
            if (mOnConfirmListener != null) {
                mOnConfirmListener.onConfirm();
            }
        });
    }

    /**
     * 计时器，自动隐藏
     */
    public void downTimeCountTime(GameActivity gameActivity) {
        // Each tick shows whole seconds left, zero-padded, so 9000 ms appears as 09 S; at the end
        // the stream is stopped only if the activity is present and not finishing.
        downTimer = new CountDownTimer(defaultTimer, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                String strTime = String.format("%1$02d S", millisUntilFinished / 1000);
                mBinding.tvDownTime.setText(strTime);
            }

            @Override
            public void onFinish() {
                //关闭流
                if (gameActivity != null && !gameActivity.isFinishing()) {
                    gameActivity.stopGameSteam();
                    dismiss();
                }
            }
        };
        downTimer.start();
    }

    /**
     * 监听
     *
     * @param listener 确定回调
     */
    public void setOnConfirmListener(OnConfirmListener listener) {
        this.mOnConfirmListener = listener;
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Runs after the window is gone; clearing the field keeps a later dismiss from cancelling
        // the same timer again.
        if (downTimer != null) {
            downTimer.cancel();
            downTimer = null;
        }
    }

    //确定回调
    public interface OnConfirmListener {
        void onConfirm();
    }
}
