// Stand-in for the game-streaming core's MoonBridge (the JNI bridge to its native library, which is
// not available here; no System.loadLibrary): the log callback, the stream ports of the launch data,
// and the speed probe, done in Java as a TCP connect to the host.
package com.dranerio.gamesdk.moonlight.nvstream.jni;

import java.net.InetSocketAddress;
import java.net.Socket;

public class MoonBridge {
    private static volatile NDKLogCallback logCallback;
    private static final int[] respPorts = new int[4];

    public static void setNDKLogCallback(NDKLogCallback callback) {
        logCallback = callback;
    }

    /**
     * Log line of the streaming core, handed to the callback if one is set.
     */
    public static void log(String message) {
        NDKLogCallback callback = logCallback;
        if (callback != null) {
            callback.onLogReceived(message);
        }
    }

    /**
     * The three stream ports and the RTSP port of the launch data.
     */
    public static synchronized void setRespPortData(int port1, int port2, int port3, int rtspPort) {
        respPorts[0] = port1;
        respPorts[1] = port2;
        respPorts[2] = port3;
        respPorts[3] = rtspPort;
        log("setRespPortData: " + port1 + "," + port2 + "," + port3 + "," + rtspPort);
    }

    public static synchronized int[] getRespPortData() {
        return respPorts.clone();
    }

    /**
     * Blocking: the round trip to host:port as the time of a TCP connect, in ms, or -1 when the host
     * can't be reached within timeoutSec seconds.
     */
    public static int updSpeedServer(String host, int port, int timeoutSec) {
        long start = System.nanoTime();
        try (Socket socket = new Socket()) {
            socket.connect(new InetSocketAddress(host, port), Math.max(timeoutSec, 1) * 1000);
            int delay = (int) ((System.nanoTime() - start) / 1000000L);
            log("updSpeedServer " + host + ":" + port + " " + delay + " ms");
            return delay;
        } catch (Exception e) {
            log("updSpeedServer " + host + ":" + port + " failed: " + e);
            return -1;
        }
    }
}
