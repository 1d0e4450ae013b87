/*
 * Receives text frames from the game-scheduling WebSocket, dispatches each one on its type to a
 * handler, then sends an ack back for the types listed in ackList. The handlers read and update
 * the shared SteamGameBean returned by SaHelper, move it through numbered states with
 * setGameState, and report results as numbered events through EventBusHelper. Two Timers watch the
 * flow: saveStartGameTag reports an error if no successful start arrives within one minute, and
 * queueTimer cancels a queue that is still in state 3 after queueTimeOut milliseconds. Speed-test
 * requests probe each host three times on a background thread and reply only while the game is
 * queuing. The connection callbacks keep Constants.wsOnline_HS in line with the socket.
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
import com.dranerio.gamesdk.data.bean.BaseWsAckBean;
import com.dranerio.gamesdk.data.bean.BaseWsSeqBean;
import com.dranerio.gamesdk.data.bean.GameStateBean;
import com.dranerio.gamesdk.data.bean.LaunchGameBean;
import com.dranerio.gamesdk.data.bean.SteamShowBean;
import com.dranerio.gamesdk.data.bean.StopGameType;
import com.dranerio.gamesdk.data.bean.WsAckGameQueueBean;
import com.dranerio.gamesdk.data.bean.WsAckGameTaskFinishBean;
import com.dranerio.gamesdk.data.bean.WsAckStartGameBean;
import com.dranerio.gamesdk.data.bean.WsGameResourceBean;
import com.dranerio.gamesdk.data.bean.WsGameTimeOutHintBean;
import com.dranerio.gamesdk.data.bean.WsSendSpeedHostBean;
import com.dranerio.gamesdk.data.bean.WsSpeedHostBean;
import com.dranerio.gamesdk.invoke.SaHelper;
import com.dranerio.gamesdk.moonlight.bean.SteamGameBean;
import com.dranerio.gamesdk.moonlight.nvstream.jni.MoonBridge;
import com.dranerio.gamesdk.netconn.ws.WsStatusListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Response;

import okio.ByteString;

public class HsWsListener extends WsStatusListener {
    /**
     * Built from the runtime class, so a subclass logs under its own simple name.
     */
    public String TAG = "--" + this.getClass().getSimpleName() + "-->";
    /**
     * Keyed by host, so a second request for the same host replaces the first before it is probed;
     * it is cleared when a new start ack arrives and when the socket closes.
     */
    public HashMap<String, WsSpeedHostBean> speedHostMap = new HashMap<>();

    /**
     * Each Timer and TimerTask pair counts as not armed while null; the cancel methods reset both
     * to null so that the next arm call builds new objects, because a cancelled java.util.Timer
     * cannot schedule again.
     */
    public Timer queueTimeOutTimer;
    public TimerTask queueTimeOutTimerTask;
    /**
     * 600000 ms is ten minutes; queueTimer reads the value only when it schedules, so a change
     * affects only timers armed afterwards.
     */
    public int queueTimeOut = 600000;

    public Timer startTagTimer;
    public TimerTask startTagTimerTask;


    /**
     * The raw types that get an automatic reply from sendAckMsg; each reply is typed "ack/" plus
     * the matched type.
     */
    public List<String> ackList = new ArrayList<>();
    /**
     * Fills ackList once per instance; a repeated initAckMap would add duplicates, which
     * contains() ignores.
     */
    public HsWsListener() {
        initAckMap();
    }
    public final void initAckMap() {
        ackList.add("tvsdk/game/task/queue");
        ackList.add("tvsdk/steaming/game");
        ackList.add("tvsdk/game/task/finish");
        ackList.add("tvsdk/game/resource");
        LogUtil.d(TAG + "WsListener>> " + ackList.toString());
    }


    @Override
    public void onMessage(ByteString msg) {
        super.onMessage(msg);
        LogUtil.i(TAG + "onMessage>>," + "bytes " + msg);
    }

    /**
     * 按 type 分发服务端推送的消息，并对需要回复的消息发送 ack
     */
    @Override
    public void onMessage(String text) {
        super.onMessage(text);
        // Null or empty text returns before parsing, so no handler runs and no ack is sent.
        if (TextUtils.isEmpty(text)) {
            return;
        }
        // Any parse or handler exception is logged and swallowed here, which also skips the ack
        // for that message.
        try {
            LogUtil.i(TAG + "onMessage>>>> " + text);

            // Parsed once for type, message, code and requestid; handlers that need the data
            // payload parse the raw text again into their own beans.
            BaseWsAckBean baseWsAckBean = JSON.parseObject(text, BaseWsAckBean.class);

            String topic = baseWsAckBean.getType();
            String msg = baseWsAckBean.getMessage();

            // A message without a type is dropped without an ack.
            if (TextUtils.isEmpty(topic)) {
                return;
            }

            // Types with no case run no handler but still reach sendAckMsg, which replies only if
            // the type is in ackList.
            switch (topic) {
                case "online_success":
                    onlineSuccess(msg);
                    break;
                case "ack/tvsdk/game/start"://开始游戏
                    ackGameStart(text);
                    break;
                case "ack/tvsdk/game/stop"://退出游戏
                    gameStop(baseWsAckBean);
                    break;

                case "tvsdk/game/resource"://检查游戏资源
                    checkGameResource(text);
                    break;
                case "tvsdk/game/task/queue"://排队中
                    gameQueue(text);
                    break;
                case "tvsdk/speed"://测速
                    // The requestid is handed on so that the later speed reply carries the id of
                    // the request that caused it.
                    gameSpeedHost(text, baseWsAckBean.getRequestid());
                    break;
                case "tvsdk/steaming/game"://唤起拉流
                    gameSteamLaunch(text);
                    break;
                case "tvsdk/steaming/show"://显示串流画面
                    showSteamDialog(text);
                    break;
                case "tvsdk/game/task/finish"://游戏区已结束
                    gameFinish(text);
                    break;
                case "tvsdk/game/ingame/timeout/notify"://游戏剩余时间提示
                    // Timeout notices with any code other than 200 are ignored.
                    if (baseWsAckBean.getCode() == 200) {
                        gameTimeOutHint(text);
                    }
                    break;
            }
            // The ack goes out after the handler has run, so state changes made by the handler
            // already hold when the server sees the ack.
            sendAckMsg(baseWsAckBean);
        } catch (Exception e) {
            LogUtil.e(TAG + "onMessage,ERROR: " + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * 检查游戏资源数量
     * 返回：inGameResourceCount 当前使用中 totalResourceCount 游戏资源总数
     * 若当前使用数 >= 资源总数，弹窗告知"请尝试其他游戏或稍后重试!"
     * 结果记录在 hasGameResource
     *
     * @param text
     */
    public final void checkGameResource(String text) {
        // Without a current game the flag keeps its previous value and no dialog is shown.
        if (Objects.isNull(SaHelper.getInstance().getGameBean())) {
            LogUtil.e(TAG + "checkGameResource>>> gameBean is null! ");
            return;
        }
        if (!TextUtils.isEmpty(text)) {
            JSONObject jsonObject = JSON.parseObject(text);
            if (jsonObject != null && jsonObject.containsKey("data")) {
                WsGameResourceBean dataBean = jsonObject.getObject("data", WsGameResourceBean.class);
                LogUtil.i(TAG + "checkGameResource> dataBean: " + dataBean.toString());
                // Example: inGame 5 with total 5 counts as full and sets the flag false, 4 of 5
                // sets it true; 0 of 0 also counts as full.
                if (dataBean.getInGameResourceCount() >= dataBean.getTotalResourceCount()) { //当前使用中达到最大值，不允许进行后续操作
                    GameConstant.hasGameResource.set(false);
                    WsAckGameQueueBean ackBean = new WsAckGameQueueBean();
                    ackBean.setDialogType(2);

                    // State 2 has no text in setGameState, so event 10 for this change carries an
                    // empty message.
                    setGameState(2);
                    ackBean.setOtherMsg("请尝试其他游戏或稍后重试!");
                    // Dialog type 2 posts event 4 but does not arm the queue timer, which
                    // refreshGameConnDialog arms only for type 3.
                    refreshGameConnDialog(ackBean);
                } else {
                    GameConstant.hasGameResource.set(true);
                }
            }
        }
    }

    /**
     * 接收唤起游戏的接口返回
     * 1>code: 200，成功，保存 gameTaskUuid
     * 2>code: 400，服务器正在结算
     * 3>code: 408，渠道剩余时间不足
     * 4>其他，弹窗报错
     *
     * @param text
     */
    public final void ackGameStart(String text) {
        // fastjson returns null for input it cannot bind, and in that case the whole block is
        // skipped.
        WsAckStartGameBean ackStartGameBean = JSON.parseObject(text, WsAckStartGameBean.class);
        if (ackStartGameBean != null) {
            //收到开始游戏的回调，视为游戏资源充足
            GameConstant.hasGameResource.set(true);
            GameConstant.finishGameTask.set(false); //重置游戏结束状态

            //切换游戏时清空之前的测速数据
            speedHostMap.clear();
            LogUtil.i(TAG + "接收开始游戏的回调数据> " + ackStartGameBean.toString());
            if (ackStartGameBean.getCode() == 200) { //200 拉起游戏成功
                // Stops the one-minute start check so that its task cannot report an error after
                // the success.
                cancelStartTag();
                if (!TextUtils.isEmpty(ackStartGameBean.getData())) {
                    // saveGameRequestId writes only when the game has no task UUID yet, so the
                    // first UUID stored is kept.
                    saveGameRequestId(ackStartGameBean.getData());
                }
                // State 1 also stops the queue timer inside setGameState.
                setGameState(1);
            } else if (ackStartGameBean.getCode() == 400) {
                startError(-1, "服务器正在结算，请稍后重试!");
            } else if (ackStartGameBean.getCode() == 408) {
                // Code 408 goes through postErrorListener, which reports failure code 100 with
                // events 14 and 12 rather than a dialog event.
                postErrorListener();
            } else {
                // Builds a text such as "errorCode:500,msg:busy" for code 500 with message "busy".
                StringBuffer buffer = new StringBuffer();
                if (!Objects.isNull(ackStartGameBean.getCode())) {
                    buffer.append("errorCode:")
                            .append(ackStartGameBean.getCode());
                }
                if (!TextUtils.isEmpty(ackStartGameBean.getMessage())) {
                    buffer.append(",msg:")
                            .append(ackStartGameBean.getMessage());
                }
                // Falls back to the fixed server-error text when neither the code nor the message
                // was added.
                if (TextUtils.isEmpty(buffer.toString())) {
                    buffer.append("当前服务器异常，请稍后重试！");
                }
                startError(-1, buffer.toString());
            }
        }
    }

    /**
     * 拉取游戏的定时器
     */
    public void saveStartGameTag() {
        LogUtil.i(TAG + "saveStartGameTag....");
        // An existing task is reused instead of replaced.
        if (startTagTimerTask == null) {
            startTagTimerTask = new TimerTask() {
                @Override
                public void run() {
                    LogUtil.i(TAG + "saveStartGameTag, run方法...");
                    final SteamGameBean gameBean = SaHelper.getInstance().getGameBean();
                    // Checked when the task fires: any state below 1 means no successful start was
                    // recorded in the minute, so startError reports dialog type -2.
                    if (gameBean != null && gameBean.getState() < 1) { //仍未收到开始游戏成功的回调
                        startError(-2, "服务器连接异常，请稍后重试！");
                    }
                }
            };
        }

        // Schedules only when no timer exists, so repeated calls before cancelStartTag do not
        // stack several checks.
        if (startTagTimer == null) {
            startTagTimer = new Timer();
            // Fires once after 60000 ms and does not repeat.
            startTagTimer.schedule(startTagTimerTask, 60000);//1分钟后检查
        }


    }

    /**
     * 拉取游戏协议成功 ,取消定时器
     */
    public void cancelStartTag() {
        LogUtil.d(TAG + "cancelStartTag>>");
        // Both the task and the timer are cancelled and cleared so that the next saveStartGameTag
        // starts from fresh objects.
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
     * 游戏剩余时间提示
     */
    public final void gameTimeOutHint(String text) {
        // Passes the parsed data payload unchanged to event 11.
        WsGameTimeOutHintBean dataBean = JSON.parseObject(text, WsGameTimeOutHintBean.class);
        EventBusHelper.postEvent(11, dataBean.getData());
    }

    /**
     * 对需要回复的消息发送 ack
     *
     * @param ackBean
     */
    public final void sendAckMsg(BaseWsAckBean ackBean) {
        // Example: type "tvsdk/game/resource" with requestid "r1" sends code 200, type
        // "ack/tvsdk/game/resource" and requestid "r1".
        if (ackList.contains(ackBean.getType())) {
            BaseWsSeqBean baseWsSeqBean = new BaseWsSeqBean();
            String requestid = ackBean.getRequestid();
            // Without a requestid no ack is sent, since the reply could not be matched to the
            // request.
            if (!TextUtils.isEmpty(requestid)) {
                baseWsSeqBean.setRequestid(requestid);
                baseWsSeqBean.setCode(200);
                baseWsSeqBean.setType("ack/" + ackBean.getType());
                baseWsSeqBean.setMessage("回复ack:" + ackBean.getType());
                HsWsClientManager.getInstance().sendMessage(baseWsSeqBean);
            }
        }
    }

    /**
     * 接收停止游戏的返回
     * 返回200/409表示停止成功，且 requestid 需与当前游戏的停止请求一致
     *
     * @param ackBean
     */
    public final void gameStop(BaseWsAckBean ackBean) {
        // Codes 200 and 409 are both treated as a completed stop.
        if (ackBean.getCode() == 200 || ackBean.getCode() == 409) {
            SteamGameBean gameBean = SaHelper.getInstance().getGameBean();
            if (gameBean != null) {
                String gameStopRequestUUID = gameBean.getGameStopRequestUUID();
                // Compares the ack's requestid, ignoring case, with the stop request stored on the
                // current game, so an ack for an earlier game does not end the current one.
                if (!TextUtils.isEmpty(gameStopRequestUUID)
                        && gameStopRequestUUID.equalsIgnoreCase(ackBean.getRequestid())) {
                    LogUtil.i(TAG + "退出游戏成功 > ");

                    //进入下一阶段的游戏退出
                    setGameState(7);
                    EventBusHelper.postEvent(9);
                } else {
                    LogUtil.w(TAG + "接收到的游戏退出回调并非当前最新开启的游戏... ");
                }
            }
        }
    }


    /**
     * 接收展示串流画面的协议
     * 1>GameTaskUuid 与当前游戏相同 > 显示游戏画面并回复 ack/tvsdk/steaming/show
     * 2>不相等 > 不处理
     *
     * @param text
     */

    public final void showSteamDialog(String text) {

        // This reply is built by hand because "tvsdk/steaming/show" is not in ackList, and it
        // carries a fixed destination id.
        JSONObject jsonObject = JSON.parseObject(text);
        if (jsonObject != null && jsonObject.containsKey("data")) {
            SteamShowBean dataBean = jsonObject.getObject("data", SteamShowBean.class);
            SteamGameBean gameBean = SaHelper.getInstance().getGameBean();
            if (Objects.isNull(gameBean)) {
                return;
            }

            String gameTaskUUID = gameBean.getGameTaskUUID();

            // Objects.equals also matches when both UUIDs are null.
            if (Objects.equals(dataBean.getGameTaskUuid(), gameTaskUUID)) {

                // State 6 stops the queue timer inside setGameState before the stream is shown.
                setGameState(6);

                //通知sdk 显示游戏画面
                EventBusHelper.postEvent(8, gameBean);

                //发送收到显示串流画面的回调
                if (jsonObject.containsKey("requestid")) {
                    String requestId = jsonObject.getString("requestid");
                    BaseWsSeqBean baseWsFlowBean = new BaseWsSeqBean();
                    baseWsFlowBean.setCode(200);
                    baseWsFlowBean.setMessage("showSteamSuccess.");
                    baseWsFlowBean.setType("ack/tvsdk/steaming/show");
                    baseWsFlowBean.setRequestid(requestId);
                    baseWsFlowBean.setDst_uuid("hassvalley-schedule");
                    LogUtil.i(TAG + " 发送 收到显示串流画面的ack>> " + baseWsFlowBean);
                    HsWsClientManager.getInstance().sendMessage(baseWsFlowBean);
                }
            }
        }
    }

    /**
     * 接收拉流协议
     * 获取拉流参数并唤起拉流
     *
     * @param text
     */
    public final void gameSteamLaunch(String text) {
        // State 4 is set before parsing, so the state changes even when the message has no usable
        // data.
        setGameState(4);

        JSONObject jsonObject = JSON.parseObject(text);
        if (jsonObject != null && jsonObject.containsKey("data")) {
            LaunchGameBean.DataBean dataBean = jsonObject.getObject("data", LaunchGameBean.DataBean.class);
            if (dataBean != null) {
                SteamGameBean gameBean = SaHelper.getInstance().getGameBean();
                if (gameBean != null) {
                    // Launch parameters are stored on the game before event 7 is posted, so
                    // receivers can read them from either place.
                    gameBean.setSteamBean(dataBean);

                    //发送拉取串流的参数
                    EventBusHelper.postEvent(7, dataBean);
                }
            }
        }
    }


    /**
     * 给gameBean 添加gameTaskUUID
     *
     * @param gameTaskUUID
     */
    public final void saveGameRequestId(String gameTaskUUID) {
        // Only fills an empty task UUID, so a later UUID for the same game bean is ignored.
        if (SaHelper.getInstance().getGameBean() != null) {
            SteamGameBean gameBean = SaHelper.getInstance().getGameBean();
            if (!Objects.isNull(gameBean) && TextUtils.isEmpty(gameBean.getGameTaskUUID())) {
                LogUtil.d(TAG + " saveGameTaskUUID> " + gameTaskUUID);
                gameBean.setGameTaskUUID(gameTaskUUID);
            }
        }
    }

    /**
     * 通知启动游戏失败
     */
    public final void startError(int dialogType, String msg) {
        // Uses event 4, the same event as refreshGameConnDialog; it changes neither the game state
        // nor any timer.
        WsAckGameQueueBean ackGameQueueBean = new WsAckGameQueueBean(dialogType, msg);
        EventBusHelper.postEvent(4, ackGameQueueBean);
    }

    /**
     * 渠道剩余时间不足 > 100
     */
    public final void postErrorListener() {
        // Code 100 marks insufficient channel time, both here and for the insufficient_balance
        // finish reason.
        postStartSteamGameFailed("当前渠道剩余时间不足，请及时充值！", 100);
    }


    /**
     * 游戏排队 测速
     * 接收 host，每个 host 进行3次测速，结果通过 ack/tvsdk/speed 发送
     *
     * @param text
     */
    public final void gameSpeedHost(String text, String requestid) {
        JSONObject jsonObject = JSON.parseObject(text);
        if (jsonObject != null && jsonObject.containsKey("data")) {

            SteamGameBean gameBean = SaHelper.getInstance().getGameBean();
            if (Objects.isNull(gameBean)) {
                LogUtil.e(TAG + "gameSpeedHost>>> gameBean is null! ");
                return;
            }

            LogUtil.i(TAG + "gameSpeedHost>>  gameBean.getState:" + gameBean.getState());
            String gameTaskUuid = gameBean.getGameTaskUUID();
            // A speed test can arrive before any queue message; in that case a queue dialog with
            // index 1 and type 3 is made up, and through refreshGameConnDialog that also arms the
            // queue timer.
            if (gameBean.getState() != 3) {//先收到测速，在排队...
                WsAckGameQueueBean baseBean = new WsAckGameQueueBean();
                baseBean.setGameId(gameBean.getGameId());
                baseBean.setGameTaskUuid(gameTaskUuid);
                baseBean.setIndex(1);
                baseBean.setDialogType(3);

                setGameState(3);//游戏排队中

                refreshGameConnDialog(baseBean);
                LogUtil.i(TAG + "gameSpeedHost>> 先收到测速，在排队... ");
            }

            // The request id is stored on the host bean so that sendSpeedHost can echo it from the
            // background thread.
            WsSpeedHostBean hostBean = jsonObject.getObject("data", WsSpeedHostBean.class);
            hostBean.setRequestId(requestid);
            speedHostMap.put(hostBean.getHost(), hostBean);

            LogUtil.d(TAG + "测速>> speedHostMap:" + speedHostMap.toString());

            // Each stored host is handed to countDownSpeed and then removed from the map, so an
            // entry is probed for one request only.
            Iterator<Map.Entry<String, WsSpeedHostBean>> entries = speedHostMap.entrySet().iterator();
            while (entries.hasNext()) {
                Map.Entry<String, WsSpeedHostBean> next = entries.next();
                WsSpeedHostBean value = next.getValue();
                LogUtil.d(TAG + "测速>> hostBean>> " + value.toString());

                countDownSpeed(value);
                speedHostMap.remove(next.getKey());
            }
        }
    }

    /**
     * 在后台线程对 host 测速三次，然后发送结果
     *
     * @param hostBean
     */
    public final void countDownSpeed(WsSpeedHostBean hostBean) {
        if (hostBean != null) {
            // Runs the three blocking probes off the thread that delivers socket messages.
            ThreadUtils.runOnBackThread(new Runnable() {
                @Override
                public void run() {
                    for (int i = 0; i < 3; i++) {
                        // Each probe passes host, port and 2; the result is stored at index i, so
                        // indexes 0 to 2 hold the three runs.
                        int netValue = MoonBridge.updSpeedServer(hostBean.getHost(), hostBean.getPort(), 2);
                        LogUtil.d(TAG + "测速>> netValue: " + netValue);
                        hostBean.addSpeedValue(netValue, i);
                    }
                    // Sent only after all three probes have finished.
                    sendSpeedHost(hostBean);
                }
            });

        }
    }


    /**
     * 发送测速结果
     * 每次都返回三个delay：delay1 delay2 delay3，无结果为 -1
     *
     * @param bean
     */
    public final void sendSpeedHost(WsSpeedHostBean bean) {
        WsSendSpeedHostBean sendBean = new WsSendSpeedHostBean();

        sendBean.setDst_uuid("hassvalley-schedule");

        sendBean.setCode(200);
        sendBean.setMessage("speedSuccess");

        sendBean.setRequestId(bean.getRequestId());

        sendBean.setType("ack/tvsdk/speed");

        sendBean.setVersion("v1");

        WsSendSpeedHostBean.DataBean data = new WsSendSpeedHostBean.DataBean();

        // A null array reports -1 for all three delays.
        int[] speedValue = bean.getSpeedValue();
        if (!Objects.isNull(speedValue)) {
            if (!Objects.isNull(speedValue[0])) {
                data.setDelay1(speedValue[0]);
            } else {
                data.setDelay1(-1);
            }

            if (!Objects.isNull(speedValue[1])) {
                data.setDelay2(speedValue[1]);
            } else {
                data.setDelay2(-1);
            }

            if (!Objects.isNull(speedValue[2])) {
                data.setDelay3(speedValue[2]);
            } else {
                data.setDelay3(-1);
            }
        } else {
            data.setDelay1(-1);
            data.setDelay2(-1);
            data.setDelay3(-1);
        }

        sendBean.setData(data);
        LogUtil.d(TAG + "测速>> 发送测速的数据:  ," + sendBean.toString());
        SteamGameBean gameBean = SaHelper.getInstance().getGameBean();
        // State is checked at send time, after the probes; if the game has left state 3 by then,
        // the result is dropped without sending.
        if (gameBean != null && gameBean.getState() == 3) {
            LogUtil.d(TAG + "测速>> 发送测速的数据: 排队中..." + sendBean.toString());
            //只有在排队中才响应测速

            HsWsClientManager.getInstance().sendMessage(sendBean);
        }
    }


    /**
     * 游戏区已回收
     * 根据 data 中的 childType 处理结束原因，最后通知游戏结束
     *
     * @param text
     */
    public final void gameFinish(String text) {
        JSONObject jsonObject = JSON.parseObject(text);
        if (jsonObject != null && jsonObject.containsKey("data")) {
            // State 7 is set once data is present, before the finish bean is read.
            setGameState(7);

            WsAckGameTaskFinishBean ackGameTaskFinishBean = jsonObject.getObject("data", WsAckGameTaskFinishBean.class);
            if (!Objects.isNull(ackGameTaskFinishBean)) {
                LogUtil.d(TAG + "finishBean>  " + ackGameTaskFinishBean.toString());


                String childType = ackGameTaskFinishBean.getChildType();
                // With an empty childType no reason is handled, but event 13 is still posted
                // below.
                if (!TextUtils.isEmpty(childType)) {
                    sendQueueTimeOut(ackGameTaskFinishBean, childType);
                }
            }
        }

        // Posted for every finish message, including ones without data.
        EventBusHelper.postEvent(13);
    }

    /**
     * 根据 childType 处理游戏结束的原因
     *
     * @param finishBean
     * @param type
     */
    public final void sendQueueTimeOut(WsAckGameTaskFinishBean finishBean, String type) {
        // Dispatches on exact strings, except "error:sdk_game_start", which is matched ignoring
        // case.
        if (type.equals("error:virt_offline")) {//游戏虚拟机下线
            startError(-2, "服务器连接异常，请稍后重试！");

        } else if (type.equals("success:insufficient_balance")) {
            LogUtil.i("接受ws> sdk渠道余额不足...");
            postErrorListener();

        } else if (type.equals("error:play_game") || type.equalsIgnoreCase("error:sdk_game_start")) {
            postStartSteamGameFailed(finishBean.getChildMessage(), 101);

        } else if (type.equals("success:tvsdk/queue/cancel")) {
            // A normal queue cancel only logs, so no error dialog follows a cancel the client
            // asked for.
            LogUtil.i(TAG + "sendQueueTimeOut>>>  正常取消排队回调...");
        } else {
            String msg = "";
            // Remaining reasons end in a type 5 dialog: fixed text for a streaming timeout,
            // otherwise the server's child message.
            if (type.equals("timeout:steaming")) {
                msg = "游戏资源加载失败，请稍后重试。";
            } else if (type.equals("timeout:monitor")) {
                msg = "服务器正在结算，请稍后重试!";
                startError(-1, msg);

                msg = "";
            } else {
                msg = finishBean.getChildMessage();
            }
            startError(5, msg);
        }
    }

    /**
     * 拉取游戏协议错误
     *
     * @param msg
     * @param tag
     */
    public final void postStartSteamGameFailed(String msg, int tag) {
        // Uses gameId -1 when no game is current.
        GameStateBean bean = new GameStateBean();
        SteamGameBean gameBean = SaHelper.getInstance().getGameBean();
        if (gameBean != null) {
            bean.setGameId(gameBean.getGameId());
        } else {
            bean.setGameId(-1);
        }

        bean.setMessage(msg);
        bean.setCode(tag);
        // State -2 is set only on this posted bean; the game's own state is left as it is.
        bean.setState(-2);
        // The same bean object goes to event 14 and then to event 12.
        EventBusHelper.postEvent(14, bean);
        EventBusHelper.postEvent(12, bean);
    }


    /**
     * 接收游戏排队的消息，有可用游戏资源时刷新排队dialog
     *
     * @param text
     */
    public final void gameQueue(String text) {
        JSONObject jsonObject = JSON.parseObject(text);

        LogUtil.i(TAG + "gameQueue>> 显示排队时当前是否有可用游戏资源： " + GameConstant.hasGameResource.get());
        // Once checkGameResource has marked resources as full, queue updates are ignored until the
        // flag is set true again, as ackGameStart does; onMessage still acks them.
        if (!GameConstant.hasGameResource.get()) {
            return;
        }

        if (jsonObject != null && jsonObject.containsKey("data")) {
            WsAckGameQueueBean baseBean = jsonObject.getObject("data", WsAckGameQueueBean.class);
            if (!Objects.isNull(baseBean)) {
                // Dialog type 3 is forced so that refreshGameConnDialog arms the queue timer.
                baseBean.setDialogType(3);

                setGameState(3);
                refreshGameConnDialog(baseBean);
            }
        }
    }


    /**
     * 接收游戏排队的ws回调，刷新dialog
     *
     * @param baseBean
     */
    public final void refreshGameConnDialog(final WsAckGameQueueBean baseBean) {
        // The UUID is saved before event 4 is posted, so receivers can already read it from the
        // game.
        if (!TextUtils.isEmpty(baseBean.getGameTaskUuid())) {
            saveGameRequestId(baseBean.getGameTaskUuid());
        }

        EventBusHelper.postEvent(4, baseBean);

        if (baseBean.getDialogType() == 3) {//排队中，开始排队超时计时
            queueTimer();
        }
    }


    /**
     * 发送队列超时的信息
     */
    public final void queueTimer() {

        // Repeated queue updates reuse the armed timer, so the timeout runs from the first type 3
        // dialog; updates every minute still time out ten minutes after the first one.
        if (queueTimeOutTimerTask == null) {

            queueTimeOutTimerTask = new TimerTask() {
                @Override
                public void run() {
                    //1> 结束当前排队
                    //2> 发送取消排队协议
                    SteamGameBean gameBean = SaHelper.getInstance().getGameBean();
                    if (gameBean == null) {
                        return;
                    }
                    int state = gameBean.getState();
                    LogUtil.i(TAG + "queueTimer>>>  state: " + state);
                    //超时
                    if (state == 3) {
                        // Shows the timeout dialog first, then asks through event 6 for a stop
                        // typed as a queue cancel.
                        startError(5, "排队超时");

                        StopGameType stopGameType = new StopGameType();
                        stopGameType.setType("tvsdk/game/stop");
                        stopGameType.setChildType("tvsdk/queue/cancel");

                        EventBusHelper.postEvent(6, stopGameType);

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
     * 取消排队的计时器
     */
    public final void cancelQueueTimer() {
        LogUtil.d(TAG + "cancelQueueTimer");
        // Clears both fields so that the next queueTimer call builds a fresh task and timer.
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

    public final void setGameState(int state) {
        // Without a current game nothing is stored and no event is posted.
        if (SaHelper.getInstance().getGameBean() != null) {
            SaHelper.getInstance().getGameBean().setState(state);
            System.out.println(TAG + "setGameState: state: " + state);
            if (state == 6 || state == 1) {//游戏已启动或串流画面已显示，不再排队
                LogUtil.d(TAG + "取消游戏排队的计时器... ");
                cancelQueueTimer();
            }

            GameStateBean bean = new GameStateBean();
            SteamGameBean gameBean = SaHelper.getInstance().getGameBean();
            bean.setState(state);
            bean.setGameId(gameBean.getGameId());

            // Only states 1, 3, 4, 5, 6 and 7 have text; any other state, such as 2, sends an
            // empty message.
            String msg = "";
            if (state == 1) {
                msg = "startGameSuccessfully";
            } else if (state == 3) {
                msg = "gameQueuing";
            } else if (state == 4) {
                msg = "gameQueuedSuccessfully";
            } else if (state == 5) {
                msg = "gameQueuedFailure";
            } else if (state == 6) {//串流画面已显示
                msg = "gamePlaying";
            } else if (state == 7) {//游戏退出
                msg = "gameStop";
            }
            bean.setMessage(msg);
            // Event 10 is posted on every state change, including repeats of the same state.
            EventBusHelper.postEvent(10, bean);
        }
    }

    /**
     * 上线成功
     *
     * @param msg
     */
    public final void onlineSuccess(String msg) {
        // The type has already matched "online_success", and the message must match it too before
        // the connection counts as online.
        if (!TextUtils.isEmpty(msg) && msg.equals("online_success")) {//登录上线...
            // Reconnect handling and event 3 run before the online flag is set, so receivers of
            // event 3 can still read the flag as false.
            HsWsClientManager.getInstance().onReconnectSuccess();
            EventBusHelper.postEvent(3);

            Constants.wsOnline_HS.set(true);
        }
    }

    /**
     * 连接启动成功
     *
     * @param response
     */
    @Override
    public void onOpen(Response response) {
        super.onOpen(response);
        // Logs the response's status message, not its numeric code.
        LogUtil.i(TAG + "onOpen code:" + response.message());
    }

    /**
     * 连接正在关闭
     *
     * @param code
     */
    @Override
    public void onClosing(int code, String reason) {
        super.onClosing(code, reason);
        LogUtil.i(TAG + "socketClosing code:" + code + ",reason:" + reason);
    }

    /**
     * 连接已关闭，清空测速数据
     *
     * @param code
     * @param reason
     */
    @Override
    public void onClosed(int code, String reason) {
        super.onClosed(code, reason);
        LogUtil.i(TAG + "onClosed code:" + code + ",reason:" + reason);
        // Queued speed requests are dropped with the closed connection.
        Constants.wsOnline_HS.set(false);
        speedHostMap.clear();
    }

    /**
     * 连接失败
     *
     * @param t
     */
    @Override
    public void onFailure(Throwable t, Response response) {
        super.onFailure(t, response);
        LogUtil.e(TAG + "onFailure code:" + t.getMessage());
        // Only clears the online flag; unlike onClosed, it leaves speedHostMap as it is.
        Constants.wsOnline_HS.set(false);
    }

    @Override
    public void onReconnect() {
        // Only logs after the superclass handles the reconnect.
        super.onReconnect();
        LogUtil.i(TAG + "onReconnect...");
    }
}
