/*
 * Detects inactivity in activity windows through one shared instance. attach records the context
 * and the classes to skip. inject stops the timer for a skipped class; otherwise it wraps the
 * window's current callback in a dynamic proxy handled by WindowCallbackInvocation and calls
 * update. update stamps recordTime and schedules a one-shot check on a shared Timer. Once idle
 * time reaches timeOutFinish, that check posts event 2 through EventBusHelper and tears the timer
 * down.
 */
package com.dranerio.gamesdk.utils;

import android.content.Context;
import android.view.Window;

import com.dranerio.gamesdk.base.utils.EventBusHelper;
import com.dranerio.gamesdk.base.utils.LogUtil;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Objects;
import java.util.Timer;
import java.util.TimerTask;

/**
 * activity 监听处理
 *
 */

public class ActivityMonitor {
    public String TAG = "---ActivityMonitor--->";
    public static ActivityMonitor instance;
    public WindowCallbackInvocation handler;
    public Context context;
    public Timer timer;
    public TimerTask timerTask;
    //记录当前最后的操作时间
    public long recordTime = System.currentTimeMillis();
    //忽略检测的列表
    public ArrayList<Object> uncheckList = new ArrayList<>();
    //超时结束
    public long timeOutFinish = 300000L;

    public static ActivityMonitor getInstance() {
        if (instance == null) {
            instance = new ActivityMonitor();
        }
        return instance;
    }

    /**
     * 设置非活动检查列表
     */
    public void attach(Context context, ArrayList<?> list) {
        LogUtil.d(TAG + "attach " + context + ",list> " + list.toString());
        this.context = context;
        // Entries are appended, so attaching the same class twice stores it twice, and the single
        // remove in onDestroy then leaves one copy.
        if (list.size() > 0) {
            uncheckList.addAll(list);
        }
    }

    /**
     * activity window 和自定义 callback 绑定
     */
    public void inject(Class<?> activity, Window window) {
        inject(activity, window, -1L);
    }

    /**
     * activity window 和自定义 callback 绑定
     *
     * @param timeOut 超时时间（毫秒），大于0时生效
     */
    public void inject(Class<?> activity, Window window, long timeOut) {
        LogUtil.d(TAG + "inject>>>  timeOut: " + timeOut);

        // Only a positive timeOut replaces the stored timeout, so the -1 passed by the
        // two-argument overload keeps the previous value, which is 300000 ms by default.
        if (!Objects.isNull(timeOut) && timeOut > 0) {
            timeOutFinish = timeOut;
        }
        // A skipped class gets no proxy, and any running timer is stopped instead.
        if (uncheckList.contains(activity)) {
            this.cancel();
        } else {
            Window.Callback callback = window.getCallback();
            handler = new WindowCallbackInvocation(callback);
            Class<?>[] classes = new Class[]{Window.Callback.class};
            ClassLoader loader = Window.Callback.class.getClassLoader();
            Window.Callback proxy = (Window.Callback) Proxy.newProxyInstance(loader, classes, handler);
            LogUtil.d(TAG + "inject>>>  callback>>> " + activity.getSimpleName());
            window.setCallback(proxy);
            this.update();
        }
    }

    public final void createTimer() {
        //生成定时器
        timerTask = new TimerTask() {
            @Override
            public void run() {
                //经过时间
                long runTimeSec = (System.currentTimeMillis() - recordTime) / 1000;
                LogUtil.d(TAG + "createTimer... runTime>>> " + runTimeSec);
                //超时结束倒计时
                if (runTimeSec >= (timeOutFinish / 1000)) {
                    LogUtil.d(TAG + "createTimer timeout...");
                    EventBusHelper.postEvent(2);
                    stopTimer();
                }
            }
        };
        // stopTimer nulls the Timer after cancelling it, and a cancelled Timer rejects new tasks,
        // so a fresh one is made here.
        if (timer == null) {
            timer = new Timer();
        }
        //设置检测间隔，默认为总超时时间
        timer.schedule(timerTask, timeOutFinish);
        LogUtil.d(TAG + "createTimer, schedule...");
    }

    /**
     * 销毁定时
     */
    public final void stopTimer() {
        LogUtil.d(TAG + "stopTimer...");
        if (null != timerTask) {
            timerTask.cancel();
            timerTask = null;
        }
        if (null != timer) {
            timer.purge();
            timer.cancel();
            timer = null;
        }
    }

    /**
     * 更新最近操作时间
     */
    public void update() {
        LogUtil.d(TAG + "update operate time.");
        recordTime = System.currentTimeMillis();
        createTimer();
    }

    /**
     * 销毁整个监听
     */
    public void cancel() {
        LogUtil.d(TAG + "cancel");
        stopTimer();
    }

    public void onDestroy(Class<?> activity) {
        LogUtil.d(TAG + "onDestroy");
        if (uncheckList.contains(activity)) {
            uncheckList.remove(activity);
        }
        cancel();
    }
}
