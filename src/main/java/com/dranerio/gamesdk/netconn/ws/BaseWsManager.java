/*
 * Builds and caches WebSocket managers keyed by connection URL, then starts, checks and stops
 * whichever manager was last selected. Callers set the context, base URL, optional parameter
 * suffix and optional headers before calling connWs. connWs joins URL and suffix, reuses a cached
 * manager or builds one through initManager, attaches the listener and connects. The shared field
 * manager links connWs to checkConnect, disconnect and onDestroy, so those act only on the most
 * recently selected connection.
 */
package com.dranerio.gamesdk.netconn.ws;

import android.content.Context;
import android.text.TextUtils;

import okhttp3.logging.HttpLoggingInterceptor;
import com.dranerio.gamesdk.base.utils.LogUtil;

import java.util.HashMap;
import java.util.Objects;

import okhttp3.OkHttpClient;

public class BaseWsManager {
    /**
     * Log prefix built from the runtime class, e.g. "--BaseWsManager--->" for this class.
     */
    public String TAG = "--" + getClass().getSimpleName() + "--->";

    public Context mContext;
    public String mBaseUrl;
    public String mParameter;
    public HashMap<String, String> headMap;

    public int mReadTimeout;
    public int mWriteTimeout;
    public int mConnectTimeout;
    public int mPingInterval;

    public BaseWsManager instance;
    public WsManager manager;
    public HashMap<String, WsManager> wsApiMap = new HashMap<>();
    public boolean initListener = false;//initListener 为false时才设置传入的监听器

    /**
     * Copies the holder's shared object into this object's field; after onDestroy clears the
     * field, the next call fetches the same holder object again.
     */
    public synchronized BaseWsManager getInstances() {
        if (instance == null) {
            instance = BaseWsManagerHolder.instance;
        }
        return instance;
    }

    public Context getContext() {
        return mContext;
    }

    public void setContext(Context mContext) {
        this.mContext = mContext;
    }

    public String getBaseUrl() {
        return mBaseUrl;
    }

    public void setBaseUrl(String mBaseUrl) {
        this.mBaseUrl = mBaseUrl;
    }

    public String getParameter() {
        return mParameter;
    }

    public void setParameter(String mParameter) {
        this.mParameter = mParameter;
    }

    public HashMap<String, String> getHeadMap() {
        return headMap;
    }

    public void setHeadMap(HashMap<String, String> headMap) {
        this.headMap = headMap;
    }

    public int getReadTimeout() {
        return mReadTimeout;
    }

    public void setReadTimeout(int mReadTimeout) {
        this.mReadTimeout = mReadTimeout;
    }

    public int getWriteTimeout() {
        return mWriteTimeout;
    }

    public void setWriteTimeout(int mWriteTimeout) {
        this.mWriteTimeout = mWriteTimeout;
    }

    public int getConnectTimeout() {
        return mConnectTimeout;
    }

    public void setConnectTimeout(int mConnectTimeout) {
        this.mConnectTimeout = mConnectTimeout;
    }

    public int getPingInterval() {
        return mPingInterval;
    }

    public void setPingInterval(int mPingInterval) {
        this.mPingInterval = mPingInterval;
    }

    public void connWs(WsStatusListener wsStatusListener) {
        // On failure nothing changes, so any previously selected manager stays in place.
        if (Objects.isNull(mContext) || TextUtils.isEmpty(mBaseUrl)) {
            LogUtil.e(TAG + "Error: connWs>> context is null or wsUrl is null.");
            return;
        }
        String wsUrl;
        if (!TextUtils.isEmpty(mParameter)) {
            // For example, base "B" and parameter "?id=7" give "B?id=7"; an empty parameter leaves
            // the base URL alone.
            wsUrl = mBaseUrl + mParameter;
            LogUtil.i(TAG + "connWs> wsUrl:" + wsUrl);
        } else {
            wsUrl = mBaseUrl;
        }

        if (!TextUtils.isEmpty(wsUrl) && !Objects.isNull(wsApiMap)) {
            // Managers are cached by full URL, so each parameter string gets its own manager.
            if (wsApiMap.containsKey(wsUrl)) {
                // A key mapped to null keeps the previously selected manager.
                WsManager wsGameManager = wsApiMap.get(wsUrl);
                if (!Objects.isNull(wsGameManager)) {
                    manager = wsGameManager;
                }
            } else {
                // The full URL serves as both cache key and connection target.
                manager = initManager(wsUrl, wsUrl);
            }
        }
        if (!Objects.isNull(manager)) {
            // A null listener skips this call, so a reused manager keeps whatever listener it
            // already had.
            if (!initListener) {
                if (wsStatusListener != null) {
                    manager.setWsStatusListener(wsStatusListener);
                }
            }
            // Runs for reused managers too, whatever their current state.
            manager.startConnect();
        }
    }

    /**
     * Each manager gets its own OkHttpClient that logs headers only, with reconnect enabled; the
     * put replaces any entry already stored under baseUrl.
     */
    public final WsManager initManager(String baseUrl, String wsUrl) {
        WsManager wsManager;
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor(message -> LogUtil.i("****HsWS****" + message))
                .setLevel(HttpLoggingInterceptor.Level.HEADERS);
        WsManager.Builder builder = new WsManager.Builder(mContext)
                .needReconnect(true)
                .client(
                        new OkHttpClient().newBuilder()
                                .addInterceptor(loggingInterceptor)
                                .build()
                );
        //header不是必须的，如果有则添加
        if (!Objects.isNull(headMap)) {
            wsManager = builder.wsUrl(wsUrl).setRequestHeader(headMap).build();
            wsApiMap.put(baseUrl, wsManager);
        } else {
            wsManager = builder.wsUrl(wsUrl).build();
            wsApiMap.put(baseUrl, wsManager);
        }
        return wsManager;
    }


    /**
     * 检查当前连接状态
     * 如果为未连接或者已断开，则进行重新连接
     */
    public final boolean checkConnect() {
        // Without a selected manager, reports false and attempts nothing.
        if (manager == null)
            return false;
        if (!manager.isWsConnected()) {
            manager.startConnect();
        }
        // Reads the state right after startConnect returns.
        return manager.isWsConnected();
    }

    /**
     * Stops only the selected manager; other managers cached in wsApiMap are left as they are.
     */
    public final void disconnect() {
        if (manager != null) {
            manager.stopConnect();
            LogUtil.i(TAG + " disconnect ");
        }
    }


    /**
     * wsApiMap is not cleared, so a later connWs with the same URL reuses the stopped manager and
     * calls startConnect on it.
     */
    public void onDestroy() {
        LogUtil.d(TAG + "WebSocket,onDestroy ");
        disconnect();
        if (manager != null) {
            manager = null;
        }
        if (instance != null) {
            instance = null;
        }
    }

    /**
     * The static field is created when the holder class is first used.
     */
    public static class BaseWsManagerHolder {
        public static BaseWsManager instance = new BaseWsManager();
    }

}
