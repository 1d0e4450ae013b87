/*
 * Dialog base with a fixed style whose constructor inflates the subclass's ViewBinding, sets it as
 * the content and then calls initView. Button results reach callers through OnBtnClickListener.
 */
package com.sylavik.zk.games.base.app;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.viewbinding.ViewBinding;

import com.dranerio.gamesdk.R;
import com.dranerio.gamesdk.base.utils.EventMsg;

public abstract class BaseDialog extends Dialog{

    protected String TAG = "--" + getClass().getSimpleName() + "-->";

    protected Context mContext;
    protected OnBtnClickListener mListener;
    protected final LayoutInflater mInflater;

    public interface OnBtnClickListener {
        void onConfirm(EventMsg... eventMsgs);

        void onCancel(EventMsg... eventMsgs);
    }

    public abstract void initView();

    public BaseDialog(Context context) {
        // getBinding and initView run here, before the subclass constructor body and its field
        // initializers. A subclass field is therefore still unset inside those two methods.
        super(context, R.style.BaseDialog);
        mInflater = LayoutInflater.from(context);
        mContext = context;
        // Inflated with no parent, so the root's own layout size is not applied. Use
        // setWindowWidthOrHeight to size the window.
        ViewBinding viewBinding = getBinding(mInflater, null, false);
        setContentView(viewBinding.getRoot());
        initView();
    }

    /**
     * Width and height take pixels or the MATCH_PARENT and WRAP_CONTENT constants, and the window
     * is always centered.
     */
    protected void setWindowWidthOrHeight(int width, int height) {
        final Window dialogWindow = getWindow();
        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);

        final WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = width; // 宽度
        lp.height = height; // 高度
        lp.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(lp);
    }

    public abstract ViewBinding getBinding(LayoutInflater inflater, ViewGroup viewGroup, boolean b);


    private void confirmClick(EventMsg... msg) {
        dismiss();
        if (mListener != null)
            mListener.onConfirm(msg);
    }

    private void cancelClick(EventMsg... msg) {
        dismiss();
        if (mListener != null)
            mListener.onCancel(msg);
    }

    /**
     * Replaces any earlier listener, and null removes it.
     */
    public void setOnBtnClick(OnBtnClickListener listener) {
        mListener = listener;
    }

}
