/*
 * Checks the update dialog the main screen opens after its version check. A newer version is
 * downloaded over TLS and handed to the installer through a FileProvider content URI. With the
 * reported MD5 set to a fixed value, the download ends in a toast, no file is kept and nothing is
 * installed. With version 1.0.0 offered, nothing opens and the manual check reports the latest
 * version. Backend answers are set before the main screen starts.
 */
package com.sylavik.zk.games.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.dranerio.gamesdk.base.utils.EventBusHelper;
import com.sylavik.zk.games.R;
import com.sylavik.zk.games.testing.TvTest;
import com.sylavik.zk.games.ui.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

public class ApkUpdateDialogTest extends TvTest {

    @Test
    public void newerVersionIsDownloadedCheckedAndInstalled() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Dialog d = updateDialog();
        // In the default case the cancel button is shown; the forced case below hides it.
        assertEquals(View.VISIBLE, d.findViewById(R.id.btn_update_cancel).getVisibility());
        assertEquals("Update now", ((TextView) d.findViewById(R.id.btn_update_confirm)).getText().toString());
        press(d.getWindow(), KeyEvent.KEYCODE_DPAD_CENTER);
        // The install intent appears only after the download finishes, so the test waits for it
        // before taking it.
        until(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent install = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("com.sylavik.zk.games.fileprovider", install.getData().getAuthority());
        // Exactly one download request for the APK, and it went over TLS.
        assertEquals(1, backend().requests("file.cdn.example/apk/zkgames-1.1.0.apk").size());
        assertTrue(backend().requests("file.cdn.example/apk/zkgames-1.1.0.apk").get(0).tls);
    }

    @Test
    public void forcedUpdateHasNoCancelAndADamagedDownloadIsNotInstalled() {
        // Version 1.2.0 and a fixed MD5 are set before the main screen starts, so the first
        // version check already sees them.
        backend().setLastApk(3, "1.2.0", "0");
        backend().setLastApkMd5("0123456789abcdef0123456789abcdef");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Dialog d = updateDialog();
        assertEquals(View.GONE, d.findViewById(R.id.btn_update_cancel).getVisibility());
        press(d.getWindow(), KeyEvent.KEYCODE_DPAD_CENTER);
        until(() -> "下载失败,文件损坏请稍后重试！".equals(ShadowToast.getTextOfLatestToast()));
        // No activity started, no file left under the download name, and the dialog still showing.
        assertNull(shadowOf(main).getNextStartedActivity());
        assertFalse(new File(main.getFilesDir(), main.getString(R.string.download_apk_name)).exists());
        assertTrue(d.isShowing());
    }

    @Test
    public void olderVersionOpensNothingAndTheManualCheckSaysSo() {
        // 1.0.0 is the version name the settings screen shows for this app, so no update is
        // offered.
        backend().setLastApk(1, "1.0.0", "1");
        Robolectric.buildActivity(MainActivity.class).setup();
        until(() -> backend().lastRequest("selectLastApk") != null);
        // One more second after the request, so its answer is handled before the test checks that
        // no update dialog opened.
        idle(1000);
        assertFalse(ShadowDialog.getLatestDialog() instanceof ApkUpdateDialog);
        EventBusHelper.postEvent(224); // the me tab's check-update button
        until(() -> "This is the latest version".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog() instanceof ApkUpdateDialog);
    }

    /** The update dialog the start's version check opens (about 6 s after the main screen). */
    private static Dialog updateDialog() {
        // Takes the latest dialog only once it is an ApkUpdateDialog.
        until(() -> ShadowDialog.getLatestDialog() instanceof ApkUpdateDialog);
        return ShadowDialog.getLatestDialog();
    }
}
