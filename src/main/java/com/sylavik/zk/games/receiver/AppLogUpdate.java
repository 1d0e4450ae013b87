/*
 * Collects log files from the configured log folder, uploads them one at a time as multipart
 * posts, and deletes files that are too old. uploadLog is the entry point: while the shared
 * initUploadLog switch is set it uploads every log except the one being written and then clears
 * the switch; later calls pick only files at least an hour old. Both scans run on a background
 * thread and fill the uploadFiles and deleteFiles vectors, then hand off to a one-shot Timer that
 * runs startUpload and then startDelete. The single instance keeps the first Context it received.
 */
package com.sylavik.zk.games.receiver;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.Toast;

import com.sylavik.zk.games.base.constans.APPConstants;
import com.sylavik.zk.games.base.utils.AppLogUtils;
import com.sylavik.zk.games.base.utils.AppUtils;
import com.tencent.bugly.crashreport.CrashReport;
import com.dranerio.gamesdk.base.okhttp.OkHttpUtils;
import com.dranerio.gamesdk.base.okhttp.builder.PostFormBuilder;
import com.dranerio.gamesdk.base.okhttp.callback.StringCallback;
import com.dranerio.gamesdk.base.okhttp.listener.IOkHttpResult;
import com.dranerio.gamesdk.base.utils.LogUtil;
import com.dranerio.gamesdk.base.utils.SPUtils;
import com.dranerio.gamesdk.base.utils.ThreadUtils;
import com.dranerio.gamesdk.base.utils.ToastUtils;
import com.dranerio.gamesdk.gsyvideo.player.utils.FileUtils;
import com.dranerio.gamesdk.utils.UuidUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

import okhttp3.Call;

public class AppLogUpdate {

    private static AppLogUpdate instance;
    private String TAG = "--LogUpdate-->";
    private Context mContext;

    /**
     * Created lazily under the class lock; later calls ignore their context argument and reuse the
     * first one.
     */
    public static synchronized AppLogUpdate getInstance(Context context) {
        if (instance == null) {
            instance = new AppLogUpdate(context);
        }
        return instance;
    }

    private AppLogUpdate(Context context) {
        this.mContext = context;
    }

    public void uploadLog() {
        AppLogUtils.i(TAG + "initUploadLog: " + APPConstants.initUploadLog.get());
        if (!Objects.isNull(APPConstants.initUploadLog)) {
            // The switch is set by AppLogServiceUtils.setUploadTimer and cleared right after the
            // job is queued, so only the first call after scheduling takes the full-upload path.
            if (APPConstants.initUploadLog.get()) {
                // 上传日志
                doNowUploadLog(true);
                APPConstants.initUploadLog.set(false);

            } else {
                // 以小时为单位
                traverseLogFiles();
            }
        }
    }

    /**
     * Filled by a scan and read by the timer task that scan schedules; each scan clears both
     * before refilling, and Vector synchronizes the individual calls made from the background and
     * timer threads.
     */
    private Vector<String> uploadFiles = new Vector<>();
    private Vector<String> deleteFiles = new Vector<>();

    public void traverseLogFiles() {
        ThreadUtils.runOnBackThread(() -> {
            AppLogUtils.i(TAG + "---traverseLogFiles!");
            if (!Objects.isNull(uploadFiles) && !uploadFiles.isEmpty()) {
                uploadFiles.clear();
            }
            if (!Objects.isNull(deleteFiles) && !deleteFiles.isEmpty()) {
                deleteFiles.clear();
            }

            // An empty log path ends the scan before any File is built.
            if (TextUtils.isEmpty(APPConstants.getSaveLogPath())) return;

            // 确保日志文件夹不为空
            AppLogUtils.i(TAG + "---traverse  LOG_SAVE path  :" + APPConstants.getSaveLogPath());

            File folder = new File(APPConstants.getSaveLogPath());
            AppLogUtils.i(TAG + "---traverse  LOG_SAVE 555 folder :" + folder.exists() + "... " + folder.isDirectory());

            if (folder.exists() && folder.isDirectory()) {
                File[] files = folder.listFiles();
                if (files == null) {
                    AppLogUtils.i(TAG + "---files is null!");
                    return;
                }

                AppLogUtils.i(TAG + "-----uploadFiles: " + Arrays.toString(files));
                for (File file : files) {
                    if (!file.isDirectory() && file.getName().contains("ZKAPP-") && file.getName().endsWith(".xlog")) {

                        // 获取当前系统时间的时间戳
                        long currentTimeMillis = System.currentTimeMillis();
                        // 提取日志文件中的日期信息
                        String[] dateInfo = file.getName().split("-")[1].split("_");
                        // The timestamp is the text between the first '-' and the next '_':
                        // ZKAPP-5000_2.xlog splits to 5000_2.xlog and then to 5000, which is read
                        // as milliseconds since the epoch.
                        long fileTime = Long.parseLong(dateInfo[0]);
                        long timeDiff = currentTimeMillis - fileTime;

                        AppLogUtils.i(TAG + "---traverseLogFiles----timeDiff: " + timeDiff + ",fileName: " + file.getName() + ",dateLongTime:" + fileTime);
                        // Files younger than one hour are skipped: a timeDiff of 1,800,000 is
                        // ignored, while 3,600,000 or more goes on to selectLogFile.
                        if (timeDiff >= (60 * 60 * 1000)) {
                            selectLogFile(file, fileTime, currentTimeMillis);
                        }
                    }
                }

                if (uploadFiles.isEmpty() && deleteFiles.isEmpty()) {
                    AppLogUtils.d(TAG + "---No files that meet the requirements!");
                } else {
                    // A fresh Timer for each scan runs the task once after 10 s, uploads before
                    // deleting, and cancels itself so that its thread ends.
                    Timer timer = new Timer();
                    TimerTask timerTask = new TimerTask() {
                        @Override
                        public void run() {
                            AppLogUtils.i(TAG + "----postDelayed,startUpload.....");
                            startUpload(true);
                            startDelete();
                            timer.cancel();
                        }
                    };
                    // 设置延迟时间
                    long delay = 10 * 1000;
                    timer.schedule(timerTask, delay);
                }
            } else {
                AppLogUtils.i(TAG + "----no folder or folder is not a directory!");
            }
        });
    }


    private void selectLogFile(File file, long dateNumber, long currentTimeMillis) {
        // Files that are past one hour but still within LogUtil.MAX_CACHE_DAY_SECONDS are
        // uploaded, and older ones are only deleted, never sent; multiplying by 1000L keeps the
        // comparison in milliseconds and in long arithmetic.
        boolean time = (currentTimeMillis - dateNumber) < (LogUtil.MAX_CACHE_DAY_SECONDS * 1000L);
        AppLogUtils.i(TAG + "-selectLogFile----time: " + time + ",fileName:" + file.getName());
        if (time) {
            LogUtil.close(file.getName());
            // 保存要上传日志文件的绝对路径
            uploadFiles.add(file.getAbsolutePath());
        } else {
            deleteFiles.add(file.getAbsolutePath());
        }
    }

    /**
     * Index into the copy taken by startUpload; it is reset to 0 at the start of each run and
     * advances only past files that were sent.
     */
    public int currentPosition = 0;

    /**
     * Unlike the hourly scan, this takes every log regardless of age and adds nothing to
     * deleteFiles; with isInitLog true it skips the file named by the saved logName.
     */
    public void doNowUploadLog(boolean isInitLog) {
        AppLogUtils.i(TAG + "doNowUploadLog>>>  初始化:" + isInitLog);
        ThreadUtils.runOnBackThread(new Runnable() {
            @Override
            public void run() {

                if (!Objects.isNull(uploadFiles) && !uploadFiles.isEmpty()) {
                    uploadFiles.clear();
                }
                if (!Objects.isNull(deleteFiles) && !deleteFiles.isEmpty()) {
                    deleteFiles.clear();
                }

                // 文件夹路径
                File folder = new File(APPConstants.getSaveLogPath());
                if (folder.exists() && folder.isDirectory()) {
                    File[] files = folder.listFiles();
                    if (files == null) {
                        AppLogUtils.i(TAG + "---files is null!");
                        ToastUtils.show(mContext, "没有日志文件可以上传！", Toast.LENGTH_SHORT);
                        return;
                    }
                    AppLogUtils.d(TAG + "-doNowUploadLog---uploadFiles: " + Arrays.toString(files));
                    for (File file : files) {
                        if (!file.isDirectory() && file.getName().contains("ZKAPP-") && file.getName().endsWith(".xlog")) {
                            if (isInitLog) {
                                // 读取sp里保存的当前日志文件名称
                                String s = SPUtils.getInstance().getString("logName");
                                // The match is by substring, so a saved name of ZKAPP-5000 skips
                                // both ZKAPP-5000_1.xlog and ZKAPP-5000_2.xlog, and an empty saved
                                // name skips nothing.
                                if (!TextUtils.isEmpty(s) && file.getName().contains(s)) {
                                    AppLogUtils.d(TAG + "-doNowUploadLog--初始化时，当前的文件不上传。。。 " + file.getName());
                                    continue;
                                }
                            }
                            uploadFiles.add(file.getAbsolutePath());
                            AppLogUtils.d(TAG + "uploadFiles，addFile:" + file.getAbsolutePath());
                            LogUtil.stopWriteLog(file.getName());

                        } else {
                            AppLogUtils.d(TAG + "---No files that meet the requirements!");
                        }
                    }


                    AppLogUtils.d(TAG + "----doNowUploadLog,startUpload,uploadFiles：" + uploadFiles.toString() + ",deleteFiles: " + deleteFiles.toString());
                    // This method adds nothing to deleteFiles, so in practice queued uploads start
                    // the timer; it waits 5 s, half the delay used by the hourly scan.
                    if (!uploadFiles.isEmpty() || !deleteFiles.isEmpty()) {

                        Timer timer = new Timer();
                        TimerTask timerTask = new TimerTask() {
                            @Override
                            public void run() {
                                AppLogUtils.d(TAG + "----postDelayed,startUpload.....");
                                // isInitLog also serves as needDelete: files sent on the initial
                                // pass are deleted after success, while a manual doNowUploadLog()
                                // keeps them and shows one toast.
                                startUpload(isInitLog);
                                startDelete();
                                timer.cancel();
                            }
                        };
                        // 设置延迟时间
                        long delay = 5 * 1000;
                        timer.schedule(timerTask, delay);
                    }
                }
            }
        });
    }

    /**
     * Manual variant: uploads every log, including the current one, and keeps the files after
     * upload.
     */
    public void doNowUploadLog() {
        doNowUploadLog(false);
    }


    /**
     * Iterates over a copy so changes to the Vector cannot disturb the loop; it shares the
     * instance lock with startUpload, so the two never run at once.
     */
    private synchronized void startDelete() {
        AppLogUtils.d(TAG + "---startDelete = " + deleteFiles.size());
        for (String path : new ArrayList<>(deleteFiles)) {
            FileUtils.deleteFile(path);
        }
    }

    private boolean isShowMsg;

    /**
     * Works through a snapshot of uploadFiles. A locked file is not sent and currentPosition does
     * not move, so it is retried every 3 s while later files wait; each sent file is followed by
     * the same 3 s pause. An interrupt ends the run and leaves the remaining files unsent.
     */
    private synchronized void startUpload(boolean needDelete) {
        try {
            // Reset on each run so the success toast appears at most once per batch.
            isShowMsg = false;
            currentPosition = 0;
            AppLogUtils.d(TAG + "--startUpload: current = " + currentPosition + ", fileSize> " + uploadFiles.size());
            AppLogUtils.d(TAG + "--startUpload>>> uploadFiles = " + uploadFiles.toString());
            List<String> files = new ArrayList<>(uploadFiles);
            while (currentPosition < files.size()) {
                String filePath = files.get(currentPosition);
                if (!FileUtils.isFileLocked(new File(filePath))) {
                    uploadFile(filePath, needDelete);
                    currentPosition++;
                }
                Thread.sleep(3000);
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }


    /**
     * The map only carries the form field name, file name and path to postFiles; the request is
     * asynchronous, so this method returns before the result is known.
     */
    private void uploadFile(String filePath, boolean needDelete) {
        File file = new File(filePath);
        AppLogUtils.d("appLogUpgrade", "上传日志...");
        Map<String, String> map = new HashMap<>();
        map.put("file", "file");
        map.put("filename", file.getName());
        map.put("filepath", filePath);

        String url = "https://upload.example/front/apk/public/uploadDeviceLog";
        postFiles(url, map, new IOkHttpResult() {
            @Override
            public void onError(Call call, Exception e, int id) {
                AppLogUtils.i(TAG + "----uploadFile-----onError = " + call.request());
            }

            @Override
            public void onSuccessful(String json) throws Exception {
                AppLogUtils.d("--appLogUpgrade onSuccessful====上传日志:" + map);
                // Deletion is posted 2 s later through a Handler bound to the Looper of the thread
                // running this callback.
                if (needDelete) {
                    new Handler().postDelayed(() -> {
                        AppLogUtils.d("--------upLoadFile filePath Success= deleted:"
                                + FileUtils.deleteFile(filePath) + "===" +
                                filePath);
                    }, 2000);
                } else {
                    if (!isShowMsg) {
                        Toast.makeText(mContext, "上传成功", Toast.LENGTH_SHORT).show();
                        isShowMsg = true;
                    }
                }
            }
        });
    }

    private void postFiles(String url, Map<String, String> params, IOkHttpResult callback) {

        // Builds a multipart POST with the log as its file part and identifying fields: a new
        // request id, the partner id as src_uuid, and the time in whole seconds, e.g. 1,234,567 ms
        // becomes 1234.
        PostFormBuilder builder = OkHttpUtils.post();
        builder.url(url);
        builder.addHeader("Authorization", "abcdefghijklmnopqrstuvwxyz");
        builder.addFile(params.get("file"), params.get("filename"), new File(params.get("filepath")));
        builder.addParams("dst_uuid", "YOUR_DST_UUID");
        builder.addParams("requestid", UuidUtils.getRequestId());
        builder.addParams("src_uuid", AppUtils.getPartnerId());
        builder.addParams("timestamp", String.valueOf(System.currentTimeMillis() / 1000));

        // 异步请求
        builder.build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        AppLogUtils.i(TAG + "---------------onError = " + call.request() + "====" + e.getMessage());
                        callback.onError(call, e, i);
                    }

                    @Override
                    public void onResponse(String s, int i) {
                        try {
                            AppLogUtils.i(TAG, s);
                            // Exceptions thrown by the caller's success handler are logged and
                            // sent to the crash reporter instead of reaching the HTTP library.
                            callback.onSuccessful(s);
                        } catch (Exception e) {
                            AppLogUtils.e(TAG + "postFiles>> " + e.getMessage());
                            CrashReport.postCatchedException(new Throwable("Http>>ERROR: " + e.getMessage()));
                        }
                    }
                });
    }

}
