/*
 * Process-wide singleton that sets up SDK logging, launches and stops cloud games, and relays game
 * state to one OnGameConnListener. It subscribes to EventBus when constructed: event 10 becomes
 * onGameSateChange, events 12 and 15 become onConnError, and event 33 reconnects both websocket
 * managers. The current SteamGameBean is shared through an AtomicReference: startGame creates it
 * and hands it to GameActivity, stopGame reads its state to send a stop request, and onExit clears
 * it. onExit tears everything down and, one second later, kills the app's processes.
 */
package com.dranerio.gamesdk.invoke;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.dranerio.gamesdk.R;
import com.dranerio.gamesdk.base.constant.ApiConstant;
import com.dranerio.gamesdk.base.constant.Constants;
import com.dranerio.gamesdk.base.utils.AppUtils;
import com.dranerio.gamesdk.base.utils.EventMsg;
import com.dranerio.gamesdk.base.utils.LogUtil;
import com.dranerio.gamesdk.base.utils.SPUtils;
import com.dranerio.gamesdk.data.bean.ConfigDataBean;
import com.dranerio.gamesdk.data.bean.EnableHandleBean;
import com.dranerio.gamesdk.data.bean.GameStateBean;
import com.dranerio.gamesdk.data.bean.KeyEventBean;
import com.dranerio.gamesdk.data.bean.WsSendGameStopBean;
import com.dranerio.gamesdk.data.bean.WsSendStartGameBean;
import com.dranerio.gamesdk.moonlight.bean.SteamGameBean;
import com.dranerio.gamesdk.moonlight.preferences.PreferenceConfiguration;
import com.dranerio.gamesdk.netconn.HsWsClientManager;
import com.dranerio.gamesdk.netconn.ZkWsClientManager;
import com.dranerio.gamesdk.ui.GameActivity;
import com.dranerio.gamesdk.utils.UuidUtils;

import java.util.List;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import com.dranerio.gamesdk.gsyvideo.player.utils.FileUtils;
import com.dranerio.gamesdk.logservice.LogServiceUtils;
import com.dranerio.gamesdk.utils.CrashHandler;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SaHelper {
    public String TAG = "---" + SaHelper.class.getSimpleName() + "-->";
    public Context mContext;
    public String sdkFileName;
    /**
     * Created lazily by getInstance and set back to null by onExit's delayed task, after which the
     * next getInstance builds a fresh instance that registers with EventBus again.
     */
    public static SaHelper helper;
    /**
     * Receives both state changes and errors; it is set only through setConnectListener with
     * non-null values and cleared by onExit.
     */
    public OnGameConnListener gameListener;
    public static AtomicBoolean webSocketDisconnect = new AtomicBoolean(false);
    /**
     * Bean of the game being launched or played; startGame and setStartGameBean replace it,
     * stopGame moves its state to 7, and onExit sets it to null.
     */
    public AtomicReference<SteamGameBean> gameBean = new AtomicReference<>(null);


    public SaHelper() {
        // The isRegistered guard keeps a second registration from throwing; from then on onEvent
        // receives every EventMsg on the main thread.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        System.out.println("SaHelper  init>>>>");

    }

    public void initSdk(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("The context cannot be null when initializing SA.");
        }

        // startGame, the list getters, the preference setters and closePid all depend on this
        // context; while it is null they report or log and return.
        mContext = context;
        System.out.println("SaHelper  initSdk:mContext " + mContext);
        // The SDK's log goes to the app's files dir, is rolled over and uploaded by the timer, and
        // crashes are written to it.
        Constants.LOG_SAVE_COMPLETE_PATH = context.getFilesDir().getAbsolutePath() + Constants.LOG_SAVE_PATH;
        LogUtil.init(context, Constants.LOG_SAVE_COMPLETE_PATH, FileUtils.makeLogFileName());
        LogServiceUtils.setUploadTimer(context, Constants.LOG_UPLOAD_INTERVAL);
        CrashHandler.getInstance().init(context);
    }

    public Context getContext() {
        LogUtil.d(TAG + "getContext>>> " + mContext);
        return mContext;
    }

    /**
     * Synchronized so two threads calling at the same time cannot build two instances, each of
     * which would register its own EventBus subscriber.
     */
    public static synchronized SaHelper getInstance() {
        if (helper == null) {
            helper = new SaHelper();
        }

        return helper;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventMsg msg) {
        // Each branch casts msg.getObj() to the type its id is expected to carry, so posting a
        // different payload under these ids throws ClassCastException.
        if (msg.getMsgId() == 10) {//云游戏连接的状态

            updateConnListener((GameStateBean) msg.getObj());

        } else if (msg.getMsgId() == 12) {//连接错误

            gameConnErrorListener((GameStateBean) msg.getObj());

        } else if (msg.getMsgId() == 15) {//连接错误

            gameConnErrorListener((GameStateBean) msg.getObj());

        } else if (msg.getMsgId() == 32) {//手柄配置更新

            CopyOnWriteArrayList<ConfigDataBean> handleConfigList = (CopyOnWriteArrayList<ConfigDataBean>) msg.getObj();
            if (!Objects.isNull(handleConfigList) && !handleConfigList.isEmpty()) {
                LogUtil.i(TAG + "onEvent>> UPDATE_HANDLE_CONFIG: " + handleConfigList);
                for (ConfigDataBean configDataBean : handleConfigList) {
                    String configUrl = configDataBean.getConfigUrl();
                    KeyEventBean eventBean = configDataBean.getEventBean();
                    if (!TextUtils.isEmpty(configUrl) && !Objects.isNull(eventBean)) {
                        eventBean.getKeySoftKeyboard();

                    }
                }

            }
        } else if (msg.getMsgId() == 33) {//网络连接变化
            LogUtil.i(TAG + "event>>> EventIndex.NET_CONN_CHANGE ");
            // Any network change asks both managers to connect again, each with its own URL
            // constant.
            HsWsClientManager.getInstance().connWs(SaHelper.getInstance().getContext(), ApiConstant.WS_URL);
            ZkWsClientManager.getInstance().connWs(SaHelper.getInstance().getContext(), ApiConstant.WS_URL_ZK);
        }


    }

    public final void updateConnListener(GameStateBean gameStateBean) {
        // These guards make the call a silent no-op before a listener is set or after onExit
        // clears it.
        if (gameStateBean == null) return;
        if (gameListener == null) return;

        int state = gameStateBean.getState();
        LogUtil.i(TAG + "onGameSateChange: " + gameStateBean.getMessage());

        gameListener.onGameSateChange(state, gameStateBean);
    }

    public final void gameConnErrorListener(GameStateBean gameStateBean) {
        if (gameStateBean == null) return;
        if (gameListener == null) return;

        // For example, a bean with code 0 and state 5 yields onConnError(5, bean), while a bean
        // with code 104 yields onConnError(104, bean).
        int state = gameStateBean.getState();
        LogUtil.i(TAG + "onGameSateChange: " + gameStateBean.getMessage());

        // The error code passed on is the bean's code (100 and up) when it has one, else its state.
        gameListener.onConnError(gameStateBean.getCode() > 0 ? gameStateBean.getCode() : state, gameStateBean);

    }

    /**
     * 调起云游戏
     *
     * @param appId
     */
    public void startGame(int appId) {
        // userId -1 sends a later stopGame through HsWsClientManager, because only a positive
        // userId selects ZkWsClientManager.
        startGame(appId, -1, "");
    }

    public void startGame(int appId, int userId) {
        startGame(appId, userId, "");
    }

    public void startGame(int appId, int userId, String gameName) {
        // Without a context from initSdk, the failure is reported to onGameSateChange as state -4,
        // not to onConnError.
        if (Objects.isNull(appId) || Objects.isNull(mContext)) {
            GameStateBean gameStateBean = new GameStateBean();
            gameStateBean.setGameId(-1);
            gameStateBean.setState(-4);
            gameStateBean.setMessage("start Game parameters is null.");

            updateConnListener(gameStateBean);
            return;
        }

        LogUtil.i(TAG + "startGame> id:" + appId + "," + "name:" + gameName);

        Intent intent = new Intent(mContext, GameActivity.class);
        // Needed because mContext may not be an Activity, and starting an activity from a
        // non-Activity context without this flag throws.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        SteamGameBean _gameBean = new SteamGameBean();
        _gameBean.setUserId(userId);
        _gameBean.setGameId(appId);
        _gameBean.setGameName(gameName);
        // 设置gamebean
        gameBean.set(_gameBean);
        Bundle bundle = new Bundle();
        // The bundle is built from the bean just stored, placed under key gameBean inside the
        // extra gameBundle.
        bundle.putSerializable("gameBean", gameBean.get());
        intent.putExtra("gameBundle", bundle);

        // Set before the activity starts; stopGame's ZkWsClientManager branch derives its request
        // id from this value.
        Constants.startGameId.set(appId);
        mContext.startActivity(intent);
    }

    public void stopGame() {
        LogUtil.i(TAG + "外部调用stopGame>>>");
        // External stops use the same string for both the message type and the stop type.
        stopGame("tvsdk/game/stop", "tvsdk/game/stop");
    }

    /**
     * 关闭云游戏
     */
    public void stopGame(String type, String stopType) {
        SteamGameBean gameBean = getGameBean();
        if (gameBean != null) {
            int state = gameBean.getState();

            LogUtil.i(TAG + "stopGame, state: " + state + ",userId:" + gameBean.getUserId());

            // Only states 1 to 6 send a stop, and either branch then sets state 7, so a repeated
            // stopGame on the same bean sends nothing. A null bean, as after onExit, also does
            // nothing.
            if (state >= 1 && state < 7) {

                WsSendGameStopBean stopBean = new WsSendGameStopBean();
                stopBean.setType(type);
                SteamGameBean gameBeans = getInstance().getGameBean();
                WsSendGameStopBean.Data dataBean = new WsSendGameStopBean.Data();
                dataBean.setStopReason("stopGame");
                dataBean.setStopType(stopType);

                dataBean.setGameTaskUuid(gameBeans.getGameTaskUUID());
                stopBean.setData(dataBean);

                LogUtil.i(TAG + "stopGame: " + stopBean);
                String requestId;
                // A positive userId, as passed to the two- and three-argument startGame, selects
                // ZkWsClientManager, a request id derived from startGameId, and version v1.
                // Otherwise HsWsClientManager gets a freshly generated request id. In both cases
                // the id is saved on the bean as its stop request id.
                if (gameBean.getUserId() > 0) {
                    stopBean.setDst_uuid("zk-game-dispatch-server");
                    requestId = UuidUtils.getZKSdkUUid(Constants.startGameId.get());
                    stopBean.setRequestId(requestId);
                    gameBean.setGameStopRequestUUID(requestId);
                    stopBean.setVersion("v1");
                    ZkWsClientManager.getInstance().sendMessage(stopBean);
                    gameBean.setState(7);

                } else {

                    stopBean.setDst_uuid("hassvalley-schedule");
                    requestId = UuidUtils.getRequestId();
                    stopBean.setRequestId(requestId);
                    gameBean.setGameStopRequestUUID(requestId);
                    HsWsClientManager.getInstance().sendMessage(stopBean);
                    gameBean.setState(7);

                }
            }

        }
    }

    /**
     * 设置一个接口给调用方。
     *
     * @param gameListener 云游戏连接监听
     */
    public void setConnectListener(OnGameConnListener gameListener) {
        LogUtil.i(TAG + "setConnectListener>> " + gameListener);
        // Null is ignored, so this method cannot clear the listener; only onExit does.
        if (gameListener != null) {
            this.gameListener = gameListener;
        }
    }

    /**
     * sdk的路径
     */
    public void setSDKFileName(String sdkFileName) {
        System.out.println(TAG + "setSDKFileName: " + sdkFileName);
        this.sdkFileName = sdkFileName;
    }

    public String getSdkFileName() {
        return sdkFileName;
    }


    public void setStartGameBean(SteamGameBean steamGameBean) {
        gameBean.set(steamGameBean);
        // steamGameBean must not be null, since its send bean is read right after it is stored.
        WsSendStartGameBean wsSendBean = gameBean.get().getWsSendBean();
        LogUtil.d(TAG + "saveGameBean>>>  " + wsSendBean);
    }

    public SteamGameBean getGameBean() {
        return gameBean.get();
    }

    /**
     * This and the next two getters return the array resources video_format, resolutions and
     * fpsArr; each returns null while no context is set, so callers must check.
     */
    public String[] getVideoFormatList() {
        if (!Objects.isNull(mContext))
            return mContext.getResources().getStringArray(R.array.video_format);
        else {
            LogUtil.e(TAG + "getVideoFormatList>>> mContext is null!");
        }
        return null;
    }

    public String[] getResolutionList() {
        if (!Objects.isNull(mContext))
            return mContext.getResources().getStringArray(R.array.resolutions);
        else {
            LogUtil.e(TAG + "getResolutionList>>> mContext is null!");
        }
        return null;
    }

    public String[] getFPSList() {
        if (!Objects.isNull(mContext))
            return mContext.getResources().getStringArray(R.array.fpsArr);
        else {
            LogUtil.e(TAG + "getFPSList>>> mContext is null!");
        }
        return null;
    }

    public void setEnableHandle(List<EnableHandleBean> enableHandleBeans) {
        if (enableHandleBeans != null && !enableHandleBeans.isEmpty()) {
            for (EnableHandleBean handleBean : enableHandleBeans) {
                handleBean.getCode();
            }
        }
    }

    public void setDefaultVideoFormat(String videoFormat) {
        // Each default setter passes the value to PreferenceConfiguration with the stored context
        // and only logs when the context is missing.
        if (!Objects.isNull(mContext))
            PreferenceConfiguration.setDefaultVideoFormat(mContext, videoFormat);
        else {
            LogUtil.e(TAG + "setDefaultVideoFormat>>> mContext is null!");
        }
    }

    public void setDefaultResolution(String resolution) {
        if (!Objects.isNull(mContext))
            PreferenceConfiguration.setDefaultResolution(mContext, resolution);
        else {
            LogUtil.e(TAG + "setDefaultResolution>>> mContext is null!");
        }
    }

    public void setDefaultFps(String fps) {
        if (!Objects.isNull(mContext))
            PreferenceConfiguration.setDefaultFps(mContext, fps);
        else {
            LogUtil.e(TAG + "setDefaultResolution>>> mContext is null!");
        }
    }


    public void setUseWebVirControl(boolean useWebVirControl) {
        // Shares the key useVirControl with getUseWebVirControl; changing one key without the
        // other splits the setting.
        SPUtils.getInstance().putBoolean("useVirControl", useWebVirControl);
    }

    public boolean getUseWebVirControl() {
        return SPUtils.getInstance().getBoolean("useVirControl");
    }

    public void onExit() {

        LogUtil.i(TAG + "onExit>> 111 ");
        try {
            // Clearing the bean first makes any later stopGame a no-op.
            gameBean.set(null);
            if (EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().unregister(this);
            }
            if (gameListener != null) {
                gameListener = null;
            }
            // Both websocket managers and the log are shut down while the process is still alive,
            // before the delayed kill.
            HsWsClientManager.getInstance().onDestroy();
            ZkWsClientManager.getInstance().onDestroy();
            LogUtil.close();

            // new Handler() binds to the calling thread's Looper, so onExit must run on a thread
            // that has one, such as the main thread. The task runs 1000 ms later, and until then
            // getInstance still returns this unregistered instance.
            Handler handler = new Handler();
            handler.postDelayed(() -> {
                closePid();
                if (helper != null) {
                    helper = null;
                }
            }, 1000);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void closePid() {
        try {
            // With no context, nothing is killed.
            if (!Objects.isNull(mContext)) {
                System.out.println(TAG + "closePid>> packName: " + AppUtils.getPackageName(mContext));
                ActivityManager appTaskMgr = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
                List<ActivityManager.RunningAppProcessInfo> list = appTaskMgr.getRunningAppProcesses();
                // Every process listed by getRunningAppProcesses other than this one is killed
                // first, and this process last. A null or empty list skips both, including the
                // kill of this process.
                if (list != null && list.size() > 0) {
                    for (ActivityManager.RunningAppProcessInfo otherInfo : list) {

                        // Package names are collected only for the log line below.
                        StringBuffer sb = new StringBuffer();
                        for (String packName : otherInfo.pkgList) {
                            sb.append("packName:").append(packName).append("\n");
                        }

                        System.out.println(TAG + "closePid>> 运行packName: " + sb.toString());
                        if (otherInfo.pid != android.os.Process.myPid()) {
                            System.out.println(TAG + "closePid>> otherInfo.pid:" + otherInfo.pid + ",name: " + otherInfo.processName);
                            android.os.Process.killProcess(otherInfo.pid);
                        }

                    }
                    System.out.println(TAG + "closePid>> killProcess,myPid:" + android.os.Process.myPid());
                    android.os.Process.killProcess(android.os.Process.myPid());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
