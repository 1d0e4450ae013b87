package com.sylavik.zk.games.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.webkit.WebView;

import com.dranerio.gamesdk.base.utils.EventBusHelper;
import com.dranerio.gamesdk.base.utils.SPUtils;
import com.sylavik.zk.games.R;
import com.sylavik.zk.games.testing.TvTest;
import com.sylavik.zk.games.ui.dialog.PrivacyAgreementDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

public class LauncherActivityTest extends TvTest {

    @Test
    public void firstStartAsksConsentAndAgreeLeadsToTheMainScreen() {
        ActivityController<LauncherActivity> controller = Robolectric.buildActivity(LauncherActivity.class).setup();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof PrivacyAgreementDialog);
        assertTrue(dialog.isShowing());

        press(dialog.getWindow(), KeyEvent.KEYCODE_DPAD_CENTER);

        assertFalse(SPUtils.getInstance().getBoolean("showPrivacyAgreement", true));
        assertFalse(dialog.isShowing());
        // On a TV the launcher's guide stays until the user moves on with Back.
        press(controller.get().getWindow(), KeyEvent.KEYCODE_BACK);
        assertEquals(MainActivity.class.getName(), nextActivity(controller.get()));
        assertTrue(controller.get().isFinishing());

        // A later start asks nothing: B moves on to the main screen.
        controller = Robolectric.buildActivity(LauncherActivity.class).setup();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        press(controller.get().getWindow(), KeyEvent.KEYCODE_BUTTON_B);
        assertEquals(MainActivity.class.getName(), nextActivity(controller.get()));
    }

    @Test
    public void disagreeOrBackClosesTheAppWithoutConsent() {
        for (int key : new int[]{KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_BACK}) {
            ActivityController<LauncherActivity> controller = Robolectric.buildActivity(LauncherActivity.class).setup();
            Dialog dialog = ShadowDialog.getLatestDialog();
            press(dialog.getWindow(), key);
            if (key == KeyEvent.KEYCODE_DPAD_RIGHT) {
                press(dialog.getWindow(), KeyEvent.KEYCODE_DPAD_CENTER);
            }
            assertTrue(controller.get().isFinishing());
            assertNull(shadowOf(controller.get()).getNextStartedActivity());
            assertTrue(SPUtils.getInstance().getBoolean("showPrivacyAgreement", true));
        }
    }

    @Test
    @Config(qualifiers = "w1280dp-h720dp-land-mdpi")
    public void agreeOnATabletOpensTheMainScreen() {
        ActivityController<LauncherActivity> controller = Robolectric.buildActivity(LauncherActivity.class).setup();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_agree).performClick();
        assertEquals(MainActivity.class.getName(), nextActivity(controller.get()));
        assertTrue(controller.get().isFinishing());
    }

    @Test
    public void agreementTextOpensTheAgreementPageByKeys() {
        ActivityController<LauncherActivity> controller = Robolectric.buildActivity(LauncherActivity.class).setup();
        Dialog dialog = ShadowDialog.getLatestDialog();
        press(dialog.getWindow(), KeyEvent.KEYCODE_DPAD_UP, KeyEvent.KEYCODE_DPAD_CENTER);
        Intent intent = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(UserAgreementActivity.class.getName(), intent.getComponent().getClassName());

        Activity page = Robolectric.buildActivity(UserAgreementActivity.class, intent).setup().get();
        idle(300);
        WebView web = page.findViewById(R.id.webView);
        assertEquals("https://static.portal.example/tv_html/private1.html", shadowOf(web).getLastLoadedUrl());
        press(page.getWindow(), KeyEvent.KEYCODE_BACK);
        assertTrue(page.isFinishing());
        assertTrue(dialog.isShowing());
    }

    @Test
    public void theIdleTimeoutMovesOnAfterTheLauncherComesBack() {
        SPUtils.getInstance().putBoolean("showPrivacyAgreement", false);
        ActivityController<LauncherActivity> controller = Robolectric.buildActivity(LauncherActivity.class).setup();
        controller.pause().stop().restart().resume();
        EventBusHelper.postEvent(2); // ActivityMonitor's idle timeout
        assertEquals(MainActivity.class.getName(), nextActivity(controller.get()));
        assertTrue(controller.get().isFinishing());
    }

    private static String nextActivity(Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }
}
