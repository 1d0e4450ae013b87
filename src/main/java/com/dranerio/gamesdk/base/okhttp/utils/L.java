/*
 * Sends a message to the Android error log under the OkHttp tag, but only while the static debug
 * flag is true.
 */
package com.dranerio.gamesdk.base.okhttp.utils;

import android.util.Log;

/**
 * OkHttpClient日志
 **/
public class L {

    public static boolean debug = false;

    /**
     * debug starts false, so nothing is logged until some code sets L.debug to true.
     */
    public static void e(String msg) {
        if (debug)
            Log.e("OkHttp", msg);
    }
}
