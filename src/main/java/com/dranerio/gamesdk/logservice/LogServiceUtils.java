/*
 * Schedules the repeating wake-up alarm that sends broadcasts to AlarmReceiver. It also raises the
 * flag that makes the next upload a one-time full upload instead of the periodic scan.
 */
package com.dranerio.gamesdk.logservice;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.dranerio.gamesdk.base.constant.Constants;
import com.dranerio.gamesdk.base.utils.LogUtil;

public class LogServiceUtils {




    /**
     * 一分钟（闹钟首次触发的延迟）
     */
    public static int INITIAL_DELAY = 60000;


    /**
     * 设置定时上传日志的闹钟
     *
     * @param context
     * @param time 重复周期（毫秒）
     */
    public static void setUploadTimer(Context context, long time) {
        // Raising initUploadLog makes the next uploadLog call run doNowUploadLog(true); uploadLog
        // lowers it again after that call.
        Constants.initUploadLog.set(true);
        LogUtil.d("-------------setUploadTimer = ");
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        // 闹钟首次触发的时间

        long startTime = System.currentTimeMillis() + INITIAL_DELAY;
        Intent intent = new Intent(context, AlarmReceiver.class);

        // FLAG_IMMUTABLE prevents the intent from being filled in or changed by whoever sends the
        // PendingIntent.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent,
                PendingIntent.FLAG_IMMUTABLE);

        if (null != alarmManager) {
            LogUtil.d("-------------alarmManager != null "+time);
            LogUtil.d("-------------Build.VERSION.SDK_INT = "+ Build.VERSION.SDK_INT);

            // RTC_WAKEUP uses wall-clock time and wakes the device. The first broadcast comes one
            // minute from now and then about every time ms, so 3600000 gives roughly hourly calls.
            alarmManager.setRepeating(AlarmManager.RTC_WAKEUP,startTime, time, pendingIntent);
        }
    }
}
