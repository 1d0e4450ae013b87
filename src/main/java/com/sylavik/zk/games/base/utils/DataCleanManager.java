package com.sylavik.zk.games.base.utils;

import android.content.Context;

import java.io.File;

/**
 * Clears what the app stored on the device.
 */
public class DataCleanManager {

    /**
     * Deletes the contents of the app's files, cache and external files and cache folders.
     */
    public static void clearAllFiles(Context context) {
        deleteContents(context.getFilesDir());
        deleteContents(context.getCacheDir());
        deleteContents(context.getExternalFilesDir(null));
        deleteContents(context.getExternalCacheDir());
    }

    private static void deleteContents(File dir) {
        if (dir == null || !dir.isDirectory()) {
            return;
        }
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                deleteContents(file);
            }
            file.delete();
        }
    }
}
