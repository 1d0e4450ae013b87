/*
 * Covers the virtual controller screen, which shows a QR code and lists phones that talk to it
 * over UDP on port 50030. The first test reaches the screen from the main screen's me tab and
 * decodes the QR code. It then plays a phone with a local datagram socket: heartbeat, a button
 * press forwarded into a stream connection, removal from the dialog, and a heartbeat timeout. The
 * second test seeds one cached connection and confirms its removal by touch. The helpers send and
 * receive JSON datagrams, press keys with real pauses, and decode the QR bitmap with ZXing.
 */
package com.sylavik.zk.games.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.dranerio.gamesdk.base.constant.Constants;
import com.dranerio.gamesdk.moonlight.binding.input.web_vir_control_more.ConnectionManager;
import com.dranerio.gamesdk.moonlight.binding.input.web_vir_control_more.VirControlHelper;
import com.dranerio.gamesdk.moonlight.nvstream.NvConnection;
import com.dranerio.gamesdk.moonlight.utils.NetworkUtil;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.sylavik.zk.games.R;
import com.sylavik.zk.games.testing.BackendRule;
import com.sylavik.zk.games.testing.TvTest;
import com.sylavik.zk.games.ui.dialog.ExitDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.util.Collections;

public class VirControlActivityTest extends TvTest {
    static {
        // Android creates and binds the manifest's service for bindService.
        System.setProperty("robolectric.bindRealServices", "true");
    }

    @Test
    public void phoneConnectsPlaysInTheStreamAndIsRemoved() throws Exception {
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Polls at most 100 rounds, each with 100 ms of looper idle and 150 ms of real sleep,
        // until the loading cover is gone. After about 15 s of sleep the loop ends whether or not
        // the cover is still shown.
        for (int i = 0; i < 100 && main.findViewById(R.id.clLoadingBg).getVisibility() != View.GONE; i++) {
            idle(100);
            Thread.sleep(150);
        }
        // Onto the game page, left to the tabs, down to the me tab, into it, to its virtual controller button.
        keys(main.getWindow(), KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_LEFT, KeyEvent.KEYCODE_DPAD_DOWN,
                KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_DOWN,
                KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_CENTER);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(VirControlActivity.class.getName(), next.getComponent().getClassName());
        Activity vir = Robolectric.buildActivity(VirControlActivity.class, next).setup().get();
        idle(500);
        // The QR text must carry the device's own address and the same port the phone socket sends
        // to below.
        assertEquals("http://backend.example/virt/handle?ip=" + NetworkUtil.getNetworkIpAddress(vir) + "&port=50030",
                qr((ImageView) vir.findViewById(R.id.ivQrCode)));
        // The phone is played only once the helper reports its server connection, waiting up to 5
        // s for it.
        BackendRule.waitUntil(() -> VirControlHelper.getInstance().checkServerConn(), 5000);

        DatagramSocket phone = new DatagramSocket();
        // Every receive below throws SocketTimeoutException if no reply arrives within 3 s.
        phone.setSoTimeout(3000);
        send(phone, "{\"controllerId\":\"p1\",\"type\":\"HEARTBEAT\"}");
        assertTrue(receive(phone).contains("\"type\":\"HEARTBEAT_ACK\""));
        RecyclerView rows = vir.findViewById(R.id.recycler);
        // The first row's state icon turns visible once the heartbeat has registered the phone.
        BackendRule.waitUntil(() -> rows.getChildAt(0).findViewById(R.id.ivState).getVisibility() == View.VISIBLE, 3000);

        NvConnection stream = new NvConnection("127.0.0.1", 1, "", null);
        // The gaming flag and the stream connection are in place before the BUTTON message is
        // sent.
        Constants.steamGaming.set(true);
        VirControlHelper.getInstance().setNvConn(stream);
        send(phone, "{\"controllerId\":\"p1\",\"type\":\"BUTTON\",\"data\":{\"buttonFlag\":4096,\"pressed\":true}}");
        // buttonFlag 4096 is 0x1000, so the test waits for that value in slot 2 of the last
        // controller input the connection recorded.
        BackendRule.waitUntil(() -> stream.getLastControllerInput()[2] == 0x1000, 3000);

        // OK on the connected row asks; OK on the dialog's OK button removes it.
        keys(vir.getWindow(), KeyEvent.KEYCODE_DPAD_CENTER);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ExitDialog && dialog.isShowing());
        // Right then OK on the dialog confirms the removal; the phone must then receive
        // DEVICE_DISCONNECT and the row's icon must hide.
        keys(dialog.getWindow(), KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_CENTER);
        assertTrue(receive(phone).contains("\"type\":\"DEVICE_DISCONNECT\""));
        BackendRule.waitUntil(() -> rows.getChildAt(0).findViewById(R.id.ivState).getVisibility() == View.GONE, 3000);

        // Connected again, then silent past the timeout.
        send(phone, "{\"controllerId\":\"p1\",\"type\":\"HEARTBEAT\"}");
        assertTrue(receive(phone).contains("HEARTBEAT_ACK"));
        BackendRule.waitUntil(() -> rows.getChildAt(0).findViewById(R.id.ivState).getVisibility() == View.VISIBLE, 3000);
        // No further heartbeats are sent, so the icon must drop to gone on its own within 12 s.
        BackendRule.waitUntil(() -> rows.getChildAt(0).findViewById(R.id.ivState).getVisibility() == View.GONE, 12000);
    }

    @Test
    public void removeAsksForTheSingleRowAndTouchOnOkConfirms() throws Exception {
        // One cached connection on the loopback address, port 9, id p9, gives the list a single
        // row without any phone.
        VirControlHelper.getInstance().saveCacheList(Collections.singletonList(
                new ConnectionManager.ConnectionInfo(InetAddress.getLoopbackAddress(), 9, "p9")));
        Activity vir = Robolectric.buildActivity(VirControlActivity.class).setup().get();
        idle(500);
        // Down past the only row, then OK: still that row.
        keys(vir.getWindow(), KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_CENTER);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ExitDialog && dialog.isShowing());
        // On a pad: the button that shows OK confirms (the progress replaces the question).
        dialog.findViewById(R.id.btn_quit_cancel).performClick();
        // After the confirming click, the progress view is visible and the dialog is already
        // closed.
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.progress_quit).getVisibility());
        assertFalse(dialog.isShowing());
    }

    /**
     * Each press is preceded by 320 ms of real sleep and followed by 200 ms of looper idle, so the
     * presses reach the window spread out in wall time.
     */
    private static void keys(Window window, int... codes) throws InterruptedException {
        for (int code : codes) {
            Thread.sleep(320);
            press(window, code);
            idle(200);
        }
    }

    private static void send(DatagramSocket phone, String json) throws Exception {
        byte[] b = json.getBytes(StandardCharsets.UTF_8);
        // Targets the screen's port on the loopback address, the same port the QR URL names.
        phone.send(new DatagramPacket(b, b.length, InetAddress.getByName("127.0.0.1"), 50030));
    }

    private static String receive(DatagramSocket phone) throws Exception {
        // A 4096-byte buffer: a longer datagram is cut to that size, and only getLength bytes are
        // decoded.
        DatagramPacket p = new DatagramPacket(new byte[4096], 4096);
        phone.receive(p);
        return new String(p.getData(), 0, p.getLength(), StandardCharsets.UTF_8);
    }

    private static String qr(ImageView view) throws Exception {
        // Expects the ImageView to hold a BitmapDrawable. The pixels are copied row by row as ARGB
        // ints, turned into luminance, binarized and decoded, and QRCodeReader.decode throws if it
        // finds no code.
        Bitmap bitmap = ((BitmapDrawable) view.getDrawable()).getBitmap();
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)))).getText();
    }
}
