package com.dranerio.gamesdk.gsyvideo.player.utils;

import android.text.TextUtils;

import com.dranerio.gamesdk.base.constant.Constants;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.nio.channels.OverlappingFileLockException;

/**
 * The SDK's log-file helper (it lives in the player's utils package): names new xlog files and deletes
 * or checks the ones to upload.
 */
public class FileUtils {

    /**
     * "GAME_SDK_XLOG-&lt;epoch millis&gt;": AlarmReceiver and LogUploadUtils read the file's start time back
     * from the part after the '-'.
     */
    public static String makeLogFileName() {
        return Constants.XLOG_PRE_NAME + "-" + System.currentTimeMillis();
    }

    /** True when the file existed and is gone. */
    public static boolean deleteFile(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return false;
        }
        File file = new File(filePath);
        return file.exists() && file.delete();
    }

    /** True while someone else holds a lock on the file; a missing file is not locked. */
    public static boolean isFileLocked(File file) {
        if (file == null || !file.exists()) {
            return false;
        }
        try (RandomAccessFile raf = new RandomAccessFile(file, "rw");
             FileChannel channel = raf.getChannel()) {
            FileLock lock = channel.tryLock();
            if (lock == null) {
                return true;
            }
            lock.release();
            return false;
        } catch (OverlappingFileLockException | IOException e) {
            return true;
        }
    }
}
