/*
 * Builds game-start and monitoring messages and routes them to one of two WebSocket client
 * managers: ZK when the user id is positive, HS otherwise. sendStartGame picks the channel. Each
 * builder copies stream settings from the StreamConfiguration into a WsSendStartGameBean, attaches
 * it to the game bean and hands that bean to the chosen manager. getFpsInt and getDelay pull the
 * integer that follows a full-width colon out of status text. sendSteamMonitor packs those numbers
 * with the current game task id into a monitor message.
 */
package com.dranerio.gamesdk.ui.moedl;

import android.text.TextUtils;

import com.dranerio.gamesdk.base.app.IModel;
import com.dranerio.gamesdk.base.utils.LogUtil;
import com.dranerio.gamesdk.base.utils.ValidationUtils;
import com.dranerio.gamesdk.data.bean.WsSendGameMonitorBean;
import com.dranerio.gamesdk.data.bean.WsSendStartGameBean;
import com.dranerio.gamesdk.invoke.SaHelper;
import com.dranerio.gamesdk.moonlight.bean.SteamGameBean;
import com.dranerio.gamesdk.moonlight.nvstream.StreamConfiguration;
import com.dranerio.gamesdk.netconn.HsWsClientManager;
import com.dranerio.gamesdk.netconn.ZkWsClientManager;
import com.dranerio.gamesdk.utils.UuidUtils;

import java.util.Objects;

public class RxGameModel implements IModel {

    /**
     * Built from the runtime class, so a subclass logs under its own name.
     */
    public String TAG = "--" + getClass().getSimpleName() + "-->";

    @Override
    public void onDestroy() {

    }

    public void sendStartGame(SteamGameBean steamGameBean, StreamConfiguration streamConfiguration) {
        LogUtil.i(TAG + "sendStartGame:  " + steamGameBean.getGameId());
        // With a null user id no channel is chosen and nothing is sent at all.
        if (!Objects.isNull(steamGameBean.getUserId())) {
            int userId = steamGameBean.getUserId();
            WsSendStartGameBean wsSendStartGameBean = new WsSendStartGameBean();
            // 有用户ID走ZK通道，否则走HS通道
            if (userId > 0) {
                // Zero and negative ids both take the else branch, e.g. userId 0 goes to
                // sendStartGameHs.
                sendStartGameZK(steamGameBean, streamConfiguration, wsSendStartGameBean);
            } else {
                sendStartGameHs(steamGameBean, streamConfiguration, wsSendStartGameBean);
            }
        }
    }

    /**
     * Unlike the HS builder, this one sets a request id derived from the game id and puts the user
     * id into the payload; the other payload fields are filled the same way in both.
     */
    public final void sendStartGameZK(SteamGameBean steamGameBean, StreamConfiguration configuration, WsSendStartGameBean wsSendStartGameBean) {
        wsSendStartGameBean.setDst_uuid("zk-game-dispatch-server");
        wsSendStartGameBean.setVersion("v1");
        wsSendStartGameBean.setType("tvsdk/game/start");
        wsSendStartGameBean.setRequestid(UuidUtils.getZKSdkUUid(steamGameBean.getGameId()));
        WsSendStartGameBean.Data wsReceivePreStartGameData = new WsSendStartGameBean.Data();
        wsReceivePreStartGameData.setGameId(steamGameBean.getGameId());
        wsReceivePreStartGameData.setUserId(steamGameBean.getUserId());
        // Booleans travel as "1" or "0" strings, e.g. playLocalAudio true becomes "1".
        wsReceivePreStartGameData.setLocalAudioPlayMode(String.valueOf(configuration.getPlayLocalAudio() ? 1 : 0));
        wsReceivePreStartGameData.setHdrMode("");
        wsReceivePreStartGameData.setSurroundAudioInfo(String.valueOf(configuration.getAudioConfiguration().getSurroundAudioInfo()));
        // The same gamepad mask fills two fields as its decimal string, e.g. a mask of 5 becomes
        // "5" in both.
        wsReceivePreStartGameData.setRemoteControllersBitmap(String.valueOf(configuration.getAttachedGamepadMask()));
        wsReceivePreStartGameData.setGcmap(String.valueOf(configuration.getAttachedGamepadMask()));
        wsReceivePreStartGameData.setGcpersist(String.valueOf(configuration.getPersistGamepadsAfterDisconnect() ? 1 : 0));
        wsReceivePreStartGameData.setStreamingHeight(configuration.getHeight());
        wsReceivePreStartGameData.setStreamingWidth(configuration.getWidth());
        wsReceivePreStartGameData.setStreamingFPS(configuration.getLaunchRefreshRate());
        wsSendStartGameBean.setData(wsReceivePreStartGameData);
        // The manager receives only the game bean, so the message must be attached to it before
        // startGame is called.
        steamGameBean.setWsSendBean(wsSendStartGameBean);
        ZkWsClientManager.getInstance().startGame(steamGameBean);
    }

    /**
     * Sets no request id and no user id, in contrast to the ZK builder.
     */
    public final void sendStartGameHs(SteamGameBean steamGameBean, StreamConfiguration configuration, WsSendStartGameBean wsSendStartGameBean) {
        wsSendStartGameBean.setDst_uuid("hassvalley-schedule");
        wsSendStartGameBean.setVersion("v1");
        wsSendStartGameBean.setType("tvsdk/game/start");
        WsSendStartGameBean.Data wsSendGameData = new WsSendStartGameBean.Data();
        wsSendGameData.setGameId(steamGameBean.getGameId());
        wsSendGameData.setLocalAudioPlayMode(String.valueOf(configuration.getPlayLocalAudio() ? 1 : 0));
        wsSendGameData.setHdrMode("");
        wsSendGameData.setSurroundAudioInfo(String.valueOf(configuration.getAudioConfiguration().getSurroundAudioInfo()));
        wsSendGameData.setRemoteControllersBitmap(String.valueOf(configuration.getAttachedGamepadMask()));
        wsSendGameData.setGcmap(String.valueOf(configuration.getAttachedGamepadMask()));
        wsSendGameData.setGcpersist(String.valueOf(configuration.getPersistGamepadsAfterDisconnect() ? 1 : 0));
        wsSendGameData.setStreamingHeight(configuration.getHeight());
        wsSendGameData.setStreamingWidth(configuration.getWidth());
        wsSendGameData.setStreamingFPS(configuration.getLaunchRefreshRate());
        wsSendStartGameBean.setData(wsSendGameData);
        steamGameBean.setWsSendBean(wsSendStartGameBean);
        HsWsClientManager.getInstance().startGame(steamGameBean);
    }

    /**
     * 获取FPS
     */
    public int getFpsInt(String[] fps) {
        // Only the first element is read; an empty array throws ArrayIndexOutOfBoundsException and
        // a null first element throws NullPointerException at contains.
        String fpsString = fps[0];
        int fpsInt = 0;
        // Only the full-width colon matches, e.g. "FPS：60" splits into ["FPS", "60"] and yields
        // 60, while "FPS:60" with an ASCII colon yields 0.
        if (fpsString.contains("：")) {
            String[] fpsTime = fpsString.split("：");
            // split drops trailing empty strings, so "FPS：" gives a one-element array and the
            // result stays 0.
            if (fpsTime.length > 1) {
                fpsString = fpsTime[1];
                // Text that ValidationUtils rejects leaves the result at 0 instead of throwing
                // from parseInt.
                if (!TextUtils.isEmpty(fpsString) && ValidationUtils.isInteger(fpsString)) {
                    fpsInt = Integer.parseInt(fpsString);
                }
            }
        }
        return fpsInt;
    }

    /**
     * 获取延时
     */
    public int getDelay(String delay) {
        int delayInt = 0;
        // With several colons only the segment after the first one is used, e.g. "a：12：3" gives
        // 12.
        if (delay.contains("：")) {
            String[] delayTime = delay.split("：");
            if (delayTime.length > 1) {
                delay = delayTime[1];
                if (!TextUtils.isEmpty(delay) && ValidationUtils.isInteger(delay)) {
                    delayInt = Integer.parseInt(delay);
                }
            }
        }
        return delayInt;
    }

    /**
     * 发送FPS、时延信息
     */
    public void sendSteamMonitor(int fpsInt, int delayInt, int userId) {
        LogUtil.d(TAG + "sendSteamMonitor,fpsInt:" + fpsInt + ",delayInt:" + delayInt + ",userId:" + userId);
        WsSendGameMonitorBean wsSendGameInfoSteam = new WsSendGameMonitorBean();
        wsSendGameInfoSteam.setType("tvsdk/game/monitor");
        WsSendGameMonitorBean.Data data = new WsSendGameMonitorBean.Data();
        // The task id is read from SaHelper's current game bean at send time rather than passed in
        // by the caller.
        data.setGameTaskUuid(SaHelper.getInstance().getGameBean().getGameTaskUUID());
        data.setSteamingDelay(delayInt);
        data.setSteamingFPS(fpsInt);
        wsSendGameInfoSteam.setData(data);
        // Routing follows the same rule as sendStartGame, so callers should pass the user id the
        // game was started with; unlike start messages, no destination or version is set here.
        if (userId > 0) {
            ZkWsClientManager.getInstance().sendMessage(wsSendGameInfoSteam);
        } else {
            HsWsClientManager.getInstance().sendMessage(wsSendGameInfoSteam);
        }
    }
}
