/*
 * Checks the me tab of the main screen for a logged-in VIP user and for a stored login whose token
 * the backend rejects. Each test writes login state into SpUtils before openMeTab starts the
 * loaded main screen, so the tab reads it on its first load.
 */
package com.sylavik.zk.games.ui.fragment;

import static android.view.KeyEvent.KEYCODE_DPAD_DOWN;
import static android.view.KeyEvent.KEYCODE_DPAD_LEFT;
import static android.view.KeyEvent.KEYCODE_DPAD_RIGHT;
import static org.junit.Assert.assertEquals;

import android.view.View;

import com.dranerio.gamesdk.utils.UuidUtils;
import com.sylavik.zk.games.R;
import com.sylavik.zk.games.base.bean.BannerBean;
import com.sylavik.zk.games.base.utils.SpUtils;
import com.sylavik.zk.games.testing.MainScreen;
import com.sylavik.zk.games.ui.MainActivity;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerAdapter;

import org.junit.Test;

public class FragmentMeTest extends MainScreen {

    /**
     * Right, left and two steps down reach the me tab, one step further than the CDK tab.
     */
    private View openMeTab() {
        MainActivity main = startLoaded();
        remote(main, KEYCODE_DPAD_RIGHT, KEYCODE_DPAD_LEFT, KEYCODE_DPAD_DOWN, KEYCODE_DPAD_DOWN);
        return page(main, FragmentMe.class);
    }

    @Test
    public void aVipUserShowsNameBadgeAndEndDate() {
        // The user logged in on this TV on an earlier run: the app kept the token.
        SpUtils.getInstance().putString("AppToken", backend().scanLogin(UuidUtils.getDeviceId(), 1002));
        View me = openMeTab();
        assertEquals("Vip Player", text(me, R.id.tvUserName));
        assertEquals("2099-12-31 23:59:59", text(me, R.id.tvValidityValue));
        // Compared by constant state, which drawables loaded from the same resource share.
        assertEquals(me.getContext().getDrawable(R.mipmap.icon_user_has_vip).getConstantState(),
                me.findViewById(R.id.ivUserVipState).getBackground().getConstantState());
        assertEquals(View.GONE, me.findViewById(R.id.tvUnlogin).getVisibility());
        Banner banner = me.findViewById(R.id.banner);
        // The first banner item must carry the image path the backend serves for the me tab.
        assertEquals("http://file.cdn.example/img/banner-me-1.png",
                ((BannerBean.DataBean) ((BannerAdapter) banner.getAdapter()).getData(0)).getImagePath());
    }

    @Test
    public void aLoginTheServerNoLongerKnowsShowsTheLoggedOutState() {
        // hasLogin, a cached user and a token the backend does not accept; the tab must show the
        // logged-out views despite the cached user.
        SpUtils.getInstance().putBoolean("hasLogin", true);
        SpUtils.getInstance().putString("userInfo", backend().user(1002).toString());
        SpUtils.getInstance().putString("AppToken", "usr-expired");
        View me = openMeTab();
        assertEquals(View.VISIBLE, me.findViewById(R.id.tvUnlogin).getVisibility());
        assertEquals(View.VISIBLE, me.findViewById(R.id.btn_login).getVisibility());
        assertEquals(View.GONE, me.findViewById(R.id.tvUserName).getVisibility());
    }
}
