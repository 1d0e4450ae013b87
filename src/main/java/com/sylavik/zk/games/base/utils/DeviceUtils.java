/*
 * Classifies the device from its resource configuration: the UI mode decides TV first, then the
 * smallest screen width decides between tablet and phone.
 */
package com.sylavik.zk.games.base.utils;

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
        Configuration configuration = context.getResources().getConfiguration();
        if ((configuration.uiMode & Configuration.UI_MODE_TYPE_MASK) == Configuration.UI_MODE_TYPE_TELEVISION) {
            return DeviceType.TV;
        }
        // A shorter side of 600dp or more counts as a tablet; 599dp is a phone.
        if (configuration.smallestScreenWidthDp >= 600) {
            return DeviceType.PAD;
        }
        return DeviceType.PHONE;
    }
}
