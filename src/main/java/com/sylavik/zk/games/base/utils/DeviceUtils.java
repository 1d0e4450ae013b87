package com.sylavik.zk.games.base.utils;

import android.app.UiModeManager;
import android.content.Context;
import android.content.res.Configuration;

/**
 * Tells a TV from a tablet or a phone.
 */
public class DeviceUtils {

    public enum DeviceType {
        TV, PAD, PHONE
    }

    public static DeviceType getDeviceType(Context context) {
        UiModeManager uiModeManager = (UiModeManager) context.getSystemService(Context.UI_MODE_SERVICE);
        if (uiModeManager != null && uiModeManager.getCurrentModeType() == Configuration.UI_MODE_TYPE_TELEVISION) {
            return DeviceType.TV;
        }
        if (context.getResources().getConfiguration().smallestScreenWidthDp >= 600) {
            return DeviceType.PAD;
        }
        return DeviceType.PHONE;
    }
}
