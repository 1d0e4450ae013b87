/*
 * Drives the settings screen with remote key presses and checks three outcomes. Picture choices
 * made in the menus reach the SDK's stored preferences once the screen is left. The network test
 * shows a measured speed and a recommendation. Log upload and data clearing act only after the
 * right code is typed into the password dialog. Each test builds the activity with Robolectric,
 * presses keys through the inherited press helper, and waits with until or idle before it asserts.
 */
package com.sylavik.zk.games.ui;

import static android.view.KeyEvent.KEYCODE_BACK;
import static android.view.KeyEvent.KEYCODE_DPAD_CENTER;
import static android.view.KeyEvent.KEYCODE_DPAD_DOWN;
import static android.view.KeyEvent.KEYCODE_DPAD_RIGHT;
import static com.dranerio.gamesdk.logservice.LogUploadUtilsTest.held;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.dranerio.gamesdk.moonlight.preferences.PreferenceConfiguration;
import com.sylavik.zk.games.R;
import com.sylavik.zk.games.base.utils.AppLogUtils;
import com.sylavik.zk.games.base.utils.AppUtils;
import com.sylavik.zk.games.base.utils.SpUtils;
import com.sylavik.zk.games.testing.TvTest;
import com.sylavik.zk.games.weiget.PingNetDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

public class SettingChangeActivityTest extends TvTest {
    /**
     * Application context used to start the app log, to read the SDK preferences back and to list
     * the files directory.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void choicesAreHandedToTheSdkOnLeaving() {
        // Known starting values, so the final assertion passes only if the key presses changed
        // both the format and the frame rate.
        SpUtils.getInstance().putString("videoFormat", "neverH265");
        SpUtils.getInstance().putString("fps", "30");
        ActivityController<SettingChangeActivity> c = Robolectric.buildActivity(SettingChangeActivity.class).setup();
        // From the picture menu: over the network test down to 480, right to 720, OK; then H.265 and 60 FPS.
        press(c.get().getWindow(), KEYCODE_DPAD_RIGHT, KEYCODE_DPAD_DOWN, KEYCODE_DPAD_RIGHT, KEYCODE_DPAD_CENTER,
                KEYCODE_DPAD_DOWN, KEYCODE_DPAD_RIGHT, KEYCODE_DPAD_CENTER, KEYCODE_DPAD_DOWN, KEYCODE_DPAD_RIGHT,
                KEYCODE_DPAD_CENTER, KEYCODE_BACK);
        assertTrue(c.get().isFinishing());
        // The preferences are read only after the activity has gone through pause, stop and
        // destroy.
        c.pause().stop().destroy();
        PreferenceConfiguration p = PreferenceConfiguration.readPreferences(app);
        // Width, height, format and fps are joined into one string, so a single mismatch shows all
        // four values in the failure message.
        assertEquals("1280x720 forceH265 60", p.width + "x" + p.height + " " + p.videoFormat + " " + p.fps);
    }

    @Test
    public void networkTestPostsTheSpeedAndTheRecommendationFollows() {
        SettingChangeActivity a = Robolectric.buildActivity(SettingChangeActivity.class).setup().get();
        press(a.getWindow(), KEYCODE_DPAD_RIGHT, KEYCODE_DPAD_CENTER);
        assertTrue(ShadowDialog.getLatestDialog() instanceof PingNetDialog);
        TextView recommend = a.findViewById(R.id.tvRecommendFormat);
        until(() -> recommend.getVisibility() == View.VISIBLE);
        // The stand-in sends 768 KiB/s: about 6.3 Mbps.
        TextView speed = ShadowDialog.getLatestDialog().findViewById(R.id.tv_msg);
        // 768 KiB/s is 768 × 1024 × 8 = 6,291,456 bit/s. That reads as 6.29 in decimal megabits or
        // 6.00 in binary ones. The pattern accepts any two-decimal value from 5.00 to 9.99, so
        // either conversion passes, and the shown text is the failure message.
        assertTrue(speed.getText().toString(), speed.getText().toString().matches("[5-9]\\.\\d\\dMbps"));
        assertEquals("您当前电视推荐 720P/30FPS", recommend.getText().toString());
    }

    @Test
    public void logUploadAndDataClearingNeedTheCode() {
        AppLogUtils.initLog(app); // as the launcher does
        AppLogUtils.i("a line of the app log");
        SettingChangeActivity a = Robolectric.buildActivity(SettingChangeActivity.class).setup().get();
        Window w = a.getWindow();
        press(w, KEYCODE_DPAD_DOWN); // the device info pane
        assertEquals(View.VISIBLE, a.findViewById(R.id.clDeviceInfo).getVisibility());
        assertEquals(AppUtils.getPartnerId(), ((TextView) a.findViewById(R.id.tvUuidValue)).getText().toString());
        assertEquals("1.0.0", ((TextView) a.findViewById(R.id.tvSoftNameValue)).getText().toString());
        // The upload button with a wrong code: nothing is sent (the upload would start after 5 s).
        press(w, KEYCODE_DPAD_RIGHT, KEYCODE_DPAD_CENTER);
        code("123456");
        // Waits 6 s on the wall clock, one second past the 5 s after which an upload would start,
        // then checks that the backend saw no uploadDeviceLog request.
        long end = System.currentTimeMillis() + 6000;
        until(() -> System.currentTimeMillis() > end);
        assertTrue(backend().requests("uploadDeviceLog").isEmpty());
        // OK again, on the same focus as before, reopens the dialog for the second attempt with
        // the other code.
        press(w, KEYCODE_DPAD_CENTER);
        code("123890");
        // Waits, through the imported held helper, for the line logged at the start of the test.
        until(() -> held("a line of the app log"));

        press(w, KEYCODE_DPAD_RIGHT, KEYCODE_DPAD_CENTER); // clear data
        code("123890");
        idle(1000);
        // Clearing is judged by two effects: an empty files directory and the ActivityManager
        // shadow's record that user data was cleared.
        assertEquals(0, app.getFilesDir().list().length);
        assertTrue(shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).isApplicationUserDataCleared());
    }

    /** Types the code into the password dialog and confirms. */
    private static void code(String code) {
        // Works on the most recent AlertDialog, so it must be called right after the press that
        // opens the password dialog. The shadow's custom view is cast to the code field.
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(d).getView()).setText(code);
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(100);
    }
}
