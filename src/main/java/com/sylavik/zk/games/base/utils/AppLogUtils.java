package com.sylavik.zk.games.base.utils;

import android.content.Context;

import com.dranerio.gamesdk.base.constant.Constants;
import com.dranerio.gamesdk.base.utils.LogUtil;
import com.sylavik.zk.games.BaseApplication;
import com.sylavik.zk.games.base.constans.APPConstants;
import com.sylavik.zk.games.receiver.AppLogServiceUtils;

/**
 * The app's log, written through the SDK's LogUtil into its own file "ZKAPP-<epoch ms>" in
 * APPConstants.getSaveLogPath(). Before initLog, lines go to the SDK's log.
 */
public class AppLogUtils {

    public static final String LOG_PRE_NAME = "ZKAPP-";
    private static volatile String logFileName = "";

    /**
     * Opens a new log file, remembers its name in SP "logName" (UploadLogReceiver reads its age
     * from it) and sets the upload timer.
     */
    public static synchronized void initLog(Context context) {
        String fileName = LOG_PRE_NAME + System.currentTimeMillis();
        LogUtil.init(context, APPConstants.getSaveLogPath(), fileName);
        logFileName = fileName;
        SpUtils.getInstance().putString("logName", fileName);
        BaseApplication.hasLogInit = true;
        AppLogServiceUtils.setUploadTimer(context, Constants.LOG_UPLOAD_INTERVAL);
    }

    public static void d(String msg) {
        LogUtil.d(msg, logFileName);
    }

    public static void d(String tag, String msg) {
        LogUtil.d(tag + msg, logFileName);
    }

    public static void i(String msg) {
        LogUtil.i(msg, logFileName);
    }

    public static void i(String tag, String msg) {
        LogUtil.i(tag + msg, logFileName);
    }

    public static void w(String msg) {
        LogUtil.w(msg, logFileName);
    }

    public static void e(String msg) {
        LogUtil.e(msg, logFileName);
    }
}
