package com.sylavik.zk.games.testing;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.ImageView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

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
    public void remoteControl() throws ReflectiveOperationException {
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
        // EventBus's main-thread poster waits for its message to the looper; Robolectric's looper
        // reset between tests can drop that message, and the poster would then wait forever.
        Field posterField = EventBus.class.getDeclaredField("mainThreadPoster");
        posterField.setAccessible(true);
        Object poster = posterField.get(EventBus.getDefault());
        Field active = poster.getClass().getDeclaredField("handlerActive");
        active.setAccessible(true);
        synchronized (poster) {
            active.setBoolean(poster, false);
        }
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

    /**
     * Like press, a key every 320 ms of real time: the app's key debounces read the wall clock.
     */
    protected static void pressSlowly(Window window, int... keyCodes) {
        for (int keyCode : keyCodes) {
            waitReal(320);
            press(window, keyCode);
        }
    }

    /**
     * Runs the app's clock in step with real time (java.util.Timer tasks, wall-clock debounces,
     * delayed posts, background threads) until the condition holds.
     */
    protected static void await(BooleanSupplier condition, long timeoutMs) {
        BackendRule.waitUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return condition.getAsBoolean();
        }, timeoutMs);
    }

    /**
     * Lets the app run (its clock, and real time for its threads and the network) until the
     * condition holds, for about a minute at most.
     */
    public static void until(BooleanSupplier condition) {
        for (int i = 0; i < 600 && !condition.getAsBoolean(); i++) {
            idle(100);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        org.junit.Assert.assertTrue("condition not met in time", condition.getAsBoolean());
    }

    protected static void waitReal(long millis) {
        long end = System.currentTimeMillis() + millis;
        await(() -> System.currentTimeMillis() >= end, millis + 5000);
    }

    /**
     * The text of the QR code the view shows.
     */
    protected static String qrText(ImageView view) throws Exception {
        Bitmap b = ((BitmapDrawable) view.getDrawable()).getBitmap();
        int[] px = new int[b.getWidth() * b.getHeight()];
        b.getPixels(px, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
        RGBLuminanceSource source = new RGBLuminanceSource(b.getWidth(), b.getHeight(), px);
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
    }
}
