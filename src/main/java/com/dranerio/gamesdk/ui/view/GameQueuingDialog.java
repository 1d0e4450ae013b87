/*
 * Shows queue progress in a small popup pinned to the bottom-right corner, updated by setData for
 * status code 3 (queuing, with a position) and -2 (confirm button made usable). Back and gamepad B
 * are caught by a key listener that asks GameActivity to leave the queue for codes up to 0, 2 and
 * 3, then closes the popup. This popup runs no countdown and does not itself call BaseDialog's
 * listener.
 */
package com.dranerio.gamesdk.ui.view;

import android.content.Context;
import android.content.DialogInterface;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;
import androidx.viewbinding.ViewBinding;

import com.dranerio.gamesdk.R;
import com.dranerio.gamesdk.base.utils.LogUtil;
import com.dranerio.gamesdk.data.bean.WsAckGameQueueBean;
import com.dranerio.gamesdk.databinding.DialogGameQueuingBinding;
import com.dranerio.gamesdk.ui.GameActivity;

import java.util.Objects;

/**
 * 游戏排队
 */
public class GameQueuingDialog extends BaseDialog {
    public DialogGameQueuingBinding mBinding;
    public int mType;
    public GameActivity mActivity;
    /**
     * Set only by the constructor; setData does not replace it.
     */
    public WsAckGameQueueBean bean;

    public GameQueuingDialog(GameActivity gameActivity, int type, WsAckGameQueueBean bean) {
        super(gameActivity);
        this.mActivity = gameActivity;
        this.mType = type;
        this.bean = bean;
        LogUtil.d(TAG + "初始化>> gameActivity:" + mActivity + " mType" + mType + ",bean: " + bean.toString());
    }

    @Override
    public ViewBinding getBinding(LayoutInflater inflater, ViewGroup container, boolean attachToRoot) {
        mBinding = DialogGameQueuingBinding.inflate(inflater, container, attachToRoot);
        return mBinding;
    }

    @Override
    public void initView() {
        // Runs inside BaseDialog's constructor, before mType and mActivity are assigned, so the
        // key listener reads them when a key arrives rather than now.
        Window window = getWindow();

        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        //重新调整宽高 ,设置主要需要设置Window的属性
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = (int) mContext.getResources().getDimension(R.dimen.dp_127);
        lp.height = (int) mContext.getResources().getDimension(R.dimen.dp_133);
        // Anchored bottom-right, so x and y act as offsets in from the right and bottom edges.
        lp.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        lp.x = (int) mContext.getResources().getDimension(R.dimen.dp_13);
        lp.y = (int) mContext.getResources().getDimension(R.dimen.dp_11);

        // Applied explicitly so the size, corner and offsets take effect on this window.
        window.setAttributes(lp);
        setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                LogUtil.d(TAG + "onKey>> keyCode:" + keyCode + ",mType: " + mType + ",mActivity:" + mActivity);
                switch (keyCode) {
                    case KeyEvent.KEYCODE_BACK:
                    case KeyEvent.KEYCODE_BUTTON_B:
                        // Codes up to 0, 2 and 3 leave the queue; for example mType 3 on Back
                        // calls queueExit and dismisses, while mType 4 leaves the popup in place.
                        if (mType < 1 || (mType > 1 && mType < 4)) {
                            //退出排队
                            if (mContext != null && mActivity != null) {
                                mActivity.queueExit();
                                dismiss();
                            }
                        }
                        break;
                }
                // Returning false leaves the event unconsumed, so the dialog's own key handling
                // still runs.
                return false;
            }
        });
        setCanceledOnTouchOutside(false);  //禁止触摸
        // Because the popup is not cancelable, that default Back handling does not close it; only
        // the queueExit path above does.
        setCancelable(false);//不响应Back 事件
    }

    /**
     * 更改dialog弹窗内容及类型
     *
     * @param ctx  主页面
     * @param type 弹窗类型
     * @param bean 排队实体
     */
    public void setData(GameActivity ctx, int type, WsAckGameQueueBean bean) {
        // Only the activity and code are stored; the bean argument is used just for this call's
        // text.
        this.mActivity = ctx;
        this.mType = type;
        LogUtil.d(TAG + "setData>> mActivity:" + mActivity + ", mType" + type + ",bean: " + bean.toString());
        // Only codes 3 and -2 change views; any other code just updates the stored fields.
        if (type == 3) {
            mBinding.tvMsg.setVisibility(View.VISIBLE);
            // A present index fills the queuingToEnter format; a null index shows the generic
            // position hint.
            if(!Objects.isNull(bean.getIndex())){
                mBinding.tvMsg.setText(mContext.getString(R.string.queuingToEnter, bean.getIndex()));
            }else{
                mBinding.tvMsg.setText(mContext.getString(R.string.queuePositionDefHint));
            }

            mBinding.tvTitle.setText(mContext.getString(R.string.gameQueueingStart));
            mBinding.btnConfirm.setBackgroundDrawable(ContextCompat.getDrawable(mContext, R.mipmap.icon_btn_queuing));
            mBinding.btnConfirm.setFocusable(false);
            mBinding.btnConfirm.setClickable(false);
            // While queuing, confirm is disabled as well as unfocusable.
            mBinding.btnConfirm.setEnabled(false);
        }else if(type == -2){
            mBinding.btnConfirm.setFocusable(true);
            // Focus moves to confirm so key navigation lands on it straight away.
            mBinding.btnConfirm.requestFocus();
            mBinding.btnConfirm.setClickable(true);
            mBinding.btnConfirm.setEnabled(true);
        }
    }

    public int getType() {
        return mType;
    }
}
