/*
 * Runs a settings screen with two panels: a device panel that lists system and app details and
 * offers two passphrase-gated actions (log upload and data wipe), and a streaming panel where the
 * user picks resolution, codec and frame rate and can start a network speed test. One cursor
 * field, selectIndex, records which control is current. onKeyDown moves that cursor with the
 * D-pad, while dispatchKeyEvent and onClick store a choice. Chosen values live in selectMap and
 * the highlighted candidate in focusMap, and refreshFocusParameter repaints the option views from
 * both, often through delayed messages on mHandler. On destroy, the stored values are read back
 * and handed to SaHelper as defaults.
 */
package com.sylavik.zk.games.ui;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.core.content.ContextCompat;
import androidx.viewbinding.ViewBinding;

import com.sylavik.zk.games.R;
import com.sylavik.zk.games.base.app.BaseActivity;
import com.sylavik.zk.games.base.utils.AppLogUtils;
import com.sylavik.zk.games.base.utils.AppUtils;
import com.sylavik.zk.games.base.utils.DataCleanManager;
import com.sylavik.zk.games.base.utils.DeviceUtils;
import com.sylavik.zk.games.base.utils.SpUtils;
import com.sylavik.zk.games.databinding.ActivitySettingBinding;
import com.sylavik.zk.games.receiver.AppLogUpdate;
import com.sylavik.zk.games.weiget.PingNetDialog;
import com.sylavik.zk.games.base.app.AppManager;
import com.dranerio.gamesdk.base.utils.EventMsg;
import com.dranerio.gamesdk.base.utils.LogUtil;
import com.dranerio.gamesdk.base.utils.SPUtils;
import com.dranerio.gamesdk.base.utils.Systemutil;
import com.dranerio.gamesdk.base.utils.ValidationUtils;
import com.dranerio.gamesdk.invoke.SaHelper;
import com.dranerio.gamesdk.logservice.LogUploadUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements View.OnClickListener so the option views and the two menu buttons share one click
 * handler, which initView registers only on non-TV devices.
 */
public class SettingChangeActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Handler message code for a delayed repaint. It lies outside 0 to 11, so it cannot collide
     * with the cursor positions, which are also used as message codes.
     */
    private static final int CHECK_VALUE = 110;
    /**
     * Menu codes passed from showPswDialog through checkClickPer to doMenuTask. They are compared
     * only with each other, never with the cursor constants.
     */
    private int LOG_UPDATE = 0, CLEAR_DATA = 1;
    /**
     * Cursor positions stored in selectIndex. Positions 2, 3 and 11 are also sent as mHandler
     * message codes to repaint the log, clear and ping buttons.
     */
    private static final int selectDeviceSetting = 0;
    private static final int selectUISetting = 1;
    private static final int selectUpLoadLog = 2;
    private static final int selectClear = 3;
    private static final int selectH480 = 4;
    private static final int selectH720 = 5;
    private static final int selectH1080 = 6;
    private  static  final  int selectH264 = 7;
    private  static  final  int selectH265 = 8;
    private  static  final  int select30Fps = 9;
    private  static  final  int select60Fps = 10;
    private static final int selectPingNet = 11;

   private ActivitySettingBinding mBinding;
   private PingNetDialog netDialog;
  /**
   * Option views in a fixed order: 480, 720, 1080, H.264, H.265, 30, 60, so indices 0 to 6. Each
   * view's tag equals the value stored for it, and refreshFocusParameter matches tags against the
   * map values by index.
   */
  private List<TextView> formatList = new ArrayList<>();
    //选中的值
    private HashMap<String, String> selectMap = new HashMap<>();
    //焦点的值
    private HashMap<String, String> focusMap = new HashMap<>();
    /**
     * Starts on the device-menu position, but initView immediately moves it to the UI-menu
     * position through selectBtnUI.
     */
    private int selectIndex = selectDeviceSetting;



    @Override
    public ViewBinding getmBinding() {
        mBinding = ActivitySettingBinding.inflate(getLayoutInflater());
        return mBinding;
    }

    @Override
    public void initView() {
        // Tags hold the exact strings written to preferences. None of the seven tags is a
        // substring of another option's value, so the contains() checks in refreshFocusParameter
        // behave like equality.
        mBinding.tv480.setTag("854x480");
        formatList.add(mBinding.tv480);
        mBinding.tv720.setTag("1280x720");
        formatList.add(mBinding.tv720);
        mBinding.tv1080.setTag("1920x1080");
        formatList.add(mBinding.tv1080);

        mBinding.tvh264.setTag("neverH265");
        formatList.add(mBinding.tvh264);
        mBinding.tvH265.setTag("forceH265");
        formatList.add(mBinding.tvH265);

        mBinding.tv30.setTag("30");
        formatList.add(mBinding.tv30);
        mBinding.tv60.setTag("60");
        formatList.add(mBinding.tv60);

        // Seeds selectMap from stored preferences. The defaults here match those in onDestroy, so
        // an unset preference shows as 1920x1080, forceH265 and 60.
        String saveFormat = SpUtils.getInstance().getString("videoFormat", "forceH265");
        String saveFps =SpUtils.getInstance().getString("fps", "60");
        String saveResolution = SpUtils.getInstance().getString("resolution", "1920x1080");
        selectMap.put("resolution", saveResolution);
        selectMap.put("fps", saveFps);
        selectMap.put("videoFormat", saveFormat);
        // Opens on the streaming panel with the cursor on the UI menu button, which paints the
        // stored choices as selected.
        selectBtnUI();
        //日志上传
        mBinding.btnUpdateLog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppLogUtils.d(TAG + "onClick>> LOG_UPDATE...");
                showPswDialog(LOG_UPDATE);
            }
        });
        //清除数据
        mBinding.btnClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppLogUtils.d(TAG + "onClick>> CLEAR_DATA...");
                showPswDialog(CLEAR_DATA);
            }
        });
        mBinding.btnPingNet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppLogUtils.d(TAG + "onClick>> btnPingNet... ");
                // The dialog is created once and reused. The isShowing and isFinishing checks stop
                // a second tap from showing it again and stop it from showing on a closing
                // activity.
                if (netDialog == null)
                    netDialog = new PingNetDialog(mActivity);
                if (!netDialog.isShowing()) {
                    if (!isFinishing())
                        netDialog.show();
                }
            }
        });
        // On TV the menu and option views get no click listeners and are reached only through the
        // D-pad cursor. The log, clear and ping buttons keep their listeners on every device type.
        if (!(DeviceUtils.getDeviceType(mContext).equals(DeviceUtils.DeviceType.TV))) {
            mBinding.btnUi.setOnClickListener(this);
            mBinding.btnDeviceInfo.setOnClickListener(this);
            mBinding.tv480.setOnClickListener(this);
            mBinding.tv720.setOnClickListener(this);
            mBinding.tv1080.setOnClickListener(this);
            mBinding.tvh264.setOnClickListener(this);
            mBinding.tvH265.setOnClickListener(this);
            mBinding.tv30.setOnClickListener(this);
            mBinding.tv60.setOnClickListener(this);
        }
    }


    @Override
    public boolean useEvent() {
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventMsg msg) {
        switch (msg.getMsgId()) {
            // measured network speed
            case 202:
                String speedValue = (String) msg.getObj();
                // Expects text such as "12.5Mbps". Splitting on the unit leaves "12.5", and the
                // length check guards the index access.
                if (!TextUtils.isEmpty(speedValue) && speedValue.contains("Mbps")) {
                    String valueStr[] = speedValue.split("Mbps");
                    if (valueStr.length > 0) {
                        String value = valueStr[0];
                        double speedDouble = 0;
                        // A number that fails to parse leaves the speed at 0, which falls into the
                        // last branch below.
                        if (ValidationUtils.isDouble(value)) {
                            speedDouble = Double.parseDouble(value);
                        }
                        AppLogUtils.i(TAG + " NET_SPEED_VALUE: " + value + ",speedDouble: " + speedDouble);
                        mBinding.tvRecommendFormat.setVisibility(View.VISIBLE);
                        // Buckets: (0,5] gives 480P/30, (5,10) and [10,15] both give 720P/30, and
                        // anything else gives 1080P/60. For example, 12.5 gives 720P/30, 3 gives
                        // 480P/30, 20 gives 1080P/60, and an unparsable value (0) also gives
                        // 1080P/60.
                        if (speedDouble > 0 && speedDouble <= 5) {
                            mBinding.tvRecommendFormat.setText("您当前电视推荐 480P/30FPS");
                        } else if (speedDouble > 5 && speedDouble < 10) {
                            mBinding.tvRecommendFormat.setText("您当前电视推荐 720P/30FPS");
                        } else if (speedDouble >= 10 && speedDouble <= 15) {
                            mBinding.tvRecommendFormat.setText("您当前电视推荐 720P/30FPS");
                        } else {
                            mBinding.tvRecommendFormat.setText("您当前电视推荐 1080P/60FPS");
                        }
                    }
                }
                break;
        }
    }

    /**
     * Switches panels by comparing the button id. The device-info button shows the device panel
     * and fills it. Any other button, in practice btnUi, shows the streaming panel and repaints
     * the options. The enable flag affects only the button's focusable and selected state.
     */
    public void refreshMenuBtn(boolean enable, Button btn) {
        AppLogUtils.i(TAG + "refreshMenuBtn  btn " + btn.getId() + ",enable: " + enable);
        btn.setFocusable(enable);
        btn.setSelected (enable);
        if (btn.getId() == mBinding.btnDeviceInfo.getId()) {
            mBinding.clUIInfo.setVisibility(View.GONE);
            mBinding.clDeviceInfo.setVisibility(View.VISIBLE);
            mBinding.btnDeviceInfo.setBackground(ContextCompat.getDrawable(mContext, R.mipmap.icon_btn_setting_device_foces));
            mBinding.btnUi.setBackground(ContextCompat.getDrawable(mContext, R.mipmap.icon_btn_setting_ui_unfocus));
            setDeviceInfo();
        } else {
            mBinding.clDeviceInfo.setVisibility(View.GONE);
            mBinding.clUIInfo.setVisibility(View.VISIBLE);
            mBinding.btnDeviceInfo.setBackground(ContextCompat.getDrawable(mContext, R.mipmap.icon_btn_setting_device_unfoces));
            mBinding.btnUi.setBackground(ContextCompat.getDrawable(mContext, R.mipmap.icon_btn_setting_ui_focus));
            refreshFocusParameter();
        }
    }
    /**
     * Copies focusMap's values. Because each writer clears focusMap before putting, the list holds
     * at most one value. HashMap gives no ordering, so only emptiness and membership matter to
     * callers.
     */
    private List<String> getFocusValueList(){
        List<String> focusMapList = new ArrayList<>();
        for (Map.Entry<String, String> entry : focusMap.entrySet()) {
            focusMapList.add(entry.getValue());
        }
        AppLogUtils.i(TAG +"focusMapList>"+ focusMapList.toString());
        return  focusMapList;
    }

    /**
     * Copies the chosen values for resolution, fps and videoFormat. refreshFocusParameter uses
     * this list only in its no-focus branch.
     */
    private List<String> getSelectValueList(){
        List<String> selectMapList = new ArrayList<>();
        for (Map.Entry<String, String> entry : selectMap.entrySet()) {
            selectMapList.add(entry.getValue());
        }
        AppLogUtils.i(TAG +"selectMapList>"+ selectMapList.toString());
        return  selectMapList;
    }

    /**
     * Repaints the seven option views. A chosen value gets the select style, and the focused
     * candidate gets yellow text on the plain background. Example: with 1920x1080, forceH265 and
     * 60 chosen and the focus on 1280x720, indexList is [1] and the chosen list is [2,4,6]. Views
     * 4 and 6 are painted selected, view 2 is skipped because its key matches the focused key, and
     * because [2,4,6] does not contain 1, view 1 gets the focus style. With the focus on 1920x1080
     * instead, [2,4,6] contains 2, so all three are painted selected.
     */
    private void refreshFocusParameter() {
        List<String> selectMapList = getSelectValueList();
        List<String> focusMapList = getFocusValueList();
        ArrayList<Integer> indexList = new ArrayList<>();
        // This local list shadows the selectIndex field, and the field is not changed in this
        // method.
        ArrayList<Integer> selectIndex = new ArrayList<>();

        if (!focusMapList.isEmpty()) {
            // Stays empty if no tag matches, and then no chosen entry is skipped in the second
            // loop.
            String key="";
            // First pass collects the index of each view whose tag occurs in the focused value and
            // remembers that value's key, such as "resolution".
            for (int i = 0; i < formatList.size(); i++) {
                String tvVal = formatList.get(i).getTag().toString().trim();
                for (Map.Entry<String, String> entry : focusMap.entrySet()) {
                    if(entry.getValue().contains(tvVal)){
                        indexList.add(i);
                         key = entry.getKey();
                        break;
                    }
                }
            }
            // Second pass resets every view to plain, then paints the chosen values of the other
            // groups as selected. The chosen value in the focused group is left for the decision
            // below.
            for (int i = 0; i < formatList.size(); i++) {
                TextView textView = formatList.get(i);
                textViewFocusSwitch( textView,false);
                String tvVal = textView.getTag().toString().trim();
                for (Map.Entry<String, String> entry : selectMap.entrySet()) {
                    String keySelect = entry.getKey();
                   if(entry.getValue().contains(tvVal)){
                        selectIndex.add(i);
                        if(!key.equals(keySelect)){
                            tvFormatSelect(textView,true);
                        }

                    }
                }
            }
            LogUtil.i("indexList>> "+indexList.toString()+",selectIndex:"+selectIndex.toString());
            if(!indexList.isEmpty()&&!selectIndex.isEmpty()){
                // If the focused view is also a chosen one, every chosen view, including the
                // focused group's, is painted selected. Otherwise the focused view gets the focus
                // style and the focused group's chosen view stays plain.
                if(selectIndex.containsAll(indexList)){
                    for (Integer integer : selectIndex) {
                        tvFormatSelect(formatList.get(integer),true);
                    }
                }else {
                    for (Integer integer : indexList) {
                        textViewFocusSwitch(formatList.get(integer),true);
                    }

                }
            }


        } else {
            // With no focus, every view whose tag occurs in any chosen value is painted selected.
            for (TextView textView : formatList) {
                String tvVal = textView.getTag().toString().trim();
                textViewFocusSwitch( textView,false);
                for (String select : selectMapList) {
                    if(select.contains(tvVal)){
                        tvFormatSelect(textView,true);
                    }
                }
            }
        }
        // Always ends with the ping button dark and not focusable. A later selectPingNet message
        // on mHandler is what repaints it highlighted.
        mBinding.btnPingNet.setFocusable(false);
        mBinding.btnPingNet.setBackgroundColor(ContextCompat.getColor(mContext, R.color.color_FF282828));
        mBinding.btnPingNet.setTextColor(ContextCompat.getColor(mContext, R.color.white));
    }

    /**
     * The true branch pairs yellow text with the select background. The false branch gives white
     * text on the plain background.
     */
    private  void tvFormatSelect(TextView textView,boolean isFocus){
        if(isFocus){
            textView.setTextColor(ContextCompat.getColor(mContext, R.color.color_FFFDDD38));
            textView.setBackgroundResource(R.mipmap.icon_setting_item_select);
        }else {
            textView.setTextColor(ContextCompat.getColor(mContext, R.color.white));
            textView.setBackgroundResource(R.mipmap.icon_setting_item_unfocus);
        }
    }
    /**
     * Focus style differs from the select style only in its background: yellow text with the plain
     * background. The false branch is the same as tvFormatSelect(false).
     */
    private  void textViewFocusSwitch(TextView textView,boolean isTvFocus){
        if(isTvFocus){
            textView.setTextColor(ContextCompat.getColor(mContext, R.color.color_FFFDDD38));
            textView.setBackgroundResource(R.mipmap.icon_setting_item_unfocus);
        }else {
            textView.setTextColor(ContextCompat.getColor(mContext, R.color.white));
            textView.setBackgroundResource(R.mipmap.icon_setting_item_unfocus);
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        AppLogUtils.i(TAG + "onKeyDown>>  keyCode:" + keyCode+", selectIndex: "+selectIndex);
        // 20, 19, 22 and 21 are the Android D-pad down, up, right and left key codes.
        if (keyCode == 20) {//下
            switch (selectIndex) {
                case selectUISetting:
                    selectBtnDeviceInfo();
                    break;
                // Moving down from any resolution lands on H.264, and moving down from either
                // codec lands on 30 fps, so the row's first item is always the target.
                case selectH480:
                case selectH720:
                case selectH1080:
                    selectH264();
                    break;
                case selectH264:
                case selectH265:
                    selectFps30();
                    break;
                case selectPingNet:
                    selectResolution480();
                    break;
            }
        } else if (keyCode == 19) {//上
            switch (selectIndex) {
                case selectDeviceSetting:
                    selectBtnUI();
                    break;
                case selectH480:
                case selectH720:
                case selectH1080:
                    updateFocusPingNet();
                    break;
                case selectH264:
                case selectH265:
                    selectResolution480();
                    break;
                case select30Fps:
                case select60Fps:
                    selectH264();
                    break;
            }
        } else if (keyCode == 22) {//右
            switch (selectIndex) {
                case selectDeviceSetting:
                    selectBtnUploadLog();
                    break;
                case selectUISetting:
                    focusMap.clear();
                    // The ping button is highlighted by the handler 200 ms later.
                    selectIndex = selectPingNet;
                    mHandler.sendEmptyMessageDelayed(selectPingNet,200);
                    break;
                case selectUpLoadLog:
                    selectBtnClear();
                    break;
                // The last item of each row (clear, 1080, H.265, 60) has no right neighbour, so
                // the cursor stays put.
                case selectClear:
                    break;
                case selectH480:
                    selectResolution720();
                    break;
                case selectH720:
                    selectResolution1080();
                    break;
                case selectH1080:
                    break;
                case selectH264:
                    selectVideoFormatH265();
                    break;
                case selectH265:
                    break;
                case select30Fps:
                    selectFps60();
                    break;
                case select60Fps:
                    break;

            }
        } else if (keyCode == 21) {//左
            switch (selectIndex) {
                case selectUpLoadLog:
                    selectBtnDeviceInfo();
                    break;
                case selectClear:
                    selectBtnUploadLog();
                    break;

                // Moving left from the first item of any streaming row, or from the ping button,
                // returns to the UI menu button.
                case selectH480:
                    selectBtnUI();
                    break;
                case selectH720:
                    selectResolution480();
                    break;
                case selectH1080:
                    selectResolution720();
                    break;
                case selectH264:
                    selectBtnUI();
                    break;
                case selectH265:
                    selectH264();
                    break;
                case select30Fps:
                    selectBtnUI();
                    break;
                case select60Fps:
                    selectFps30();
                    break;
                case selectPingNet:
                    selectBtnUI();
                    break;
            }
        } else if (keyCode == 96 || keyCode == 23 || keyCode == 66) {//确定
            switch (selectIndex) {
                case selectDeviceSetting:

                    break;
                case selectUISetting:

                    break;
                case selectH480:
                    SPUtils.getInstance().putString("resolution", "854x480");
                    checkValueUI("854x480");
                    break;
                case selectH720:
                    SPUtils.getInstance().putString("resolution", "1280x720");
                    checkValueUI("1280x720");
                    break;
                case selectH1080:
                    SPUtils.getInstance().putString("resolution", "1920x1080");
                    checkValueUI("1920x1080");
                    break;
                case selectH264:
                    SPUtils.getInstance().putString("videoFormat", "neverH265");
                    checkValueUI("neverH265");
                    break;
                case selectH265:
                    SPUtils.getInstance().putString("videoFormat", "forceH265");
                    checkValueUI("forceH265");
                    break;
                case select30Fps:
                    SPUtils.getInstance().putString("fps", "30");
                    checkValueUI("30");
                    break;
                case select60Fps:
                    SPUtils.getInstance().putString("fps", "60");
                    checkValueUI("60");
                    break;
                case selectPingNet:

                    break;
                // The button is marked clickable, focusable and selected before the passphrase
                // dialog opens.
                case selectUpLoadLog:
                    mBinding.btnUpdateLog.setClickable(true);
                    mBinding.btnUpdateLog.setFocusable(true);
                    mBinding.btnUpdateLog.setSelected(true);
                    AppLogUtils.i(TAG + "onKeyDown>>  LOG_UPDATE..");
                    showPswDialog(LOG_UPDATE);
                    break;
                case selectClear:
                    mBinding.btnClear.setClickable(true);
                    mBinding.btnClear.setFocusable(true);
                    mBinding.btnClear.setSelected(true);
                    AppLogUtils.i(TAG + "onKeyDown>>  CLEAR_DATA..");
                    showPswDialog(CLEAR_DATA);
                    break;
            }
        }
        // Returns the superclass result, so the event is never reported as consumed here.
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Unlike the right-key path from the UI button, this also repaints at once. That repaint
     * darkens the ping button, and the message 200 ms later then highlights it, so the ping
     * highlight is what stays.
     */
    private void updateFocusPingNet() {
        focusMap.clear();
        selectIndex = selectPingNet;
        mHandler.sendEmptyMessageDelayed(selectPingNet,200);
        refreshFocusParameter();
    }

    /**
     * The message object carries the value, but the handler ignores it and only calls
     * refreshFocusParameter 100 ms later, after the current key or click handling has finished.
     */
    private void checkValueUI(String value) {
        Message message = Message.obtain();
        message.what = CHECK_VALUE;
        message.obj = value;
        mHandler.sendMessageDelayed(message,100);

    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            AppLogUtils.i(TAG + ">>>dispatchKeyEvent " + event.getKeyCode());
            if (event.getKeyCode() == KeyEvent.KEYCODE_BUTTON_B || event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                AppLogUtils.d(TAG + "dispatchKeyEvent>> KEYCODE_BUTTON_B, KEYCODE_BACK.. ");
                finish();
            } else if (event.getKeyCode() == KeyEvent.KEYCODE_BUTTON_A || event.getKeyCode() == KeyEvent.KEYCODE_DPAD_CENTER || event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                switch (selectIndex) {
                    case selectDeviceSetting:

                        break;
                    case selectUISetting:

                        break;
                    case selectH480:
                        SPUtils.getInstance().putString("resolution", "854x480");
                        selectMap.put("resolution", "854x480");
                        checkValueUI("854x480");
                        break;
                    case selectH720:
                        SPUtils.getInstance().putString("resolution", "1280x720");
                        selectMap.put("resolution", "1280x720");
                        checkValueUI("1280x720");
                        break;
                    case selectH1080:
                        SPUtils.getInstance().putString("resolution", "1920x1080");
                        selectMap.put("resolution", "1920x1080");
                        checkValueUI("1920x1080");
                        break;
                    case selectH264:
                        SPUtils.getInstance().putString("videoFormat", "neverH265");
                        selectMap.put("videoFormat", "neverH265");
                        checkValueUI("neverH265");
                        break;
                    case selectH265:
                        SPUtils.getInstance().putString("videoFormat", "forceH265");
                        selectMap.put("videoFormat", "forceH265");
                        checkValueUI("forceH265");
                        break;
                    case select30Fps:
                        SPUtils.getInstance().putString("fps", "30");
                        selectMap.put("fps", "30");
                        checkValueUI("30");
                        break;
                    case select60Fps:
                        SPUtils.getInstance().putString("fps", "60");
                        selectMap.put("fps", "60");
                        checkValueUI("60");
                        break;
                    // The ping dialog reuses one instance under the same guards as the button's
                    // click listener.
                    case selectPingNet:
                        if (netDialog == null)
                            netDialog = new PingNetDialog(mActivity);
                        if (!netDialog.isShowing()) {
                            if (!isFinishing())
                                netDialog.show();
                        }
                        break;
                    case selectUpLoadLog:
                        mBinding.btnUpdateLog.setClickable(true);
                        mBinding.btnUpdateLog.setFocusable(true);
                        AppLogUtils.i(TAG + "onKeyDown>>  LOG_UPDATE..");
                        showPswDialog(LOG_UPDATE);
                        // Returning true keeps the event from reaching super.dispatchKeyEvent and
                        // so from onKeyDown. onKeyDown would otherwise handle the same confirm key
                        // and open a second dialog.
                        return true;
                    case selectClear:
                        mBinding.btnClear.setClickable(true);
                        mBinding.btnClear.setFocusable(true);
                        AppLogUtils.i(TAG + "onKeyDown>>  CLEAR_DATA..");
                        showPswDialog(CLEAR_DATA);
                        return true;
                }
            }
        }
        return super.dispatchKeyEvent(event);
    }
    @Override
    public void onClick(View view) {
        AppLogUtils.d(TAG + "onClick>>>>  " + view.getId());
        if (view.getId() == R.id.tv480) {
            SPUtils.getInstance().putString("resolution", "854x480");
            selectMap.put("resolution", "854x480");
            checkValueUI("854x480");
        } else if (view.getId() == R.id.tv720) {
            SPUtils.getInstance().putString("resolution", "1280x720");
            selectMap.put("resolution", "1280x720");
            checkValueUI("1280x720");
        } else if (view.getId() == R.id.tv1080) {
            SPUtils.getInstance().putString("resolution", "1920x1080");
            selectMap.put("resolution", "1920x1080");
            checkValueUI("1920x1080");
        } else if (view.getId() == R.id.tvh264) {
            SPUtils.getInstance().putString("videoFormat", "neverH265");
            selectMap.put("videoFormat", "neverH265");
            checkValueUI("neverH265");
        } else if (view.getId() == R.id.tvH265) {
            SPUtils.getInstance().putString("videoFormat", "forceH265");
            selectMap.put("videoFormat", "forceH265");
            checkValueUI("forceH265");
        } else if (view.getId() == R.id.tv30) {
            SPUtils.getInstance().putString("fps", "30");
            selectMap.put("fps", "30");
            checkValueUI("30");
        } else if (view.getId() == R.id.tv60) {
            SPUtils.getInstance().putString("fps", "60");
            selectMap.put("fps", "60");
            checkValueUI("60");
        } else if (view.getId() == R.id.btn_ui) {
            selectBtnUI();
        } else if (view.getId() == R.id.btn_device_info) {
            selectBtnDeviceInfo();
        }
    }


    /**
     * Each selector below sets the cursor position first and then repaints. The device-panel pair
     * repaints through a delayed message, and the streaming options repaint through focusMap.
     */
    private void selectBtnClear() {
        selectIndex = selectClear;
        selectDeviceCheck(mBinding.btnClear);
    }

    private void selectResolution1080() {
        selectIndex = selectH1080;
        selectResolution(mBinding.tv1080);
    }

    /**
     * Delegates to the TextView overload of selectH264, which handles both codec views by id.
     */
    private void selectVideoFormatH265() {
        selectIndex = selectH265;
        selectH264(mBinding.tvH265);

    }

    private void selectFps60() {
        selectIndex = select60Fps;
        selectFps(mBinding.tv60);
    }

    private void selectBtnUploadLog() {
        selectIndex = selectUpLoadLog;
        selectDeviceCheck(mBinding.btnUpdateLog);
    }

    private void selectBtnDeviceInfo() {
        selectIndex = selectDeviceSetting;
        refreshMenuBtn(true, mBinding.btnDeviceInfo);
    }

    private void selectResolution720() {
        selectIndex = selectH720;
        selectResolution(mBinding.tv720);
    }

    private void selectResolution480() {
        selectIndex = selectH480;
        selectResolution(mBinding.tv480);
    }

    /**
     * Makes the ping button focusable before refreshMenuBtn runs. The refreshFocusParameter call
     * inside refreshMenuBtn then ends with the ping button not focusable and dark.
     */
    private void selectBtnUI() {
        selectIndex = selectUISetting;
        mBinding.btnPingNet.setFocusable(true);
        mBinding.btnPingNet.setBackgroundColor(ContextCompat.getColor(mContext, R.color.color_FF282828));
        mBinding.btnPingNet.setTextColor(ContextCompat.getColor(mContext, R.color.white));
        refreshMenuBtn(true, mBinding.btnUi);
    }

    private  void selectFps30(){
        selectIndex  = select30Fps;
        selectFps(mBinding.tv30);
    }

    private void selectH264() {
        selectIndex = selectH264;
        selectH264(mBinding.tvh264);
    }

    /**
     * Changes nothing at once. The message 200 ms later makes the chosen button selected and
     * focusable and clears the other. A button that is neither of the two is ignored.
     */
    private void selectDeviceCheck(AppCompatButton btn) {
        if (btn.getId() == mBinding.btnUpdateLog.getId()) {
            mHandler.sendEmptyMessageDelayed(selectUpLoadLog,200);
        } else if (btn.getId() == mBinding.btnClear.getId()) {
            mHandler.sendEmptyMessageDelayed(selectClear,200);
        }
    }

    /**
     * Maps the view id to its stored value and makes it the only focus entry. An unknown view puts
     * an empty value, which matches no tag.
     */
    private void selectResolution(TextView textView) {
        String curValue = "";
        if (textView.getId() == mBinding.tv480.getId()) {
            curValue = "854x480";
        } else if (textView.getId() == mBinding.tv720.getId()) {
            curValue = "1280x720";
        } else if (textView.getId() == mBinding.tv1080.getId()) {
            curValue = "1920x1080";
        }
        AppLogUtils.i(TAG + "selectResolution>>  " + curValue);
        focusMap.clear();
        focusMap.put("resolution",curValue);
        refreshFocusParameter();
    }

    /**
     * Any view other than tv30 counts as 60. The same fallback applies to the codec views below,
     * where any view other than tvh264 counts as forceH265.
     */
    private void selectFps(TextView textView) {
        String curValue = "";
        if (textView.getId() == mBinding.tv30.getId()) {
            curValue = "30";
        } else {
            curValue = "60";
        }
        AppLogUtils.i(TAG + "selectFps>>  " + curValue);
        focusMap.clear();
        focusMap.put("fps",curValue);
        refreshFocusParameter();
    }

    private void selectH264(TextView textView) {
        String curValue = "";
        if (textView.getId() == mBinding.tvh264.getId()) {
            curValue = "neverH265";
        } else {
            curValue = "forceH265";
        }
        AppLogUtils.i(TAG + "selectVideoFormat>>  " + curValue);
        focusMap.clear();
        focusMap.put("videoFormat", curValue);
        refreshFocusParameter();
    }


    /**
     * Fills the device panel from Build constants and AppUtils. It then clears the selected state
     * of both device buttons, so neither looks active until the cursor moves onto one.
     */
    private void setDeviceInfo() {
        mBinding.tvUuidValue.setText(AppUtils.getPartnerId());
        mBinding.tvIpValue.setText(Systemutil.getHostIp());
        mBinding.tvAndroidVersionValue.setText(Build.VERSION.RELEASE);
        mBinding.tvSoftValue.setText(String.valueOf(AppUtils.getLocalVersion(mContext)));
        mBinding.tvSoftNameValue.setText(AppUtils.getAppVersionName(mContext));
        mBinding.tvDeviceBrandValue.setText(Build.BOARD);
        mBinding.tvDeviceModelValue.setText(Build.MODEL);
        mBinding.tvSystemBrandValue.setText(Build.BRAND);


        mBinding.btnUpdateLog.setSelected(false);
        mBinding.btnClear.setSelected(false);
    }


    /**
     * Builds a one-off dialog with a text field. Only the positive button passes the trimmed text
     * and the menu code on to checkClickPer, and both buttons dismiss only while the activity is
     * not destroyed.
     */
    private void showPswDialog(final int menu) {
        if (!isFinishing()) {
            final EditText editText = new EditText(this);
            AlertDialog.Builder inputDialog = new AlertDialog.Builder(this);
            inputDialog.setTitle("请输入密令").setIcon(android.R.drawable.ic_dialog_info).setView(editText).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    checkClickPer(editText.getText().toString().trim(), menu);
                    try {
                        if (!isDestroyed()) {
                            dialog.dismiss();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        AppLogUtils.e(TAG + "showPswDialog,dismiss " + e.getMessage());
                    }
                }
            }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    try {
                        if (!isDestroyed()) {
                            dialog.dismiss();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        AppLogUtils.e(TAG + "showPswDialog,dismiss " + e.getMessage());
                    }
                }
            }).show();
        }
    }

    /**
     * Runs the task only when the text equals a fixed code. A wrong entry does nothing and gives
     * no feedback.
     */
    private void checkClickPer(String psw, int menu) {
        if (TextUtils.equals("123890", psw)) {
            doMenuTask(menu);
        }
    }

    /**
     * The upload case triggers two separate uploaders, one in the app's receiver package and one
     * in the SDK's log service.
     */
    private void doMenuTask(int menu) {
        AppLogUtils.d(TAG, "------------开始执行 = " + menu);
        if (menu == LOG_UPDATE) {
            AppLogUtils.d(TAG + "-------手动上传日志 ");
            AppLogUpdate.getInstance(mContext).doNowUploadLog();
            LogUploadUtils.getInstance(mContext).doNowUploadLog();
        } else if (menu == CLEAR_DATA) {
            SpUtils.getInstance().clearAll();
            DataCleanManager.clearAllFiles(mContext);
            // Clears stored preferences and files first, then wipes all app data through
            // ActivityManager one second later on mHandler. Android kills the app as part of that
            // wipe. If onDestroy runs before the delay ends, removeCallbacksAndMessages cancels
            // the wipe.
            mHandler.postDelayed(() -> ((ActivityManager) getSystemService(ACTIVITY_SERVICE)).clearApplicationUserData(), 1000);
        }
    }

    /**
     * Created during field initialisation, so it uses the looper of the thread building the
     * activity and runs its messages there. Runnables posted to it run directly rather than
     * through this callback.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            AppLogUtils.i(TAG + "handleMessage> " + msg.what);
            switch (msg.what) {
                // Makes the upload button the only selected, focusable one of the pair. The clear
                // case below mirrors this.
                case selectUpLoadLog:
                    mBinding.btnUpdateLog.setSelected(true);
                    mBinding.btnUpdateLog.setFocusable(true);
                    mBinding.btnUpdateLog.setFocusableInTouchMode(true);
                    mBinding.btnClear.setFocusable(false);
                    mBinding.btnClear.setSelected(false);
                    break;
                case selectClear:
                    mBinding.btnClear.setFocusable(true);
                    mBinding.btnClear.setSelected(true);
                    mBinding.btnClear.setFocusableInTouchMode(true);
                    mBinding.btnUpdateLog.setFocusable(false);
                    mBinding.btnUpdateLog.setSelected(false);
                    break;
                case CHECK_VALUE:
                    refreshFocusParameter();
                    break;
                // Highlights the ping button with a white background and dark text. Sending this
                // 200 ms after the cursor moves lets it follow any repaint that darkened the
                // button.
                case selectPingNet:
                    mBinding.btnPingNet.setFocusable(true);
                    mBinding.btnPingNet.setSelected(true);
                    mBinding.btnPingNet.setFocusableInTouchMode(true);
                    mBinding.btnPingNet.setBackgroundColor(ContextCompat.getColor(mContext, R.color.white));
                    mBinding.btnPingNet.setTextColor(ContextCompat.getColor(mContext, R.color.color_E6000000));
                    AppLogUtils.i(TAG + "selectPingNet, mHandler btnPingNet ");
                    break;

            }
            return true;
        }
    });

    @Override
    public void initPresenter() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(mHandler!=null){
            mHandler.removeCallbacksAndMessages(null);
        }
        try{
            if (netDialog != null && netDialog.isShowing()) {
                netDialog.dismiss();
                netDialog = null;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        // Reads the saved choices with the same defaults as initView and pushes them to SaHelper,
        // so leaving the screen is what hands the new settings on.
        String saveResolution = SpUtils.getInstance().getString("resolution", "1920x1080");
        String saveFps = SpUtils.getInstance().getString("fps", "60");
        String saveFormat = SpUtils.getInstance().getString("videoFormat", "forceH265");
        AppLogUtils.i(TAG + "onDestroy>> saveResolution:" + saveResolution);
        AppLogUtils.i(TAG + "onDestroy>> saveFps:" + saveFps);
        AppLogUtils.i(TAG + "onDestroy>> saveFormat:" + saveFormat);
        SaHelper.getInstance().setDefaultFps(saveFps);
        SaHelper.getInstance().setDefaultVideoFormat(saveFormat);
        SaHelper.getInstance().setDefaultResolution(saveResolution);
        AppManager.getAppManager().finishActivity(this);
    }
}
