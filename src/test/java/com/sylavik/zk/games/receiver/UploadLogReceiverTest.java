/*
 * Checks the log-upload alarm. Each log file is named LOG_PRE_NAME followed by its start time in
 * milliseconds, and the file recorded as logName is the open log. The first alarm rolls the
 * two-hour-old open log over to a new name and uploads it. The next alarm uploads the log begun 90
 * minutes ago, deletes the one past the cache limit and leaves the half-hour-old one in place.
 * until waits for the upload because it runs on background threads.
 */
package com.sylavik.zk.games.receiver;

import static com.dranerio.gamesdk.logservice.LogUploadUtilsTest.HOUR;
import static com.dranerio.gamesdk.logservice.LogUploadUtilsTest.fireAlarm;
import static com.dranerio.gamesdk.logservice.LogUploadUtilsTest.held;
import static com.dranerio.gamesdk.logservice.LogUploadUtilsTest.log;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.dranerio.gamesdk.base.utils.LogUtil;
import com.sylavik.zk.games.base.utils.AppLogUtils;
import com.sylavik.zk.games.base.utils.SpUtils;
import com.sylavik.zk.games.testing.TvTest;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

public class UploadLogReceiverTest extends TvTest {

    @Test
    public void alarmRollsAnHourOldLogOverUploadsItAndDeletesExpiredOnes() {
        Context app = RuntimeEnvironment.getApplication();
        AppLogUtils.initLog(app); // as the launcher does: the app's log and its upload timer
        long now = System.currentTimeMillis();
        // The app's log has been open for two hours.
        String open = AppLogUtils.LOG_PRE_NAME + (now - 2 * HOUR);
        log(app, open, "two hours of app log");
        // Recording the name under logName marks this file as the log currently open.
        SpUtils.getInstance().putString("logName", open);
        fireAlarm(app, UploadLogReceiver.class);
        until(() -> held("two hours of app log"));
        // The new logName shows that the alarm started a fresh log after uploading the old one.
        assertNotEquals(open, SpUtils.getInstance().getString("logName"));

        // Later alarms upload logs begun an hour ago or more and delete those past the cache limit.
        File recent = log(app, AppLogUtils.LOG_PRE_NAME + (now - HOUR / 2), "half an hour");
        log(app, AppLogUtils.LOG_PRE_NAME + (now - 90 * 60_000L), "an hour and a half");
        // Dated one minute (60 s × 1000 ms) past the cache limit.
        File expired = log(app, AppLogUtils.LOG_PRE_NAME + (now - (LogUtil.MAX_CACHE_DAY_SECONDS + 60) * 1000L), "expired");
        fireAlarm(app, UploadLogReceiver.class);
        until(() -> held("an hour and a half") && !expired.exists());
        // The expired log is deleted without being uploaded, and the half-hour log is neither
        // uploaded nor deleted.
        assertFalse(held("expired") || held("half an hour"));
        assertTrue(recent.exists());
    }
}
