/*
 * Measures network latency by running the system ping binary against a fixed host and parsing its
 * text output. startShowNetSpeed schedules getPingDelay on a Timer, which posts the delay through
 * EventBusHelper with event code 1 until stopNetSpeed cancels it. The timer and task fields are
 * shared state: they are created only when null and reset to null on stop, so a later start builds
 * fresh ones. getPingLostRate runs a separate ten-packet ping and returns a ratio instead of
 * posting an event.
 */
package com.dranerio.gamesdk.utils;

import com.dranerio.gamesdk.base.utils.EventBusHelper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.DecimalFormat;
import java.util.Timer;
import java.util.TimerTask;

public class NetworkSpeedUtil {
    public static final int PING_TIMEOUT = 5000;
    public static final String BAIDU_IP = "api.speedtest.example";
    public Timer timer;
    public TimerTask task;
    public DecimalFormat showFloatFormat = new DecimalFormat("0.00");

    /**
     * 定时检测网速
     */
    public void startShowNetSpeed() {
        if (task == null) {
            task = new TimerTask() {
                @Override
                public void run() {
                    getPingDelay();
                }
            };
        }
        if (timer == null) {
            timer = new Timer();
            // The first ping runs after one second and then every five seconds, on the Timer's own
            // background thread, so the blocking ping does not hold up the caller.
            timer.schedule(task, 1000, 5000);
        }
    }

    /**
     * 获取ping延迟
     *
     * @return 延迟（毫秒）
     */
    public final double getPingDelay() {
        double delay = 0;
        Runtime runtime = Runtime.getRuntime();
        Process process = null;
        try {
            // The -w option takes seconds, so PING_TIMEOUT of 5000 ms becomes 5.
            process = runtime.exec("/system/bin/ping -c 1 -w " + PING_TIMEOUT / 1000 + " " + BAIDU_IP);
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            String line = null;
            while ((line = bufferedReader.readLine()) != null) {
                if (line.contains("time=")) {
                    int indexOf = line.indexOf("time=");
                    // For a reply line ending in "time=23.4 ms", the text between "time=" and "
                    // ms" is 23.4, which is posted as "23.40ms"; if no reply line appears, the
                    // method returns 0.
                    String substring = line.substring(indexOf + 5, line.indexOf(" ms"));
                    delay = Float.parseFloat(substring);
                    String speed;
                    if (delay > 0) {
                        speed = showFloatFormat.format(delay) + "ms";
                    } else {
                        speed = "0ms";
                    }
                    EventBusHelper.postEvent(1, speed);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (process != null) {
                process.destroy();
            }
        }
        return delay;
    }


    /**
     * 获取ping丢包率
     *
     * @return 丢包率，无法获取时为 -1
     */
    public float getPingLostRate() {
        Runtime runtime = Runtime.getRuntime();
        Process process = null;
        try {
            process = runtime.exec("/system/bin/ping -c 10 -w " + PING_TIMEOUT / 1000 + " " + BAIDU_IP);
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            String line = null;
            int transmittedIndex = 0;
            int receivedIndex = 0;
            while ((line = bufferedReader.readLine()) != null) {
                if (line.contains("packets transmitted,")) {
                    int indexOf = line.indexOf("transmitted, ");
                    transmittedIndex = Integer.parseInt(line.substring(0, line.indexOf(" packets transmitted")).trim());
                    // From "10 packets transmitted, 9 received, 10% packet loss" this reads 10 and
                    // 9, which gives (10 - 9) / 10 = 0.1.
                    String substring = line.substring(indexOf + 13, line.indexOf(" ", indexOf + 13));
                    receivedIndex = Integer.parseInt(substring);
                } else if (line.contains("packets received,")) {
                    int indexOf = line.indexOf("received, ");
                    String substring = line.substring(indexOf + 10, line.indexOf("% packet loss"));
                    receivedIndex = Integer.parseInt(substring);
                }
            }
            // If no summary line was read, transmittedIndex stays 0 and the method falls through
            // to -1.
            if (transmittedIndex > 0) {
                return (transmittedIndex - receivedIndex) / (float) transmittedIndex;
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (process != null) {
                process.destroy();
            }
        }
        return -1;
    }

    /**
     * 取消定时任务
     */
    public void stopNetSpeed() {
        if (timer != null) {
            timer.cancel();
            timer.purge();
            timer = null;
        }
        if (task != null) {
            // A cancelled TimerTask cannot be scheduled again, so it is dropped together with the
            // timer, and the next startShowNetSpeed creates a new one.
            task.cancel();
            task = null;
        }
    }
}
