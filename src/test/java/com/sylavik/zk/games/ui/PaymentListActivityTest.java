package com.sylavik.zk.games.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dranerio.gamesdk.base.utils.EventBusHelper;
import com.dranerio.gamesdk.base.utils.SPUtils;
import com.dranerio.gamesdk.utils.UuidUtils;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.sylavik.zk.games.R;
import com.sylavik.zk.games.testing.BackendRule;
import com.sylavik.zk.games.testing.TvTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import standin.BackendStandIn;

public class PaymentListActivityTest extends TvTest {

    @Test
    public void aLoggedInUserPaysForVipFromTheMeTab() {
        // A later start (consent given): the launcher, Back, the main screen registers the device.
        SPUtils.getInstance().putBoolean("showPrivacyAgreement", false);
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        press(launcher.getWindow(), KeyEvent.KEYCODE_BACK);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(launcher).getNextStartedActivity()).setup().get();
        String device = UuidUtils.getDeviceId();
        for (int i = 0; i < 100 && !backend().appDevices().contains(device); i++) {
            idle(200);
        }
        backend().scanLogin(device, 1001);
        BackendRule.waitUntil(() -> SPUtils.getInstance().getBoolean("hasLogin"), 10000);
        EventBusHelper.postEvent(233, 2); // the me tab, as a touch on it posts
        idle(500);
        View me = main.getWindow().getDecorView();
        me.findViewById(R.id.btnOpenVip).performClick();
        PaymentListActivity pay = Robolectric.buildActivity(PaymentListActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();

        RecyclerView list = pay.findViewById(R.id.recycler);
        BackendRule.waitUntil(() -> list.getChildCount() == 3, 10000);
        assertEquals("30天 29.9", row(list, 0));
        assertEquals("2小时 3", row(list, 2));
        idle(300);
        // The user chooses the 2-hour pass: its deposit's pay URL becomes the QR.
        list.getChildAt(2).requestFocus();
        BackendRule.waitUntil(() -> backend().lastOrder() != null && backend().lastOrder().priceId == 203, 10000);
        BackendStandIn.Order order = backend().lastOrder();
        BackendRule.waitUntil(() -> order.payUrl.equals(qr(pay.findViewById(R.id.ivQrCode))), 10000);
        assertEquals("微信扫码支付 3 元", text((View) pay.findViewById(R.id.ivQrCode).getParent(), R.id.tvPayValue));
        assertEquals("1", backend().user(1001).get("isVip").getAsString());
        assertEquals(main.getString(R.string.not_has_vip), text(me, R.id.tvValidity));

        backend().completeOrder(order.id);
        BackendRule.waitUntil(pay::isFinishing, 10000);
        assertEquals(main.getString(R.string.depositSuccess), ShadowToast.getTextOfLatestToast());
        String end = backend().user(1001).get("vipEndTime").getAsString();
        BackendRule.waitUntil(() -> end.equals(text(me, R.id.tvValidityValue)), 10000);

        // Paying again: the screen opens (the last result is not replayed) and a failed order says so.
        me.findViewById(R.id.btnOpenVip).performClick();
        PaymentListActivity again = Robolectric.buildActivity(PaymentListActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        BackendRule.waitUntil(() -> backend().lastOrder() != order, 10000);
        assertFalse(again.isFinishing());
        backend().failOrder(backend().lastOrder().id, "余额不足");
        BackendRule.waitUntil(again::isFinishing, 10000);
        assertEquals(main.getString(R.string.depositError), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theQrExpiresAfter180SecondsAndARefusedDepositShowsItsMessage() {
        SPUtils.getInstance().putBoolean("hasLogin", true);
        SPUtils.getInstance().putString("userInfo", backend().user(1001).toString());
        ActivityController<PaymentListActivity> pay = Robolectric.buildActivity(PaymentListActivity.class).setup();
        ImageView qr = pay.get().findViewById(R.id.ivQrCode);
        BackendRule.waitUntil(() -> backend().lastOrder() != null && backend().lastOrder().payUrl.equals(qr(qr)), 10000);
        idleFor(179_000);
        assertEquals(backend().lastOrder().payUrl, qr(qr));
        idleFor(1_500);
        assertSame(((BitmapDrawable) pay.get().getDrawable(R.mipmap.icon_code_pastdue)).getBitmap(),
                ((BitmapDrawable) qr.getDrawable()).getBitmap());
        pay.pause().stop().destroy();

        // A user the server no longer knows: the deposit is refused with its message, no order, no QR.
        SPUtils.getInstance().putString("userInfo", "{\"id\":9999}");
        pay = Robolectric.buildActivity(PaymentListActivity.class).setup();
        BackendRule.waitUntil(() -> "未登录".equals(ShadowToast.getTextOfLatestToast()), 10000);
        assertEquals(1, backend().orders().size());
        assertEquals(null, qr(pay.get().findViewById(R.id.ivQrCode)));
        pay.pause().stop().destroy();
    }

    @Test
    public void withoutALoginTheScreenWaitsForTheLoginScreen() {
        ActivityController<PaymentListActivity> pay = Robolectric.buildActivity(PaymentListActivity.class).setup();
        Intent login = shadowOf(pay.get()).getNextStartedActivity();
        assertEquals(QrCodeLoginActivity.class.getName(), login.getComponent().getClassName());
        assertFalse(pay.get().isFinishing());

        // The user scans: the app stores the login and posts 223, then the login screen returns OK.
        pay.pause().stop();
        SPUtils.getInstance().putBoolean("hasLogin", true);
        SPUtils.getInstance().putString("userInfo", backend().user(1001).toString());
        EventBusHelper.postEvent(223);
        shadowOf(pay.get()).receiveResult(login, Activity.RESULT_OK, new Intent().putExtra("isLogin", true));
        pay.restart().resume();
        RecyclerView list = pay.get().findViewById(R.id.recycler);
        BackendRule.waitUntil(() -> list.getChildCount() == 3, 10000);
        assertEquals("30天 29.9", row(list, 0));
        assertFalse(pay.get().isFinishing());
        pay.pause().stop().destroy();
    }

    private static void idleFor(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String row(RecyclerView list, int i) {
        return text(list.getChildAt(i), R.id.tvCardTime) + " " + text(list.getChildAt(i), R.id.tvPayValue);
    }

    /** The text of the QR code the view shows (null while there is none). */
    static String qr(ImageView view) {
        try {
            Bitmap b = ((BitmapDrawable) view.getDrawable()).getBitmap();
            int[] px = new int[b.getWidth() * b.getHeight()];
            b.getPixels(px, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
            return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                    new RGBLuminanceSource(b.getWidth(), b.getHeight(), px)))).getText();
        } catch (Exception e) {
            return null;
        }
    }
}
