/*
 * Shows a two-button confirmation whose prompt and button drawables depend on a numeric type given
 * to setType. Confirming runs finishClick, which hides the button area, shows a progress view
 * unless the type is 8, and calls the registered OnConfirmListener; it does not dismiss the dialog
 * itself. For type 7 the button roles are swapped, so the cancel button confirms and the confirm
 * button dismisses. Touch clicks and D-pad or gamepad keys lead to the same outcomes.
 */
package com.sylavik.zk.games.ui.dialog;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.viewbinding.ViewBinding;

import com.sylavik.zk.games.R;
import com.sylavik.zk.games.base.app.BaseDialog;
import com.sylavik.zk.games.base.utils.AppLogUtils;
import com.sylavik.zk.games.base.utils.DeviceUtils;
import com.sylavik.zk.games.databinding.DialogAppQuitBinding;

public class ExitDialog extends BaseDialog {
    private static final String TAG = "ExitDialog";

    private DialogAppQuitBinding mBinding;

    private OnConfirmListener mOnConfirmListener;
    /**
     * Read at click or key time. It is 0 until setType runs; 4, 6, 7 and 8 get their own text and
     * drawables, and any other value keeps the layout's.
     */
    private int type;

    public ExitDialog(Activity context) {
        super(context);
    }

    @Override
    public ViewBinding getBinding(LayoutInflater inflater, ViewGroup container, boolean attachToRoot) {
        mBinding = DialogAppQuitBinding.inflate(inflater,container,attachToRoot);
        return mBinding;
    }

    @Override
    public void initView() {
        // 设置窗口大小
        setWindowWidthOrHeight((int) mContext.getResources().getDimension(R.dimen.dp_267), (int) mContext.getResources().getDimension(R.dimen.dp_133));

        // Confirm starts out selected and focused, and back or an outside tap can't cancel the
        // dialog.
        initFocus();

        mBinding.btnQuitCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppLogUtils.d(TAG + "OnClick>> 再玩一下");
                // Type 7 shows OK on this button and Cancel on the other (as the keys treat them).
                if (type == 7) {
                    finishClick();
                    return;
                }
                mBinding.btnQuitConfirm.setSelected(false);
                dismiss();
            }
        });
        mBinding.btnQuitConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppLogUtils.d(TAG + "OnClick>> 退出");
                if (type == 7) {
                    dismiss();
                    return;
                }
                finishClick();
            }
        });
    }

    private void finishClick() {
        // Every type except 8 shows the progress view while the listener's work runs.
        if (type == 8) {
            //启动游戏时检测手柄 不显示loading
            mBinding.progressQuit.setVisibility(View.GONE);

        } else {
            mBinding.progressQuit.setVisibility(View.VISIBLE);
        }
        // The buttons are hidden but the dialog keeps showing; closing it is left to the caller.
        mBinding.llQuit.setVisibility(View.GONE);
        if (mOnConfirmListener != null) {
            mOnConfirmListener.onConfirm();
        }
    }


    /**
     * Writes into views, so it must run after the binding is inflated. Each known type sets the
     * prompt and picks TV or pad drawables from the device type. For 7 the confirm button gets the
     * disagree drawable and cancel the confirm-again one, matching the swapped click roles.
     */
    public void setType(int type) {
        this.type = type;
        AppLogUtils.d(TAG + "setMode>> " + this.type);
        DeviceUtils.DeviceType deviceType = DeviceUtils.getDeviceType(mContext);
        if (this.type == 4) {
            mBinding.tvQuitText.setText("确认要退出示例乐园吗？");
            if (deviceType.equals(DeviceUtils.DeviceType.TV)) {
                mBinding.btnQuitCancel.setBackground(ContextCompat.getDrawable(mContext, R.drawable.select_btn_game_again));
                mBinding.btnQuitConfirm.setBackground(ContextCompat.getDrawable(mContext, R.drawable.select_btn_exit_app));
            } else {
                mBinding.btnQuitCancel.setBackground(ContextCompat.getDrawable(mContext, R.drawable.select_btn_game_again_pad));
                mBinding.btnQuitConfirm.setBackground(ContextCompat.getDrawable(mContext, R.drawable.select_btn_exit_app_pad));
            }

        } else if (this.type == 6) {
            mBinding.tvQuitText.setText("确认退出？");

            if (deviceType.equals(DeviceUtils.DeviceType.TV)) {
                mBinding.btnQuitCancel.setBackground(ContextCompat.getDrawable(mContext, R.drawable.select_btn_dialog_login_out_disagree));
                mBinding.btnQuitConfirm.setBackground(ContextCompat.getDrawable(mContext, R.drawable.select_btn_dialog_login_out_agree));
            } else {
                mBinding.btnQuitCancel.setBackground(ContextCompat.getDrawable(mContext, R.drawable.select_btn_dialog_login_out_disagree_pad));
                mBinding.btnQuitConfirm.setBackground(ContextCompat.getDrawable(mContext, R.drawable.select_btn_dialog_login_out_agree_pad));
            }

        } else if (this.type == 7) {
            mBinding.tvQuitText.setText("确认断开当前玩家？");

            if (deviceType.equals(DeviceUtils.DeviceType.TV)) {
                mBinding.btnQuitCancel.setBackground(ContextCompat.getDrawable(mContext, R.drawable.select_btn_confirm_again));
                mBinding.btnQuitConfirm.setBackground(ContextCompat.getDrawable(mContext, R.drawable.select_btn_dialog_login_out_disagree));
            } else {
                mBinding.btnQuitCancel.setBackground(ContextCompat.getDrawable(mContext, R.drawable.select_btn_confirm_again_pad));
                mBinding.btnQuitConfirm.setBackground(ContextCompat.getDrawable(mContext, R.drawable.select_btn_dialog_login_out_disagree_pad));
            }
        } else if (this.type == 8) {
            mBinding.tvQuitText.setText("未能检测到示例乐园推荐手柄及虚拟手柄是否确认开游戏？");
            if (deviceType.equals(DeviceUtils.DeviceType.TV)) {
                mBinding.btnQuitCancel.setBackground(ContextCompat.getDrawable(mContext, R.drawable.select_btn_unstart_game_vir_check));
                mBinding.btnQuitConfirm.setBackground(ContextCompat.getDrawable(mContext, R.drawable.select_btn_start_game_vir_check));
            } else {
                mBinding.btnQuitCancel.setBackground(ContextCompat.getDrawable(mContext, R.drawable.select_btn_unstart_game_vir_check_pad));
                mBinding.btnQuitConfirm.setBackground(ContextCompat.getDrawable(mContext, R.drawable.select_btn_start_game_vir_check_pad));
            }
        }
    }


    /**
     * Selection is set together with focus because the key handler decides by isSelected or
     * hasFocus. Starting on confirm means an immediate Enter confirms, except for type 7, where it
     * dismisses.
     */
    public void initFocus() {
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        mBinding.btnQuitConfirm.requestFocus();
        mBinding.btnQuitConfirm.setFocusable(true);
        mBinding.btnQuitConfirm.setSelected(true);
        mBinding.btnQuitCancel.setSelected(false);
    }


    public void setOnConfirmListener(OnConfirmListener onConfirmListener) {
        mOnConfirmListener = onConfirmListener;
    }


    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            // Left always goes to confirm and right to cancel, whatever the type. Selection is
            // moved explicitly so the Enter branch below sees it.
            if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT) {
                mBinding.btnQuitConfirm.requestFocus();
                mBinding.btnQuitConfirm.setFocusable(true);
                mBinding.btnQuitConfirm.setSelected(true);
                mBinding.btnQuitCancel.setSelected(false);
            } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT) {
                mBinding.btnQuitCancel.requestFocus();
                mBinding.btnQuitCancel.setFocusable(true);
                mBinding.btnQuitCancel.setSelected(true);
                mBinding.btnQuitConfirm.setSelected(false);
            } else if (event.getKeyCode() == KeyEvent.KEYCODE_BUTTON_A
                    || event.getKeyCode() == KeyEvent.KEYCODE_DPAD_CENTER
                    || event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                // Cancel is tested first. If it is selected or focused, type 7 confirms through
                // finishClick and other types dismiss; otherwise a selected or focused confirm
                // does the reverse.
                if (mBinding.btnQuitCancel.isSelected() || mBinding.btnQuitCancel.hasFocus()) {
                    AppLogUtils.d(TAG + "OnClick>> 确认.. " + this.type);
                    if (this.type == 7) {
                        finishClick();
                    } else {
                        dismiss();
                    }
                } else if (mBinding.btnQuitConfirm.isSelected() || mBinding.btnQuitConfirm.hasFocus()) {
                    AppLogUtils.d(TAG + "OnClick>> 取消..." + this.type);
                    if (this.type == 7) {
                        dismiss();
                    } else {
                        finishClick();
                    }
                }
                // Enter-type keys are consumed even when neither button is selected, so they don't
                // also reach the focused button and fire its click listener a second time.
                return true;
            }
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * Called from finishClick each time a confirm is chosen, by click or by key.
     */
    public interface OnConfirmListener {
        void onConfirm();
    }
}
