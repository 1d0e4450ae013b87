/*
 * Keeps one shared instance that sets Glide's memory category from the system low-RAM flag and can
 * empty Glide's memory cache; both act on the Glide instance of the stored context.
 */
package com.sylavik.zk.games.base.utils;

import android.app.ActivityManager;
import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.MemoryCategory;

/**
 * Sizes Glide's memory cache to the device: low-RAM devices get a smaller cache.
 */
public class GlideMemoryManager {

    private static GlideMemoryManager instance;
    private final Context mContext;

    private GlideMemoryManager(Context context) {
        // The application context is kept where there is one, so the singleton does not hold an
        // activity.
        this.mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized GlideMemoryManager getInstance(Context context) {
        // Created on the first call only; contexts passed on later calls are ignored.
        if (instance == null) {
            instance = new GlideMemoryManager(context);
        }
        return instance;
    }

    public void adjustMemoryCache() {
        ActivityManager activityManager = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
        // A missing ActivityManager is treated as not low on RAM, which gives NORMAL.
        boolean lowRam = activityManager != null && activityManager.isLowRamDevice();
        Glide.get(mContext).setMemoryCategory(lowRam ? MemoryCategory.LOW : MemoryCategory.NORMAL);
    }

    /**
     * Must run on the main thread, as Glide requires.
     */
    public void clearMemoryCache() {
        Glide.get(mContext).clearMemory();
    }
}
