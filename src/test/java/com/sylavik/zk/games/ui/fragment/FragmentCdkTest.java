/*
 * Checks that the CDK tab, reached with right, left and down on the remote, is page 1 of the main
 * view pager. Its recommended row and its full list must both show the same four goods with their
 * prices, in the same order.
 */
package com.sylavik.zk.games.ui.fragment;

import static android.view.KeyEvent.KEYCODE_DPAD_DOWN;
import static android.view.KeyEvent.KEYCODE_DPAD_LEFT;
import static android.view.KeyEvent.KEYCODE_DPAD_RIGHT;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import com.sylavik.zk.games.R;
import com.sylavik.zk.games.testing.MainScreen;
import com.sylavik.zk.games.ui.MainActivity;

import org.junit.Test;

import java.util.List;

public class FragmentCdkTest extends MainScreen {

    @Test
    public void theCdkTabShowsTheGoodsWithTheirPrices() {
        MainActivity main = startLoaded();
        remote(main, KEYCODE_DPAD_RIGHT, KEYCODE_DPAD_LEFT, KEYCODE_DPAD_DOWN);
        assertEquals(1, ((ViewPager2) main.findViewById(R.id.viewPager)).getCurrentItem());
        View page = page(main, FragmentCdk.class);
        // One list serves both rows, so order as well as content must match in each.
        List<String> goods = asList("Star Racer CDK ¥19.9", "Dragon Arena Season Pass ¥49.0", "Kingdom Tactics Key ¥29.9",
                "Retro Arcade Pack ¥9.9");
        assertEquals(goods, items(page.findViewById(R.id.rvRecommend)));
        assertEquals(goods, items(page.findViewById(R.id.rvAllData)));
    }
}
