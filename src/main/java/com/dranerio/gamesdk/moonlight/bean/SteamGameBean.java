/*
 * Serializable holder for one game session: its name and ids, the server details, the outgoing
 * start message, the launch response, task and stop request ids, and a lifecycle state number.
 * Most members are plain accessors; the state lives in an AtomicInteger, so the int getter and
 * setter read and write through it, and a second setter swaps the counter object itself.
 */
package com.dranerio.gamesdk.moonlight.bean;

import com.dranerio.gamesdk.data.bean.LaunchGameBean;
import com.dranerio.gamesdk.data.bean.WsSendStartGameBean;
import com.dranerio.gamesdk.moonlight.nvstream.http.ComputerDetails;

import java.io.Serializable;
import java.util.concurrent.atomic.AtomicInteger;

public class SteamGameBean implements Serializable {
    //游戏名
    private String gameName;
    //游戏id
    private int gameId;
    private int userId;
    //服务器详情
    private ComputerDetails details;
    //连接发送消息
    private WsSendStartGameBean wsSendBean;
    //获取游戏的响应信息
    private LaunchGameBean.DataBean steamBean;
    //游戏任务Id
    private String gameTaskUUID = "";
    //退出请求Id
    private String gameStopRequestUUID = "";
    //游戏生命周期状态
    private AtomicInteger state = new AtomicInteger(0);

    public ComputerDetails getDetails() {
        return details;
    }

    public void setDetails(ComputerDetails details) {
        this.details = details;
    }

    public WsSendStartGameBean getWsSendBean() {
        return wsSendBean;
    }

    public void setWsSendBean(WsSendStartGameBean wsSendBean) {
        this.wsSendBean = wsSendBean;
    }

    public int getState() {
        return state.get();
    }

    public void setState(int type) {
        this.state.set(type);
    }

    public String getGameTaskUUID() {
        return gameTaskUUID;
    }

    public void setGameTaskUUID(String gameTaskUUID) {
        this.gameTaskUUID = gameTaskUUID;
    }


    public LaunchGameBean.DataBean getSteamBean() {
        return steamBean;
    }

    public void setSteamBean(LaunchGameBean.DataBean steamBean) {
        this.steamBean = steamBean;
    }


    public int getGameId() {
        return gameId;
    }

    public void setGameId(int gameId) {
        this.gameId = gameId;
    }

    /**
     * Replaces the counter object itself, so the bean then shares state with the caller's
     * AtomicInteger; passing null makes getState and setState(int) throw NullPointerException.
     */
    public void setState(AtomicInteger state) {
        this.state = state;
    }

    public String getGameName() {
        // Turns null into an empty string, although toString still prints the raw field as null.
        return gameName == null ? "" : gameName;
    }

    public void setGameName(String gameName) {
        this.gameName = gameName;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getGameStopRequestUUID() {
        return gameStopRequestUUID;
    }

    public void setGameStopRequestUUID(String gameTaskRequestUUID) {
        this.gameStopRequestUUID = gameTaskRequestUUID;
    }

    @Override
    public String toString() {
        // The stop request id is printed under the label gameTaskRequestUUID, and state prints the
        // counter's current value.
        return "SteamGameBean{" +
                "gameName='" + gameName + '\'' +
                ", gameId=" + gameId +
                ", userId=" + userId +
                ", details=" + details +
                ", wsSendBean=" + wsSendBean +
                ", steamBean=" + steamBean +
                ", gameTaskUUID='" + gameTaskUUID + '\'' +
                ", gameTaskRequestUUID='" + gameStopRequestUUID + '\'' +
                ", state=" + state +
                '}';
    }
}
