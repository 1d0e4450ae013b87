package com.sylavik.zk.games;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sylavik.zk.games.testing.BackendRule;
import com.sylavik.zk.games.ui.LauncherActivity;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The start command (README): starts the backend stand-in, then lets Robolectric start the app as
 * Android starts it, from the manifest's launcher activity with the app's own Application, on a
 * 1280x720 TV. It prints what each screen shows and writes it as a PNG under target/start/: the
 * launcher with the privacy agreement on a first start, then, after OK on Agree and the launcher's
 * wait, the main screen. Run: mvn -B test -Dtest=StartExample
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-television-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartExample {

    @ClassRule
    public static final BackendRule BACKEND = new BackendRule();

    @Test
    public void start() throws Exception {
        // A TV has no touch screen: its views take the focus from the remote.
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
        ActivityController<LauncherActivity> launcher = Robolectric.buildActivity(LauncherActivity.class).setup();
        idle(3000);
        show("launcher", launcher.get());

        // The user agrees with OK, then waits on the launcher's guide until it moves on.
        Dialog agreement = ShadowDialog.getLatestDialog();
        if (agreement != null && agreement.isShowing()) {
            agreement.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER));
            agreement.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_CENTER));
        }
        Activity main = null;
        for (int i = 0; i < 40 && main == null; i++) {
            idle(500);
            android.content.Intent next = shadowOf(launcher.get()).getNextStartedActivity();
            if (next != null) {
                main = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            }
        }
        if (main != null) {
            idle(8000);
            show("main", main);
        }
    }

    /**
     * Lets the app run for millis, its clock in step with its background threads' real time.
     */
    private static void idle(long millis) throws InterruptedException {
        for (long t = 0; t < millis; t += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(100);
        }
    }

    /**
     * Prints the visible texts and the focused view of the activity and its showing dialog, and
     * writes them as one PNG.
     */
    private static void show(String name, Activity activity) throws Exception {
        View decor = activity.getWindow().getDecorView();
        System.out.println("==== " + name + ": " + activity.getClass().getSimpleName());
        print(decor, activity.getCurrentFocus());
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, decor.getWidth()), Math.max(1, decor.getHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        decor.draw(canvas);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            View dialogView = dialog.getWindow().getDecorView();
            System.out.println("---- dialog " + dialog.getClass().getSimpleName());
            print(dialogView, dialog.getCurrentFocus());
            canvas.save();
            canvas.translate((decor.getWidth() - dialogView.getWidth()) / 2f, (decor.getHeight() - dialogView.getHeight()) / 2f);
            dialogView.draw(canvas);
            canvas.restore();
        }
        File file = new File("target/start/" + name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("---- picture: " + file.getAbsolutePath());
    }

    private static void print(View view, View focused) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        String mark = view == focused ? "  <- focused" : "";
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText() + mark);
        } else if (view.getContentDescription() != null) {
            System.out.println("  " + view.getContentDescription() + mark);
        } else if (!mark.isEmpty()) {
            System.out.println("  [" + view.getClass().getSimpleName() + "]" + mark);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), focused);
            }
        }
    }
}
