package com.sylavik.zk.games.testing;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewRootImpl;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.sylavik.zk.games.R;
import com.sylavik.zk.games.ui.MainActivity;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the main screen's tests. MainActivity starts with its window focused, and keys go in
 * through the view root as the remote's do, so an arrow the screen leaves unhandled moves the
 * focus as on a device; a third of a second apart, since the screens drop faster presses (real clock).
 */
public abstract class MainScreen extends TvTest {
    private ActivityController<MainActivity> controller;

    /** Closes the screen, so the next test's screen is the only one listening to the events. */
    @After
    public void closeMain() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    /** Starts the main screen; the stand-in's last APK is this one, so no update dialog takes the keys. */
    protected MainActivity startMain() {
        backend().setLastApk(1, "1.0.0", "1");
        controller = Robolectric.buildActivity(MainActivity.class).setup().windowFocusChanged(true);
        return controller.get();
    }

    /** Starts the main screen and waits until its loading cover is gone. */
    protected MainActivity startLoaded() {
        MainActivity main = startMain();
        until(() -> main.findViewById(R.id.clLoadingBg).getVisibility() == View.GONE);
        return main;
    }

    protected static void remote(Activity activity, int... keys) {
        ViewRootImpl root = activity.getWindow().getDecorView().getViewRootImpl();
        for (int key : keys) {
            root.dispatchInputEvent(new KeyEvent(KeyEvent.ACTION_DOWN, key));
            root.dispatchInputEvent(new KeyEvent(KeyEvent.ACTION_UP, key));
            idle(300);
            sleep(350);
        }
    }

    protected static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    protected static View focused(Activity activity) {
        return activity.getWindow().getDecorView().findFocus();
    }

    /** The view of the main screen's page shown by that fragment class. */
    protected static View page(MainActivity main, Class<? extends Fragment> type) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f.getView();
            }
        }
        throw new AssertionError("no page " + type.getSimpleName());
    }

    protected static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** What a list's items show: the name, and the price where there is one ("name ¥12.5"). */
    protected static List<String> items(RecyclerView list) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View price = list.getChildAt(i).findViewById(R.id.tvGamePrice);
            out.add(text(list.getChildAt(i), R.id.tvGameName) + (price == null ? "" : " " + price.getContentDescription()));
        }
        return out;
    }
}
