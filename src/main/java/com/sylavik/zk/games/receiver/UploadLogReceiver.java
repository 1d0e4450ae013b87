/*
 * Handles the alarm broadcast. If the saved current log name carries a numeric creation time at
 * least an hour old, logging is reinitialised, and then the upload pass runs; nothing happens when
 * no log name is saved.
 */
package com.sylavik.zk.games.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.sylavik.zk.games.base.utils.AppLogUtils;
import com.sylavik.zk.games.base.utils.SpUtils;
import com.dranerio.gamesdk.base.utils.ValidationUtils;

import java.util.Arrays;
import java.util.Objects;

public class UploadLogReceiver extends BroadcastReceiver {
    private static final String TAG = "UploadLogReceiver-->";

    @Override
    public void onReceive(Context context, Intent intent) {
        System.out.println(TAG + "onReceive>> context:" + context);
        if (Objects.isNull(context)) return;
        // 读取sp里保存的当前日志文件名称
        String logName = SpUtils.getInstance().getString("logName");

        // 计算指定日志文件创建时间与当前系统时间相差的时间
        // 首先，从日志文件名中提取日期信息
        AppLogUtils.i(TAG + "-onReceive，logName: " + logName);

        // 有文件信息的情况下，才进行转换
        if (!TextUtils.isEmpty(logName)) {

            // Only the second '-' segment is used, so ZKAPP-5000 gives 5000; it must pass
            // ValidationUtils.isInteger before Long.parseLong runs, and if it fails, the age check
            // is skipped but the upload still happens.
            if (!TextUtils.isEmpty(logName) && logName.contains("-")) {
                String[] fileSplit = logName.split("-");
                AppLogUtils.i(TAG + "---fileSplit: " + Arrays.toString(fileSplit));

                if (fileSplit.length > 1) {
                    // fileSplit[1] 是日期部分，首先需要确保它是一个有效的数字
                    String fileDate = fileSplit[1];
                    AppLogUtils.i(TAG + "-----fileDate:" + fileDate + ",isInteger:" + ValidationUtils.isInteger(fileDate));
                    if (!TextUtils.isEmpty(fileDate) && ValidationUtils.isInteger(fileDate)) {
                        // 然后计算时间差
                        long fileTime = Long.parseLong(fileDate);
                        long timeDiff = System.currentTimeMillis() - fileTime;
                        AppLogUtils.i(TAG + "-----timeDiff: " + timeDiff);

                        // 超过一小时才重新初始化日志
                        if (timeDiff >= (60 * 60 * 1000)) {
                            AppLogUtils.initLog(context);
                        }
                    }
                }
            }
            // 上传日志
            AppLogUpdate.getInstance(context).uploadLog();
        }
    }
}
