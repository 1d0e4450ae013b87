/*
 * Base for the SDK's popups: the constructor inflates the subclass's ViewBinding, installs its
 * root as content and then calls initView, all inside super(), so both hooks run before any
 * subclass constructor body or field initializer. confirmClick and cancelClick dismiss first and
 * then pass their EventMsg arguments to the single OnBtnClickListener set through setOnBtnClick.
 */
package com.dranerio.gamesdk.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.dranerio.gamesdk.R;
import com.dranerio.gamesdk.base.utils.EventMsg;

/**
 * dialog弹窗基类
 */
public abstract class BaseDialog extends Dialog {
    public final LayoutInflater mInflater;
    public Context mContext;
    /**
     * Built from the runtime class, so each subclass logs under its own simple name.
     */
    public String TAG = "--" + this.getClass().getSimpleName() + "-->";
    public OnBtnClickListener mListener;

    public BaseDialog(Context context) {
        super(context, R.style.BaseDialog);
        this.mInflater = LayoutInflater.from(context);
        this.mContext = context;
        View layout = getBinding(mInflater, null, false).getRoot();
        setContentView(layout);
        // Subclass fields set in their own constructors are still null or zero here, so initView
        // should only wire up listeners that read them later.
        initView();
    }

    /**
     * 确定
     */
    public final void confirmClick(EventMsg... msg) {
        dismiss();
        // With no listener set, the popup is still dismissed.
        if (mListener != null) {
            mListener.onConfirm(msg);
        }
    }

    /**
     * 取消
     */
    public final void cancelClick(EventMsg... msg) {
        dismiss();
        if (mListener != null) {
            mListener.onCancel(msg);
        }
    }

    /**
     * 监听
     *
     * @param listener listener
     */
    public void setOnBtnClick(OnBtnClickListener listener) {
        this.mListener = listener;
    }

    // 获取ViewBinding对象
    public abstract ViewBinding getBinding(LayoutInflater inflater, ViewGroup container, boolean attachToRoot);

    // 初始化控件
    public abstract void initView();

    //确定和取消的回调
    public interface OnBtnClickListener {
        void onConfirm(EventMsg... msg);

        void onCancel(EventMsg... msg);
    }
}
