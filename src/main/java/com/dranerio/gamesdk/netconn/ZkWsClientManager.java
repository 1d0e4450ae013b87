/*
 * Maintains one WebSocket connection through a WsManager and funnels connect requests through a
 * blocking queue that a single daemon thread drains. connWs enqueues a request; the worker drops
 * other queued requests for the same URL and calls performConnection. performConnection passes the
 * isConnecting guard, a 5 s debounce and a three-attempt cap, then builds or reuses a WsManager
 * that carries a bearer-token header. The manager field, the retry counter and the shared
 * Constants.wsOnline_ZK flag carry the state that sendMessage, startGame and checkConnect read.
 * onDestroy tears all of this down, and a later getInstance restarts the worker.
 */
package com.dranerio.gamesdk.netconn;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.dranerio.gamesdk.base.constant.ApiConstant;
import com.dranerio.gamesdk.base.constant.Constants;
import okhttp3.logging.HttpLoggingInterceptor;
import com.dranerio.gamesdk.base.utils.LogUtil;
import com.dranerio.gamesdk.base.utils.SPUtils;
import com.dranerio.gamesdk.data.bean.WsSendStartGameBean;
import com.dranerio.gamesdk.invoke.SaHelper;
import com.dranerio.gamesdk.moonlight.bean.SteamGameBean;
import com.dranerio.gamesdk.netconn.ws.WsManager;
import com.dranerio.gamesdk.utils.UuidUtils;

import java.util.HashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

import okhttp3.OkHttpClient;

public class ZkWsClientManager {
    /**
     * Set by getInstance from WsClientHolder; onDestroy nulls it, but the holder keeps the same
     * object, so the next getInstance hands back that object and restarts its worker.
     */
    public static ZkWsClientManager instance;
    public String TAG = "--****ZkWs****>";
    public volatile WsManager manager;
    public ZkWsListener wsListener;
    public WsManager.Builder client;
    public HashMap<String, String> headMap = new HashMap<>();
    /**
     * Time in ms of the last attempt that got past the debounce and retry-cap checks; it is
     * compared against maxReConnTime.
     */
    public AtomicLong reConnTime = new AtomicLong(0);
    public static final int maxReConnTime = 5000;


    /**
     * Keeps performConnection runs from overlapping; the finally block clears it on every exit
     * path.
     */
    public AtomicBoolean isConnecting = new AtomicBoolean(false);
    /**
     * Counts startConnect calls since the last reset. It is reset by onReconnectSuccess,
     * cleanupOldConnection, the delayed reconnect, and on reaching the cap.
     */
    public AtomicInteger reconnectRetryCount = new AtomicInteger(0);
    public static final int MAX_RECONNECT_RETRY = 3;

    /**
     * Unbounded, so offer always succeeds. Scans and bulk removals lock on the queue object, while
     * take and offer use the queue's own internal locking.
     */
    public LinkedBlockingQueue<ConnectRequest> connectQueue = new LinkedBlockingQueue<>();
    public Handler mainHandler = new Handler(Looper.getMainLooper());
    public AtomicBoolean isQueueProcessorRunning = new AtomicBoolean(false);
    public volatile Thread queueProcessorThread;

    /**
     * Holds the base URL without the query string appended in performConnection.
     */
    public volatile String cachedWsUrl;

    public static class ConnectRequest {
        public Context context;
        public String wsUrl;
        public long timestamp;

        public ConnectRequest(Context context, String wsUrl) {
            this.context = context;
            this.wsUrl = wsUrl;
            this.timestamp = System.currentTimeMillis();
        }
    }

    /**
     * Starts the worker at construction; the extra call in getInstance returns early through the
     * compareAndSet guard.
     */
    public ZkWsClientManager() {
        startQueueProcessor();
    }

    public final void startQueueProcessor() {
        // Only one worker may run; the flag is cleared when the loop exits, so a later call can
        // start a new thread.
        if (!isQueueProcessorRunning.compareAndSet(false, true)) {
            LogUtil.w(TAG + "startQueueProcessor>> Queue processor already running");
            return;
        }

        queueProcessorThread = new Thread(() -> {
            LogUtil.i(TAG + "startQueueProcessor>> Queue processor started");
            while (!Thread.currentThread().isInterrupted()) {
                try {
                    // Blocks until connWs offers a request or the thread is interrupted.
                    ConnectRequest request = connectQueue.take();
                    processConnectRequest(request);
                } catch (InterruptedException e) {
                    LogUtil.w(TAG + "startQueueProcessor>> Queue processor interrupted");
                    // Restores the interrupt flag so the loop condition also sees it, then leaves
                    // the loop.
                    Thread.currentThread().interrupt();
                    break;
                } catch (Exception e) {
                    LogUtil.e(TAG + "startQueueProcessor>> Unexpected error: " + e.getMessage());
                    e.printStackTrace();
                }
            }
            isQueueProcessorRunning.set(false);
            LogUtil.i(TAG + "startQueueProcessor>> Queue processor stopped");
        }, "ZkWsClientManager-QueueProcessor");
        // Daemon, so this thread alone does not keep the process's JVM alive.
        queueProcessorThread.setDaemon(true);
        queueProcessorThread.start();
    }

    public final void processConnectRequest(ConnectRequest request) {
        if (request == null) {
            LogUtil.w(TAG + "processConnectRequest>> Request is null, skip");
            return;
        }

        // The taken request is already off the queue; this removes later entries for the same URL,
        // so a burst of connWs calls yields one attempt.
        removeDuplicateRequests(request.wsUrl);

        performConnection(request.context, request.wsUrl);
    }

    public final void removeDuplicateRequests(String wsUrl) {
        synchronized (connectQueue) {
            // Works on an array snapshot. remove matches by identity because ConnectRequest does
            // not override equals.
            ConnectRequest[] requests = connectQueue.toArray(new ConnectRequest[0]);
            for (ConnectRequest req : requests) {
                if (req.wsUrl.equals(wsUrl)) {
                    LogUtil.d(TAG + "removeDuplicateRequests>> Remove duplicate request for URL: " + req.wsUrl);
                    connectQueue.remove(req);
                }
            }
        }
    }

    public final void performConnection(Context context, String wsUrl) {
        if (!isConnecting.compareAndSet(false, true)) {
            LogUtil.w(TAG + "performConnection >> isConnecting already in progress, skip!");
            return;
        }

        try {
            long nowMs = System.currentTimeMillis();

            // Both the live socket and the online flag must agree before the attempt is skipped.
            if (manager != null && manager.isWsConnected() && Constants.wsOnline_ZK.get()) {
                LogUtil.i(TAG + "performConnection>> Already connected and online, skip! wsOnline_ZK=" + Constants.wsOnline_ZK.get());
                return;
            }

            if (Constants.wsOnline_ZK.get() && manager != null && !manager.isWsConnected()) {
                // The flag says online but the socket is down: clear everything, including the
                // queue, then re-enter through connWs after a delay.
                LogUtil.w(TAG + "performConnection>> wsOnline_ZK=true but not connected, force cleanup false connection! ");
                cleanupOldConnection();
                scheduleDelayedReconnect(context, wsUrl);
                return;
            }

            // 防抖
            if (nowMs - reConnTime.get() < maxReConnTime) {
                // Example: an attempt at t=1000 sets reConnTime; a request at t=4000 gives 3000 <
                // 5000 and returns here. It was already taken from the queue, so it is dropped,
                // not retried.
                LogUtil.w(TAG + "performConnection <<<<maxReConnTime, skip...");
                return;
            }

            if (reconnectRetryCount.get() >= MAX_RECONNECT_RETRY) {
                // Example: the counter reaches 3 after three startConnect calls; the fourth call
                // lands here, resets it to 0 and clears the online flag without connecting.
                // reConnTime is not updated on this path.
                LogUtil.e(TAG + "performConnection>> Reconnect retry count exceeded limit (" + MAX_RECONNECT_RETRY + "), stop connecting!");
                reconnectRetryCount.set(0);
                Constants.wsOnline_ZK.set(false);
                return;
            }

            // Stamped before the argument check below, so even a rejected call opens a new
            // debounce window.
            reConnTime.set(nowMs);

            if (context == null || TextUtils.isEmpty(wsUrl)) {
                LogUtil.e(TAG + "Error: performConnection>> context is null or wsUrl is null.");
                return;
            }

            // Adds the Authorization header only if a token is cached; otherwise headMap keeps any
            // earlier value.
            initToken();
            LogUtil.i(TAG + "connWS,wsl>>> 000  " + wsUrl);

            cachedWsUrl = wsUrl;

            // A fresh requestid and timestamp go on every attempt, while cachedWsUrl keeps the
            // bare URL.
            wsUrl += "?dst_uuid=" + ApiConstant.ZH_UUID + "&src_uuid=" + UuidUtils.getUuid()
                    + "&requestid=" + UuidUtils.getUuid() + "&timestamp=" + UuidUtils.getSendTime();

            // The builder and its OkHttpClient are created once and reused, holding the Context
            // from the first successful call.
            if (client == null) {
                HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor(message -> LogUtil.i(TAG + message)).setLevel(HttpLoggingInterceptor.Level.HEADERS);
                // Masks the token value in the HEADERS-level log lines.
                loggingInterceptor.redactHeader("Authorization");
                WsManager.Builder wsManagerBuilder = new WsManager.Builder(context).needReconnect(true);
                OkHttpClient.Builder okHttpClientBuilder = new OkHttpClient().newBuilder()
                        .readTimeout(20L, TimeUnit.SECONDS)
                        .writeTimeout(20L, TimeUnit.SECONDS)
                        .connectTimeout(20L, TimeUnit.SECONDS)
                        .pingInterval(30L, TimeUnit.SECONDS)
                        .retryOnConnectionFailure(true)
                        .addInterceptor(loggingInterceptor);
                client = wsManagerBuilder.client(okHttpClientBuilder.build());
            }

            LogUtil.i(TAG + "connWS,wsl>>> 111  " + wsUrl);

            // The URL and headers are only applied when a new manager is built. A reused manager
            // reconnects with whatever it was built with, so the fresh requestid and timestamp
            // above go unused in that case. A connected socket that is not online (a new init
            // gave a new token) is replaced.
            if (manager != null && manager.isWsConnected()) {
                manager.stopConnect();
                manager = null;
            }
            if (manager == null) {
                manager = client
                        .wsUrl(wsUrl)
                        .setRequestHeader(headMap)
                        .build();
                // The listener is attached to every newly built manager.
                if (wsListener == null) {
                    wsListener = new ZkWsListener();
                }
                manager.setWsStatusListener(wsListener);
                LogUtil.i(TAG + "connWS>> Created new WsManager instance");
            } else {
                LogUtil.i(TAG + "connWS>> Reuse existing WsManager instance, trigger reconnect");
            }

            manager.startConnect();
            // The counter rises after each startConnect whatever its outcome, so it counts
            // attempts; only onReconnectSuccess marks success.
            int retryCount = reconnectRetryCount.incrementAndGet();
            LogUtil.i(TAG + "connWS,wsl>>> conn start! retryCount=" + retryCount);

        } catch (Exception e) {
            LogUtil.e(TAG + "performConnection>> Error: " + e.getMessage());
            e.printStackTrace();
        } finally {
            isConnecting.set(false);
        }
    }

    public void connWs(Context context, String wsUrl) {
        if (context == null || TextUtils.isEmpty(wsUrl)) {
            LogUtil.e(TAG + "Error: connWs>> context is null or wsUrl is null.");
            return;
        }

        // The duplicate check and the offer are separate steps; the worker's
        // removeDuplicateRequests also drops same-URL entries.
        if (hasPendingRequest(wsUrl)) {
            LogUtil.d(TAG + "connWs>> Request already queued, skip duplicate: " + wsUrl);
            return;
        }

        ConnectRequest request = new ConnectRequest(context, wsUrl);
        boolean offered = connectQueue.offer(request);
        LogUtil.d(TAG + "connWs>> Add connect request to queue, success=" + offered + ", queueSize=" + connectQueue.size());
    }

    public final boolean hasPendingRequest(String wsUrl) {
        synchronized (connectQueue) {
            for (ConnectRequest req : connectQueue) {
                if (req.wsUrl.equals(wsUrl)) {
                    return true;
                }
            }
        }
        return false;
    }

    public static class WsClientHolder {
        public static ZkWsClientManager instance = new ZkWsClientManager();
    }

    /**
     * Lazily binds instance to the holder's object; startQueueProcessor restarts the worker after
     * onDestroy stopped it.
     */
    public static ZkWsClientManager getInstance() {
        if (instance == null) {
            instance = WsClientHolder.instance;
            instance.startQueueProcessor();
        }
        return instance;
    }

    public final void initToken() {
        // Reads the token cached under "zk_token"; an empty result leaves headMap unchanged.
        String token = SPUtils.getInstance().getString("zk_token");
       LogUtil.i(TAG + "缓存 token> " + !TextUtils.isEmpty(token));
        if (TextUtils.isEmpty(token)) {
            return;
        }
        headMap.put("Authorization", "Bearer " + token);
    }

    /**
     * Also clears pending queue entries, so the caller must schedule its own follow-up connect.
     */
    public final void cleanupOldConnection() {
        LogUtil.i(TAG + "cleanupOldConnection>> Cleaning up old WebSocket connection...");
        Constants.wsOnline_ZK.set(false);

        if (manager != null) {
            manager.stopConnect();
            manager = null;
        }

        // Nulling the listener makes the next built manager get a fresh ZkWsListener.
        if (wsListener != null) {
            wsListener = null;
        }

        reconnectRetryCount.set(0);
        connectQueue.clear();

        LogUtil.d(TAG + "cleanupOldConnection>> Cleanup completed and queue cleared");
    }

    public final void scheduleDelayedReconnect(Context context, String wsUrl) {
        LogUtil.w(TAG + "scheduleDelayedReconnect>> Schedule delayed reconnect after " + maxReConnTime + "ms");
        // Runs on the main thread after 10000 ms, resets the counter so the cap cannot block it,
        // and re-enqueues through connWs; onDestroy removes it if still pending.
        mainHandler.postDelayed(() -> {
            LogUtil.i(TAG + "scheduleDelayedReconnect>> Execute delayed reconnect");
            reconnectRetryCount.set(0);
            connWs(context, wsUrl);
        }, 10000L);
    }

    public void sendMessage(Object object) {
        // Messages are dropped, not buffered, while the socket is down.
        if (!checkConnect()) return;
        if (object != null) {

            String message = new Gson().toJson(object);
            if (!TextUtils.isEmpty(message)) {
                LogUtil.d(TAG + "sendMessage>>>>  " + message);
                // Reads the volatile field once, so a concurrent null assignment between the check
                // and the send cannot cause a NullPointerException.
                WsManager m = manager;
                if (m != null) {
                    m.sendMessage(message);
                }
            }
        }
    }

    public void startGame(SteamGameBean bean) {
        if (null != bean) {
            // The bean is stored even if the send below is skipped.
            SaHelper.getInstance().setStartGameBean(bean);
            WsSendStartGameBean wsBean = bean.getWsSendBean();
            if (null != wsBean) {
                sendMessage(wsBean);
                if (null != wsListener) {
                    // Connection is checked again after sending; the send result itself is not
                    // known here.
                    if (checkConnect()) {
                        wsListener.saveStartGameTag();
                    }
                }
            }
        }
    }

    public WsManager getManager() {
        return manager;
    }

    /**
     * Called from outside this class once a reconnect succeeds, so the next failure streak starts
     * again from zero attempts.
     */
    public void onReconnectSuccess() {
        reconnectRetryCount.set(0);
       LogUtil.i(TAG + "onReconnectSuccess>> Reset retry count");
    }

    /**
     * Reads the manager once and reports only the socket state; it never starts a connection
     * itself.
     */
    public final boolean checkConnect() {
        WsManager m = manager;
        if (m == null) {
            return false;
        }
        boolean connected = m.isWsConnected();
        if (!connected) {
           LogUtil.w(TAG + "checkConnect>> WebSocket not connected, rely on WsManager auto-reconnect mechanism");
        }
        return connected;
    }

    public void onDestroy() {
       LogUtil.d(TAG + "WebSocket,onDestroy ");
        Constants.wsOnline_ZK.set(false);
        // The socket is stopped before the manager reference is dropped below.
        disconnect();
        if (null != client) {
            client = null;
        }
        if (wsListener != null) {
            wsListener = null;
        }
        if (null != manager) {
            manager = null;
        }
        reconnectRetryCount.set(0);
        connectQueue.clear();

        // Interrupts the worker blocked in take and waits up to 3000 ms for it to end.
        stopQueueProcessor();

        // Removes any pending delayed reconnect posted by scheduleDelayedReconnect.
        mainHandler.removeCallbacksAndMessages(null);

        if (null != instance) {
            // The holder still references this object, so getInstance returns it again and
            // restarts its worker.
            instance = null;
        }
    }

    public final void disconnect() {
        if (null != manager) {
            manager.stopConnect();
           LogUtil.d(TAG + " disconnect ");
        }
    }

    public final void stopQueueProcessor() {
        if (queueProcessorThread != null && queueProcessorThread.isAlive()) {
            LogUtil.i(TAG + "stopQueueProcessor>> Stopping queue processor thread");
            queueProcessorThread.interrupt();
            try {
                // join can itself be interrupted; the flag is restored so the calling thread still
                // sees the interrupt.
                queueProcessorThread.join(3000);
            } catch (InterruptedException e) {
                LogUtil.w(TAG + "stopQueueProcessor>> Interrupted while waiting for thread to stop");
                Thread.currentThread().interrupt();
            }
        }
    }


}
