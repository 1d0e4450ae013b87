package com.dranerio.gamesdk.base.utils;

import android.os.Handler;
import android.os.Looper;

import com.dranerio.gamesdk.base.constant.Constants;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Background work on a pool of Constants.DEF_THREAD_MUM daemon threads; UI work on the main looper.
 */
public class ThreadUtils {
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    private static final ExecutorService backExecutor = Executors.newFixedThreadPool(Constants.DEF_THREAD_MUM, new ThreadFactory() {
        private final AtomicInteger count = new AtomicInteger(0);

        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "sdk-back-" + count.incrementAndGet());
            thread.setDaemon(true);
            return thread;
        }
    });

    /**
     * Queued when all threads are busy (a speed probe blocks one for its duration).
     */
    public static void runOnBackThread(Runnable runnable) {
        backExecutor.execute(runnable);
    }

    /**
     * Runs at once on the main thread, else posts to it.
     */
    public static void runOnUiThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }
}
