package com.sylavik.zk.games.base.net;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dranerio.gamesdk.base.utils.EventBusHelper;
import com.dranerio.gamesdk.netconn.ws.WsManager;
import com.dranerio.gamesdk.netconn.ws.WsStatusListener;
import com.dranerio.gamesdk.utils.UuidUtils;
import com.sylavik.zk.games.base.bean.GameBean;
import com.sylavik.zk.games.base.utils.AppLogUtils;
import com.sylavik.zk.games.base.utils.SpUtils;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Response;

/**
 * The app's websocket: how the backend tells the TV what happened elsewhere (a phone scanned the
 * login QR, a payment finished, the games or the device binding changed). Messages are JSON
 * {"type", "code", "msg", "data"}; each type becomes the EventBus event its receivers expect.
 * Modelled on the SDK's ZkWsClientManager: one manager, reconnecting until stopped by hand.
 */
public class AppWsManager {

    private static final String TAG = "--AppWs-->";
    private static AppWsManager instance;
    private WsManager manager;

    public static synchronized AppWsManager getInstance() {
        if (instance == null) {
            instance = new AppWsManager();
        }
        return instance;
    }

    /**
     * Connects once to wsUrl + the device id; a later call while a manager exists only reconnects it.
     */
    public synchronized void connWs(Context context, String wsUrl) {
        if (context == null || TextUtils.isEmpty(wsUrl)) {
            AppLogUtils.e(TAG + "connWs>> context or wsUrl is null");
            return;
        }
        if (manager == null) {
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(20L, TimeUnit.SECONDS)
                    .readTimeout(20L, TimeUnit.SECONDS)
                    .pingInterval(30L, TimeUnit.SECONDS)
                    .build();
            HashMap<String, String> headMap = new HashMap<>();
            String token = SpUtils.getInstance().getString("AppToken");
            if (!TextUtils.isEmpty(token)) {
                headMap.put("Authorization", "Bearer " + token);
            }
            manager = new WsManager.Builder(context.getApplicationContext())
                    .client(client)
                    .needReconnect(true)
                    .wsUrl(wsUrl + UuidUtils.getDeviceId())
                    .setRequestHeader(headMap)
                    .build();
            manager.setWsStatusListener(new AppWsListener());
        }
        AppLogUtils.i(TAG + "connWs>> " + wsUrl);
        manager.startConnect();
    }

    public boolean isConnected() {
        return manager != null && manager.isWsConnected();
    }

    public synchronized void onDestroy() {
        if (manager != null) {
            manager.stopConnect();
            manager = null;
        }
    }

    /**
     * Turns a server message into its event: login and userInfo refresh the user (220; a login
     * carries the user's token), deposit is the payment result (214, sticky), gameList and game
     * refresh the games (221 and 210, sticky), device re-registers the device (225). Other types
     * change nothing.
     */
    public void handleMessage(String text) {
        JSONObject json;
        try {
            json = JSON.parseObject(text);
        } catch (Exception e) {
            AppLogUtils.e(TAG + "onMessage>> not JSON: " + e.getMessage());
            return;
        }
        if (json == null) {
            return;
        }
        String type = json.getString("type");
        AppLogUtils.d(TAG + "onMessage>> " + ("login".equals(type) ? type : text));
        JSONObject data = json.getJSONObject("data");
        if ("login".equals(type)) {
            String token = data == null ? null : data.getString("token");
            if (!TextUtils.isEmpty(token)) {
                SpUtils.getInstance().putString("AppToken", token);
            }
            EventBusHelper.postEvent(220);
        } else if ("userInfo".equals(type)) {
            EventBusHelper.postEvent(220);
        } else if ("deposit".equals(type)) {
            EventBusHelper.postStickyEvent(214, data != null && data.getBooleanValue("success"));
        } else if ("gameList".equals(type)) {
            EventBusHelper.postStickyEvent(221);
        } else if ("game".equals(type)) {
            if (data != null) {
                EventBusHelper.postStickyEvent(210, data.toJavaObject(GameBean.class));
            }
        } else if ("device".equals(type)) {
            EventBusHelper.postEvent(225);
        } else {
            AppLogUtils.w(TAG + "onMessage>> unknown type: " + type);
        }
    }

    private class AppWsListener extends WsStatusListener {
        @Override
        public void onOpen(Response response) {
            AppLogUtils.i(TAG + "onOpen");
        }

        @Override
        public void onMessage(String text) {
            handleMessage(text);
        }

        @Override
        public void onClosed(int code, String reason) {
            AppLogUtils.i(TAG + "onClosed>> " + code + " " + reason);
        }

        @Override
        public void onFailure(Throwable t, Response response) {
            AppLogUtils.e(TAG + "onFailure>> " + t);
        }
    }
}
