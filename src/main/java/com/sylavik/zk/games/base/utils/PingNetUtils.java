/*
 * Monitors whether one host can be reached by pinging it every 2 seconds and publishing the
 * result. checkNet starts a Timer whose task calls pingNet and parses the round-trip time. It
 * stores whether that time is above zero in APPConstants.netState and posts event 206 with a
 * HostNetBean for the URL. The singleton holds the current timer; exit cancels it and drops the
 * instance so the next getInstance builds a fresh one.
 */
package com.sylavik.zk.games.base.utils;

import android.text.TextUtils;

import com.sylavik.zk.games.base.bean.HostNetBean;
import com.sylavik.zk.games.base.constans.APPConstants;
import com.dranerio.gamesdk.base.utils.EventBusHelper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Timer;
import java.util.TimerTask;

public class PingNetUtils {

    private Timer timer;
    private TimerTask timerTask;
    private static PingNetUtils instance;

    /**
     * 获取单例
     */
    public static synchronized PingNetUtils getInstance() {
        if (instance == null) {
            instance = new PingNetUtils();
        }
        return instance;
    }

    private PingNetUtils() {
    }

    public void checkNet(String ipUrl) {
        // Runs on the Timer's own thread; an empty or unparsable ping result leaves delay at 0,
        // which is reported as not connected.
        timerTask = new TimerTask() {
            @Override
            public void run() {
                String ping = pingNet(ipUrl);
                double delay = 0;
                try {
                    delay = !TextUtils.isEmpty(ping) ? Double.parseDouble(ping) : 0;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                boolean isConnect = delay > 0;
                APPConstants.netState.set(isConnect);
                EventBusHelper.postEvent(206, new HostNetBean(ipUrl, isConnect));
            }
        };
        timer = new Timer();
        // The first run comes after 1 s, then one every 2 s until exit cancels the timer.
        timer.schedule(timerTask, 1000, 2000);
    }

    private String pingNet(String ipUrl) {
        String line;
        String timeResult = "";
        try {
            // 处理 URL 以提取主机部分
            int lastSlashIndex = ipUrl.lastIndexOf('/');
            if (lastSlashIndex != -1 && lastSlashIndex < ipUrl.length() - 1) {
                ipUrl = ipUrl.substring(lastSlashIndex + 1);
            }
            // 构建 ping 命令
            String command = "ping -c 1 -w 5 " + ipUrl;
            Process p = Runtime.getRuntime().exec(command);
            BufferedReader br = new BufferedReader(new InputStreamReader(p.getInputStream(), "utf-8"));
            // ping exits at the first reply or after the 5 s deadline, so reading ends even when no
            // reply arrives; destroy() ends the process.
            while ((line = br.readLine()) != null) {
                if (line.contains("time=")) {
                    // For a reply line ending in "time=12.3 ms" this takes "12.3 " from between
                    // "time=" and "ms", and Double.parseDouble later trims the trailing space. An
                    // IOException, or no line with "time=", leaves the empty result.
                    timeResult = line.substring(line.indexOf("time=") + 5, line.indexOf("ms"));
                    break;
                }
            }
            br.close();
            p.destroy();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return timeResult;
    }

    public void exit() {
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
        if (timer != null) {
            timer.cancel();
            timer.purge(); // 清除定时器中已取消的任务
            timer = null;
        }
        if (instance != null) {
            instance = null;
        }
    }
}
