// Stand-in for the vendored websocket manager (com.dranerio.gamesdk.netconn.ws.WsManager, not served) over
// okhttp 4: one WebSocket at a time, the listener called on the main looper, and, when needReconnect is set,
// reconnects with a growing delay after a failure or close, unless stopConnect was called.
package com.dranerio.gamesdk.netconn.ws;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okio.ByteString;

public class WsManager implements IWsManager {
    public static final int CONNECTED = 1;
    public static final int CONNECTING = 0;
    public static final int RECONNECT = 2;
    public static final int DISCONNECTED = -1;

    private static final long RECONNECT_INTERVAL = 5 * 1000;
    private static final long RECONNECT_MAX_TIME = 60 * 1000;

    private final String wsUrl;
    private final HashMap<String, String> mHeaders;
    private final boolean isNeedReconnect;
    private OkHttpClient mOkHttpClient;
    private volatile WebSocket mWebSocket;
    private int mCurrentStatus = DISCONNECTED;
    private boolean isManualClose;
    private int reconnectCount;
    private WsStatusListener wsStatusListener;
    private final Handler wsMainHandler = new Handler(Looper.getMainLooper());

    private final Runnable reconnectRunnable = new Runnable() {
        @Override
        public void run() {
            WsStatusListener listener = wsStatusListener;
            if (listener != null) {
                listener.onReconnect();
            }
            buildConnect();
        }
    };

    private final WebSocketListener mWebSocketListener = new WebSocketListener() {
        @Override
        public void onOpen(WebSocket webSocket, final Response response) {
            synchronized (WsManager.this) {
                if (webSocket != mWebSocket) {
                    return;
                }
                mCurrentStatus = CONNECTED;
                reconnectCount = 0;
            }
            deliver(new Runnable() {
                @Override
                public void run() {
                    wsStatusListener.onOpen(response);
                }
            });
        }

        @Override
        public void onMessage(WebSocket webSocket, final String text) {
            if (webSocket != mWebSocket) {
                return;
            }
            deliver(new Runnable() {
                @Override
                public void run() {
                    wsStatusListener.onMessage(text);
                }
            });
        }

        @Override
        public void onMessage(WebSocket webSocket, final ByteString bytes) {
            if (webSocket != mWebSocket) {
                return;
            }
            deliver(new Runnable() {
                @Override
                public void run() {
                    wsStatusListener.onMessage(bytes);
                }
            });
        }

        @Override
        public void onClosing(WebSocket webSocket, final int code, final String reason) {
            // Answers the peer's close frame so that onClosed follows.
            webSocket.close(1000, null);
            if (webSocket != mWebSocket) {
                return;
            }
            deliver(new Runnable() {
                @Override
                public void run() {
                    wsStatusListener.onClosing(code, reason);
                }
            });
        }

        @Override
        public void onClosed(WebSocket webSocket, final int code, final String reason) {
            if (!lost(webSocket)) {
                return;
            }
            deliver(new Runnable() {
                @Override
                public void run() {
                    wsStatusListener.onClosed(code, reason);
                }
            });
            tryReconnect();
        }

        @Override
        public void onFailure(WebSocket webSocket, final Throwable t, final Response response) {
            if (!lost(webSocket)) {
                return;
            }
            deliver(new Runnable() {
                @Override
                public void run() {
                    wsStatusListener.onFailure(t, response);
                }
            });
            tryReconnect();
        }
    };

    private WsManager(Builder builder) {
        wsUrl = builder.wsUrl;
        mHeaders = builder.mHeaders == null ? null : new HashMap<>(builder.mHeaders);
        isNeedReconnect = builder.needReconnect;
        mOkHttpClient = builder.mOkHttpClient;
    }

    public void setWsStatusListener(WsStatusListener wsStatusListener) {
        this.wsStatusListener = wsStatusListener;
    }

    @Override
    public synchronized WebSocket getWebSocket() {
        return mWebSocket;
    }

    @Override
    public synchronized boolean isWsConnected() {
        return mCurrentStatus == CONNECTED;
    }

    @Override
    public synchronized int getCurrentStatus() {
        return mCurrentStatus;
    }

    @Override
    public synchronized void setCurrentStatus(int currentStatus) {
        this.mCurrentStatus = currentStatus;
    }

    /**
     * Connects unless connected or connecting; a pending reconnect is replaced by this attempt.
     */
    @Override
    public void startConnect() {
        synchronized (this) {
            isManualClose = false;
            reconnectCount = 0;
        }
        wsMainHandler.removeCallbacks(reconnectRunnable);
        buildConnect();
    }

    /**
     * Closes by hand (no reconnect follows); the listener gets onClosed once.
     */
    @Override
    public void stopConnect() {
        wsMainHandler.removeCallbacks(reconnectRunnable);
        WebSocket webSocket;
        int status;
        synchronized (this) {
            isManualClose = true;
            webSocket = mWebSocket;
            status = mCurrentStatus;
            mWebSocket = null;
            mCurrentStatus = DISCONNECTED;
        }
        if (webSocket == null || status == DISCONNECTED) {
            return;
        }
        if (status != CONNECTED || !webSocket.close(1000, "normal close")) {
            webSocket.cancel();
        }
        deliver(new Runnable() {
            @Override
            public void run() {
                wsStatusListener.onClosed(1000, "normal close");
            }
        });
    }

    @Override
    public boolean sendMessage(String msg) {
        WebSocket webSocket = getConnectedSocket();
        return webSocket != null && msg != null && webSocket.send(msg);
    }

    @Override
    public boolean sendMessage(ByteString bytes) {
        WebSocket webSocket = getConnectedSocket();
        return webSocket != null && bytes != null && webSocket.send(bytes);
    }

    private synchronized WebSocket getConnectedSocket() {
        return mCurrentStatus == CONNECTED ? mWebSocket : null;
    }

    private void buildConnect() {
        synchronized (this) {
            if (isManualClose || mCurrentStatus == CONNECTED || mCurrentStatus == CONNECTING) {
                return;
            }
            mCurrentStatus = CONNECTING;
            try {
                if (mOkHttpClient == null) {
                    mOkHttpClient = new OkHttpClient.Builder().retryOnConnectionFailure(true).build();
                }
                Request.Builder builder = new Request.Builder().url(wsUrl);
                if (mHeaders != null) {
                    for (Map.Entry<String, String> entry : mHeaders.entrySet()) {
                        if (entry.getKey() != null && entry.getValue() != null) {
                            builder.header(entry.getKey(), entry.getValue());
                        }
                    }
                }
                mWebSocket = mOkHttpClient.newWebSocket(builder.build(), mWebSocketListener);
            } catch (RuntimeException e) {
                mCurrentStatus = DISCONNECTED;
                throw e;
            }
        }
    }

    /**
     * Marks the current socket as gone; false for a socket this manager no longer holds.
     */
    private synchronized boolean lost(WebSocket webSocket) {
        if (webSocket != mWebSocket) {
            return false;
        }
        mWebSocket = null;
        mCurrentStatus = DISCONNECTED;
        return true;
    }

    /**
     * Schedules the next attempt: 5 s, 10 s, 20 s, 40 s, then every 60 s.
     */
    private void tryReconnect() {
        long delay;
        synchronized (this) {
            if (!isNeedReconnect || isManualClose) {
                return;
            }
            mCurrentStatus = RECONNECT;
            delay = Math.min(RECONNECT_INTERVAL << Math.min(reconnectCount, 4), RECONNECT_MAX_TIME);
            reconnectCount++;
        }
        wsMainHandler.removeCallbacks(reconnectRunnable);
        wsMainHandler.postDelayed(reconnectRunnable, delay);
    }

    private void deliver(final Runnable runnable) {
        if (wsStatusListener == null) {
            return;
        }
        wsMainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (wsStatusListener != null) {
                    runnable.run();
                }
            }
        });
    }

    public static final class Builder {
        private Context mContext;
        private String wsUrl;
        private boolean needReconnect = true;
        private OkHttpClient mOkHttpClient;
        private HashMap<String, String> mHeaders;

        public Builder(Context val) {
            mContext = val;
        }

        public Builder wsUrl(String val) {
            wsUrl = val;
            return this;
        }

        public Builder client(OkHttpClient val) {
            mOkHttpClient = val;
            return this;
        }

        public Builder needReconnect(boolean val) {
            needReconnect = val;
            return this;
        }

        /**
         * Headers of the upgrade request; copied when build() is called.
         */
        public Builder setRequestHeader(HashMap<String, String> val) {
            mHeaders = val;
            return this;
        }

        public WsManager build() {
            return new WsManager(this);
        }
    }
}
