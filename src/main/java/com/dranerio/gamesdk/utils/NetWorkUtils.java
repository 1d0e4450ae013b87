package com.dranerio.gamesdk.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.TrafficStats;
import android.os.SystemClock;

/**
 * Network state of the device.
 */
public class NetWorkUtils {
    private static long lastRxBytes = -1;
    private static long lastTime;
    private static long lastSpeed;

    /**
     * True when there is an active network that is connected.
     */
    public static boolean isNetConnected(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Download speed of this app in KB/s: bytes it received since the previous call over the time
     * between. The first call gives 0; a second call in the same millisecond repeats the last value.
     */
    public static synchronized long getNetworkSpeed(Context context) {
        long rxBytes = TrafficStats.getUidRxBytes(context.getApplicationInfo().uid);
        if (rxBytes == TrafficStats.UNSUPPORTED) {
            rxBytes = 0;
        }
        long now = SystemClock.elapsedRealtime();
        if (lastRxBytes < 0) {
            lastSpeed = 0;
        } else if (now > lastTime) {
            lastSpeed = Math.max(0, rxBytes - lastRxBytes) * 1000 / (now - lastTime) / 1024;
        }
        lastRxBytes = rxBytes;
        lastTime = now;
        return lastSpeed;
    }
}
