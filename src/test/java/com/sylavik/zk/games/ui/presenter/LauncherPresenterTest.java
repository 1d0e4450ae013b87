/*
 * Checks under Robolectric that LauncherActivity, started with the privacy agreement flag off,
 * registers the device with the fake backend and opens the websocket exactly once while
 * MainActivity keeps receiving network-up events. It also checks that a registration the backend
 * refuses shows the refusal text as a toast and leaves nothing stored. Both tests take the device
 * id from UuidUtils and compare it with what the fake backend recorded.
 */
package com.sylavik.zk.games.ui.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Build;
import android.view.KeyEvent;

import com.dranerio.gamesdk.utils.UuidUtils;
import com.google.gson.JsonObject;
import com.sylavik.zk.games.base.utils.SpUtils;
import com.sylavik.zk.games.testing.TvTest;
import com.sylavik.zk.games.ui.LauncherActivity;
import com.sylavik.zk.games.ui.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The network-up event (PingNetUtils, every 2 s) registers the device. */
public class LauncherPresenterTest extends TvTest {

    @Test
    public void networkUpRegistersTheDeviceAndOpensTheWebsocketOnce() {
        // Set to false before the activity is built, so the launcher reads this value during its
        // first setup.
        SpUtils.getInstance().putBoolean("showPrivacyAgreement", false);
        ActivityController<LauncherActivity> launcher = Robolectric.buildActivity(LauncherActivity.class).setup();
        String id = UuidUtils.getDeviceId();
        // Polls until the fake backend lists this device id, failing after 20000 ms.
        await(() -> backend().appDevices().contains(id), 20000);
        // The registration body must carry the device id under tvFlag and Build.MODEL under model.
        JsonObject body = backend().lastRequest("initHomeDevice").json();
        assertEquals(id, body.get("tvFlag").getAsString());
        assertEquals(Build.MODEL, body.get("model").getAsString());

        // The main screen hears the next network-up events; the device stays registered once.
        press(launcher.get().getWindow(), KeyEvent.KEYCODE_BACK);
        // Builds MainActivity from the intent the launcher started after the back key, so the main
        // screen is alive during the wait.
        Robolectric.buildActivity(MainActivity.class, shadowOf(launcher.get()).getNextStartedActivity()).setup();
        // 4500 ms of real time spans two more 2 s network-up events (4500 / 2000 = 2.25), so a
        // repeated registration or a second websocket would show in the counts.
        waitReal(4500);
        assertEquals(1, backend().requests("initHomeDevice").size());
        assertEquals(1, backend().requests("/front/websocket/").size());
    }

    @Test
    public void aRefusedRegistrationShowsTheMessageAndStoresNothing() {
        String id = UuidUtils.getDeviceId();
        // The device is bound to a hotel and room before it is blocked, so the refusal is tested
        // on a bound device.
        backend().bindDevice(id, 501, "Harbour Hotel", "Room 1203");
        backend().blockDevice(id, "device disabled");
        Robolectric.buildActivity(LauncherActivity.class).setup();
        await(() -> "device disabled".equals(ShadowToast.getTextOfLatestToast()), 20000);
        // The refused reply must leave bindHotel false, AppToken empty and no websocket request.
        assertFalse(SpUtils.getInstance().getBoolean("bindHotel"));
        assertEquals("", SpUtils.getInstance().getString("AppToken"));
        assertEquals(0, backend().requests("/front/websocket/").size());
    }
}
