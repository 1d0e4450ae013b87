package com.sylavik.zk.games.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.hardware.usb.IUsbSerialReader;
import android.hardware.usb.UsbConfiguration;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;
import android.os.Parcelable;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.dranerio.gamesdk.base.utils.EventBusHelper;
import com.dranerio.gamesdk.base.utils.EventMsg;
import com.dranerio.gamesdk.base.utils.SPUtils;
import com.dranerio.gamesdk.moonlight.binding.input.web_vir_control_more.VirControlHelper;
import com.dranerio.gamesdk.moonlight.bean.SteamGameBean;
import com.dranerio.gamesdk.ui.GameActivity;
import com.sylavik.zk.games.R;
import com.sylavik.zk.games.base.bean.GameBean;
import com.sylavik.zk.games.base.constans.APPConstants;
import com.sylavik.zk.games.databinding.ActivityGameDetailsBinding;
import com.sylavik.zk.games.testing.BackendRule;
import com.sylavik.zk.games.testing.TvTest;
import com.sylavik.zk.games.ui.model.MainGameModel;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * The game's page, the login gate and the play check up to the SDK's game screen, and a USB
 * gamepad plugged in and out while the page is open.
 */
public class GameDetailsActivityTest extends TvTest {

    /** Opens the page for a game id, as a link with extra_gameValue does, once the game is loaded. */
    private static ActivityController<GameDetailsActivity> details(String gameId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GameDetailsActivity.class).putExtra("extra_gameValue", gameId);
        ActivityController<GameDetailsActivity> c = Robolectric.buildActivity(GameDetailsActivity.class, intent).setup();
        BackendRule.waitUntil(() -> binding(c).tvGameName.getText().length() > 0, 10000);
        return c;
    }

    private static ActivityGameDetailsBinding binding(ActivityController<GameDetailsActivity> c) {
        return ActivityGameDetailsBinding.bind(((ViewGroup) c.get().findViewById(android.R.id.content)).getChildAt(0));
    }

    /** OK on the remote; returns the screen it opens (null when it only shows a message). */
    private static Intent pressOk(ActivityController<GameDetailsActivity> c) {
        ShadowToast.reset();
        idle(400);
        press(c.get().getWindow(), KeyEvent.KEYCODE_DPAD_CENTER);
        BackendRule.waitUntil(() -> shadowOf(c.get()).peekNextStartedActivity() != null
                || shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null || ShadowToast.getLatestToast() != null, 10000);
        Intent next = shadowOf(c.get()).getNextStartedActivity();
        return next != null ? next : shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void showsTheGameAndSendsAGuestToLogin() {
        ActivityController<GameDetailsActivity> c = details("105");
        ActivityGameDetailsBinding b = binding(c);
        assertEquals("Retro Arcade", b.tvGameName.getText().toString());
        assertEquals("Classic arcade games. No machines free today.", b.tvGameDes.getText().toString());
        assertEquals(1, b.rvGameTag.getAdapter().getItemCount());
        // Background and tag pictures are fetched from the server (no other test here shows game 105: no cache).
        for (int i = 0; i < 100 && (backend().lastRequest("game-105-bg.png") == null || backend().lastRequest("tag-arcade.png") == null); i++) {
            idle(100);
        }
        assertNotNull(backend().lastRequest("tag-arcade.png"));
        assertNotNull(backend().lastRequest("game-105-bg.png"));

        assertEquals(QrCodeLoginActivity.class.getName(), pressOk(c).getComponent().getClassName());
    }

    @Test
    public void playCheckDecidesWhatOkDoes() {
        backend().scanLogin("tv-1", 1001);
        SPUtils.getInstance().putBoolean("hasLogin", true);
        SPUtils.getInstance().putString("userInfo", "{\"id\":1001,\"nickname\":\"Player One\",\"isVip\":\"1\"}");

        assertEquals(PaymentListActivity.class.getName(), pressOk(details("102")).getComponent().getClassName());
        assertEquals("该游戏需要VIP才可以畅玩", ShadowToast.getTextOfLatestToast());
        assertNull(pressOk(details("104")));
        assertEquals("暂未拥有该游戏，请先购买。", ShadowToast.getTextOfLatestToast());

        // open_game: a ZK game starts with the user's id, a hassvalley one with its valley id alone.
        int[][] starts = {{101, 101, 1001}, {103, 9001, -1}};
        for (int[] s : starts) {
            Intent game = pressOk(details(String.valueOf(s[0])));
            assertEquals(GameActivity.class.getName(), game.getComponent().getClassName());
            SteamGameBean bean = (SteamGameBean) game.getBundleExtra("gameBundle").getSerializable("gameBean");
            assertEquals(s[1], (int) bean.getGameId());
            assertEquals(s[2], (int) bean.getUserId());
        }

        // A game update (sticky 210) for another game than the one shown: OK still starts the one shown.
        GameBean[] other = new GameBean[1];
        new MainGameModel().getGameDetails("103").subscribe(d -> other[0] = d.getData());
        BackendRule.waitUntil(() -> other[0] != null, 10000);
        ActivityController<GameDetailsActivity> shown = details("101");
        APPConstants.selectGameId.set(101);
        EventBusHelper.postStickyEvent(210, other[0]);
        Intent game = pressOk(shown);
        EventBus.getDefault().removeStickyEvent(EventMsg.class);
        assertEquals(101, (int) ((SteamGameBean) game.getBundleExtra("gameBundle").getSerializable("gameBean")).getGameId());

        backend().scanLogin("tv-1", 1002);
        assertEquals(QrCodeLoginActivity.class.getName(), pressOk(details("101")).getComponent().getClassName());
        assertFalse(SPUtils.getInstance().getBoolean("hasLogin"));
    }

    @Test
    public void usbGamepadUpdatesTheDeviceListAndThePanel() {
        ActivityController<GameDetailsActivity> c = details("101");
        assertEquals(View.VISIBLE, binding(c).groupVirConn.getVisibility());
        UsbInterface hid = new UsbInterface(0, 0, "HID", 3, 0, 0);
        UsbConfiguration config = new UsbConfiguration(1, "gamepad", 0x80, 250);
        config.setInterfaces(new Parcelable[]{hid});
        UsbDevice pad = new UsbDevice.Builder("/dev/bus/usb/001/002", 0x045e, 0x028e, 0, 0, 0, "Microsoft", "Controller", "1.0",
                new UsbConfiguration[]{config}, "0001", false, false, false, false, false).build(new IUsbSerialReader.Default());
        UsbManager usb = (UsbManager) c.get().getSystemService(Context.USB_SERVICE);

        shadowOf(usb).addOrUpdateUsbDevice(pad, false);
        c.get().sendBroadcast(new Intent(UsbManager.ACTION_USB_DEVICE_ATTACHED).putExtra(UsbManager.EXTRA_DEVICE, pad));
        idle(100);
        assertEquals(1, VirControlHelper.getInstance().getConnUsbControlCount());
        c.pause().resume();
        assertEquals(View.GONE, binding(c).groupVirConn.getVisibility());

        shadowOf(usb).removeUsbDevice(pad);
        c.get().sendBroadcast(new Intent(UsbManager.ACTION_USB_DEVICE_DETACHED).putExtra(UsbManager.EXTRA_DEVICE, pad));
        idle(100);
        assertEquals(0, VirControlHelper.getInstance().getConnUsbControlCount());
        c.pause().resume();
        assertEquals(View.VISIBLE, binding(c).groupVirConn.getVisibility());
    }
}
