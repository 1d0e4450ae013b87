package com.sylavik.zk.games.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;

import com.dranerio.gamesdk.base.utils.SPUtils;
import com.sylavik.zk.games.testing.TvTest;
import com.sylavik.zk.games.ui.dialog.PrivacyAgreementDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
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
        Intent next = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(controller.get().isFinishing());
    }
}
