package com.sylavik.zk.games.ui;

import static android.view.KeyEvent.KEYCODE_BACK;
import static android.view.KeyEvent.KEYCODE_DPAD_CENTER;
import static android.view.KeyEvent.KEYCODE_DPAD_DOWN;
import static android.view.KeyEvent.KEYCODE_DPAD_LEFT;
import static android.view.KeyEvent.KEYCODE_DPAD_RIGHT;
import static android.view.KeyEvent.KEYCODE_DPAD_UP;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import com.sylavik.zk.games.R;
import com.sylavik.zk.games.testing.MainScreen;
import com.sylavik.zk.games.ui.dialog.ExitDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class MainActivityTest extends MainScreen {

    @Test
    public void tabsAndPagesPassTheFocusAndBackTwiceExits() {
        MainActivity main = startLoaded();
        ViewPager2 pages = main.findViewById(R.id.viewPager);
        View tabShadow = main.findViewById(R.id.ivTabShadow);

        remote(main, KEYCODE_DPAD_RIGHT);
        assertEquals("Star Racer", text(focused(main), R.id.tvGameName));
        remote(main, KEYCODE_DPAD_LEFT);
        assertEquals(View.VISIBLE, tabShadow.getVisibility());
        remote(main, KEYCODE_DPAD_DOWN, KEYCODE_DPAD_DOWN);
        assertEquals(2, pages.getCurrentItem());
        remote(main, KEYCODE_DPAD_UP, KEYCODE_DPAD_RIGHT);
        assertEquals(1, pages.getCurrentItem());
        assertEquals("Star Racer CDK", text(focused(main), R.id.tvGameName));
        assertEquals(View.GONE, tabShadow.getVisibility());
        remote(main, KEYCODE_DPAD_LEFT);
        assertEquals(MainActivity.FOCUS_TAB_CDK, main.getMainFocusIndex());
        assertEquals(View.VISIBLE, tabShadow.getVisibility());

        remote(main, KEYCODE_BACK, KEYCODE_BACK);
        Dialog exit = ShadowDialog.getLatestDialog();
        assertTrue(exit instanceof ExitDialog && exit.isShowing());
        assertEquals("确认要退出示例乐园吗？", text(exit.getWindow().getDecorView(), R.id.tv_quit_text));
        press(exit.getWindow(), KEYCODE_DPAD_CENTER);
        assertTrue(main.isFinishing());
    }
}
