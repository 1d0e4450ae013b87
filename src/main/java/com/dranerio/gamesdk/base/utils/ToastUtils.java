package com.dranerio.gamesdk.base.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.dranerio.gamesdk.invoke.SaHelper;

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
        show(SaHelper.getInstance().getContext(), text, Toast.LENGTH_SHORT);
    }
}
