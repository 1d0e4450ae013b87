/*
 * Logging front end that writes through one or more native Xlog instances, each opened for one
 * file name and kept in the shared xlogMap under a LogKey. init checks its arguments and calls
 * initXlogInstance, which opens an async appender, sets retention and size limits and registers
 * it. After that, the v, d, i, w and e methods pass each message to saveLog, which finds the
 * instance by file name on a background thread, writes the message and flushes it. Messages with
 * no file name go to the SDK file name held by SaHelper. Messages for a name with no registered
 * instance are dropped.
 */
package com.dranerio.gamesdk.base.utils;

import android.content.Context;
import android.os.Build;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.tencent.mars.xlog.Xlog;
import com.dranerio.gamesdk.invoke.SaHelper;

import java.util.Iterator;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Xlog 之 log帮助类
 **/
public class LogUtil {


    static {
        // The libraries load in the static initializer, so the native Xlog code is present before
        // any instance is opened; c++_shared is loaded ahead of marsxlog. A missing library makes
        // class initialization fail with UnsatisfiedLinkError.
        System.loadLibrary("c++_shared");
        System.loadLibrary("marsxlog");
    }

    public static String TAG = "---LogUtil-->";
    /**
     * 日志实例化对象（根据fileName区分)
     */
    public static ConcurrentHashMap<LogKey, Xlog> xlogMap = new ConcurrentHashMap<>();

    /**
     * This value is passed to openLogInstance as its cache-days argument.
     */
    public static int MAX_CACHE_DAY = 3;//日志最大的缓存天数
    /**
     * 259200 is 3 × 24 × 3600 seconds; it is passed to setMaxAliveTime for each new instance.
     */
    public static int MAX_CACHE_DAY_SECONDS = 259200;// max alive time 3days
    /**
     * 5 × 1024 × 1024 = 5,242,880 bytes; it is passed to setMaxFileSize for each new instance.
     */
    public static int MAX_FILE_SIZE = 5 * 1024 * 1024; // max 5mb

    /**
     * LogKey
     * 轻量级的{@link LogUtil} 用于 日志的键标记，
     * {@link ConcurrentHashMap<LogKey, Xlog>}
     * LogKey的‘equals()’与‘hashCode()’皆重写，
     * 用于确保‘ConcurrentHashMap’中的键obj唯一
     */
    public static class LogKey {
        /**
         * writeLog, close(String) and stopWriteLog match entries on fileName alone, while map
         * equality also needs nativeLog to match.
         */
        public String fileName;
        public long nativeLog;

        public LogKey(long mNativeLog, String mFileName) {
            this.setNativeLog(mNativeLog);
            this.setFileName(mFileName);
        }

        public String getFileName() {
            return fileName;
        }

        public void setFileName(String fileName) {
            this.fileName = fileName;
        }

        public long getNativeLog() {
            return nativeLog;
        }

        public void setNativeLog(long nativeLog) {
            this.nativeLog = nativeLog;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o)
                return true;
            if (!(o instanceof LogUtil.LogKey))
                return false;
            LogKey that = (LogKey) o;
            // Keys are equal only when both the native handle and the file name match, so two keys
            // with the same name but different handles stay separate map entries.
            return that.getNativeLog() == this.getNativeLog() &&
                    Objects.equals(this.getFileName(), that.getFileName());
        }

        @Override
        public int hashCode() {
            return Objects.hash(this.getFileName(), this.getNativeLog());
        }

        @Override
        public String toString() {
            return "LogKey{" +
                    "fileName='" + fileName + '\'' +
                    ", nativeLog=" + nativeLog +
                    '}';
        }
    }


    /**
     * 单例模式
     */

    public static class LogHolder {
        /**
         * The instance is created when LogHolder is first used; the JVM initializes a class only
         * once and does so thread-safely.
         */
        public static LogUtil logUtil = new LogUtil();
    }

    /**
     * @return LogUtil
     */
    public synchronized static LogUtil getInstance() {
        return LogHolder.logUtil;
    }


    /**
     * 初始化
     *
     * @param context  上下文
     * @param filePath 文件路径
     * @param fileName 日志名（创建多个日志文件时使用）
     */
    public static void init(Context context, String filePath, String fileName) {

        // context is read before any check, so it must be non-null. An empty filePath or fileName
        // only prints a note and returns without opening an instance.
        printlnXLog(TAG + "init>> context  is " + context.getApplicationInfo().packageName);
        if (TextUtils.isEmpty(filePath)) {
            printlnXLog(TAG + "init>>  filePath is null!");
            return;
        }
        if (TextUtils.isEmpty(fileName)) {
            printlnXLog(TAG + "init>>  fileName is null!");
            return;
        }
        initXlogInstance(context, filePath, fileName);
    }

    public static void initXlogInstance(Context context, String filePath, String fileName) {
        // A name that contains GAME_SDK_XLOG becomes, through SaHelper, the target for every
        // message logged without a file name.
        if (fileName.contains("GAME_SDK_XLOG")) {
            // 保存 SDK日志文件名称
            SaHelper.getInstance().setSDKFileName(fileName);
        }
        Xlog xlog = new Xlog();
        context.getFilesDir();
        printlnXLog(TAG + "----xlog = " + xlog);
        printlnXLog(TAG + "----fileName> " + fileName);
        printlnXLog(TAG + "----filePath> " + filePath);
        String cachePath = filePath;
        printlnXLog(TAG + "--- cachePath> " + cachePath);

        // filePath is used as both the cache directory and the log directory. The call opens an
        // asynchronous appender that records all levels and returns a native handle; every later
        // call on this Xlog needs that handle.
        long logInstance = xlog.openLogInstance(Xlog.LEVEL_ALL, Xlog.AppednerModeAsync, cachePath,
                filePath, fileName, MAX_CACHE_DAY);
        printlnXLog(TAG + "----logInstance = " + logInstance + ",fileName:" + fileName);
        // 最大有效时间
        xlog.setMaxAliveTime(logInstance, MAX_CACHE_DAY_SECONDS);
        xlog.setMaxFileSize(logInstance, MAX_FILE_SIZE);
        // Console output is turned on for this instance as well as file output.
        xlog.setConsoleLogOpen(logInstance, true);

        LogKey logKey = new LogKey(logInstance, fileName);
        xlogMapFlush();// 先执行， 再赋新值, 避免刷新到新值
        // put does not remove older keys that share this file name; writeLog then writes to
        // whichever matching entry the stream finds first.
        xlogMap.put(logKey, xlog);
        System.out.println(TAG + "xLogMap: " + xlogMap.toString());

    }


    /**
     * 设置 日志文件刷新
     */
    public static void xlogMapFlush() {
        // The work runs on a background thread. Each registered instance is flushed synchronously
        // (true), and its file name is then logged through i, which queues one more write to the
        // SDK file.
        ThreadUtils.runOnBackThread(() -> {
            if (xlogMap == null) {
                return;
            }
            for (Map.Entry<LogKey, Xlog> item : xlogMap.entrySet()) {
                LogKey nativeKey = item.getKey();
                Xlog xlogItem = item.getValue();
                long nativeLog = nativeKey.getNativeLog();
                xlogItem.appenderFlush(nativeLog, true);
                i(TAG + "xlogMapFlush>> fileName:" + nativeKey.getFileName());
            }
        });
    }


    /**
     * 已有日志实例时写入日志，否则输出到控制台
     *
     * @param info
     */
    public static void printlnXLog(String info) {
        // Until the first put into xlogMap, the text goes only to standard output. Afterwards it
        // goes through i, which writes to SaHelper's SDK file rather than to the instance just
        // opened.
        System.out.println("printlnXLog>> xlogMap.size: " + xlogMap.size());
        if (xlogMap == null || xlogMap.size() <= 0) {
            System.out.println(info);
        } else {
            LogUtil.i(info);
        }
    }


    /**
     * 日志等级：VERBOSE
     *
     * @param info
     */
    public static void v(String info) {
        // This writes at level 0 with an empty file name and tag, so saveLog sends the text to the
        // SDK file.
        saveLog("", 0, info, "");
        // The logcat copy is sent only on API 29 and above; on older releases the message reaches
        // only the Xlog file.
        if (Build.VERSION.SDK_INT >= 29) {
            Log.v("", info);
        }
    }

    /**
     * 日志等级：VERBOSE
     *
     * @param info
     * @param fileName
     */
    public static void v(String info, String fileName) {
        saveLog(fileName, 0, info, "");
        if (Build.VERSION.SDK_INT >= 29) {
            Log.v("", info);
        }
    }


    /**
     * 日志等级：ERROR
     *
     * @param info
     */
    public static void e(String info) {
        // getTagAndDetailMessage supplies the caller's simple class name as the tag and adds the
        // class, method and line in front of the text. The file gets that prefixed text at level
        // 4, while logcat gets the raw info under an empty tag.
        String[] tagAndDetail = getTagAndDetailMessage(info);
        String tag = tagAndDetail[0];
        String msg = tagAndDetail[1];
        saveLog("", 4, msg, tag);
        if (Build.VERSION.SDK_INT >= 29) {
            Log.e("", info);
        }
    }

    /**
     * 指定日志文件
     *
     * @param info
     * @param fileName
     */
    public static void e(String info, String fileName) {
        String[] tagAndDetail = getTagAndDetailMessage(info);
        String tag = tagAndDetail[0];
        String msg = tagAndDetail[1];
        saveLog(fileName, 4, msg, tag);
        if (Build.VERSION.SDK_INT >= 29) {
            // Unlike e(String), this overload uses the caller's class name as the logcat tag.
            Log.e(tag, info);
        }
    }

    /**
     * 日志等级：INFO
     *
     * @param info
     */
    public static void i(String info) {
        // This writes at level 2 to the SDK file, with no caller prefix and an empty tag.
        saveLog("", 2, info, "");
        if (Build.VERSION.SDK_INT >= 29) {
            Log.i("", info);
        }
    }

    /**
     * 日志等级：INFO
     *
     * @param info
     */
    public static void i(String info, String... fileName) {
        // Only the first vararg is used, and null or no varargs fall back to the SDK file. A call
        // with exactly one extra String resolves to i(String, String) instead, because Java
        // prefers a non-varargs match.
        String name = fileName == null || fileName.length <= 0 ? "" : fileName[0];
        saveLog(name, 2, info, "");
        if (Build.VERSION.SDK_INT >= 29) {
            Log.i("", info);
        }
    }

    /**
     * 指定日志文件
     *
     * @param info
     * @param fileName
     */
    public static void i(String info, String fileName) {
        saveLog(fileName, 2, info, "");
        if (Build.VERSION.SDK_INT >= 29) {
            Log.i("", info);
        }
    }

    /**
     * 日志等级：DEBUG
     *
     * @param info
     */
    public static void d(String info) {
        // This writes at level 1; like i and v, it adds no caller prefix.
        saveLog("", 1, info, "");
        if (Build.VERSION.SDK_INT >= 29) {
            Log.d("", info);
        }
    }

    /**
     * 指定日志文件
     *
     * @param info
     * @param fileName
     */
    public static void d(String info, String fileName) {
        saveLog(fileName, 1, info, "");
        if (Build.VERSION.SDK_INT >= 29) {
            Log.d("", info);
        }
    }


    /**
     * 日志等级：WARN
     *
     * @param info
     */
    public static void w(String info) {
        // This writes at level 3. The file gets the caller-prefixed message, and logcat gets the
        // raw info under the caller's class name.
        String[] tagAndDetail = getTagAndDetailMessage(info);
        String tag = tagAndDetail[0];
        String msg = tagAndDetail[1];
        saveLog("", 3, msg, tag);
        if (Build.VERSION.SDK_INT >= 29) {
            Log.w(tag, info);
        }
    }


    /**
     * 日志等级：WARN
     *
     * @param info
     * @param fileName
     */
    public static void w(String info, String fileName) {
        String[] tagAndDetail = getTagAndDetailMessage(info);
        String tag = tagAndDetail[0];
        String msg = tagAndDetail[1];
        saveLog(fileName, 3, msg, tag);
        if (Build.VERSION.SDK_INT >= 29) {
            Log.w(tag, info);
        }
    }

    /**
     * 保存日志到指定文件对象
     *
     * @param fileName 文件名称
     * @param levelNum 日志等级（0-5）
     * @param info     日志内容
     * @param tag      日志标识
     */
    public static void saveLog(final String fileName, final int levelNum
            , final String info, final String tag) {
        // The caller returns before the write happens. A null or empty fileName sends the text to
        // SaHelper's SDK file name, and if that name has no registered instance, writeLog drops
        // the message.
        ThreadUtils.runOnBackThread(() -> {
            if (!TextUtils.isEmpty(fileName)) {
                writeLog(levelNum, fileName, info, tag);
            } else {
                // 默认写入“sdk log文件”
                writeLog(levelNum, SaHelper.getInstance().getSdkFileName(), info, tag);
            }
        });
    }

    /**
     * 日志写入
     *
     * @param fileName 文件名称
     * @param nLevel   日志等级
     * @param info     日志内容
     * @param extras   扩展数组（['type']）
     */
    public static void writeLog(int nLevel, String fileName, String info, String... extras) {
        // The first entry whose key has this file name is used. When no entry matches, for example
        // before init, after close or with a null name, the message is silently dropped.
        Map.Entry<LogKey, Xlog> xlogEntry = xlogMap.entrySet().stream().
                filter(it -> it.getKey().fileName.equals(fileName)).findFirst().orElse(null);
        if (Objects.isNull(xlogEntry)) {
            return;
        }
        Xlog xlog = xlogEntry.getValue();
        long nativeLog = xlogEntry.getKey().getNativeLog();
        boolean isFlush = true;
        // saveLog always passes its tag here, so extras holds exactly one element when called from
        // this class.
        String type = Objects.isNull(extras) ? "" : extras[0];

        // Levels 0 to 5 map to logV, logD, logI, logW, logE and logF, and any other value is
        // written as verbose; the e and w methods use 4 and 3.
        switch (nLevel) {
            case 0:
                xlog.logV(nativeLog, type,
                        fileName, "", android.os.Process.myTid(),
                        android.os.Process.myPid(), Thread.currentThread().getId(),
                        Looper.getMainLooper().getThread().getId(), info);
                break;
            case 1:
                xlog.logD(nativeLog, type,
                        fileName, "", android.os.Process.myTid(),
                        android.os.Process.myPid(), Thread.currentThread().getId(),
                        Looper.getMainLooper().getThread().getId(), info);
                break;
            case 2:
                xlog.logI(nativeLog, type,
                        fileName, "", android.os.Process.myTid(),
                        android.os.Process.myPid(), Thread.currentThread().getId(),
                        Looper.getMainLooper().getThread().getId(), info);
                break;
            case 3:
                xlog.logW(nativeLog, type,
                        fileName, "", android.os.Process.myTid(),
                        android.os.Process.myPid(), Thread.currentThread().getId(),
                        Looper.getMainLooper().getThread().getId(), info);
                break;
            case 4:
                xlog.logE(nativeLog, type,
                        fileName, "", android.os.Process.myTid(),
                        android.os.Process.myPid(), Thread.currentThread().getId(),
                        Looper.getMainLooper().getThread().getId(), info);
                break;
            case 5:
                xlog.logF(nativeLog, type,
                        fileName, "", android.os.Process.myTid(),
                        android.os.Process.myPid(), Thread.currentThread().getId(),
                        Looper.getMainLooper().getThread().getId(), info);
                break;
            default:
                xlog.logV(nativeLog, type,
                        fileName, "", android.os.Process.myTid(),
                        android.os.Process.myPid(), Thread.currentThread().getId(),
                        Looper.getMainLooper().getThread().getId(), info);
                break;
        }
        // 刷新日志到磁盘     true 同步刷新
        // 达到Android 29  及以上使用 true
        xlog.appenderFlush(nativeLog, Build.VERSION.SDK_INT < 29 ? false : isFlush);
    }


    /**
     * 返回 tag 和详细的方法名、方法级、所在行等信息
     */
    public static String[] getTagAndDetailMessage(String msg) {
        String tag;
        String detailMsg;
        String[] result = new String[2];
        Throwable throwable = new Throwable();
        StackTraceElement[] stackTraceElements = throwable.getStackTrace();
        for (StackTraceElement stackTraceElement : stackTraceElements) {
            if (!LogUtil.class.getName().equals(stackTraceElement.getClassName())) {
                // lastIndexOf returns -1 for a class with no package, so adding 1 keeps the whole
                // name.
                tag = stackTraceElement.getClassName().
                        substring(stackTraceElement.getClassName().lastIndexOf(".") + 1);
                detailMsg = tag + "->" + stackTraceElement.getMethodName() + "():"
                        + stackTraceElement.getLineNumber() + "->" + msg;
                result[0] = tag;
                result[1] = detailMsg;
                break;
            }
        }
        return result;
    }

    /**
     * 返回 detail 包括方法名、方法级、所在行等信息
     */
    public static String getDetailMessage(String msg) {
        String tag;
        String detailMsg = "";
        Throwable throwable = new Throwable();
        StackTraceElement[] stackTraceElements = throwable.getStackTrace();
        for (StackTraceElement stackTraceElement : stackTraceElements) {
            // The caller search is the same as in getTagAndDetailMessage, but only the detail
            // string is returned, or "" when every frame belongs to LogUtil.
            if (!LogUtil.class.getName().equals(stackTraceElement.getClassName())) {
                tag = stackTraceElement.getClassName().
                        substring(stackTraceElement.getClassName().lastIndexOf(".") + 1);
                detailMsg = tag + "->" + stackTraceElement.getMethodName() + "():"
                        + stackTraceElement.getLineNumber() + "->" + msg;
                break;
            }
        }
        return detailMsg;
    }

    /**
     * libMars &  C++ 日志文件资源 回收
     */
    public static void close() {

        // The work runs on a background thread. Each instance is flushed synchronously, its
        // appender closed and the instance released by file name, and the map is cleared only
        // after every entry has been handled. Messages logged afterwards find no entry in writeLog
        // and are dropped until init runs again.
        ThreadUtils.runOnBackThread(new Runnable() {
            @Override
            public void run() {
                if (xlogMap == null)
                    return;
                Iterator<Map.Entry<LogKey, Xlog>> iterator = xlogMap.entrySet().iterator();
                while (iterator.hasNext()) {
                    // Map.Entry 键值对实体  (Xlog 释放 ‘Instance, 'Appender —— 之前需要执行’ Flush ’)
                    Map.Entry<LogKey, Xlog> entry = iterator.next();
                    LogKey nativeKey = entry.getKey();
                    Xlog xlogItem = entry.getValue();
                    xlogItem.appenderFlush(nativeKey.getNativeLog(), true);
                    xlogItem.appenderClose();
                    xlogItem.releaseXlogInstance(nativeKey.getFileName());
                }
                xlogMap.clear();
            }
        });
    }


    /**
     * 关闭指定日志writer
     *
     * @param fileName 需关闭指定文件名
     */
    public static void close(String fileName) {
        // Every entry whose file name matches is released, because several keys can share one
        // name. Removing from xlogMap during iteration is allowed here, since ConcurrentHashMap
        // iterators are weakly consistent and do not throw ConcurrentModificationException.
        ThreadUtils.runOnBackThread(() -> {
            if (xlogMap == null || TextUtils.isEmpty(fileName))
                return;
            System.out.println(TAG + "close>>>, fileName: " + fileName);

            Iterator<Map.Entry<LogKey, Xlog>> iterator = xlogMap.entrySet().iterator();
            while (iterator.hasNext()) {
                // Map.Entry 键值对实体  (Xlog 释放 ‘Instance, 'Appender —— 之前需要执行’ Flush ’)
                Map.Entry<LogKey, Xlog> entry = iterator.next();
                LogKey nativeKey = entry.getKey();
                Xlog xlogItem = entry.getValue();
                if (nativeKey.getFileName().equals(fileName)) {
                    xlogItem.appenderFlush(nativeKey.getNativeLog(), true);
                    xlogItem.appenderClose();
                    xlogItem.releaseXlogInstance(nativeKey.getFileName());
                    // 移除当前
                    xlogMap.remove(nativeKey);
                    System.out.println(TAG + "close>>> xlogInstances:" + nativeKey.getNativeLog());
                }
            }
        });
    }

    /**
     * 暂停写日志
     *
     * @param fileName 指定文件名
     */
    public static void stopWriteLog(String fileName) {
        ThreadUtils.runOnBackThread(() -> {
            if (xlogMap == null || TextUtils.isEmpty(fileName))
                return;
            Iterator<Map.Entry<LogKey, Xlog>> iterator = xlogMap.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<LogKey, Xlog> entry = iterator.next();
                LogKey nativeKey = entry.getKey();
                Xlog xlogItem = entry.getValue();
                if (nativeKey.getFileName().equals(fileName)) {
                    // This only requests an asynchronous flush (false) for matching entries. The
                    // instance stays in xlogMap, so later messages to this file name are still
                    // written.
                    xlogItem.appenderFlush(nativeKey.getNativeLog(), false);
                }
            }
        });

    }


}
