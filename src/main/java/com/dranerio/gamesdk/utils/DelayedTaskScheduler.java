/*
 * Runs keyed, delayed tasks either on the main thread through a Handler or on a scheduled thread
 * pool, and lets callers cancel them by key. Each pending task is recorded by key in one of two
 * maps. schedule first cancels any earlier task under the same key, so reusing a key replaces the
 * task. Entries stay in the maps after their task runs, until the key is cancelled or rescheduled
 * or shutdown clears them.
 */
package com.dranerio.gamesdk.utils;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;

import java.lang.ref.WeakReference;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 工作延时任务调度一直
 */
public class DelayedTaskScheduler {

    /**
     * volatile so that the double-checked read in getInstance sees a fully built instance.
     */
    public static volatile DelayedTaskScheduler INSTANCE;

    public static String backgroundWork = "background_work";

    // 用于后台任务的定时线程池
    public final ScheduledExecutorService backgroundExecutor;

    // 存储所有后台延时任务的 ScheduledFuture
    public final ConcurrentHashMap<String, ScheduledFuture<?>> backgroundTasks;

    // 用于主线程任务的 Handler
    public final MainThreadHandler mainThreadHandler;

    // 存储所有主线程延时任务的 Runnable
    public final ConcurrentHashMap<String, Runnable> mainThreadTasks;

    public DelayedTaskScheduler() {
        // Pool size is max(2, available processors), for example 8 threads on 8 cores and 2 on a
        // single core.
        backgroundExecutor = Executors.newScheduledThreadPool(
                Math.max(2, Runtime.getRuntime().availableProcessors()),
                new DefaultThreadFactory()
        );
        // Bound to the main Looper, so posted tasks run on the UI thread whichever thread calls
        // schedule.
        mainThreadHandler = new MainThreadHandler(Looper.getMainLooper());
        backgroundTasks = new ConcurrentHashMap<>();
        mainThreadTasks = new ConcurrentHashMap<>();
    }

    /**
     * 线程安全的单例获取方法（双重检查锁定）
     *
     * @return DelayedTaskScheduler 实例
     */
    public static DelayedTaskScheduler getInstance() {
        if (INSTANCE == null) {
            synchronized (DelayedTaskScheduler.class) {
                if (INSTANCE == null) {
                    INSTANCE = new DelayedTaskScheduler();
                }
            }
        }
        return INSTANCE;
    }

    /**
     * 调度一个延时任务执行
     *
     * @param key      任务唯一标志符，用于取消或替换任务
     * @param task     要执行的任务
     * @param delay    延时时长
     * @param unit     延时时长单位
     * @param runOnMainThread 是否在主线程执行
     */
    public void schedule(@NonNull String key, @NonNull Runnable task, long delay, @NonNull TimeUnit unit, boolean runOnMainThread) {
        cancel(key); // 取消已有的同名任务

        if (runOnMainThread) {
            // A new wrapper holds the task strongly until it runs or is cancelled, so the task
            // runs even if the caller keeps no other reference.
            Runnable mainRunnable = () -> task.run();
            // A fresh wrapper per call also means removeCallbacks in cancel removes only this
            // posting, not the same task posted under another key.
            mainThreadTasks.put(key, mainRunnable);
            // Example: a delay of 2 with TimeUnit.SECONDS posts after 2000 ms.
            long delayTimeMillis = unit.toMillis(delay);
            mainThreadHandler.postDelayed(mainRunnable, delayTimeMillis);
        } else {
            // The ScheduledFuture is the handle that cancel uses later; after shutdown the
            // executor rejects the task.
            ScheduledFuture<?> future = backgroundExecutor.schedule(task, delay, unit);
            backgroundTasks.put(key, future);
        }
    }

    /**
     * 取消指定标识符的延时任务
     *
     * @param key 任务唯一标志符
     */
    public void cancel(@NonNull String key) {
        // 取消后台任务
        ScheduledFuture<?> future = backgroundTasks.remove(key);
        if (future != null) {
            // false lets a task that has already started finish. Cancelling a finished future, or
            // removing a callback that has already run, has no effect.
            future.cancel(false);
        }

        // 取消主线程任务
        Runnable runnable = mainThreadTasks.remove(key);
        if (runnable != null) {
            mainThreadHandler.removeCallbacks(runnable);
        }
    }

    /**
     * 取消所有未执行的任务并关闭线程池
     */
    public void shutdown() {
        // 取消所有后台任务
        for (ScheduledFuture<?> future : backgroundTasks.values()) {
            future.cancel(false);
        }
        backgroundTasks.clear();

        // 取消所有主线程任务
        for (Runnable runnable : mainThreadTasks.values()) {
            mainThreadHandler.removeCallbacks(runnable);
        }
        mainThreadTasks.clear();

        // 关闭后台线程池
        backgroundExecutor.shutdownNow();
    }

    // --------------------- 辅助类 --------------------- //

    /**
     * 任务的 WeakRunnable 包装器，只持有任务的弱引用
     */
    public static class WeakRunnable implements Runnable {
        /**
         * Holds only a weak reference, so once the delegate is garbage-collected, run does
         * nothing.
         */
        public final WeakReference<Runnable> delegateRef;

        public WeakRunnable(Runnable delegate) {
            this.delegateRef = new WeakReference<>(delegate);
        }

        @Override
        public void run() {
            Runnable delegate = delegateRef.get();
            if (delegate != null) {
                delegate.run();
            }
        }
    }

    /**
     * 主线程 Handler，处理主线程的延时任务
     */
    public static class MainThreadHandler extends Handler {
        public MainThreadHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            // Posted Runnables are dispatched as callbacks, not through handleMessage, so this
            // override does not affect scheduled tasks.
            super.handleMessage(msg);
        }
    }

    /**
     * 自定义的 ThreadFactory，为后台线程命名并设置优先级
     */
    public static class DefaultThreadFactory implements ThreadFactory {
        public static final String THREAD_NAME = "DelayedTask-Thread-";
        public final AtomicInteger threadNum = new AtomicInteger(1);

        @Override
        public Thread newThread(@NonNull Runnable r) {
            // Threads are named DelayedTask-Thread-1, -2 and so on, counted per factory instance.
            Thread thread = new Thread(r, THREAD_NAME + threadNum.getAndIncrement());
            // Android 7.0 及以上设置为最高优先级，之前的版本设置为最低优先级
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                thread.setPriority(Thread.MAX_PRIORITY);
            } else {
                thread.setPriority(Thread.MIN_PRIORITY);
            }
            return thread;
        }
    }


}
