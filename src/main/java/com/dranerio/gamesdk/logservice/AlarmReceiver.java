/*
 * Handles each alarm broadcast. When the current SDK log file name has a numeric millisecond
 * timestamp after its first hyphen, and that timestamp is at least one hour old, it re-initializes
 * logging with a newly built file name. Whether or not that happens, it then asks the shared
 * LogUploadUtils to upload logs. Nothing at all is done when the context is null or SaHelper has
 * no instance.
 */
package com.dranerio.gamesdk.logservice;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.dranerio.gamesdk.base.constant.Constants;
import com.dranerio.gamesdk.base.utils.LogUtil;
import com.dranerio.gamesdk.base.utils.ValidationUtils;
import com.dranerio.gamesdk.gsyvideo.player.utils.FileUtils;
import com.dranerio.gamesdk.invoke.SaHelper;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Objects;

/**
 * 广播接受器
 */
public class AlarmReceiver extends BroadcastReceiver {


    public String TAG = "----AlarmReceiver-->";

    @Override
    public void onReceive(Context context, Intent intent) {
        System.out.println(TAG + "onReceive>> context:" + context);
        // A null context leaves nothing to initialize logging or build the uploader with, so the
        // broadcast is dropped before any file work.
        if (Objects.isNull(context)) {
            return;
        }
        LogUtil.d( TAG+"-onReceive,context： " + context);
        LogUtil.d(TAG + "-onReceive，time: " + new SimpleDateFormat("HHmmss").format(new Date()));
        // 校验间隔时间是否大于1小时

        if (SaHelper.getInstance() != null) {
            String fileName = SaHelper.getInstance().getSdkFileName();
            if(!TextUtils.isEmpty(fileName)){
                if(fileName.contains("-")){
                    // Only the segment after the first hyphen is read. For a name "name-1000",
                    // fileSplit[1] is "1000". A segment with any non-digit character fails
                    // isInteger, and the rotation step is skipped.
                    String[] fileSplit = fileName.split("-");
                    LogUtil.i( TAG+ "---fileSplit: " + Arrays.toString(fileSplit));
                    if(fileSplit.length>1){
                        String fileDate = fileSplit[1];
                        LogUtil.i( TAG+ "-----fileDate:"+fileDate+",isInteger:"+ValidationUtils.isInteger(fileDate));
                        if(!TextUtils.isEmpty(fileDate) && ValidationUtils.isInteger(fileDate)){
                            long dateLongTime = Long.parseLong(fileDate);
                            long timeDiff = System.currentTimeMillis() - dateLongTime;
                            LogUtil.i(TAG + "-----timeDiff: " + timeDiff);
                            // 3600000 ms is one hour. A timestamp from 4000000 ms ago gives
                            // timeDiff 4000000 and starts a new log file. One from 600000 ms ago
                            // keeps the current file.
                            if (timeDiff >= 3600000L) {
                                //更新日志文件
                                String fullLogFileName = FileUtils.makeLogFileName();
                                LogUtil.init(context,Constants.LOG_SAVE_COMPLETE_PATH,fullLogFileName);
                            }
                        }
                    }



                }
            }
            // 上传日志
            LogUploadUtils.getInstance(context).uploadLog();
        }


    }




}
