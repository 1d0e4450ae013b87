// Stand-in for the Java side of mars-xlog (com.tencent.mars.xlog.Xlog; its native libraries are
// built empty by the build): each opened instance appends plain text lines to
// "<logDir>/<namePrefix>_<yyyyMMdd>.xlog" (a new file each day; "_1", "_2"... once a file reaches
// the maximum size). Lines are written at once, so a flush has nothing left to write.
package com.tencent.mars.xlog;

import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public class Xlog {
    /* Levels, as LogUtil numbers them: 0 verbose, 1 debug, 2 info, 3 warn, 4 error, 5 fatal. */
    public static final int LEVEL_ALL = 0;
    public static final int LEVEL_VERBOSE = 0;
    public static final int LEVEL_DEBUG = 1;
    public static final int LEVEL_INFO = 2;
    public static final int LEVEL_WARNING = 3;
    public static final int LEVEL_ERROR = 4;
    public static final int LEVEL_FATAL = 5;
    public static final int LEVEL_NONE = 6;

    public static final int AppednerModeAsync = 0;
    public static final int AppednerModeSync = 1;

    private static final String[] LEVEL_TAGS = {"V", "D", "I", "W", "E", "F"};
    private static final AtomicLong sNextHandle = new AtomicLong(1);
    private static final Map<Long, Instance> sInstances = new ConcurrentHashMap<>();

    private static final class Instance {
        final int level;
        final File logDir;
        final String namePrefix;
        long maxFileSize;
        boolean console;

        Instance(int level, File logDir, String namePrefix) {
            this.level = level;
            this.logDir = logDir;
            this.namePrefix = namePrefix;
        }
    }

    /**
     * Opens an instance writing into logDir (cacheDir and cacheDays only matter to the native
     * writer's memory cache). Returns its handle, 0 when logDir can't be made.
     */
    public long openLogInstance(int level, int mode, String cacheDir, String logDir, String namePrefix, int cacheDays) {
        File dir = new File(logDir);
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return 0;
        }
        long handle = sNextHandle.getAndIncrement();
        sInstances.put(handle, new Instance(level, dir, namePrefix));
        return handle;
    }

    /** Deletes the .xlog files of the instance's directory last written longer ago than this. */
    public void setMaxAliveTime(long handle, long aliveSeconds) {
        Instance in = sInstances.get(handle);
        File[] files = in == null ? null : in.logDir.listFiles();
        if (files == null || aliveSeconds <= 0) return;
        long oldest = System.currentTimeMillis() - aliveSeconds * 1000L;
        for (File f : files) {
            if (f.isFile() && f.getName().endsWith(".xlog") && f.lastModified() < oldest) {
                f.delete();
            }
        }
    }

    public void setMaxFileSize(long handle, long maxFileSize) {
        Instance in = sInstances.get(handle);
        if (in != null) in.maxFileSize = maxFileSize;
    }

    /** Also sends the lines to the Android log. */
    public void setConsoleLogOpen(long handle, boolean isOpen) {
        Instance in = sInstances.get(handle);
        if (in != null) in.console = isOpen;
    }

    /** Lines are written when logged; nothing is held back. */
    public void appenderFlush(long handle, boolean isSync) {
    }

    /** Closes the global appender (appenderOpen); the callers open none, so nothing is held. */
    public void appenderClose() {
    }

    /** Ends the instances opened with this name prefix: later writes to their handles are dropped. */
    public void releaseXlogInstance(String namePrefix) {
        Iterator<Map.Entry<Long, Instance>> it = sInstances.entrySet().iterator();
        while (it.hasNext()) {
            if (it.next().getValue().namePrefix.equals(namePrefix)) it.remove();
        }
    }

    public void logV(long handle, String tag, String filename, String funcname, int line, int pid, long tid, long maintid, String log) {
        write(handle, 0, tag, filename, funcname, line, pid, tid, log);
    }

    public void logD(long handle, String tag, String filename, String funcname, int line, int pid, long tid, long maintid, String log) {
        write(handle, 1, tag, filename, funcname, line, pid, tid, log);
    }

    public void logI(long handle, String tag, String filename, String funcname, int line, int pid, long tid, long maintid, String log) {
        write(handle, 2, tag, filename, funcname, line, pid, tid, log);
    }

    public void logW(long handle, String tag, String filename, String funcname, int line, int pid, long tid, long maintid, String log) {
        write(handle, 3, tag, filename, funcname, line, pid, tid, log);
    }

    public void logE(long handle, String tag, String filename, String funcname, int line, int pid, long tid, long maintid, String log) {
        write(handle, 4, tag, filename, funcname, line, pid, tid, log);
    }

    public void logF(long handle, String tag, String filename, String funcname, int line, int pid, long tid, long maintid, String log) {
        write(handle, 5, tag, filename, funcname, line, pid, tid, log);
    }

    private static void write(long handle, int level, String tag, String filename, String funcname,
                              int line, int pid, long tid, String log) {
        Instance in = sInstances.get(handle);
        if (in == null || level < in.level) return;
        Date now = new Date();
        String text = "[" + LEVEL_TAGS[level] + "]["
                + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(now)
                + "][" + pid + ", " + tid + "][" + tag + "][" + filename + ", " + funcname + ", " + line
                + "][" + log + "\n";
        synchronized (in) {
            String base = in.namePrefix + "_" + new SimpleDateFormat("yyyyMMdd", Locale.US).format(now);
            File file = new File(in.logDir, base + ".xlog");
            for (int i = 1; in.maxFileSize > 0 && file.length() >= in.maxFileSize; i++) {
                file = new File(in.logDir, base + "_" + i + ".xlog");
            }
            try (FileOutputStream out = new FileOutputStream(file, true)) {
                out.write(text.getBytes(StandardCharsets.UTF_8));
            } catch (IOException ignored) {
                // A log line that can't be written is lost, as with the native writer.
            }
        }
        if (in.console) {
            Log.println(Math.min(Log.VERBOSE + level, Log.ASSERT), tag, log);
        }
    }
}
