/*
 * Schedules a repeating wake-up alarm that broadcasts to UploadLogReceiver, and sets the shared
 * initUploadLog switch so the next AppLogUpdate.uploadLog pass sends existing logs at once rather
 * than only hour-old ones.
 */
package com.sylavik.zk.games.receiver;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.sylavik.zk.games.base.utils.AppLogUtils;
import com.sylavik.zk.games.base.constans.APPConstants;

public class AppLogServiceUtils {
    private static int INITIAL_DELAY = 60 * 1000;


    public static void setUploadTimer(Context context, long timeMillis) {
        APPConstants.initUploadLog.set(true);
        AppLogUtils.d("-------------setUploadTimer = ");
        AlarmManager aManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // First fire comes 60,000 ms after now; later fires follow every timeMillis, so passing
        // 3,600,000 gives hourly broadcasts.
        long currentTimeMillis = System.currentTimeMillis() + INITIAL_DELAY;

        // Request code 0 and the same target class give every call a matching PendingIntent, so
        // calling again replaces the earlier alarm instead of adding another.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, new Intent(context, UploadLogReceiver.class), PendingIntent.FLAG_IMMUTABLE);
        if (aManager != null) {
            AppLogUtils.d("-------------alarmManager != null " + timeMillis);
            AppLogUtils.d("-------------Build.VERSION.SDK_INT = " + Build.VERSION.SDK_INT);

                aManager.setRepeating(AlarmManager.RTC_WAKEUP, currentTimeMillis, timeMillis, pendingIntent);
            }

    }
}
