/*
 * Drives the start, monitoring and stop of a game stream for GameActivity. initGameConn stores the
 * game and calls checkGameType, which uses the sign of a user id to choose between the ZK and HS
 * WebSocket links. If the chosen link is up, it asks the model to start the game. Otherwise it
 * reconnects, at most twice. EventBus messages later re-enter checkGameType, stop the game, cancel
 * a queue or force a ZK reconnect, while other methods parse stream ports into MoonBridge and
 * average fps and delay samples for reporting. Shared state is the stored game, the reconnect
 * counter and the two sample lists, and onDestroy resets the first two.
 */
package com.dranerio.gamesdk.ui.presenter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.dranerio.gamesdk.R;
import com.dranerio.gamesdk.base.app.BasePresenter;
import com.dranerio.gamesdk.base.constant.ApiConstant;
import com.dranerio.gamesdk.base.constant.Constants;
import com.dranerio.gamesdk.base.constant.GameConstant;
import com.dranerio.gamesdk.base.okhttp.listener.IOkHttpResult;
import com.dranerio.gamesdk.base.utils.EventBusHelper;
import com.dranerio.gamesdk.base.utils.EventMsg;
import com.dranerio.gamesdk.base.utils.LogUtil;
import com.dranerio.gamesdk.base.utils.SPUtils;
import com.dranerio.gamesdk.base.utils.ValidationUtils;
import com.dranerio.gamesdk.data.api.GameListApi;
import com.dranerio.gamesdk.data.bean.GameStateBean;
import com.dranerio.gamesdk.data.bean.LaunchGameBean;
import com.dranerio.gamesdk.data.bean.StopGameType;
import com.dranerio.gamesdk.invoke.SaHelper;
import com.dranerio.gamesdk.moonlight.bean.SteamGameBean;
import com.dranerio.gamesdk.moonlight.nvstream.jni.MoonBridge;
import com.dranerio.gamesdk.moonlight.nvstream.jni.NDKLogCallback;
import com.dranerio.gamesdk.moonlight.utils.NetworkUtil;
import com.dranerio.gamesdk.netconn.HsWsClientManager;
import com.dranerio.gamesdk.netconn.ZkWsClientManager;
import com.dranerio.gamesdk.ui.GameActivity;
import com.dranerio.gamesdk.ui.moedl.RxGameModel;
import com.dranerio.gamesdk.utils.ZXingUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import okhttp3.Call;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RxGamePresenter extends BasePresenter<GameActivity, RxGameModel> {
    /**
     * Prefix added to every log line written by this presenter.
     */
    public String TAG = "--" + getClass().getSimpleName() + "-->";
    /**
     * Set by initGameConn and read by onEvent to retry the start once a link comes up; onDestroy
     * nulls it so later events are ignored.
     */
    public SteamGameBean gameBean;
    /**
     * Counts reconnect attempts across calls to checkGameType. It is shared by both link types and
     * reset only in onDestroy, so a third attempt after two failures posts the give-up event.
     */
    public int connWsSocketCount = 0;

    /**
     * fpsList and delayList are filled one sample per setFpsValue call, averaged by
     * sendSteamMonitor and then cleared, so each report covers only the samples since the previous
     * report.
     */
    public List<Integer> fpsList = new ArrayList<>();
    public List<Integer> delayList = new ArrayList<>();

    public RxGamePresenter(GameActivity rootView, RxGameModel model) {
        super(rootView, model);
    }

    /**
     * 开启串流页面操作
     */
    public boolean initGameConn(SteamGameBean gameModel) {
        // Both checks post a state-103 error event and return false, so the caller learns of the
        // failure both by the return value and through EventBus.
        if (null == gameModel || null == mRootView) {
            LogUtil.e(TAG + "error: initGameConn>> gameBean or mRootView is null ");
            sendConnError("initGameConn>> gameBean or mRootView is null.");
            return false;
        }
        this.gameBean = gameModel;
        if (Objects.isNull(gameModel.getGameId())) {
            LogUtil.e(TAG + "error: initGameConn>> gameBean or mRootView is null ");
            sendConnError("initGameConn>> gameModel is null.");
            return false;
        }
        //如果和服务端建立了连接，则可以直接开始游戏了。
        int userId = gameModel.getUserId();
        // The user id alone picks the link: a positive value goes to ZK, and zero or a negative
        // value goes to HS.
        checkGameType(gameModel, userId);
        LogUtil.d(TAG + "type:HS>>initGameConn>> wsOnline " + Constants.wsOnline_HS.get());
        LogUtil.d(TAG + "type:ZK>>initGameConn>> wsOnline " + Constants.wsOnline_ZK.get());
        LogUtil.d(TAG + "initGameConn>>  " + gameModel.getGameId());
        // Native stream logging is hooked only after the start path has been chosen, and only when
        // this method returns true.
        initNativeLog();
        return true;
    }

    /**
     * 判断操作
     */
    public final void checkGameType(SteamGameBean gameModel, int userId) {
        LogUtil.i(TAG + "checkGameType>> gameId:" + gameModel.getGameId() + ",gameUserId:" + gameModel.getUserId());
        // Example: userId 5 with the ZK link offline and the counter at 0 raises the counter to 1
        // and opens the ZK socket. The message-20 event then calls this method again, and if the
        // link is now up the game starts.
        if (userId > 0) {
            //ZK 游戏
            if (Constants.wsOnline_ZK.get()) {
                //判断链接是否存在
                mRootView.stageStarting("游戏启动...");
                sendWsStartGame(gameModel);
            } else {
                LogUtil.i(TAG + "type:ZK,initGameConn:false,connWsSocketCount: " + connWsSocketCount);
                if (connWsSocketCount < 2) {
                    connWsSocketCount++;
                    LogUtil.i(TAG + "type:ZK,initGameConn:false,initSdk_ZK: " + Constants.initSdk_ZK.get());
                    // The flag is read again here; initSDK runs only if the link came online since
                    // the outer check.
                    if (!Constants.wsOnline_ZK.get()) {
                        ZkWsClientManager.getInstance()
                                .connWs(mRootView.getApplicationContext(),
                                        ApiConstant.WS_URL_ZK);
                    } else {
                        initSDK();
                    }
                } else {
                    // After two attempts, state 102 is posted as event 15 with the game id taken
                    // from SaHelper rather than from the gameModel argument.
                    GameStateBean gameStateBean = new GameStateBean();
                    SteamGameBean steamGamBean = SaHelper.getInstance().getGameBean();
                    gameStateBean.setState(102);
                    gameStateBean.setGameId(steamGamBean.getGameId());
                    gameStateBean.setMessage("webSocket init,onLine Field.");
                    EventBusHelper.postEvent(15, gameStateBean);
                }
            }
        } else {
            //HS 游戏
            if (Constants.wsOnline_HS.get()) {
                //判断链接是否存在
                mRootView.stageStarting("游戏启动...");
                sendWsStartGame(gameModel);
            } else {
                LogUtil.i(TAG + "type:HS,initGameConn:false,connWsSocketCount: " + connWsSocketCount);
                // Same retry rule as the ZK branch, drawing on the same counter, so attempts on
                // either link count toward the single limit of two.
                if (connWsSocketCount < 2) {
                    connWsSocketCount++;
                    LogUtil.i(TAG + "type:ZK,initGameConn:false,initSdk_HS: " + Constants.initSdk_HS.get());
                    if (!Constants.wsOnline_HS.get()) {
                        HsWsClientManager.getInstance()
                                .connWs(mRootView.getApplicationContext(),
                                        ApiConstant.WS_URL);
                    } else {
                        initSDK();
                    }
                } else {
                    // Same failure report as the ZK branch, sent as event 15 with state 102.
                    GameStateBean gameStateBean = new GameStateBean();
                    SteamGameBean steamGamBean = SaHelper.getInstance().getGameBean();
                    gameStateBean.setState(102);
                    gameStateBean.setGameId(steamGamBean.getGameId());
                    gameStateBean.setMessage("webSocket init,onLine Field.");
                    EventBusHelper.postEvent(15, gameStateBean);
                }
            }
        }
    }

    public final void initSDK() {
        // Device registration needs all three stored values; if any is empty, no request is made
        // and nothing is reported.
        String partnerDevicesUuid = SPUtils.getInstance().getString("partnerDevicesUuid");
        String sdkAppSecret = SPUtils.getInstance().getString("sdkAppSecret");
        String sdkAppId = SPUtils.getInstance().getString("sdkAppId");
        LogUtil.i(TAG + "initSDK>>> partnerDevicesUuid：" + partnerDevicesUuid);
        if (!TextUtils.isEmpty(partnerDevicesUuid)
                && !TextUtils.isEmpty(sdkAppId)
                && !TextUtils.isEmpty(sdkAppSecret)) {
            // The outcome is only logged, so a failed registration does not change the start flow.
            GameListApi.getInstance(((GameActivity) mRootView).mContext)
                    .initDevices(partnerDevicesUuid, sdkAppId, sdkAppSecret, new IOkHttpResult() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            LogUtil.e(TAG + "initSDK>>> error：" + e.getMessage());
                        }

                        @Override
                        public void onSuccessful(String response) throws Exception {
                            LogUtil.i(TAG + "initSDK>>> onSuccessful：");
                        }
                    });
        }
    }

    /**
     * 初始化二维码
     *
     * @param mContext  上下文
     */
    public void initQrImg(GameActivity mContext,ImageView mIvQr) {
        // The QR bitmap is square, with its side taken from the dp_107 dimension in pixels.
        int qrSize =  (int) mContext.getResources().getDimension(R.dimen.dp_107);
        // The encoded text carries this device's current network IP and a fixed port, so the image
        // must be rebuilt if the network changes.
        String ipHost = "http://backend.example/virt/handle?ip="+
                NetworkUtil.getNetworkIpAddress(mContext)
                + "&port=50030";
        LogUtil.i(TAG + " initData,ipHost: " + ipHost);

        mIvQr.setImageBitmap(ZXingUtils.createQRImage(ipHost, qrSize, qrSize));

    }

    /**
     * Reports a failure before any game is bound, which is why the game id is -1.
     */
    public final void sendConnError(String message) {
        GameStateBean gameStateBean = new GameStateBean();
        gameStateBean.setState(103);
        gameStateBean.setGameId(-1);
        gameStateBean.setMessage(message);
        EventBusHelper.postEvent(15, gameStateBean);
    }

    /**
     * 初始化串流Log 上报
     */
    public final void initNativeLog(){
        // Forwards each message from the native stream layer to the debug log with this
        // presenter's prefix.
        MoonBridge.setNDKLogCallback(new NDKLogCallback() {
            @Override
            public void onLogReceived(String message) {
                LogUtil.d(TAG + "onNativeLog>> " + message);
            }
        });
    }

    /**
     * 接收 EventBus
     */
    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onEvent(EventMsg event) {
        // Message 3 restarts the HS path by passing -1 as the user id, which always selects the HS
        // branch of checkGameType.
        if (event.getMsgId() == 3) {
            // The field is copied into a local so the null check and the later use see the same
            // reference, even if onDestroy clears the field meanwhile.
            SteamGameBean bean = gameBean;
            if (null == bean || null == mRootView) {
                return;
            }
            LogUtil.i(TAG + "type:HS>>接受Ws onLine success>>  " + Constants.wsOnline_HS.get());
            checkGameType(bean, -1);

        } else if (event.getMsgId() == 20) {
            SteamGameBean bean = gameBean;
            if (null == bean || null == mRootView) {
                return;
            }
            LogUtil.i(TAG + "type:ZK>>接受Ws onLine success>>  " + Constants.wsOnline_ZK.get());
            if (!Objects.isNull(bean.getGameId())) {
                // The game id is passed as the user id, so the ZK branch is taken only when that
                // id is positive.
                checkGameType(bean, bean.getGameId());
            }
        } else if (event.getMsgId() == 6) {
            // The payload of message 6 must be a StopGameType; a null payload is ignored.
            StopGameType stopGameType = (StopGameType) event.getObj();
            if (null != stopGameType) {
                LogUtil.d(TAG + " onEvent,游戏退出 " + stopGameType);
                stopGame(stopGameType.getType(), stopGameType.getChildType());
            }

        } else if (event.getMsgId() == 19) {
            LogUtil.i(TAG + "接受event 当前游戏暂无资源，取消排队 ");
            cancelQueue();
        } else if (event.getMsgId() == 21) {
            //重新发起ZK WebSocket连接
            Constants.wsOnline_ZK.set(false);
            // Clearing the flag first makes checkGameType treat ZK as offline until a new message
            // 20 arrives; the reconnect counter is not consulted here.
            ZkWsClientManager.getInstance()
                    .connWs(mRootView.getApplicationContext(),
                            ApiConstant.WS_URL_ZK);
        }
    }

    /**
     * 显示当前串流IP地址和Port端口信息
     */
    public String getSteamIpInfo() {
        StringBuilder stringBuilder = new StringBuilder();
        // Reads the game from SaHelper, not the presenter's field, so it returns an empty string
        // when SaHelper holds no game.
        SteamGameBean gameBean = SaHelper.getInstance().getGameBean();
        if (gameBean != null) {
            stringBuilder.append("当前gameTaskUUID：");
            stringBuilder.append(gameBean.getGameTaskUUID());
            stringBuilder.append("\n");
            LaunchGameBean.DataBean steamBean = gameBean.getSteamBean();
            if (steamBean != null) {
                // Besides returning the port, this call may push the parsed ports to MoonBridge.
                int rtspPort = getRtspPort(gameBean.getSteamBean(), 0);
                stringBuilder.append("当前游戏串流服务器地址,IP:");
                stringBuilder.append(steamBean.getStreamingIp());
                stringBuilder.append(",端口:");
                stringBuilder.append(rtspPort);
                stringBuilder.append("\n");
            }
        }
        LogUtil.i(TAG + "getSteamIpInfo>>> " + stringBuilder.toString());
        return stringBuilder.toString();
    }

    /**
     * 发送WS 启动串流
     */
    public final void sendWsStartGame(SteamGameBean gameModel) {
        if (null != gameModel) {
            int gameState = gameModel.getState();
            LogUtil.i(TAG + "sendWsStartGame>  state:" + gameState);
            // Only a state below 1 sends the start request, so a repeated call for a game that
            // already has a state of 1 or more does nothing.
            if (gameState < 1) {
                mModel.sendStartGame(gameModel, mRootView.config);
            }
        }
    }

    /**
     * 获取串流服务端口信息
     */
    public int getRtspPort(LaunchGameBean.DataBean rspData, int defaultPort) {
        // A port string with no comma returns defaultPort without touching MoonBridge.
        if (null != rspData && !TextUtils.isEmpty(rspData.getStreamingPort())) {
            String portData = rspData.getStreamingPort();
            if (portData.contains(",")) {
                String[] array = portData.split(",");
                int arrayLength = array.length;
                int rtspPort = defaultPort;
                String portStr = "";
                // The RTSP port is read only when there are exactly five fields; it is the fourth
                // field. Because split drops trailing empty fields, "1,2,3,4," yields four fields
                // and keeps defaultPort.
                if (arrayLength == 5 && !TextUtils.isEmpty(array[3]) && ValidationUtils.isInteger(array[3])) {
                    portStr = array[3];
                    rtspPort = Integer.parseInt(portStr);
                }
                //设置端口信息
                int port1 = 0;
                // The first three fields become port1 to port3. A missing or non-numeric field
                // stays 0.
                if (arrayLength > 0 && !TextUtils.isEmpty(array[0]) && ValidationUtils.isInteger(array[0])) {
                    portStr = array[0];
                    port1 = Integer.parseInt(portStr);
                }
                int port2 = 0;
                if (arrayLength > 1 && !TextUtils.isEmpty(array[1]) && ValidationUtils.isInteger(array[1])) {
                    portStr = array[1];
                    port2 = Integer.parseInt(portStr);
                }
                int port3 = 0;
                if (arrayLength > 2 && !TextUtils.isEmpty(array[2]) && ValidationUtils.isInteger(array[2])) {
                    portStr = array[2];
                    port3 = Integer.parseInt(portStr);
                }
                // Example: "47998,47999,48000,48010,1" sets ports 47998, 47999 and 48000 with RTSP
                // 48010 and returns 48010. If any of the four values is 0, MoonBridge is left
                // unchanged.
                if (port1 != 0 && port2 != 0 && port3 != 0 && rtspPort != 0) {
                    MoonBridge.setRespPortData(port1, port2, port3, rtspPort);
                }
                return rtspPort;
            }

        }
        return defaultPort;
    }

    /**
     * 停止串流请求
     */
    public void stopGame(String stopCmd, String cancelCmd) {
        // The stop request is forwarded only for states 1 to 6; a missing game or any other state
        // is ignored.
        SteamGameBean gameBean = SaHelper.getInstance().getGameBean();
        if (null != gameBean) {
            int gameState = gameBean.getState();
            LogUtil.d(TAG + "stopGame, state: " + gameState);
            if (gameState >= 1 && gameState < 7) {
                SaHelper.getInstance().stopGame(stopCmd, cancelCmd);
            }
        }
    }

    /**
     * 取消排队
     */
    public void cancelQueue() {
        SteamGameBean gameModel = SaHelper.getInstance().getGameBean();
        if (null != gameModel) {
            int gameState = gameModel.getState();
            LogUtil.i(TAG + "cancelQueue> gameState: " + gameState + ", hasGameResource: " + GameConstant.hasGameResource.get());
            // State 3 always cancels. State 2 cancels only when GameConstant reports no game
            // resource. Both cases send the same pair of command paths.
            if (gameState == 3) {//排队
                SaHelper.getInstance().stopGame("tvsdk/game/stop", "tvsdk/queue/cancel");
            } else if (gameState == 2) {
                //无游戏资源时取消
                if (!GameConstant.hasGameResource.get()) {
                    SaHelper.getInstance().stopGame("tvsdk/game/stop", "tvsdk/queue/cancel");
                }
            }
        }
    }

    /**
     * 获取串流参数
     */
    public void setFpsValue(String fpsData) {
        // Input must hold at least two comma-separated fields. The second field is the delay, and
        // the whole array goes to the model to extract the fps.
        if (TextUtils.isEmpty(fpsData) || !fpsData.contains(",")) {
            return;
        }
        String[] fpsArr = fpsData.split(",");
        if (fpsArr.length > 1) {
            String delayStr = fpsArr[1];
            int fpsInt = mModel.getFpsInt(fpsArr);
            int delayInt = mModel.getDelay(delayStr);
            fpsList.add(fpsInt);
            delayList.add(delayInt);
        }
    }

    /**
     * 串流监控 ws 上报
     */
    public void sendSteamMonitor(int data) {
        LogUtil.d(TAG + "sendSteamMonitor> fpsList:" + fpsList.toString());
        LogUtil.d(TAG + "sendSteamMonitor> delayList:" + delayList.toString());
        //获取fps平均值
        int fpsAver= 0;
        if (null != fpsList && !fpsList.isEmpty()) {
            int fpsNum = 0;
            for (Integer fps : fpsList) {
                fpsNum = fpsNum + fps;
            }
            if (fpsNum > 0) {
                BigDecimal fpsBigDecimal1 = new BigDecimal(fpsNum);
                BigDecimal fpsBigDecimal2 = new BigDecimal(fpsList.size());
                // The int argument is a rounding mode, and 2 is ROUND_CEILING. The scale stays
                // that of the integer sum, so the average is rounded up: samples 30 and 31 give
                // 61/2 = 30.5, which is reported as 31.
                BigDecimal resultFps = fpsBigDecimal1.divide(fpsBigDecimal2, 2);
                if (null != resultFps) {
                    fpsAver = resultFps.intValue();
                }
            }
        }
        //获取延时平均值
        int delayAver = 0;
        if (null != delayList && !delayList.isEmpty()) {
            int delaySum = 0;
            for (Integer delay : delayList) {
                delaySum = delaySum + delay;
            }
            // A zero sum skips the division and reports 0, as does an empty list.
            if (delaySum > 0) {
                BigDecimal delayBigDecimal1 = new BigDecimal(delaySum);
                BigDecimal delayBigDecimal2 = new BigDecimal(delayList.size());
                BigDecimal resultDelay = delayBigDecimal1.divide(delayBigDecimal2, 2);
                if (null != resultDelay) {
                    delayAver = resultDelay.intValue();
                }
            }
        }
        // Clearing after sending starts the next reporting window empty; data is passed through to
        // the model unchanged.
        mModel.sendSteamMonitor(fpsAver, delayAver, data);
        delayList.clear();
        fpsList.clear();
    }


    /**
     * 获取当前游戏状态
     */
    public int getGameState() {
        // Returns -1 when SaHelper holds no game, otherwise that game's state.
        if (!Objects.isNull(SaHelper.getInstance().getGameBean())) {
            return SaHelper.getInstance().getGameBean().getState();
        }
        return -1;
    }

    @Override
    public boolean useEvent() {
        return true;
    }

    @Override
    public void onDestroy() {
        // Resetting here restores two reconnect attempts for the next screen, and the null game
        // makes pending messages 3 and 20 return early.
        connWsSocketCount = 0;
        gameBean = null;
        super.onDestroy();

    }
}
