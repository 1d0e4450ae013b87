/*
 * Keeps one WebSocket connection to the gateway through a WsManager, and feeds connection attempts
 * through a single queue. connWs checks a base URL and adds it to the queue unless the same URL is
 * already waiting. A daemon thread started by the constructor takes each request, drops any queued
 * copies of its URL and runs performConnection. performConnection is guarded by isConnecting and
 * checks the shared Constants.wsOnline_HS flag, a 5000 ms throttle and a retry counter before it
 * builds the full URL and replaces the current WsManager. sendMessage and startGame send only
 * while that manager reports a live connection, and onDestroy tears everything down, including the
 * thread and pending delayed reconnects.
 */
package com.dranerio.gamesdk.netconn;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.gson.Gson;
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
import java.util.Objects;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

import okhttp3.OkHttpClient;

/**
 * HS WebSocket 客户端管理器
 */
public class HsWsClientManager {

    public String TAG = "--" + getClass().getSimpleName() + "--->";
    /**
     * Number of attempts counted by reconnectRetryCount before performConnection refuses a call;
     * onReconnectSuccess, cleanupOldConnection and the delayed reconnect task also clear the
     * count.
     */
    public static final int MAX_RECONNECT_RETRY = 3;
    /**
     * Minimum gap in milliseconds between two connection attempts, compared against reConnTime.
     */
    public static final int maxReConnTime = 5000;
    /**
     * Request headers passed to every new WsManager; initToken only ever adds or overwrites the
     * Authorization entry.
     */
    public HashMap<String, String> headMap = new HashMap<>();
    /**
     * Built once, from the first request's Context and OkHttp settings, then reused for every
     * later connection until onDestroy clears it.
     */
    public WsManager.Builder client;
    public volatile WsManager manager;
    /**
     * Path appended directly to the caller's base URL, with no separator added between them.
     */
    public String URL_BASEURL = "v1/hassvalley-wsgateway/api/devicews/tvsdk";
    public String URL_DST_UUID = "hassvalley-wsgateway";
    /**
     * Holds the caller's base URL from the latest attempt, before the path and query are appended.
     */
    public volatile String cachedWsUrl;
    /**
     * Time of the last attempt that got past the throttle and retry checks; the starting value of
     * 0 lets the first attempt through.
     */
    public AtomicLong reConnTime = new AtomicLong(0);
    public AtomicBoolean isConnecting = new AtomicBoolean(false); // 防重入标志
    public AtomicInteger reconnectRetryCount = new AtomicInteger(0); // 重连重试计数器：防止无限循环重连
    // 连接队列：保证tv连接的ws请求按顺序执行，一个一个发起连接
    public LinkedBlockingQueue<ConnectRequest> connectQueue = new LinkedBlockingQueue<>();
    public HsWsListener wsListener;
    public Handler mainHandler = new Handler(Looper.getMainLooper()); // 主线程Handler，用于延迟重连
    public AtomicBoolean isQueueProcessorRunning = new AtomicBoolean(false); // 队列处理线程是否在运行
    public volatile Thread queueProcessorThread; // 队列处理线程实例

    /**
     * 连接请求结构
     */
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
     * Lazy holder: the JVM creates the shared instance, and so starts its queue thread, only when
     * this class is first initialized.
     */
    public static class WsClientHolder {
        public static HsWsClientManager instance = new HsWsClientManager();
    }

    public HsWsClientManager() {
        // Every construction starts a thread that waits on connectQueue.
        startQueueProcessor(); // 启动队列处理线程
    }

    /**
     * Reads the stored token on each call so that a refreshed token is used on the next
     * connection; an empty token leaves headMap unchanged, including any earlier Authorization
     * value.
     */
    public final void initToken() {
        String token = SPUtils.getInstance().getString("token");
        LogUtil.i(TAG + "缓存 token> " + !TextUtils.isEmpty(token));
        if (!TextUtils.isEmpty(token)) {
            headMap.put("Authorization", "Bearer " + token);
        }
    }

    /**
     * 启动队列处理线程
     * 持续监听队列中的连接请求并按序执行
     */
    public final void startQueueProcessor() {
        // compareAndSet turns a second call into a no-op while a processor thread runs; the flag
        // returns to false only when that thread exits.
        if (!isQueueProcessorRunning.compareAndSet(false, true)) {
            LogUtil.w(TAG + "startQueueProcessor>> Queue processor already running");
            return;
        }
        
        queueProcessorThread = new Thread(() -> {
            LogUtil.i(TAG + "startQueueProcessor>> Queue processor started");
            // take() blocks while the queue is empty; an interrupt from stopQueueProcessor ends
            // the wait with InterruptedException.
            while (!Thread.currentThread().isInterrupted()) {
                try {
                    // 阻塞等待队列中的连接请求
                    ConnectRequest request = connectQueue.take();
                    processConnectRequest(request);
                } catch (InterruptedException e) {
                    LogUtil.w(TAG + "startQueueProcessor>> Queue processor interrupted");
                    // Restores the interrupt status that the exception cleared, before leaving the
                    // loop.
                    Thread.currentThread().interrupt();
                    break;
                } catch (Exception e) {
                    LogUtil.e(TAG + "startQueueProcessor>> Unexpected error: " + e.getMessage());
                    e.printStackTrace();
                }
            }
            // Lets startQueueProcessor start a fresh thread later, as getInstance does after
            // onDestroy.
            isQueueProcessorRunning.set(false);
            LogUtil.i(TAG + "startQueueProcessor>> Queue processor stopped");
        }, "HsWsClientManager-QueueProcessor");
        
        // A daemon thread does not keep the JVM alive.
        queueProcessorThread.setDaemon(true);
        queueProcessorThread.start();
    }

    /**
     * 处理单个连接请求
     */
    public final void processConnectRequest(ConnectRequest request) {
        // Once a request is taken, later queued requests for the same URL are removed, so a burst
        // of connWs calls for one URL leads to a single attempt.
        if (request == null) {
            LogUtil.w(TAG + "processConnectRequest>> Request is null, skip");
            return;
        }
        
        // 防重入检查：移除队列中相同URL的待处理请求
        removeDuplicateRequests(request.wsUrl);
        
        // 执行实际的连接操作
        performConnection(request.context, request.wsUrl);
    }

    /**
     * 移除队列中相同URL的重复请求
     */
    public final void removeDuplicateRequests(String wsUrl) {
        // Iterates over an array snapshot so remove() does not disturb the loop; URLs match by
        // exact string equality.
        synchronized (connectQueue) {
            for (ConnectRequest existing : connectQueue.toArray(new ConnectRequest[0])) {
                if (existing.wsUrl.equals(wsUrl)) {
                    LogUtil.d(TAG + "removeDuplicateRequests>> Remove duplicate request for URL: " + existing.wsUrl);
                    connectQueue.remove(existing);
                }
            }
        }
    }

    /**
     * 实际执行WebSocket连接
     */
    public final void performConnection(Context context, String wsUrl) {
        // 防重入：确保同时只有一个连接请求在执行
        if (!isConnecting.compareAndSet(false, true)) {
            // A call that arrives while another attempt runs is dropped, not put back in the
            // queue.
            LogUtil.w(TAG + "performConnection >> isConnecting already in progress, skip!");
            return;
        }

        try {
            long currentTime = System.currentTimeMillis();
            
            // 防重入检查：已连接 且在线 → 直接返回
            if (manager != null && manager.isWsConnected() && Constants.wsOnline_HS.get()) {
                LogUtil.i(TAG + "performConnection>> Already connected and online, skip! wsOnline_HS=" + Constants.wsOnline_HS.get());
                return;
            }
            
            // 异常检测：wsOnline_HS 为 true，但实际连接断开 → 强制清理
            if (Constants.wsOnline_HS.get() && manager != null && !manager.isWsConnected()) {
                LogUtil.w(TAG + "performConnection>> wsOnline_HS=true but not connected, force cleanup false connection! ");
                cleanupOldConnection();
                // 清理后必须重新排队进行重连（延迟10秒）
                scheduleDelayedReconnect(context, wsUrl);
                return;
            }
            
            // 防重入检查：距上次连接在 maxReConnTime 毫秒内 → 跳过（保守策略）
            if (currentTime - reConnTime.get() < maxReConnTime) {
                LogUtil.w(TAG + "performConnection <<<<maxReConnTime, skip...");
                return;
            }
            
            // 检查重连计数：重试超过限制 → 停止重连，防止无限循环
            if (reconnectRetryCount.get() >= MAX_RECONNECT_RETRY) {
                LogUtil.e(TAG + "performConnection>> Reconnect retry count exceeded limit (" + MAX_RECONNECT_RETRY + "), stop connecting!");
                reconnectRetryCount.set(0);
                Constants.wsOnline_HS.set(false);
                return;
            }
            
            // Set before the argument check, so a call with a null context or an empty URL still
            // uses up the 5000 ms window.
            reConnTime.set(currentTime); // 更新最后连接时间

            if (Objects.isNull(context) || TextUtils.isEmpty(wsUrl)) {
                LogUtil.e(TAG + "Error: performConnection>> context is null or wsUrl is null.");
                return;
            }
            
            // 每次重连都使用最新 token
            initToken();
            LogUtil.i(TAG + "connWS,wsl>>> 000  " + wsUrl);
            cachedWsUrl = wsUrl;
            // The suffix carries the fixed destination id, a src_uuid and a requestid taken from
            // two separate getUuid calls, and a send time.
            wsUrl += URL_BASEURL + "?dst_uuid=" + URL_DST_UUID + "&src_uuid=" + UuidUtils.getUuid() + "&requestid=" + UuidUtils.getUuid() + "&timestamp=" + UuidUtils.getSendTime();

            if (client == null) {
                HttpLoggingInterceptor logging = new HttpLoggingInterceptor(message -> LogUtil.i(TAG + message)).setLevel(HttpLoggingInterceptor.Level.HEADERS);
                // Headers are logged, but the bearer token value is masked.
                logging.redactHeader("Authorization");
                client = new WsManager.Builder(context)
                        .needReconnect(true) // 启用 WsManager 内部重连
                        .client(
                                new OkHttpClient().newBuilder()
                                        .readTimeout(20, TimeUnit.SECONDS)
                                        .writeTimeout(20, TimeUnit.SECONDS)
                                        .connectTimeout(20, TimeUnit.SECONDS)
                                        .pingInterval(30, TimeUnit.SECONDS) // 心跳间隔30秒
                                        .retryOnConnectionFailure(true) // 网络错误时允许重试
                                        .addInterceptor(logging)
                                        .build());
            }
            LogUtil.i(TAG + "connWS,wsl>>> 111  " + wsUrl);
            // The reference is overwritten next, so the old manager must be stopped now while it
            // can still be reached.
            if (manager != null) {
                manager.stopConnect();
            }
            manager = client.wsUrl(wsUrl).setRequestHeader(headMap).build();
            
            // 注册WebSocket监听器
            if (wsListener == null) {
                // One listener is reused across managers; a new one is made only after
                // cleanupOldConnection or onDestroy has cleared it.
                wsListener = new HsWsListener();
            }
            manager.setWsStatusListener(wsListener);
            
            LogUtil.i(TAG + "connWS>> Created new WsManager instance");
            manager.startConnect();
            // Counted as soon as startConnect returns, whether or not the connection later
            // succeeds.
            int retryCount = reconnectRetryCount.incrementAndGet();
            LogUtil.i(TAG + "connWS,wsl>>> conn start! retryCount=" + retryCount);
        } catch (Exception e) {
            LogUtil.e(TAG + "performConnection>> Error: " + e.getMessage());
            e.printStackTrace();
        } finally {
            // Released in finally so that an early return or an exception cannot leave later
            // attempts locked out.
            isConnecting.set(false); // 释放防重入标志
        }
    }

    /**
     * 等待Tv连接WebSocket（支持队列化和重试）
     * 请求会被加入队列，保证按顺序执行
     */
    public void connWs(Context context, String wsUrl) {
        // Returns at once; the attempt runs later on the queue thread, which may still skip it
        // because of the throttle, the retry limit or an existing connection.
        if (Objects.isNull(context) || TextUtils.isEmpty(wsUrl)) {
            LogUtil.e(TAG + "Error: connWs>> context is null or wsUrl is null.");
            return;
        }
        
        // 检查是否已经在队列中
        if (hasPendingRequest(wsUrl)) {
            LogUtil.d(TAG + "connWs>> Request already queued, skip duplicate: " + wsUrl);
            return;
        }
        
        // 新请求加入连接队列
        ConnectRequest request = new ConnectRequest(context, wsUrl);
        // The queue is created without a capacity bound, so offer does not block the caller.
        boolean offered = connectQueue.offer(request);
        LogUtil.d(TAG + "connWs>> Add connect request to queue, success=" + offered + ", queueSize=" + connectQueue.size());
    }

    /**
     * 检查队列中是否已有相同URL的待处理请求
     */
    public final boolean hasPendingRequest(String wsUrl) {
        // Takes the same lock as removeDuplicateRequests while scanning.
        synchronized (connectQueue) {
            for (ConnectRequest request : connectQueue) {
                if (request.wsUrl.equals(wsUrl)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 延迟重新排队：在清理后指定时间后将请求重新加入队列
     */
    public final void scheduleDelayedReconnect(Context context, String wsUrl) {
        LogUtil.w(TAG + "scheduleDelayedReconnect>> Schedule delayed reconnect after " + maxReConnTime + "ms");
        // Runs on the main thread after 10000 ms; onDestroy cancels it if it is still pending.
        mainHandler.postDelayed(() -> {
            LogUtil.i(TAG + "scheduleDelayedReconnect>> Execute delayed reconnect");
            // Reset inside the task so the requeued request is not refused by the retry limit.
            reconnectRetryCount.set(0); // 重置重连计数，允许新的重连
            connWs(context, wsUrl);
        }, 10000L);
    }

    /**
     * After onDestroy clears instance, the next call reattaches the same holder object, tries to
     * restart its queue thread and recreates the main-thread Handler.
     */
    public static HsWsClientManager getInstance() {
        if (instance == null) {
            instance = WsClientHolder.instance;
            instance.startQueueProcessor();
            if (instance.mainHandler == null) {
                instance.mainHandler = new Handler(Looper.getMainLooper());
            }
        }
        return instance;
    }

    public static HsWsClientManager instance;

    /**
     * 发送消息
     */
    public void sendMessage(Object bean) {
        // Messages are dropped without notice, not queued, when no live connection exists.
        if (!checkConnect()) {
            return;
        }
        if (bean == null) {
            return;
        }
        Gson gson = new Gson();
        String msg = gson.toJson(bean);
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        LogUtil.d(TAG + "sendMessage>>>>  " + msg);
        // Reads the volatile field once so that a concurrent cleanup nulling manager cannot cause
        // a NullPointerException between the check and the send.
        WsManager m = manager;
        if (m != null) {
            m.sendMessage(msg);
        }
    }

    /**
     * 启动游戏
     */
    public void startGame(SteamGameBean gameBean) {
        if(gameBean == null){
            return;
        }
        // The bean reaches SaHelper even when nothing ends up being sent.
        SaHelper.getInstance().setStartGameBean(gameBean);
        WsSendStartGameBean startBean = gameBean.getWsSendBean();
        if(startBean == null){
            return;
        }
        //发送请求
        sendMessage(startBean);
        // 记录游戏启动标记
        if (wsListener != null && checkConnect()) {
            // The tag is saved only if a listener exists and the connection is still live after
            // the send.
            wsListener.saveStartGameTag();
        }
    }

    /**
     * 检测是否连接
     */
    public final boolean checkConnect() {
        // Same single read of manager as in sendMessage; a missing manager counts as disconnected.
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

    /**
     * 停止连接
     */
    public final void disconnect() {
        // Stops the manager but keeps the reference, the online flag and the queue, unlike
        // cleanupOldConnection.
        if (manager != null) {
            manager.stopConnect();
            LogUtil.i(TAG + " disconnect ");
        }
    }

    /**
     * 清理旧连接资源
     */
    public final void cleanupOldConnection() {
        LogUtil.i(TAG + "cleanupOldConnection>> Cleaning up old WebSocket connection...");
        Constants.wsOnline_HS.set(false);
        
        if (manager != null) {
            manager.stopConnect();
            manager = null;
        }
        
        if (wsListener != null) {
            // Clearing the listener makes performConnection create a fresh HsWsListener for the
            // next manager.
            wsListener = null;
        }
        
        reconnectRetryCount.set(0); // 重置重连计数
        // When called from performConnection, this drops every other pending request; only the
        // delayed reconnect scheduled afterwards brings one back.
        connectQueue.clear(); // 清空待处理队列
        LogUtil.d(TAG + "cleanupOldConnection>> Cleanup completed and queue cleared");
    }

    /**
     * 销毁时停止连接
     */
    public void onDestroy() {
        LogUtil.i(TAG + "WebSocket,onDestroy ");
        Constants.wsOnline_HS.set(false);
        disconnect();
        if (client != null) {
            client = null;
        }
        if (wsListener != null) {
            wsListener = null;
        }
        if (manager != null) {
            manager = null;
        }
        reconnectRetryCount.set(0);
        connectQueue.clear();
        // 停止队列处理线程
        stopQueueProcessor();
        // 清理主线程Handler的延迟任务
        if (mainHandler != null) {
            // Cancels delayed reconnects so that none re-enqueue after shutdown.
            mainHandler.removeCallbacksAndMessages(null);
            mainHandler = null;
        }
        // Clearing the static field makes the next getInstance call set things up again.
        if (instance != null) {
            instance = null;
        }
    }

    /**
     * 停止队列处理线程
     */
    public final void stopQueueProcessor() {
        if (queueProcessorThread != null && queueProcessorThread.isAlive()) {
            LogUtil.i(TAG + "stopQueueProcessor>> Stopping queue processor thread");
            // The interrupt wakes the thread from take(), which makes its loop exit.
            queueProcessorThread.interrupt();
            try {
                // Blocks the caller for up to 3 seconds; if the thread is still running
                // afterwards, isQueueProcessorRunning stays true and startQueueProcessor will not
                // start another.
                queueProcessorThread.join(3000); // 等待最多3秒线程结束
            } catch (InterruptedException e) {
                LogUtil.w(TAG + "stopQueueProcessor>> Interrupted while waiting for thread to stop");
                Thread.currentThread().interrupt();
            }
        }
    }

    //************** get/set ****************
    public WsManager getManager() {
        return manager;
    }

    /**
     * 重置重连计数器
     */
    public void onReconnectSuccess() {
        // Clearing the counter lets performConnection make up to three more attempts before the
        // retry limit applies again.
        reconnectRetryCount.set(0);
        LogUtil.i(TAG + "onReconnectSuccess>> Reset retry count");
    }
}
