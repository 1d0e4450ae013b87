package com.dranerio.gamesdk.logservice;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;

import com.dranerio.gamesdk.base.constant.Constants;
import com.dranerio.gamesdk.base.okhttp.listener.IOkHttpResult;
import com.dranerio.gamesdk.base.utils.LogUtil;
import com.dranerio.gamesdk.base.utils.SPUtils;
import com.dranerio.gamesdk.data.api.GameListApi;
import com.dranerio.gamesdk.invoke.SaHelper;
import com.sylavik.zk.games.testing.TvTest;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.io.File;

import okhttp3.Call;
import standin.BackendStandIn;

public class LogUploadUtilsTest extends TvTest {
    public static final long HOUR = 3600_000L;
    private final Context app = RuntimeEnvironment.getApplication();

    /** The upload URL is asked for with the token of the SDK's device auth. */
    @Before
    public void deviceAuth() {
        GameListApi.getInstance(app).initDevices("tv-log", "zk-games-tv", "zk-games-tv-secret", new IOkHttpResult() {
            public void onError(Call call, Exception e, int id) {
            }

            public void onSuccessful(String result) {
            }
        });
        until(() -> !SPUtils.getInstance().getString("token").isEmpty());
    }

    @Test
    public void nowUploadSendsTheCurrentLog() {
        LogUtil.i("upload-now marker line");
        LogUploadUtils.getInstance(app).doNowUploadLog();
        until(() -> held("upload-now marker line"));
    }

    @Test
    public void alarmRollsAnHourOldLogOverUploadsItAndDeletesExpiredOnes() {
        long now = System.currentTimeMillis();
        // The SDK's log has been open for two hours.
        String open = Constants.XLOG_PRE_NAME + "-" + (now - 2 * HOUR);
        log(app, open, "two hours of SDK log");
        fireAlarm(app, AlarmReceiver.class);
        until(() -> held("two hours of SDK log"));
        assertNotEquals(open, SaHelper.getInstance().getSdkFileName());

        // Later alarms upload logs begun an hour ago or more and delete those past the cache limit.
        File recent = log(app, Constants.XLOG_PRE_NAME + "-" + (now - HOUR / 2), "half an hour");
        File expired = log(app, Constants.XLOG_PRE_NAME + "-" + (now - (LogUtil.MAX_CACHE_DAY_SECONDS + 60) * 1000L), "expired");
        log(app, Constants.XLOG_PRE_NAME + "-" + (now - 90 * 60_000L), "an hour and a half");
        fireAlarm(app, AlarmReceiver.class);
        until(() -> held("an hour and a half") && !expired.exists());
        assertFalse(held("expired") || held("half an hour"));
        assertTrue(recent.exists());
    }

    /** Opens a log of that name with the log writer, writes the text and returns its file. */
    public static File log(Context context, String name, String text) {
        LogUtil.init(context, Constants.LOG_SAVE_COMPLETE_PATH, name);
        LogUtil.writeLog(2, name, text, "");
        return new File(Constants.LOG_SAVE_COMPLETE_PATH).listFiles((dir, n) -> n.startsWith(name + "_"))[0];
    }

    /** Fires the alarm the timer set for the receiver, as AlarmManager would. */
    public static void fireAlarm(Context context, Class<?> receiver) {
        ShadowAlarmManager alarms = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
        for (ShadowAlarmManager.ScheduledAlarm a : alarms.getScheduledAlarms()) {
            if (receiver.getName().equals(shadowOf(a.operation).getSavedIntent().getComponent().getClassName())) {
                alarms.fireAlarm(a);
                return;
            }
        }
        throw new AssertionError("no alarm for " + receiver);
    }

    /** Whether the stand-in holds an upload with the text. */
    public static boolean held(String text) {
        for (BackendStandIn.Upload u : backend().uploads()) {
            if (u.text().contains(text)) {
                return true;
            }
        }
        return false;
    }
}
