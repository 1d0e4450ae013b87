/*
 * Shows a centered, fixed-size privacy-agreement dialog with agree and disagree buttons and a text
 * line whose leading 《…》 title opens UserAgreementActivity. Remote and gamepad keys move a
 * selection between the two buttons (left/right) and the text (up/down). The text view's tag
 * records whether the text holds that selection, and initTextContent both sets that tag and
 * redraws the highlight. Agree or disagree writes "showPrivacyAgreement" through SPUtils and posts
 * event 207 with the same boolean, and back or B posts 207 with true. getBinding must run before
 * initView, since every other method reads mBinding.
 */
package com.sylavik.zk.games.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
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

import com.sylavik.zk.games.R;
import com.sylavik.zk.games.base.app.BaseDialog;
import com.sylavik.zk.games.base.utils.DeviceUtils;
import com.sylavik.zk.games.databinding.DialogPrivacyAgreementBinding;
import com.sylavik.zk.games.ui.UserAgreementActivity;
import com.sylavik.zk.games.ui.view.RoundBackgroundColorSpan;
import com.dranerio.gamesdk.base.utils.EventBusHelper;
import com.dranerio.gamesdk.base.utils.LogUtil;
import com.dranerio.gamesdk.base.utils.SPUtils;

import java.util.Objects;

public class PrivacyAgreementDialog extends BaseDialog {
    private DialogPrivacyAgreementBinding mBinding;
    public PrivacyAgreementDialog(Activity context) {
        super(context);
    }

    @Override
    public ViewBinding getBinding(LayoutInflater inflater, ViewGroup container, boolean attachToRoot) {
        // Keeps the binding in mBinding, which every later method reads, so this has to run before
        // initView.
        mBinding = DialogPrivacyAgreementBinding.inflate(inflater,container,attachToRoot);
        return mBinding;
    }

    @Override
    public void initView() {

        Window window = getWindow();
        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // Sizes the window from the dp_267 and dp_133 dimension resources and centers it, and
        // outside taps are ignored so the user has to choose.
        layoutParams.width  = (int) mContext.getResources().getDimension(R.dimen.dp_267);
        layoutParams.height = (int) mContext.getResources().getDimension(R.dimen.dp_133);
        layoutParams.gravity  = Gravity.CENTER;
        window.setAttributes(layoutParams);
        this.setCanceledOnTouchOutside(false);
        // Agree starts selected and focused, so a first OK press without any arrow key goes to
        // agree.
        mBinding.btnAgree.setSelected(true);
        mBinding.btnAgree.setFocusable(true);
        mBinding.btnAgree.requestFocus();
        // Only TV devices keep the layout's own button backgrounds; every other device type gets
        // the pad drawables.
        if(!DeviceUtils.getDeviceType(mContext).equals(DeviceUtils.DeviceType.TV)){
            mBinding.btnAgree.setBackground(ContextCompat.getDrawable(mContext,R.drawable.select_privacy_agree_pad));
            mBinding.btnDisagree.setBackground(ContextCompat.getDrawable(mContext,R.drawable.select_privacy_disagree_pad));
        }

        LogUtil.i(TAG + "initView>> ");
        // Draws the title highlight without the rounded background and sets the tag to false, so
        // left/right are not blocked at start.
        initTextContent(false);
        // Resets both debounce timestamps so the first key press after showing is never dropped.
        lastDownTime = 0;
        jumpActDownTime = 0;
        mBinding.btnAgree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Agree stores false and disagree stores true under the same key, and each posts
                // event 207 carrying that same value.
                SPUtils.getInstance().putBoolean("showPrivacyAgreement",false);
                EventBusHelper.postEvent(207,false);
            }
        });
        mBinding.btnDisagree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SPUtils.getInstance().putBoolean("showPrivacyAgreement",true);
                EventBusHelper.postEvent(207,true);
            }
        });
        mBinding.tvContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext,UserAgreementActivity.class);
                // The activity is started in a new task through mContext rather than from inside
                // the dialog.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);
            }
        });
    }


    /**
     * Prefixes two spaces and colors and underlines the range from index 2 through the first 》.
     * For example, "《A》b" becomes "  《A》b", where 》 sits at index 4, so the spans cover 2 to 5,
     * which is "《A》". If there is no 》, only the tag changes.
     */
    private void initTextContent(boolean hasFocused){
        mBinding.tvContent.setTag(hasFocused);
        // The text is read back as a plain String and trimmed, which drops the old spans and the
        // old two-space prefix, so repeated calls neither stack spaces nor keep a stale
        // background.
        String agreementContent = "  " + mBinding.tvContent.getText().toString().trim();
        int dividerIndex = agreementContent.indexOf("》");
        LogUtil.i(TAG + "initTextContent>> "+dividerIndex+",select:"+hasFocused);
        if(dividerIndex!=-1){
            dividerIndex++;
            SpannableString mSpannableString = new SpannableString(agreementContent);
            mSpannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext,
                    R.color.color_FFFFD711)),2,dividerIndex, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            mSpannableString.setSpan(new UnderlineSpan(), 2, dividerIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            float pix = mContext.getResources().getDimension(R.dimen.dp_1_5);
            RoundBackgroundColorSpan span = new RoundBackgroundColorSpan(ContextCompat.getColor(mContext,
                    R.color.color_FFFFD711),ContextCompat.getColor(mContext,
                    R.color.color_FFFFD711), (int) pix);
            // The rounded background is the only visual difference between text-selected and
            // text-unselected.
            if(hasFocused){
                mSpannableString.setSpan(span, 2, dividerIndex, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }
            mBinding.tvContent.setText(mSpannableString);
        }
    }

    /**
     * lastDownTime debounces onKeyDown at 300 ms, and jumpActDownTime debounces opening the
     * agreement at 200 ms.
     */
    private long lastDownTime = 0 ,jumpActDownTime = 0;
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        long downTimes = System.currentTimeMillis();
        // Only accepted presses move lastDownTime. For example, with an accepted press at t=1000,
        // a press at 1200 is skipped, because 200 is not over 300, while one at 1350 is handled.
        // Skipped presses still reach super.
        if (downTimes - lastDownTime > 300) {
            LogUtil.i(TAG + "onKeyDown>>keyCode: "+keyCode);
            lastDownTime = downTimes;
            if(keyCode == KeyEvent.KEYCODE_DPAD_LEFT){
                boolean hasFocused = (boolean) mBinding.tvContent.getTag();
                // While the text is selected, left and right are consumed here, so they can't move
                // focus to a button; only down leaves the text.
                if(!Objects.isNull(hasFocused) && hasFocused){
                    return true;
                }
                mBinding.btnAgree.setFocusable(true);
                mBinding.btnAgree.setSelected(true);
                mBinding.btnAgree.requestFocus();
                mBinding.btnDisagree.setSelected(false);
            } else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                boolean hasFocused = (boolean) mBinding.tvContent.getTag();
                if(!Objects.isNull(hasFocused) && hasFocused){
                    return true;
                }
                mBinding.btnDisagree.setFocusable(true);
                mBinding.btnDisagree.setSelected(true);
                mBinding.btnDisagree.requestFocus();
                mBinding.btnAgree.setSelected(false);
            } else if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                // This checks whether either button can still take focus, not whether it has
                // focus. Once up has made both unfocusable, another up does nothing.
                boolean agreeHasFocused = mBinding.btnAgree.hasFocusable();
                boolean disagreeHasFocused = mBinding.btnDisagree.hasFocusable();

                LogUtil.i(TAG + "KEYCODE_DPAD_UP>>btnAgreeHasFocused: " + agreeHasFocused+",btnDisagreeHasFocused:"+disagreeHasFocused);
                if(agreeHasFocused || disagreeHasFocused){
                    // Making both buttons unfocusable and unselected leaves the text as the only
                    // target (OK opens it); down and left/right checks depend on this tag state.
                    mBinding.btnDisagree.setFocusable(false);
                    mBinding.btnAgree.setFocusable(false);
                    mBinding.btnDisagree.setSelected(false);
                    mBinding.btnAgree.setSelected(false);
                    initTextContent(true);
                }
            } else if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                boolean btnAgreeEnable = mBinding.btnAgree.isSelected();
                boolean btnDisagreeEnable = mBinding.btnDisagree.isSelected();

                LogUtil.i(TAG + "KEYCODE_DPAD_DOWN>>btnAgreeEnable: " + btnAgreeEnable+",btnDisagreeEnable:"+btnDisagreeEnable);
                // Returns to the starting state: the text is unhighlighted with its tag false, and
                // agree is focused and selected.
                if(!btnAgreeEnable || !btnDisagreeEnable){
                    initTextContent(false);
                    mBinding.btnAgree.setFocusable(true);
                    mBinding.btnAgree.setSelected(true);
                    mBinding.btnAgree.requestFocus();
                    mBinding.btnDisagree.setSelected(false);
                }
            } else if (event.getKeyCode() == KeyEvent.KEYCODE_BUTTON_B || event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                // Back or B posts the same event 207 with true as a disagree click, but it does
                // not write the preference.
                EventBusHelper.postEvent(207,true);
            }
        }
        // Handled keys still fall through to super, except left/right while the text is selected.
        return super.onKeyDown(keyCode, event);
    }



    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Runs before normal dispatch and always passes the event on to super, so button clicks on
        // OK still happen through the views themselves.
        if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_CENTER || event.getKeyCode() == KeyEvent.KEYCODE_ENTER
                || event.getKeyCode() == KeyEvent.KEYCODE_BUTTON_A) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                LogUtil.w(TAG + "dispatchKeyEvent>>keyCode: " + event.getKeyCode() + ",action:" + event.getAction());
                boolean btnAgreeEnabled = mBinding.btnAgree.isSelected();
                boolean disagreeEnabled = mBinding.btnDisagree.isSelected();

                LogUtil.i(TAG + "KEYCODE_DPAD_CENTER>>btnAgreeEnabled: " + btnAgreeEnabled+",disagreeEnabled:"+disagreeEnabled);
                // The agreement opens only when neither button is selected and the tag is true,
                // which is exactly the state that up leaves behind.
                if (!btnAgreeEnabled && !disagreeEnabled) {
                    boolean hasSelect = (boolean) mBinding.tvContent.getTag();
                    LogUtil.i(TAG +"KEYCODE_DPAD_CENTER>>hasSelect: "+hasSelect);
                    if (!Objects.isNull(hasSelect) && hasSelect) {
                        long currentTime = System.currentTimeMillis();
                        // Presses within 200 ms of the last launch are ignored, so a repeated OK
                        // does not start the activity twice.
                        if ((currentTime - jumpActDownTime) > 200) {
                            jumpActDownTime = currentTime;
                            LogUtil.i(TAG + "KEYCODE_DPAD_CENTER>> jumpUserAgreementActivity>>> ");
                            Intent intent = new Intent(mContext,UserAgreementActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            mContext.startActivity(intent);
                        }
                    }
                }
            }
        }
        return super.dispatchKeyEvent(event);
    }
}
