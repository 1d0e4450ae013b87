package com.dranerio.gamesdk.moonlight.binding.input.web_vir_control_more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dranerio.gamesdk.base.constant.Constants;
import com.dranerio.gamesdk.base.utils.EventMsg;
import com.dranerio.gamesdk.moonlight.nvstream.NvConnection;
import com.sylavik.zk.games.testing.BackendRule;
import com.sylavik.zk.games.testing.TvTest;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketTimeoutException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.stream.Stream;

/** The UDP server as GamepadService starts it, played by real phone sockets on 127.0.0.1:50030. */
public class UdpServerTest extends TvTest {
    /**
     * Every EventMsg posted while a test runs; copy-on-write because posts can come from the
     * server's threads.
     */
    public final List<EventMsg> events = new CopyOnWriteArrayList<>();
    private final DatagramSocket phone;

    public UdpServerTest() throws Exception {
        phone = new DatagramSocket();
        // Without the 1 s timeout, receive would block forever when no reply comes; with it,
        // receive throws SocketTimeoutException.
        phone.setSoTimeout(1000);
    }

    @Subscribe
    public void onEvent(EventMsg msg) {
        events.add(msg);
    }

    @Before
    public void startServer() {
        EventBus.getDefault().register(this);
        VirControlHelper.getInstance().startConn();
        BackendRule.waitUntil(() -> VirControlHelper.getInstance().checkServerConn(), 3000);
    }

    @After
    public void stopServer() {
        EventBus.getDefault().unregister(this);
        VirControlHelper.getInstance().onExit();
        phone.close();
    }

    @Test
    public void sticksHaveADeadZoneAndAScaleAndAHeldStickStays() throws Exception {
        // The server forwards input to this connection once steamGaming is set; the test reads
        // slot 2 for buttons, 5 and 6 for the left stick and 7 for the right stick x.
        NvConnection stream = new NvConnection("127.0.0.1", 1, "", null);
        Constants.steamGaming.set(true);
        VirControlHelper.getInstance().setNvConn(stream);
        // Radius 0.55 lies halfway between the dead zone (0.2) and full (0.9): half of 0x7FFE, y flipped.
        send(phone, "p1", "STICK", "{\"stickType\":\"LEFT\",\"x\":0,\"y\":-0.55}");
        // (0.55 − 0.2) / (0.9 − 0.2) = 0.5, and 0.5 × 0x7FFE (32766) = 16383; positive because y =
        // −0.55 is flipped.
        BackendRule.waitUntil(() -> stream.getLastControllerInput()[6] == 16383, 3000);
        // The held stick is sent again with the next button, unchanged.
        send(phone, "p1", "BUTTON", "{\"buttonFlag\":4096,\"pressed\":true}");
        // Button flag 4096 is 0x1000 in the buttons slot.
        BackendRule.waitUntil(() -> stream.getLastControllerInput()[2] == 0x1000, 3000);
        // The left stick value is unchanged after the button input.
        assertEquals(16383, stream.getLastControllerInput()[6]);
        // Past 0.9 is full; inside 0.2 is the centre.
        send(phone, "p1", "STICK", "{\"stickType\":\"RIGHT\",\"x\":1,\"y\":0}");
        // x = 1 lies beyond 0.9, so it maps to the full 0x7FFE.
        BackendRule.waitUntil(() -> stream.getLastControllerInput()[7] == 0x7FFE, 3000);
        // A diagonal keeps the pure-axis mapping: x keeps its sign, y is flipped.
        send(phone, "p1", "STICK", "{\"stickType\":\"LEFT\",\"x\":0.5,\"y\":0.5}");
        BackendRule.waitUntil(() -> stream.getLastControllerInput()[5] != 0, 3000);
        // x = 0.5 stays positive and y = 0.5 becomes negative.
        assertTrue(stream.getLastControllerInput()[5] > 0 && stream.getLastControllerInput()[6] < 0);
        send(phone, "p1", "STICK", "{\"stickType\":\"LEFT\",\"x\":0.1,\"y\":0.1}");
        // (0.1, 0.1) has radius about 0.141, inside the 0.2 dead zone, so both axes return to 0.
        BackendRule.waitUntil(() -> stream.getLastControllerInput()[6] == 0, 3000);
        assertEquals(0, stream.getLastControllerInput()[5]);
        // Resets the shared flag so later tests start with it false.
        Constants.steamGaming.set(false);
    }

    @Test
    public void aSecondControllerIsRefusedAndABadStickTypeDoesNotStopTheServer() throws Exception {
        // p1 claims the server first, so the input p2 sends from a second socket is refused; the
        // test waits for event 29.
        send(phone, "p1", "BUTTON", "{\"buttonFlag\":4096,\"pressed\":true}");
        try (DatagramSocket second = new DatagramSocket()) {
            send(second, "p2", "BUTTON", "{\"buttonFlag\":4096,\"pressed\":true}");
            BackendRule.waitUntil(() -> events.stream().anyMatch(e -> e.getMsgId() == 29), 3000);
        }
        // An unknown stickType is sent; the heartbeat ack that follows shows the server kept
        // running.
        send(phone, "p1", "STICK", "{\"stickType\":\"UP\",\"x\":0,\"y\":0}");
        send(phone, "p1", "HEARTBEAT", null);
        assertTrue(receive(phone).contains("HEARTBEAT_ACK"));
    }

    @Test
    public void everyStaleIdIsDisconnected() throws Exception {
        // One phone heartbeats as p1 and p2, then only as p1: p2 times out.
        send(phone, "p1", "HEARTBEAT", null);
        send(phone, "p2", "HEARTBEAT", null);
        String got = "";
        // Up to 13 rounds, each a p1 heartbeat and a receive with up to 1 s of wait, stopping once
        // a reply names p2; got keeps the last reply.
        for (int i = 0; i < 13 && !got.contains("\"p2\""); i++) {
            send(phone, "p1", "HEARTBEAT", null);
            try {
                got = receive(phone);
            } catch (SocketTimeoutException e) {
                // nothing this second
            }
        }
        // The field order must match exactly, because this is a plain substring check.
        assertTrue(got, got.contains("\"controllerId\":\"p2\",\"type\":\"DEVICE_DISCONNECT\""));
    }

    @Test
    public void stoppingIsLogged() throws Exception {
        // Stops the server inside the test; @After calls onExit again.
        VirControlHelper.getInstance().onExit();
        Path dir = RuntimeEnvironment.getApplication().getFilesDir().toPath();
        // Searches every file under filesDir for the server's stop line; unreadable files count as
        // empty, and a walk error returns false so the wait retries.
        BackendRule.waitUntil(() -> {
            try (Stream<Path> files = Files.walk(dir)) {
                return files.filter(Files::isRegularFile).anyMatch(f -> read(f).contains("-UdpServer-UDP服务器已停止"));
            } catch (Exception e) {
                return false;
            }
        }, 3000);
    }

    private static String read(Path f) {
        try {
            return new String(Files.readAllBytes(f), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return "";
        }
    }

    private static void send(DatagramSocket from, String id, String type, String data) throws Exception {
        byte[] b = ("{\"controllerId\":\"" + id + "\",\"type\":\"" + type + "\""
                + (data == null ? "" : ",\"data\":" + data) + "}").getBytes(StandardCharsets.UTF_8);
        from.send(new DatagramPacket(b, b.length, InetAddress.getByName("127.0.0.1"), UDPConstants.PORT));
    }

    private static String receive(DatagramSocket phone) throws Exception {
        // Replies longer than 4096 bytes would be truncated.
        DatagramPacket p = new DatagramPacket(new byte[4096], 4096);
        phone.receive(p);
        return new String(p.getData(), 0, p.getLength(), StandardCharsets.UTF_8);
    }
}
