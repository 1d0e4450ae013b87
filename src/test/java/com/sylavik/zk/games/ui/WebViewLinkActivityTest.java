/*
 * Opens the web link screen for both types and checks which page its WebView loads. Type 0 must
 * show the about-us title and page. Type 1 builds a list of two buttons and loads the help page;
 * moving the focus down must then load the feedback page and send exactly one help_callback
 * request to the backend.
 */
package com.sylavik.zk.games.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sylavik.zk.games.R;
import com.sylavik.zk.games.testing.TvTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** About us (type 0) and help (type 1), as the me tab opens them. */
public class WebViewLinkActivityTest extends TvTest {

    @Test
    public void theFocusedButtonShowsItsPage() {
        Activity about = open(0);
        assertEquals(about.getString(R.string.about_us), ((TextView) about.findViewById(R.id.tvTitle)).getText().toString());
        // Waits up to 10 s for the WebView shadow to record the about-us URL as its last load.
        await(() -> "https://static.portal.example/tv_html/about_us.html".equals(url(about)), 10000);

        Activity help = open(1);
        await(() -> ((RecyclerView) help.findViewById(R.id.recycler)).getChildCount() == 2
                && "https://static.portal.example/tv_html/help.html".equals(url(help)), 10000);
        // Down on the remote: the screen passes it on and the focus moves down (as ViewRootImpl moves it).
        if (!help.getWindow().getCallback().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_DOWN))) {
            help.getWindow().getDecorView().findFocus().focusSearch(View.FOCUS_DOWN).requestFocus(View.FOCUS_DOWN);
        }
        // Runs the main looper so work posted by the focus change finishes before the URL is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("https://static.portal.example/tv_html/feedback.html", url(help));
        assertEquals(1, backend().requests("selectAgreementDataList/help_callback").size());
    }

    private static Activity open(int type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewLinkActivity.class).putExtra("type", type);
        return Robolectric.buildActivity(WebViewLinkActivity.class, intent).setup().get();
    }

    private static String url(Activity activity) {
        // The shadow's last loaded URL, null until the WebView has loaded anything.
        return shadowOf((WebView) activity.findViewById(R.id.webView)).getLastLoadedUrl();
    }
}
