/*
 * Gathers SDK log files named GAME_SDK_XLOG-<millis>_… .xlog from the log folder on a background
 * thread. Five seconds later, on a one-shot Timer thread, it uploads the queued ones one at a time
 * and deletes the expired ones. uploadLog chooses the path. While initUploadLog is set,
 * doNowUploadLog(true) queues every matching file except the current one, with no age filter.
 * Otherwise traverseLogFiles considers only files at least an hour old, and selectLogFile sorts
 * them by age into the upload list or the delete list. Both lists are shared singleton state,
 * emptied at the start of every scan.
 */
package com.dranerio.gamesdk.logservice;

import android.content.Context;
import android.widget.Toast;

import com.dranerio.gamesdk.base.constant.Constants;
import com.dranerio.gamesdk.base.okhttp.listener.IOkHttpResult;
import com.dranerio.gamesdk.base.utils.LogUtil;
import com.dranerio.gamesdk.base.utils.ThreadUtils;
import com.dranerio.gamesdk.base.utils.ToastUtils;
import com.dranerio.gamesdk.data.api.GameListApi;
import com.dranerio.gamesdk.gsyvideo.player.utils.FileUtils;
import com.dranerio.gamesdk.invoke.SaHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.Call;

/**
 * 上传日志工具类（上传日志，超过缓存期限的删除）
 */
public class LogUploadUtils {
    public String TAG = "----LogUploadUtils-->";
    /**
     * Index into the snapshot that startUpload walks; it is reset to 0 on every call.
     */
    public int currentPosition = 0;
    public Context mContext;
    /**
     * Absolute paths waiting for upload. A copy-on-write list lets clearFliesList remove entries
     * while iterating, because iteration runs over a snapshot. startUpload never removes entries;
     * only the next scan clears them.
     */
    public CopyOnWriteArrayList<String> uploadFiles = new CopyOnWriteArrayList<>();


    /**
     * Absolute paths of logs older than the cache limit. startDelete removes each entry as it
     * deletes the file.
     */
    public CopyOnWriteArrayList<String> deleteFiles = new CopyOnWriteArrayList<>();

    /**
     * The one shared instance, which keeps the context it was first created with.
     */
    public static LogUploadUtils instance;

    public LogUploadUtils(Context context) {
        mContext = context;
    }

    /**
     * 获取实例
     *
     * @param context
     * @return
     */
    public static synchronized LogUploadUtils getInstance(Context context) {

        // The method is synchronized, so concurrent first callers still get one instance; context
        // arguments from later callers are ignored.
        if (instance == null) {
            instance = new LogUploadUtils(context);
        }
        return instance;

    }

    /**
     * 上传日志
     */
    public void uploadLog() {
        // No upload work starts unless openUploadLog is on.
        if (!Objects.isNull(Constants.initUploadLog) && Constants.openUploadLog.get()) {
            if (Constants.initUploadLog.get()) {
                doNowUploadLog(true);
                // The flag is lowered right after the background work is dispatched, so every
                // later alarm takes the periodic scan.
                Constants.initUploadLog.set(false);
            } else {
                //轮询执行任务
                traverseLogFiles();
            }

        }

    }


    /**
     * 遍历文件（是否需要上传||是否需要删除）
     */
    public void traverseLogFiles() {
        //遍历文件工作在工作线程处理
        ThreadUtils.runOnBackThread(() -> {
            LogUtil.i(TAG + "---traverseLogFiles!");
            // Lists are emptied first so paths from an earlier pass are not uploaded or deleted
            // again.
            clearFliesList();
            LogUtil.i(TAG + "---traverse  LOG_SAVE path  :" + Constants.LOG_SAVE_COMPLETE_PATH);
            File file = new File(Constants.LOG_SAVE_COMPLETE_PATH);
            LogUtil.i(TAG + "---traverse  LOG_SAVE 555 folder :" + file.exists() + "... " + file.isDirectory());
            if (file.exists() && file.isDirectory()) {
                File[] files = file.listFiles();
                // listFiles returns null when the folder cannot be read.
                if (files == null) {
                    LogUtil.i(TAG + "---files is null!");
                    return;
                }
                LogUtil.i(TAG + "-----uploadFiles: " + Arrays.toString(files));
                for (File file1 : files) {
                    if (!file1.isDirectory() && file1.getName().contains("GAME_SDK_XLOG-") && file1.getName().endsWith(".xlog")) {
                        // For GAME_SDK_XLOG-5000_a.xlog, splitting on '-' gives "5000_a.xlog", and
                        // splitting that on '_' gives "5000", which is read as epoch milliseconds.
                        String[] fileSplit = file1.getName().split("-");
                        String[] fileNameSplit = fileSplit[1].split("_");

                        long currentTimeMillis = System.currentTimeMillis();// 获取当前时间的时间戳（毫秒单位）
                        long dateLongTime = Long.parseLong(fileNameSplit[0]);
                        long timeDiff = currentTimeMillis - dateLongTime;
                        LogUtil.i(TAG + "---traverseLogFiles----timeDiff: " + timeDiff + ",fileName: " + file1.getName() + ",dateLongTime:" + dateLongTime);
                        // Files younger than one hour are left untouched on this pass.
                        if (timeDiff >= 3600000L) {
                            selectLogFile(file1, dateLongTime, currentTimeMillis);
                        }

                    } else {
                        LogUtil.i(TAG + "---No files that meet the requirements!");
                    }
                }
                if (!uploadFiles.isEmpty() || !deleteFiles.isEmpty()) {
                    // A one-shot Timer waits 5000 ms, then uploads with needDelete true and
                    // deletes on its own thread. cancel() then ends that thread.
                    Timer timer = new Timer();
                    TimerTask timerTask = new TimerTask() {
                        @Override
                        public void run() {
                            LogUtil.i(TAG + "----postDelayed,startUpload.....");
                            startUpload(true);
                            startDelete();
                            timer.cancel();
                        }
                    };
                    timer.schedule(timerTask, 5000L);
                }
            } else {
                LogUtil.i(TAG + "----no folder or folder is not a directory!");
            }
        });

    }


    /**
     * 查找需要处理的文件
     *
     * @param file1
     * @param lastTime
     * @param currentTime
     */
    public final void selectLogFile(File file1, long lastTime, long currentTime) {
        // The limit is in seconds, so it is multiplied by 1000 to compare with milliseconds. With
        // a limit of 86400, a file 50000000 ms old is under 86400000 and goes to upload, while one
        // 90000000 ms old goes to delete.
        boolean time = currentTime - lastTime < (LogUtil.MAX_CACHE_DAY_SECONDS * 1000L);
        LogUtil.i(TAG + "-selectLogFile----time: " + time + ",fileName:" + file1.getName());
        if (time) {
            //关闭该日志文件
            LogUtil.close(file1.getName());
            uploadFiles.add(file1.getAbsolutePath());
        } else {
            deleteFiles.add(file1.getAbsolutePath());
        }
    }


    /**
     * 立即上传日志
     */
    public void doNowUploadLog(boolean type) {
        // type true marks the initial upload. It skips the file whose name contains SaHelper's
        // current SDK file name, and it is passed to startUpload as needDelete. No file is ever
        // added to deleteFiles here, so startDelete normally finds nothing.
        LogUtil.i(TAG + "doNowUploadLog>>>  初始化:" + type);
        //获取文件
        ThreadUtils.runOnBackThread(new Runnable() {
            @Override
            public void run() {
                LogUtil.i(TAG + "---doNowUploadLog!");
                clearFliesList();
                LogUtil.i(TAG + "---doNowUploadLog  LOG_SAVE path  :" + Constants.LOG_SAVE_COMPLETE_PATH);
                File file = new File(Constants.LOG_SAVE_COMPLETE_PATH);
                LogUtil.i(TAG + "---doNowUploadLog  LOG_SAVE folder :" + file.exists() + ",isDirectory: " + file.isDirectory());
                if (file.exists() && file.isDirectory()) {
                    File[] files = file.listFiles();
                    if (files == null) {
                        LogUtil.i(TAG + "---files is null!");
                        ToastUtils.show(mContext, "没有日志文件可以上传！", Toast.LENGTH_SHORT);
                        return;
                    }
                    LogUtil.i(TAG + "-doNowUploadLog---uploadFiles: " + Arrays.toString(files));
                    for (File file1 : files) {
                        if (!file1.isDirectory() && file1.getName().contains("GAME_SDK_XLOG-") && file1.getName().endsWith(".xlog")) {

                            // The exclusion applies only when type is true and SaHelper exists; an
                            // on-demand call queues the current file too.
                            if (type && SaHelper.getInstance() != null) {
                                String fileName = SaHelper.getInstance().getSdkFileName();
                                if (file1.getName().contains(fileName)) {
                                    LogUtil.i(TAG + "-doNowUploadLog--初始化时，当前的文件不上传。。。 " + file1.getName());
                                    continue;
                                }
                            }


                            uploadFiles.add(file1.getAbsolutePath());
                            LogUtil.i(TAG + "uploadFiles，addFile:" + file1.getAbsolutePath());
                            //在等待上传之前就停止写文件
                            LogUtil.stopWriteLog(file1.getName());


                        } else {
                            LogUtil.i(TAG + "---No files that meet the requirements!");
                        }
                    }
                    LogUtil.i(TAG + "----doNowUploadLog,startUpload,uploadFiles：" + uploadFiles.toString() + ",deleteFiles: " + deleteFiles.toString());
                    // Uses the same 5000 ms one-shot Timer as the periodic scan, except that
                    // needDelete follows type.
                    if (!uploadFiles.isEmpty() || !deleteFiles.isEmpty()) {
                        Timer timer = new Timer();
                        TimerTask timerTask = new TimerTask() {
                            @Override
                            public void run() {
                                LogUtil.i(TAG + "----postDelayed,startUpload.....");
                                startUpload(type);
                                startDelete();
                                timer.cancel();
                            }
                        };
                        timer.schedule(timerTask, 5000L);
                    }

                }
            }
        });


    }


    /**
     * Removes entries one by one; each loop walks a snapshot of its list, so removal during
     * iteration is allowed.
     */
    public final void clearFliesList() {
        if (!Objects.isNull(uploadFiles) && !uploadFiles.isEmpty()) {
            for (String filePat : uploadFiles) {
                uploadFiles.remove(filePat);
            }
        }
        if (!Objects.isNull(deleteFiles) && !deleteFiles.isEmpty()) {
            for (String filePat : deleteFiles) {
                deleteFiles.remove(filePat);
            }
        }
    }

    /**
     * 立即上传日志
     */
    public void doNowUploadLog() {
        // On-demand entry point: the current file is not excluded and needDelete is false.
        LogUtil.i(TAG + "doNowUploadLog>>>  不是初始化上传。");
        doNowUploadLog(false);
    }


    /**
     * 执行删除任务
     */
    public final synchronized void startDelete() {
        // Synchronized on this instance with startUpload, so deletion waits until a running upload
        // loop has finished. Each path is dropped from the list after FileUtils.deleteFile is
        // called, whatever that returns.
        LogUtil.i(TAG + "---startDelete = " + deleteFiles.size());
        for (String filePath : deleteFiles) {
            FileUtils.deleteFile(filePath);
            deleteFiles.remove(filePath);
        }


    }

    /**
     * 上传文件
     */
    public final synchronized void startUpload(final boolean needDelete) {
        // One file every 2 seconds on the calling (Timer) thread. The index advances only when that
        // file is not locked, so a locked file is tried again. needDelete is passed on to
        // upLoadFile unchanged.
        this.currentPosition = 0;
        LogUtil.i(TAG + "--startUpload: current = " + currentPosition + ", fileSize> " + uploadFiles.size());
        LogUtil.i(TAG + "--startUpload>>> uploadFiles = " + uploadFiles.toString());
        // The copy keeps this loop stable if a new scan clears or refills uploadFiles during the 2
        // s pauses.
        List<String> files = new ArrayList<>(uploadFiles);
        while (currentPosition < files.size()) {
            try {
                // Interruption during the pause ends the loop at once, so the remaining files in
                // this snapshot are not sent.
                Thread.sleep(2000);
            } catch (InterruptedException e) {
                return;
            }
            String filePath = files.get(currentPosition);
            File file = new File(filePath);
            boolean fileLocked = FileUtils.isFileLocked(file);
            LogUtil.i(TAG + "--startUpload: fileLocked = " + fileLocked);
            if (!fileLocked) {
                GameListApi.getInstance(mContext).upLoadFile(needDelete, "log", filePath, new IOkHttpResult() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtil.i(TAG + "--startUpload: onError = " + e.getMessage());
                    }

                    @Override
                    public void onSuccessful(String result) throws Exception {
                        LogUtil.i(TAG + "--startUpload: onSuccessful = " + result);
                    }
                });

                // The index moves on as soon as upLoadFile returns. Neither callback is waited
                // for, and both only log the outcome.
                currentPosition++;
            }
        }

    }

}
