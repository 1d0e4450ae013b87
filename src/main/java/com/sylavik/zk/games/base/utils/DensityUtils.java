package com.sylavik.zk.games.base.utils;

import android.content.Context;

/**
 * Unit conversions.
 */
public class DensityUtils {

    /**
     * A size in sp (scaled pixels) expressed in dp.
     */
    public static float sp2dp(Context context, int sp) {
        android.util.DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return sp * metrics.scaledDensity / metrics.density;
    }
}
