/*
 * Catches uncaught exceptions process-wide, shows a toast, writes device details and the stack
 * trace to a log file, and then kills the process. init must run first: it keeps the previous
 * default handler and installs this object, and the stored context is what the toast, the package
 * lookup and the file path all read. uncaughtException passes control to a previous handler, if
 * any, only when handleException returns false, which happens only for a null throwable; otherwise
 * it waits 3 s and exits.
 */
package com.dranerio.gamesdk.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.widget.Toast;

import com.dranerio.gamesdk.base.utils.LogUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Field;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 程序异常日志捕获记录
 *
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
    public static final String TAG = "---CrashHandler-->";
    public static CrashHandler instance;
    public Thread.UncaughtExceptionHandler defalutHandler;
    /**
     * Shared by both save methods to stamp file names as crash-yyyy-MM-dd_HH-mm-ss.SSS.log, down
     * to milliseconds.
     */
    public DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss.SSS", Locale.CHINA);
    public Context context;

    public static CrashHandler getInstance() {
        if (instance == null) {
            synchronized (CrashHandler.class) {
                if (instance == null) {
                    instance = new CrashHandler();
                }
            }
        }
        return instance;
    }

    public void init(Context ctx) {
        context = ctx;
        defalutHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);//设置新默认处理handler
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        if (!handleException(e) && defalutHandler != null) {
            defalutHandler.uncaughtException(t, e);
            return;
        } else {
            // Reached when the throwable was handled, and also when there is no previous handler.
            // The toast runs on its own thread, so this pause keeps the process alive long enough
            // for it to show.
            try {
                LogUtil.e(TAG + " -uncaughtException :" + "延迟3s 程序退出...");
                Thread.sleep(3000);
            } catch (InterruptedException ie) {
                LogUtil.e(TAG + "-error : " + ie.getMessage());
            }
        }
        LogUtil.e(TAG + ",退出程序,System.exit...");
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(1);
    }

    /**
     * 注意－需要获取WRITE_EXTERNAL_STORAGE 存储权限
     *
     * @param ex 异常信息
     * @return 是否已处理
     */
    public final boolean handleException(final Throwable ex) {
        if (ex == null) {
            return false;
        }
        // Toast needs a Looper on the calling thread, so a separate thread prepares one and then
        // blocks in Looper.loop until the process is killed.
        new Thread() {
            @Override
            public void run() {
                Looper.prepare();
                ex.printStackTrace();
                String resultErrMsg = "[" + ex.getMessage() + "]";
                Toast.makeText(context, "程序出现异常." + resultErrMsg, Toast.LENGTH_LONG).show();
                Looper.loop();
            }
        }.start();
        //收集设备参数信息
        String crashMsg = collectDeviceInfo(context, ex);
        //保存日志文件
        saveLogCrashInfo2File(crashMsg);
        // Collection and saving run synchronously on the crashing thread before true is returned,
        // so the caller's 3 s pause starts only after the file is written.
        return true;
    }

    /**
     * 收集设备参数信息
     *
     * @param ctx 上下文
     */
    public final String collectDeviceInfo(Context ctx, Throwable exBody) {
        StringBuffer crashInfo = new StringBuffer();
        // A failure anywhere in this block is logged, and the text appended so far is returned,
        // possibly without the stack trace.
        try {
            PackageManager pm = ctx.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(ctx.getPackageName(), PackageManager.GET_ACTIVITIES);
            String versionName = pi.versionName == null ? "null" : pi.versionName;
            int versionCode = pi.versionCode;
            crashInfo.append("versionName=" + versionName + "\n");
            crashInfo.append("versionCode=" + versionCode + "\n");
            //手机相关信息
            Field[] fields = Build.class.getDeclaredFields();
            for (Field f : fields) {
                f.setAccessible(true);
                // Every declared field of Build is read statically with get(null), giving lines
                // such as MODEL=<value>.
                crashInfo.append(f.getName() + "=" + f.get(null) + "\n");
            }

            //错误堆栈的信息
            StringWriter stringWriter = new StringWriter();
            PrintWriter printWriter = new PrintWriter(stringWriter);
            // Printing the trace into a StringWriter turns it into text for the same buffer.
            exBody.printStackTrace(printWriter);
            printWriter.close();

            crashInfo.append(stringWriter.toString());

        } catch (Exception e) {
            LogUtil.e(TAG + "exception wihle collectDeviceInfo " + e.getMessage());
            e.printStackTrace();
        }
        return crashInfo.toString();
    }


    /**
     * 保存日志文件到日志文件夹 - 异常错误方式
     *
     * @param logInfo 日志异常信息内容
     */
    public final void saveLogCrashInfo2File(String logInfo) {
        try {
            String timeStamp = formatter.format(new Date());
            String fileName = "crash-" + timeStamp + ".log";
            // Nothing is written unless external storage is mounted; the info is still logged
            // below.
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                // 获取扩展空间
                String path = Environment.getExternalStorageDirectory().getAbsolutePath()
                        + "/Android/data/"
                        + context.getPackageName()
                        + "/crash";

                File dir = new File(path);
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                // Files go to <external storage>/Android/data/<package>/crash. If mkdirs fails,
                // the open throws and the catch only logs it.
                try (FileOutputStream fos = new FileOutputStream(dir + "/" + fileName)) {
                    fos.write(logInfo.getBytes());
                }

            }
            LogUtil.e(TAG + "crashInfo: " + logInfo);
            // Adds one more second before returning, on top of the caller's 3 s pause.
            Thread.sleep(1000);
        } catch (Exception e) {
            LogUtil.e(TAG + "exception while saveCrashInfo2File " + e.getMessage());
        }
    }


    /**
     * 保存错误信息到日志文件中 - 默认方式
     *
     * @param ex 异常信息内容
     */
    public final void saveDefCrashInfo2File(String ex) {
        // Same file layout as saveLogCrashInfo2File, but without the log line or the one-second
        // pause.
        try {
            String timeStamp = formatter.format(new Date());
            String fileName = "crash-" + timeStamp + ".log";
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                // 获取扩展空间
                String path = Environment.getExternalStorageDirectory().getAbsolutePath()
                        + "/Android/data/"
                        + context.getPackageName()
                        + "/crash";

                File dir = new File(path);
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                try (FileOutputStream fos = new FileOutputStream(dir + "/" + fileName)) {
                    // getBytes uses the platform default charset.
                    fos.write(ex.getBytes());
                }

            }
        } catch (Exception e) {
            LogUtil.e(TAG + "exception while saveCrashInfo2File " + e.getMessage());
        }

    }
}
