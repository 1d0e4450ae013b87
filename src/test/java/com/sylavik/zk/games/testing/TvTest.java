package com.sylavik.zk.games.testing;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.Window;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import standin.BackendStandIn;

/**
 * Base of the tests that run the app as a user does: a 1280x720 TV whose views take the focus
 * from the remote, with the backend stand-in running (reset before each test). Surefire gives each
 * test class its own JVM, so the app's singletons start fresh in every class.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-television-mdpi")
public abstract class TvTest {

    @ClassRule
    @Rule
    public static final BackendRule BACKEND = new BackendRule();

    @Before
    public void remoteControl() {
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
    }

    protected static BackendStandIn backend() {
        return BACKEND.standIn();
    }

    /**
     * Presses each key (down and up) on the window, as the remote sends it: a dialog the key-down
     * opens gets the key-up, as the focused window would.
     */
    protected static void press(Window window, int... keyCodes) {
        for (int keyCode : keyCodes) {
            Dialog before = ShadowDialog.getLatestDialog();
            window.getCallback().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
            shadowOf(Looper.getMainLooper()).idle();
            Dialog opened = ShadowDialog.getLatestDialog();
            Window up = opened != null && opened != before && opened.isShowing() ? opened.getWindow() : window;
            up.getCallback().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Lets the app run for millis: its clock moves on and its background threads get real time.
     */
    protected static void idle(long millis) {
        for (long t = 0; t < millis; t += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }
}
