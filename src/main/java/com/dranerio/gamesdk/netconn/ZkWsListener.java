/*
 * Receives text messages from the game dispatch websocket, dispatches them by their "type" field
 * and drives a per-game state machine held on the shared game bean from SaHelper. Start acks,
 * resource reports, queue updates, speed-test requests, stream-show notices, stop acks and
 * task-finish notices each update that state and post numbered EventBus events for the UI; the
 * state codes used here are 1 started, 2 failed to get a resource, 3 queuing, 6 playing and 7
 * stopped. Two java.util.Timer deadlines run beside the messages: a 60-second start timer that
 * reports an error if no start ack moved the state to 1 or above, and a queue timer that cancels
 * the queue if the state is still 3 when it fires. Speed tests run in the background and their
 * results are sent back over the same websocket client, as are acks for the message types kept in
 * ackList.
 */
package com.dranerio.gamesdk.netconn;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dranerio.gamesdk.base.constant.Constants;
import com.dranerio.gamesdk.base.constant.GameConstant;
import com.dranerio.gamesdk.base.utils.EventBusHelper;
import com.dranerio.gamesdk.base.utils.LogUtil;
import com.dranerio.gamesdk.base.utils.ThreadUtils;
import com.dranerio.gamesdk.data.bean.BaseWsSeqBean;
import com.dranerio.gamesdk.data.bean.GameStateBean;
import com.dranerio.gamesdk.data.bean.LaunchGameBean;
import com.dranerio.gamesdk.data.bean.SteamLaunchBean;
import com.dranerio.gamesdk.data.bean.StopGameType;
import com.dranerio.gamesdk.data.bean.WsAckGameQueueBean;
import com.dranerio.gamesdk.data.bean.WsAckGameTaskFinishBean;
import com.dranerio.gamesdk.data.bean.WsAckStartGameBean;
import com.dranerio.gamesdk.data.bean.WsGameResourceBean;
import com.dranerio.gamesdk.data.bean.WsGameTimeOutHintBean;
import com.dranerio.gamesdk.data.bean.WsSendSpeedHostBean;
import com.dranerio.gamesdk.data.bean.WsZkBaseBean;
import com.dranerio.gamesdk.data.bean.ZkSpeedBean;
import com.dranerio.gamesdk.invoke.SaHelper;
import com.dranerio.gamesdk.moonlight.bean.SteamGameBean;
import com.dranerio.gamesdk.moonlight.nvstream.jni.MoonBridge;
import com.dranerio.gamesdk.netconn.ws.WsStatusListener;
import com.dranerio.gamesdk.utils.UuidUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Response;

import okio.ByteString;

/**
 * 监听我们自己服务器返回的消息数据
 */
public class ZkWsListener extends WsStatusListener {
    /**
     * Log prefix built from the runtime class name, so a subclass logs under its own name.
     */
    public String TAG = "--" + getClass().getSimpleName() + "-->";
    /**
     * Speed-test hosts waiting to be probed, keyed by IP, so a second request for the same IP
     * replaces the first before probing; it is concurrent because it is cleared from start, stop
     * and close callbacks while gameSpeedHost walks it.
     */
    public ConcurrentHashMap<String, ZkSpeedBean.DataBean> speedHostMap = new ConcurrentHashMap<>();
    /**
     * Queue deadline in milliseconds: 10 * 60 * 1000 = 600000, ten minutes, read once when
     * queueTimer schedules its task.
     */
    public int queueTimeOut = 10 * 60 * 1000;
    /**
     * Incoming message types that sendAckMsg answers with an "ack/" reply; filled once by the
     * constructor.
     */
    public List<String> ackList = new ArrayList<>();
    /**
     * Created by queueTimer and set back to null by cancelQueueTimer; queueTimer schedules a new
     * task only while this is null.
     */
    public Timer queueTimeOutTimer;

    /**
     * The ack list must be filled here, before any message arrives, or onMessage would send no
     * acks.
     */
    public ZkWsListener() {
        initAckMap();
    }

    /**
     * Listed types are acked even when onMessage has no case for them; the ack is sent only if the
     * message carries a requestid.
     */
    public final void initAckMap() {
        //收到以下类型的消息后，需要回复ack
        ackList.add("tvsdk/game/task/queue");            //排队接口的ack
        ackList.add("tvsdk/steaming/game");              //开始游戏的接口ack
        ackList.add("tvsdk/game/task/finish");           //游戏运行的异常通知 ack
        ackList.add("tvsdk/game/resource");              //当前是否有资源可用
        LogUtil.d(TAG + "WsListener>> " + ackList.toString());
    }

    @Override
    public void onMessage(ByteString bytes) {
        // Binary frames are only logged; every message the code acts on arrives as text.
        super.onMessage(bytes);
        LogUtil.i(TAG + "onMessage>>,bytes " + bytes);
    }

    @Override
    public void onMessage(String text) {
        // Parses the envelope once for type, msg, code and requestid, then hands the raw text to
        // handlers that parse their own data shape. Any exception in parsing or in a handler is
        // caught below and logged, so one bad message neither breaks the socket callback nor sends
        // an ack.
        super.onMessage(text);
        if (TextUtils.isEmpty(text)) return;
        try {
            LogUtil.i(TAG + "onMessage>>>> " + text);
            WsZkBaseBean tempBean = JSON.parseObject(text, WsZkBaseBean.class);
            String type = tempBean.getType();
            String msgText = tempBean.getMsg();
            if (!TextUtils.isEmpty(type)) {
                // A type with no matching case changes nothing here but is still checked against
                // ackList below.
                switch (type) {
                    case "online":                              //连接成功的回调
                        onlineSuccess(msgText);
                        break;
                    case "ack/tvsdk/game/start":               //收到开始游戏，ack回调
                        ackGameStart(text);
                        break;
                    case "tvsdk/game/resource":                //提供新游戏资源，回调
                        checkGameResource(text);
                        break;
                    case "tvsdk/game/queue":                   //排队接口的回调
                        gameQueue(text);
                        break;
                    case "tvsdk/speed":                        //游戏测速接口回调
                        gameSpeedHost(text, tempBean.getRequestid());
                        break;
                    case "tvsdk/speed/stop":
                        stopSpeed(tempBean, text);
                        break;
                    case "tvsdk/game/show":                   //收到显示steam画面，回调
                        showSteamDialog(text);
                        break;
                    case "ack/tvsdk/game/stop":               //游戏退出的回调
                        gameStop(tempBean);
                        break;
                    case "tvsdk/game/task/finish":             //游戏运行的异常通知 回调
                        gameFinish(text);
                        break;
                    case "tvsdk/game/ingame/timeout/notify":       //游戏剩余时间提示通知
                        // Only a code 200 notice carries remaining-time data worth forwarding;
                        // other codes still reach the ack step.
                        if (tempBean.getCode() == 200) {        //需要解析对应返回的消息通知
                            gameTimeOutHint(text);
                        }
                        break;
                }
                // The ack goes out after the handler has run, whichever case matched.
                sendAckMsg(tempBean);                   //处理需要回调ack 给服务器的内容
            }
        } catch (Exception e) {
            LogUtil.e(TAG + "onMessage,ERROR: " + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * A code 200 stop drops every host still waiting in speedHostMap; the data part is parsed only
     * to be logged.
     */
    public final void stopSpeed(WsZkBaseBean tempBean, String text) {
        if (tempBean.getCode() == 200) {
            speedHostMap.clear();
            if (!TextUtils.isEmpty(text)) {
                JSONObject jsonObject = JSON.parseObject(text);
                if (jsonObject != null && jsonObject.containsKey("data")) {
                    SteamLaunchBean dataBean = jsonObject.getObject("data", SteamLaunchBean.class);
                    LogUtil.i(TAG + "stopSpeed> dataBean: " + dataBean.toString());
                }
            }
        }
    }

    /**
     * Copies the streaming address and the stream launch parameters from a show message into the
     * launch bean that showSteamDialog stores on the game and posts to the UI.
     */
    public final LaunchGameBean.DataBean getDataBean(SteamLaunchBean data) {
        LaunchGameBean.DataBean dataBean = new LaunchGameBean.DataBean();
        dataBean.setStreamingIp(data.getStreamingIp());
        dataBean.setStreamingPort(data.getStreamingPort());

        LaunchGameBean.DataBean.GameLaunchBean gameLaunchBean = new LaunchGameBean.DataBean.GameLaunchBean();
        gameLaunchBean.setGcmap(data.getGcmap());
        gameLaunchBean.setGcpersist(data.getGcpersist());
        gameLaunchBean.setHdrMode(data.getHdrMode());
        gameLaunchBean.setLocalAudioPlayMode(data.getLocalAudioPlayMode());
        gameLaunchBean.setRemoteControllersBitmap(data.getRemoteControllersBitmap());
        gameLaunchBean.setRikey(data.getRikey());
        gameLaunchBean.setRikeyid(data.getRikeyid());
        gameLaunchBean.setMode(data.getMode());
        gameLaunchBean.setUniqueid(data.getUniqueid());
        dataBean.setGameLaunch(gameLaunchBean);
        LogUtil.i(TAG + ">>>getLaunchDataBean: " + dataBean.toString());
        return dataBean;
    }

    /**
     * 判断当前是否有可用的游戏资源，进行下一步流程操作
     *
     * @param text
     */
    public final void checkGameResource(String text) {
        // Without a current game there is no state to update, so the message is dropped.
        if (Objects.isNull(SaHelper.getInstance().getGameBean())) {
            LogUtil.e(TAG + "checkGameResource>>> gameBean is null! ");
            return;
        }
        if (!TextUtils.isEmpty(text)) {
            JSONObject jsonObject = JSON.parseObject(text);
            if (jsonObject != null && jsonObject.containsKey("data")) {
                WsGameResourceBean dataBean = jsonObject.getObject("data", WsGameResourceBean.class);
                LogUtil.i(TAG + "checkGameResource> dataBean: " + dataBean.toString());
                // No free resource when every one is in use, for example 5 in use of 5 total; 4 of
                // 5 sets the flag true. A false flag makes gameQueue ignore later queue updates,
                // and a failure dialog of type 2 is shown with game state 2, which setGameState
                // reports with an empty message.
                if (dataBean.getInGameResourceCount() >= dataBean.getTotalResourceCount()) {
                    GameConstant.hasGameResource.set(false);
                    WsAckGameQueueBean bean = new WsAckGameQueueBean();
                    bean.setDialogType(2);    //设置当前是开启游戏失败的dialog类型
                    setGameState(2);
                    bean.setOtherMsg("请尝试其他游戏或稍后重试!");
                    refreshGameConnDialog(bean);
                } else {
                    GameConstant.hasGameResource.set(true);
                }
            }
        }
    }

    /**
     * 开始游戏的ack回调
     *
     * @param text
     */
    public final void ackGameStart(String text) {
        // Each start ack first resets finishGameTask and drops pending speed hosts, whatever its
        // code.
        WsAckStartGameBean wsAckStartGameBean = JSON.parseObject(text, WsAckStartGameBean.class);
        if (wsAckStartGameBean != null) {
            GameConstant.finishGameTask.set(false);
            speedHostMap.clear();
            LogUtil.i(TAG + "接收开始游戏的回调数据> " + wsAckStartGameBean.toString());
            // On success the 60-second start timer is cancelled, the server requestid is kept as
            // the task UUID that later show and finish messages are matched against, and state 1
            // also cancels any queue timer.
            if (wsAckStartGameBean.getCode() == 200) {
                cancelStartTag();
                if (!TextUtils.isEmpty(wsAckStartGameBean.getRequestid())) {
                    saveGameRequestId(wsAckStartGameBean.getRequestid());
                }
                setGameState(1);
                GameConstant.hasGameResource.set(true);
            } else {
                GameConstant.hasGameResource.set(false);
                // The error text always starts with "code:" and the number; for example code 410
                // with msg "task/repeat" gives "code:410" followed by the repeat warning, while
                // code 500 with msg "busy" gives "code:500,busy".
                StringBuffer stringBuffer = new StringBuffer("code:");
                stringBuffer.append(wsAckStartGameBean.getCode());
                if (!TextUtils.isEmpty(wsAckStartGameBean.getMsg())) {
                    // The known failures are recognised only when both code and msg match; a 410
                    // with another msg falls through to the generic ",msg" suffix.
                    if (wsAckStartGameBean.getCode() == 410 && wsAckStartGameBean.getMsg().equals("task/repeat")) {
                        stringBuffer.append(",请勿重复开启同一游戏！");
                    } else if (wsAckStartGameBean.getCode() == 411 && wsAckStartGameBean.getMsg().
                            equals("device/offline")) {
                        stringBuffer.append(",当前webSocket断开，请稍后重试！");
                    } else if (wsAckStartGameBean.getCode() == 412 && wsAckStartGameBean.getMsg().
                            equals("virt/disable")) {
                        stringBuffer.append(",当前服务器连接异常，请稍后重试！");
                    } else if (wsAckStartGameBean.getCode() == 413 && wsAckStartGameBean.getMsg().
                            equals("game/disable")) {
                        stringBuffer.append(",当前游戏不可用，请更换其他游戏。");
                    } else {
                        if (!TextUtils.isEmpty(wsAckStartGameBean.getMsg())) {
                            stringBuffer.append(",").append(wsAckStartGameBean.getMsg());
                        }
                        if (TextUtils.isEmpty(stringBuffer.toString())) {
                            stringBuffer.append("当前服务器异常，请稍后重试！");
                        }
                    }
                    startError(-1, stringBuffer.toString());
                } else {
                    if (!TextUtils.isEmpty(wsAckStartGameBean.getMsg())) {
                        stringBuffer.append(",").append(wsAckStartGameBean.getMsg());
                    }
                    if (TextUtils.isEmpty(stringBuffer.toString())) {
                        stringBuffer.append("当前服务器异常，请稍后重试！");
                    }
                    startError(-1, stringBuffer.toString());
                }
            }
        }
    }

    /**
     * 60秒的定时器，超时未收到ack回调
     */
    public TimerTask startTagTimerTask;
    public Timer startTagTimer;

    /**
     * Arms a single 60-second deadline after a start request; a second call while the timer exists
     * neither restarts nor extends it. The task fails the start only if the game is still below
     * state 1, which ackGameStart prevents on success by cancelling it.
     */
    public void saveStartGameTag() {
        LogUtil.i(TAG + "saveStartGameTag....");
        if (startTagTimerTask == null) {
            startTagTimerTask = new TimerTask() {
                @Override
                public void run() {
                    LogUtil.i(TAG + "saveStartGameTag, run方法...");
                    SteamGameBean gameBean = SaHelper.getInstance().getGameBean();
                    if (gameBean != null) {
                        if (gameBean.getState() < 1) {
                            startError(-2,
                                    "服务器连接异常，请稍后重试！");
                        }
                    }
                }
            };

        }

        if (startTagTimer == null) {
            startTagTimer = new Timer();
            startTagTimer.schedule(startTagTimerTask, 1 * 60 * 1000);
        }
    }

    /**
     * Cancels both the task and its Timer thread, then clears both fields so saveStartGameTag can
     * arm a new deadline.
     */
    public void cancelStartTag() {
        LogUtil.d(TAG + "cancelStartTag>>");
        if (startTagTimerTask != null) {
            startTagTimerTask.cancel();
            startTagTimerTask = null;
        }
        if (startTagTimer != null) {
            startTagTimer.cancel();
            startTagTimer.purge();
            startTagTimer = null;
        }
    }

    /**
     * 发送弹框提醒，游戏剩余时间不多
     *
     * @param text
     */
    public final void gameTimeOutHint(String text) {
        // Forwards only the data part of the notice as event 11.
        WsGameTimeOutHintBean tempBean = JSON.parseObject(text, WsGameTimeOutHintBean.class);
        EventBusHelper.postEvent(11, tempBean.getData());
    }

    /**
     * 处理对服务器的ack 回调不同的 type 需要发送的ack类型
     *
     * @param data
     */
    public final void sendAckMsg(WsZkBaseBean data) {
        // The reply echoes the server requestid through setRequestid and also gets its own
        // requestId from UuidUtils with the current start id; for example type
        // "tvsdk/game/resource" with requestid "r1" yields an ack of type
        // "ack/tvsdk/game/resource" carrying "r1".
        if (ackList.contains(data.getType())) {
            BaseWsSeqBean seqBean = new BaseWsSeqBean();
            seqBean.setDst_uuid("zk-game-dispatch-server");
            seqBean.setRequestId(UuidUtils.getZKSdkUUid(Constants.startGameId.get()));
            seqBean.setVersion("v1");
            String requestId = data.getRequestid();
            // With no requestid the server could not pair the ack, so nothing is sent.
            if (!TextUtils.isEmpty(requestId)) {
                seqBean.setRequestid(requestId);
                seqBean.setCode(200);
                seqBean.setType("ack/" + data.getType());
                seqBean.setMessage("回复ack:" + data.getType());
                ZkWsClientManager.getInstance().sendMessage(seqBean);
            }
        }
    }

    /**
     * 游戏退出的ack回调
     *
     * @param tempBean
     */
    public final void gameStop(WsZkBaseBean tempBean) {

        // Code 409 is treated the same as 200; the stop only counts when its requestid matches,
        // ignoring case, the stop UUID saved on the current game, so acks for an earlier game are
        // logged and ignored.
        if (tempBean.getCode() == 200 || tempBean.getCode() == 409) {
            //返回200或409都按退出游戏成功处理
            SteamGameBean gameBean = SaHelper.getInstance().getGameBean();
            if ((gameBean != null)) {
                String gameStopRequestUUID = gameBean.getGameStopRequestUUID();
                if (!TextUtils.isEmpty(gameStopRequestUUID)
                        && gameStopRequestUUID.equalsIgnoreCase(tempBean.getRequestid())) {
                    LogUtil.i(TAG + "退出游戏成功 > ");
                    setGameState(7);
                    EventBusHelper.postEvent(9);
                } else {
                    LogUtil.w(TAG + "接收到的游戏退出回调并非当前最新开启的游戏... ");
                }
            }
        }
    }

    public final void showSteamDialog(String text) {
        // The stream is shown only for the task this client saved; a show message for another task
        // UUID, or with no game, is dropped without an ack.
        JSONObject jsonObject = JSON.parseObject(text);
        if (jsonObject != null && jsonObject.containsKey("data")) {
            SteamLaunchBean dataBean = jsonObject.getObject("data", SteamLaunchBean.class);
            SteamGameBean gameBean = SaHelper.getInstance().getGameBean();
            if (Objects.isNull(gameBean)) return;
            String saveGameUUID = gameBean.getGameTaskUUID();
            String gameTaskUuid = dataBean.getGameTaskUuid();
            if (Objects.equals(gameTaskUuid, saveGameUUID)) {
                // State 6 also cancels the queue timer inside setGameState before the launch data
                // is stored and posted as event 7.
                setGameState(6);
                LogUtil.d(TAG + "showSteamDialog,saveGameUUID: " + saveGameUUID);
                LaunchGameBean.DataBean launchDataBean = getDataBean(dataBean);
                gameBean.setSteamBean(launchDataBean);
                EventBusHelper.postEvent(7, launchDataBean);
                sendAckShowMsg(jsonObject);
            }
        }
    }

    /**
     * Acks the show message with its own requestid, sent to a different destination than the other
     * acks in this class; nothing is sent when the message has no requestid.
     */
    public final void sendAckShowMsg(JSONObject jsonObject) {
        if (jsonObject.containsKey("requestid")) {
            String requestId = jsonObject.getString("requestid");
            BaseWsSeqBean showSteamBean = new BaseWsSeqBean();
            showSteamBean.setCode(200);
            showSteamBean.setMessage("showSteamSuccess.");
            showSteamBean.setType("ack/tvsdk/steaming/show");
            showSteamBean.setRequestid(requestId);
            showSteamBean.setDst_uuid("hassvalley-schedule");
            LogUtil.i(TAG + " 发送 收到显示串流画面的ack>> " + showSteamBean);
            ZkWsClientManager.getInstance().sendMessage(showSteamBean);
        }
    }

    /**
     * Only the first task UUID is kept: while one is saved, later start acks or queue updates
     * cannot replace it, so matching stays on the first task seen.
     */
    public final void saveGameRequestId(String requestId) {
        SteamGameBean gameBean = SaHelper.getInstance().getGameBean();
        if (Objects.isNull(gameBean)) return;
        if (TextUtils.isEmpty(gameBean.getGameTaskUUID())) {     //防止重复的回调 requestId
            LogUtil.d(TAG + " saveGameTaskUUID> " + requestId);
            gameBean.setGameTaskUUID(requestId);
        }
    }

    /**
     * 发送开启游戏的错误信息
     */
    public final void startError(int errorCode, String error) {
        // Errors travel on the same event 4 as the queue and failure dialogs, carried by a
        // WsAckGameQueueBean built from the code and message.
        WsAckGameQueueBean bean = new WsAckGameQueueBean(errorCode, error);
        EventBusHelper.postEvent(4, bean);
    }

    /**
     * 渠道剩余时间不足
     */
    public final void postErrorListener() {
        // Reported through the launch-failure path with code 100.
        postStartSteamGameFailed("当前渠道剩余时间不足，请及时充值！", 100);
    }

    /**
     * 发送游戏启动失败的状态
     *
     * @param msg
     */
    public final void postStartSteamGameFailed(String msg, int code) {
        // Falls back to game id -1 when no game is current and always marks the state as -2; the
        // same bean is posted as both event 14 and event 12.
        GameStateBean gameStateBean = new GameStateBean();
        SteamGameBean gameBean = SaHelper.getInstance().getGameBean();
        if (gameBean != null) {
            gameStateBean.setGameId(gameBean.getGameId());
        } else {
            gameStateBean.setGameId(-1);
        }
        gameStateBean.setMessage(msg);
        gameStateBean.setCode(code);
        gameStateBean.setState(-2);
        EventBusHelper.postEvent(14, gameStateBean);
        EventBusHelper.postEvent(12, gameStateBean);
    }

    /**
     * A speed request can arrive before any queue update, so if the game is not yet queuing it is
     * put into state 3 with a queue dialog at position 1, which also starts the queue timer.
     */
    public final void gameSpeedHost(String text, String requestId) {
        JSONObject jsonObject = JSON.parseObject(text);
        if (jsonObject != null && jsonObject.containsKey("data")) {
            SteamGameBean gameBean = SaHelper.getInstance().getGameBean();
            if (Objects.isNull(gameBean)) {
                LogUtil.e(TAG + "gameSpeedHost>>> gameBean is null! ");
                return;
            }
            LogUtil.i(TAG + "gameSpeedHost>>  gameBean.getState:" + gameBean.getState());
            if (gameBean.getState() != 3) {              //判断当前状态是否有在排队
                WsAckGameQueueBean bean = new WsAckGameQueueBean();
                bean.setGameId(gameBean.getGameId());
                bean.setGameTaskUuid(gameBean.getGameTaskUUID());
                bean.setIndex(1);
                bean.setDialogType(3); //设置当前对话框类型
                setGameState(3);
                refreshGameConnDialog(bean);
                LogUtil.i(TAG + "gameSpeedHost>> 先收到测速，在排队... ");
            }
            // The requestid from the envelope is kept on the host so the later result can be sent
            // back under the same id.
            ZkSpeedBean.DataBean dataBean = jsonObject.getObject("data", ZkSpeedBean.DataBean.class);
            dataBean.setRequestId(requestId);
            speedHostMap.put(dataBean.getIp(), dataBean);
            LogUtil.d(TAG + "测速>> speedHostMap:" + speedHostMap.toString());
            //遍历每个服务器地址和端口，进行测速
            Set<Map.Entry<String, ZkSpeedBean.DataBean>> set = speedHostMap.entrySet();
            Iterator<Map.Entry<String, ZkSpeedBean.DataBean>> iterator = set.iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, ZkSpeedBean.DataBean> entry = iterator.next();
                ZkSpeedBean.DataBean hostBean = entry.getValue();
                LogUtil.d(TAG + "测速>> hostBean>> " + hostBean.toString());
                countDownSpeed(hostBean);
                speedHostMap.remove(entry.getKey());
            }
        }
    }

    /**
     * Probing runs on a background thread so the socket callback is not blocked; three calls to
     * MoonBridge.updSpeedServer store results at index 0, 1 and 2 before one result is sent for
     * the host.
     */
    public final void countDownSpeed(ZkSpeedBean.DataBean hostBean) {
        if (hostBean != null) {
            ThreadUtils.runOnBackThread(new Runnable() {
                @Override
                public void run() {
                    int netValue;
                    for (int i = 0; i < 3; i++) {
                        netValue = MoonBridge.updSpeedServer(hostBean.getIp(), hostBean.getPort(), 2);
                        LogUtil.d(TAG + "测速>> netValue: " + netValue);
                        hostBean.addSpeedValue(netValue, i);
                    }
                    //组装发送的数据
                    sendSpeedHost(hostBean);
                }
            });
        }
    }

    /**
     * Results go back under the requestid saved by gameSpeedHost; a host with no speed array
     * reports -1 for all three delays.
     */
    public final void sendSpeedHost(ZkSpeedBean.DataBean data) {
        LogUtil.d(TAG + "测速>> sendSpeedHost: " + data.toString());
        WsSendSpeedHostBean sendSpeedHostBean = new WsSendSpeedHostBean();
        sendSpeedHostBean.setDst_uuid("zk-game-dispatch-server");
        sendSpeedHostBean.setCode(200);
        sendSpeedHostBean.setMessage("speedSuccess");
        sendSpeedHostBean.setRequestId(data.getRequestId());
        sendSpeedHostBean.setType("ack/tvsdk/speed");
        //组装数据对象
        WsSendSpeedHostBean.DataBean tempBean = new WsSendSpeedHostBean.DataBean();
        tempBean.setVirtId(data.getVirtId());
        int[] speedValue = data.getSpeedValue();
        if (Objects.isNull(speedValue)) {
            tempBean.setDelay1(-1);
            tempBean.setDelay2(-1);
            tempBean.setDelay3(-1);
        } else {
            if (Objects.isNull((speedValue[0])))
                tempBean.setDelay1(-1);
            else
                tempBean.setDelay1(speedValue[0]);
            if (Objects.isNull(speedValue[1]))
                tempBean.setDelay2(-1);
            else
                tempBean.setDelay2(speedValue[1]);
            if (Objects.isNull(speedValue[2]))
                tempBean.setDelay3(-1);
            else
                tempBean.setDelay3(speedValue[2]);
        }
        sendSpeedHostBean.setData(tempBean);
        LogUtil.d(TAG + "测速>> 发送测速的数据:  ," + sendSpeedHostBean.toString());
        SteamGameBean gameBean = SaHelper.getInstance().getGameBean();
        if (gameBean != null) {
            // Results are sent only while the game is above state 1, such as queuing (3) or
            // playing (6); at state 1 or below they are built but dropped.
            if (gameBean.getState() > 1) {
                LogUtil.d(TAG + "测速>> 发送测速的数据: 排队中..." + sendSpeedHostBean.toString());
                ZkWsClientManager.getInstance().sendMessage(sendSpeedHostBean);
            }
        }
    }

    /**
     * 游戏任务结束的通知
     */
    public final void gameFinish(String text) {
        // A finish notice counts only when its task UUID equals the saved one; then the game moves
        // to state 7, the child type picks the error to report, and event 13 is posted last.
        JSONObject jsonObject = JSON.parseObject(text);
        if (jsonObject != null && jsonObject.containsKey("data")) {
            WsAckGameTaskFinishBean dataBean = jsonObject.getObject("data", WsAckGameTaskFinishBean.class);
            SteamGameBean gameBean = SaHelper.getInstance().getGameBean();
            if (Objects.isNull(dataBean) || Objects.isNull(gameBean)) return;
            LogUtil.d(TAG + "finishBean>  " + dataBean.toString());
            if (gameBean.getGameTaskUUID() != null && gameBean.getGameTaskUUID().equals(dataBean.getGameTaskUuid())) {
                setGameState(7);
                LogUtil.d(TAG + "finishBean> ,gameBean.getGameTaskUUID: " + gameBean.getGameTaskUUID());
                String childType = dataBean.getChildType();
                if (!TextUtils.isEmpty(childType)) {
                    sendQueueTimeOut(dataBean, childType);
                }
                EventBusHelper.postEvent(13);
            }
        }
    }

    /**
     * Maps the finish child type to one error path: offline host uses code -2, low balance goes to
     * postErrorListener with 100, game start failure uses 101, backend stop uses 106, a normal
     * queue cancel is only logged, and streaming timeouts and unknown types use code 5.
     */
    public final void sendQueueTimeOut(WsAckGameTaskFinishBean dataBean, String childType) {
        String startError = "";
        if (childType.equals("error:virt_offline")) {
            startError(-2, "服务器连接异常，请稍后重试！");
        } else if (childType.equals("success:insufficient_balance")) {      //发送额度不足的错误
            LogUtil.i("接受ws> sdk渠道余额不足...");
            postErrorListener();
        } else if (childType.equals("error:play_game")
                || childType.equals("open/game/fail")) {
            postStartSteamGameFailed(dataBean.getChildMessage(), 101);
        } else if (childType.equals("success:tvsdk/queue/cancel")) {
            LogUtil.i(TAG + "sendQueueTimeOut>>>  正常取消排队回调...");
        } else if (childType.equals("backend/stop/game")) {
            postStartSteamGameFailed(dataBean.getChildMessage(), 106);
        } else if (childType.equals("timeout:steaming")) {
            startError = "游戏资源加载失败，请稍后重试。";
            startError(5, startError);

        } else if (childType.equals("timeout:monitor")) {
            // This case posts two errors in a row: -1 with the settlement message, then 5 with an
            // empty message.
            startError(-1, "服务器正在结算，请稍后重试!");
            startError = "";
            startError(5, startError);

        } else {
            // Unknown child types pass the server's child message through unchanged with code 5.
            startError = dataBean.getChildMessage();
            startError(5, startError);
        }
    }

    /**
     * 排队的回调
     *
     * @param text
     */
    public final void gameQueue(String text) {
        JSONObject jsonObject = JSON.parseObject(text);
        LogUtil.i(TAG + "gameQueue>> 显示排队时当前是否有可用游戏资源： " + GameConstant.hasGameResource.get());
        // Queue updates are ignored while hasGameResource is false, which checkGameResource and
        // failed start acks set.
        if (!GameConstant.hasGameResource.get()) return;
        if (jsonObject != null && jsonObject.containsKey("data")) {
            WsAckGameQueueBean dataBean = jsonObject.getObject("data", WsAckGameQueueBean.class);
            if (Objects.isNull(dataBean)) return;
            // Marking the bean as dialog type 3 makes refreshGameConnDialog start the queue
            // deadline.
            dataBean.setDialogType(3);    //设置当前是排队的dialog类型
            setGameState(3);
            refreshGameConnDialog(dataBean);
        }
    }

    public final void refreshGameConnDialog(WsAckGameQueueBean dataBean) {
        // The task UUID is saved before the dialog is posted, so show and finish messages that
        // arrive next can be matched to this task.
        if (!TextUtils.isEmpty(dataBean.getGameTaskUuid())) {     //防止重复的回调 requestId
            saveGameRequestId(dataBean.getGameTaskUuid());
        }
        EventBusHelper.postEvent(4, dataBean);
        // Later queue updates call this again but queueTimer keeps the first deadline, so queue
        // progress does not extend the ten minutes.
        if (dataBean.getDialogType() == 3) {    //排队时启动排队超时计时
            queueTimer();
        }
    }

    /**
     * 排队成功后，排队超时的计时器
     */
    public TimerTask queueTimeOutTimerTask;

    /**
     * When the deadline fires and the game is still in state 3, it posts a code 5 timeout error
     * and then event 6 with a stop request of child type "tvsdk/queue/cancel"; any other state by
     * then makes it do nothing.
     */
    public final void queueTimer() {
        if (queueTimeOutTimerTask == null) {
            queueTimeOutTimerTask = new TimerTask() {
                @Override
                public void run() {
                    SteamGameBean gameBean = SaHelper.getInstance().getGameBean();
                    if (!Objects.isNull(gameBean)) {
                        int state = gameBean.getState();
                        LogUtil.i(TAG + "queueTimer>>>  state: " + state);
                        if (state == 3) {       //当前正在排队
                            startError(5, "排队超时");
                            StopGameType bean = new StopGameType();
                            bean.setType("tvsdk/game/stop");
                            bean.setChildType("tvsdk/queue/cancel");
                            EventBusHelper.postEvent(6, bean);
                        }
                    }
                }
            };
        }
        if (queueTimeOutTimer == null) {
            queueTimeOutTimer = new Timer();
            queueTimeOutTimer.schedule(queueTimeOutTimerTask, queueTimeOut);
        }
    }

    /**
     * Called from setGameState on states 1 and 6, since a started or playing game no longer needs
     * the queue deadline.
     */
    public final void cancelQueueTimer() {
        LogUtil.d(TAG + "cancelQueueTimer");
        if (queueTimeOutTimerTask != null) {
            queueTimeOutTimerTask.cancel();
            queueTimeOutTimerTask = null;
        }
        if (queueTimeOutTimer != null) {
            queueTimeOutTimer.cancel();
            queueTimeOutTimer.purge();
            queueTimeOutTimer = null;
        }
    }

    /**
     * 设置当前游戏的状态，进行排队取消和提交
     *
     * @param state
     */
    public final void setGameState(int state) {
        // With no current game nothing changes and no event is posted.
        SteamGameBean gameBean = SaHelper.getInstance().getGameBean();
        if (gameBean != null) {
            gameBean.setState(state);
            LogUtil.d(TAG + "setGameState: state: " + state);
            if (state == 6 || state == 1) {
                LogUtil.d(TAG + "取消游戏排队的计时器... ");
                cancelQueueTimer();
            }
            GameStateBean bean = new GameStateBean();
            bean.setState(state);
            bean.setGameId(gameBean.getGameId());
            // States without a name here, such as 2 and -2, are posted with an empty message.
            String msg = "";
            if (state == 1) {
                msg = "startGameSuccessfully";
            } else if (state == 3) {
                msg = "gameQueuing";
            } else if (state == 4) {
                msg = "gameQueuedSuccessfully";
            } else if (state == 5) {
                msg = "gameQueuedFailure";
            } else if (state == 6) {
                msg = "gamePlaying";
            } else if (state == 7) {
                msg = "gameStop";
            }
            bean.setMessage(msg);
            EventBusHelper.postEvent(10, bean);
        }
    }

    /**
     * 发送认证后，收到消息的回调
     *
     * @param text
     */
    public final void onlineSuccess(String text) {
        // Only the exact message "online_success" marks the connection as up; it triggers
        // reconnect bookkeeping in the client manager, event 3 and the online flag, in that order.
        if (!TextUtils.isEmpty(text) && text.equals("online_success")) {
            ZkWsClientManager.getInstance().onReconnectSuccess();
            EventBusHelper.postEvent(3);
            Constants.wsOnline_ZK.set(true);
        }
    }

    //正在关闭
    @Override
    public void onClosing(int code, String reason) {
        super.onClosing(code, reason);
        LogUtil.i(TAG + "socketClosing code:" + code + ",reason:" + reason);
    }

    //已经关闭
    @Override
    public void onClosed(int code, String reason) {
        super.onClosed(code, reason);
        LogUtil.i(TAG + "onClosed code:" + code + ",reason:" + reason);
        // A closed socket also drops pending speed hosts, while onFailure below only clears the
        // online flag.
        Constants.wsOnline_ZK.set(false);
        speedHostMap.clear();
    }

    //通信失败
    @Override
    public void onFailure(Throwable t, Response response) {
        super.onFailure(t, response);
        LogUtil.e(TAG + "onFailure code:" + t.getMessage());
        Constants.wsOnline_ZK.set(false);
    }

    //打开通道，连接成功
    @Override
    public void onOpen(Response response) {
        super.onOpen(response);
        LogUtil.i(TAG + "onOpen code:" + response.message());
    }

    //重连
    @Override
    public void onReconnect() {
        super.onReconnect();
        LogUtil.i(TAG + "onReconnect...");
    }
}
