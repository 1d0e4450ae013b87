// Stand-in for the game-streaming core's NvConnection (a stream to the streaming host PC through its
// native library, neither available here; no System.loadLibrary). It does the plain part of the work:
// a TCP connection to the host's stream port, a line "START <w>x<h>x<fps> <videoFormat> <launch
// parameters>" on it, one line "INPUT <the 9 values of sendControllerInput>" per controller input
// (triggers unsigned), and held until stop() or until the host closes it. No video or audio.
package com.dranerio.gamesdk.moonlight.nvstream;

import com.dranerio.gamesdk.moonlight.nvstream.jni.MoonBridge;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class NvConnection {
    public static final String STAGE_CONNECT = "connect";
    public static final String STAGE_LAUNCH = "launch";
    public static final int ERROR_HOST_UNREACHABLE = -1;
    public static final int ERROR_CONNECTION_LOST = -2;
    private static final int CONNECT_TIMEOUT = 5000;

    private final String host;
    private final int port;
    private final String launchParams;
    private final StreamConfiguration config;
    // One sender thread, ended when idle: input lines keep their order and never block the caller.
    private final ThreadPoolExecutor sender = new ThreadPoolExecutor(0, 1, 1, TimeUnit.SECONDS,
            new LinkedBlockingQueue<Runnable>());
    private final int[] lastInput = new int[9];
    private Thread thread;
    private volatile Socket socket;
    private volatile boolean stopped;
    private volatile boolean streaming;

    /**
     * @param host         the streaming host (name or dotted address)
     * @param port         its stream (RTSP) port
     * @param launchParams the launch parameters, one line of text (no line breaks)
     */
    public NvConnection(String host, int port, String launchParams, StreamConfiguration config) {
        this.host = host;
        this.port = port;
        this.launchParams = launchParams;
        this.config = config;
    }

    /**
     * Starts the stream on a thread of its own; one start per connection.
     */
    public synchronized void start(final NvConnectionListener listener) {
        if (thread != null) {
            return;
        }
        thread = new Thread(new Runnable() {
            @Override
            public void run() {
                runStream(listener);
            }
        }, "NvConnection");
        thread.start();
    }

    private void runStream(NvConnectionListener listener) {
        Socket s = new Socket();
        socket = s;
        if (stopped) {
            return;
        }
        listener.stageStarting(STAGE_CONNECT);
        try {
            s.connect(new InetSocketAddress(host, port), CONNECT_TIMEOUT);
        } catch (Exception e) {
            close(s);
            MoonBridge.log("connect " + host + ":" + port + " failed: " + e);
            if (!stopped) {
                listener.stageFailed(STAGE_CONNECT, ERROR_HOST_UNREACHABLE);
            }
            return;
        }
        listener.stageComplete(STAGE_CONNECT);
        listener.stageStarting(STAGE_LAUNCH);
        try {
            OutputStream out = s.getOutputStream();
            out.write(("START " + config.getWidth() + "x" + config.getHeight() + "x" + config.getLaunchRefreshRate()
                    + " " + config.getVideoFormat() + " " + launchParams + "\n").getBytes(StandardCharsets.UTF_8));
            out.flush();
        } catch (Exception e) {
            close(s);
            if (!stopped) {
                listener.stageFailed(STAGE_LAUNCH, ERROR_CONNECTION_LOST);
            }
            return;
        }
        listener.stageComplete(STAGE_LAUNCH);
        MoonBridge.log("stream started: " + host + ":" + port);
        streaming = true;
        listener.connectionStarted();
        int code = 0;
        try {
            InputStream in = s.getInputStream();
            byte[] buf = new byte[512];
            while (in.read(buf) >= 0) {
                // the host's lines are not needed here
            }
        } catch (Exception e) {
            code = ERROR_CONNECTION_LOST;
        }
        streaming = false;
        close(s);
        MoonBridge.log("stream ended: " + host + ":" + port + " code " + code);
        if (!stopped) {
            listener.connectionTerminated(code);
        }
    }

    /**
     * Ends the stream; no listener callback follows.
     */
    public void stop() {
        stopped = true;
        streaming = false;
        Socket s = socket;
        if (s != null) {
            close(s);
        }
    }

    public boolean isStreaming() {
        return streaming;
    }

    public void sendControllerInput(short controllerNumber, short activeGamepadMask, int buttonFlags,
                                    byte leftTrigger, byte rightTrigger, short leftStickX, short leftStickY,
                                    short rightStickX, short rightStickY) {
        final StringBuilder line = new StringBuilder("INPUT");
        synchronized (lastInput) {
            lastInput[0] = controllerNumber;
            lastInput[1] = activeGamepadMask;
            lastInput[2] = buttonFlags;
            lastInput[3] = leftTrigger & 0xFF;
            lastInput[4] = rightTrigger & 0xFF;
            lastInput[5] = leftStickX;
            lastInput[6] = leftStickY;
            lastInput[7] = rightStickX;
            lastInput[8] = rightStickY;
            for (int value : lastInput) {
                line.append(' ').append(value);
            }
        }
        final Socket s = socket;
        if (streaming && s != null) {
            line.append('\n');
            sender.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        s.getOutputStream().write(line.toString().getBytes(StandardCharsets.UTF_8));
                    } catch (Exception e) {
                        MoonBridge.log("input not sent: " + e);
                    }
                }
            });
        }
    }

    /**
     * The last input given: controllerNumber, activeGamepadMask, buttonFlags, leftTrigger,
     * rightTrigger (0-255), leftStickX, leftStickY, rightStickX, rightStickY.
     */
    public int[] getLastControllerInput() {
        synchronized (lastInput) {
            return lastInput.clone();
        }
    }

    private static void close(Socket s) {
        try {
            s.close();
        } catch (Exception ignored) {
        }
    }
}
