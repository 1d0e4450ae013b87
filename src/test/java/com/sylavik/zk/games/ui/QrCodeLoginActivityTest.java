package com.sylavik.zk.games.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dranerio.gamesdk.utils.UuidUtils;
import com.google.gson.JsonObject;
import com.sylavik.zk.games.BaseApplication;
import com.sylavik.zk.games.R;
import com.sylavik.zk.games.base.net.AppWsManager;
import com.sylavik.zk.games.base.utils.PingNetUtils;
import com.sylavik.zk.games.base.utils.SpUtils;
import com.sylavik.zk.games.testing.TvTest;
import com.sylavik.zk.games.ui.dialog.ExitDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** QR login and logout, from the app's start to the me tab. */
public class QrCodeLoginActivityTest extends TvTest {

    @Test
    public void aScanLogsTheUserInUntilTheyLogOut() throws Exception {
        ActivityController<MainActivity> main = startMain();
        Activity qr = meTabOk(main.get());
        String id = UuidUtils.getDeviceId();
        await(() -> ((ImageView) qr.findViewById(R.id.ivQrCode)).getDrawable() != null, 10000);
        assertEquals("https://backend.example/front/h5/login?loginTvFlag=" + id, qrText(qr.findViewById(R.id.ivQrCode)));

        backend().scanLogin(id, 1001);
        await(qr::isFinishing, 10000);
        assertEquals(Activity.RESULT_OK, shadowOf(qr).getResultCode());
        assertEquals("Player One", userName(main.get()));

        // The app closes and starts again: the user is still there.
        main.destroy();
        int fetched = backend().requests("getUesInfo").size();
        Activity again = startMain().get();
        await(() -> backend().requests("getUesInfo").size() > fetched, 10000);
        waitReal(500);
        // Logout: OK on the login slot asks (ExitDialog type 6), OK confirms.
        meTabOk(again);
        assertEquals("Player One", userName(again));
        assertTrue(ShadowDialog.getLatestDialog() instanceof ExitDialog);
        press(ShadowDialog.getLatestDialog().getWindow(), KeyEvent.KEYCODE_DPAD_CENTER);
        await(() -> "".equals(userName(again)), 10000);
        assertEquals(1, backend().requests("apk/logout").size());
        assertNull(backend().loggedInUser(id));
        assertFalse(SpUtils.getInstance().getBoolean("hasLogin"));
    }

    @Test
    public void messagesThatLogNoOneInLeaveTheDeviceLoggedOut() {
        ActivityController<MainActivity> main = startMain();
        Activity qr = meTabOk(main.get());
        String id = UuidUtils.getDeviceId();
        int fetched = backend().requests("getUesInfo").size();
        backend().pushApp(id, "news", null);
        waitReal(1000);
        assertEquals(fetched, backend().requests("getUesInfo").size());
        // A login whose session the server no longer knows: the user fetch fails.
        JsonObject expired = new JsonObject();
        expired.addProperty("userId", 1001);
        expired.addProperty("token", "usr-expired");
        backend().pushApp(id, "login", expired);
        await(() -> backend().requests("getUesInfo").size() > fetched, 10000);
        waitReal(1000);
        assertFalse(qr.isFinishing());
        assertFalse(SpUtils.getInstance().getBoolean("hasLogin"));
        assertEquals("", userName(main.get()));
    }

    /** An app start after consent: the launcher registers the device, B opens the main screen. */
    private static ActivityController<MainActivity> startMain() {
        // A new process: no websocket, no network check (the device id is new in every test).
        AppWsManager.getInstance().onDestroy();
        PingNetUtils.getInstance().exit();
        BaseApplication.hasLogInit = false;
        SpUtils.getInstance().putBoolean("showPrivacyAgreement", false);
        ActivityController<LauncherActivity> launcher = Robolectric.buildActivity(LauncherActivity.class).setup();
        String id = UuidUtils.getDeviceId();
        await(() -> backend().appDevices().contains(id) && !backend().requests("initHomeDevice").isEmpty(), 20000);
        press(launcher.get().getWindow(), KeyEvent.KEYCODE_BUTTON_B);
        Intent intent = shadowOf(launcher.get()).getNextStartedActivity();
        launcher.destroy();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, intent).setup();
        await(() -> main.get().findViewById(R.id.clLoadingBg).getVisibility() != View.VISIBLE, 20000);
        return main;
    }

    /**
     * Remote keys from the games page to the me tab's login slot (to the tabs, down twice, in), then
     * OK; returns the QR login screen when it opens one.
     */
    private static Activity meTabOk(Activity main) {
        pressSlowly(main.getWindow(), KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_LEFT, KeyEvent.KEYCODE_DPAD_DOWN,
                KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT);
        waitReal(500);
        pressSlowly(main.getWindow(), KeyEvent.KEYCODE_DPAD_CENTER);
        Intent intent = shadowOf(main).getNextStartedActivity();
        return intent == null ? null : Robolectric.buildActivity(QrCodeLoginActivity.class, intent).setup().get();
    }

    private static String userName(Activity main) {
        return ((TextView) main.findViewById(R.id.tvUserName)).getText().toString();
    }
}
