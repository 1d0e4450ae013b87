/*
 * Reads display facts from a Context. Width and height come from the default display's metrics
 * obtained through WindowManager, and density from the context's resources.
 */
package com.dranerio.gamesdk.base.utils;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

/**
 * 屏幕适配
 */
public class ScreenUtils {
    //获取屏幕的宽度
    public static int getScreenWidth(Context context) {
        // The context must supply WINDOW_SERVICE. A fresh DisplayMetrics is filled on each call,
        // so the values reflect the display at call time.
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics mDisplayMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(mDisplayMetrics);
        return mDisplayMetrics.widthPixels;
    }

    //获取屏幕的高度

    public static int getScreenHeight(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics mDisplayMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(mDisplayMetrics);
        return mDisplayMetrics.heightPixels;
    }

    public static int getScreenDPI(Context context) {
        // Taken from resource metrics rather than WindowManager, e.g. 480 on an xxhdpi
        // configuration.
        return context.getResources().getDisplayMetrics().densityDpi;
    }
}
