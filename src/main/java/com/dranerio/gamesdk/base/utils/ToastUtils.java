package com.dranerio.gamesdk.base.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

/**
 * Toasts from any thread: shown on the main thread. Empty texts are not shown.
 */
public class ToastUtils {
    public static final String TAG = "ToastUtils";

    public static void show(final Context context, final CharSequence text, final int duration) {
        if (context == null || TextUtils.isEmpty(text)) {
            return;
        }
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context.getApplicationContext(), text, duration).show();
            }
        });
    }

    public static void showShort(Context context, CharSequence text) {
        show(context, text, Toast.LENGTH_SHORT);
    }

    /**
     * Uses the context the SDK keeps (SaHelper.initSdk).
     */
    public static void showShort(CharSequence text) {
        show(getSdkContext(), text, Toast.LENGTH_SHORT);
    }

    /**
     * SaHelper's context, looked up by name so that base/utils does not depend on the invoke
     * package; null before initSdk.
     */
    private static Context getSdkContext() {
        try {
            Class<?> helperClass = Class.forName("com.dranerio.gamesdk.invoke.SaHelper");
            Object helper = helperClass.getMethod("getInstance").invoke(null);
            return (Context) helperClass.getMethod("getContext").invoke(helper);
        } catch (Exception e) {
            Log.e(TAG, "getSdkContext>> " + e);
            return null;
        }
    }
}
