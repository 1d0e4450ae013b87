/*
 * Holds one game queue update: the game id, the game process id, how many entries wait ahead
 * (index) and the queue time, read from the keys named in the annotations. It also carries dialog
 * fields that the local constructors fill without any server data. It extends the result envelope
 * with itself as the data type, so an inherited data value, if set, is another queue bean of this
 * class.
 */
package com.dranerio.gamesdk.data.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 游戏排队信息
 */
public class WsAckGameQueueBean extends WsAckResultBean<WsAckGameQueueBean> {
    @SerializedName("gameId")
    private int gameId = 0;// 游戏id
    @SerializedName("gameTaskUuid")
    private String gameTaskUuid = "";// 游戏进程唯一id
    @SerializedName("index")
    private int index = 0;//游戏前的排队数
    @SerializedName("queueTime")
    private int queueTime = 0;//游戏排队时长

    /**
     * These three fields have no name annotation, so under default Gson their keys are their Java
     * names; otherTitle has no initializer and stays null until set.
     */
    private int dialogType;
    private String otherTitle;
    private String otherMsg = "";

    /**
     * Gson uses this no-argument constructor when present, so field initializers run and any key
     * missing from the JSON leaves 0 or "" behind.
     */
    public WsAckGameQueueBean() {
    }

    /**
     * 本地request消息构造函数
     */
    public WsAckGameQueueBean(int type, String otherMsg) {
        setDialogType(type);
        setOtherMsg(otherMsg);
    }

    /**
     * dialogType stays at the int default 0 here.
     */
    public WsAckGameQueueBean(String otherMsg) {
        setOtherMsg(otherMsg);
    }

    public int getGameId() {
        return gameId;
    }

    public void setGameId(int gameId) {
        this.gameId = gameId;
    }

    public String getGameTaskUuid() {
        return gameTaskUuid;
    }

    public void setGameTaskUuid(String gameTaskUuid) {
        this.gameTaskUuid = gameTaskUuid;
    }

    @Override
    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getQueueTime() {
        return queueTime;
    }

    public void setQueueTime(int queueTime) {
        this.queueTime = queueTime;
    }

    public String getOtherMsg() {
        return otherMsg;
    }

    public void setOtherMsg(String otherMsg) {
        this.otherMsg = otherMsg;
    }

    public int getDialogType() {
        return dialogType;
    }

    public void setDialogType(int dialogType) {
        this.dialogType = dialogType;
    }

    public String getOtherTitle() {
        return otherTitle;
    }

    public void setOtherTitle(String otherTitle) {
        this.otherTitle = otherTitle;
    }

    @Override
    public String toString() {
        return "WsAckGameQueueBean{" +
                "gameId=" + gameId +
                ", gameTaskUuid='" + gameTaskUuid + '\'' +
                ", index=" + index +
                ", queueTime=" + queueTime +
                ", dialogType=" + dialogType +
                ", otherTitle='" + otherTitle + '\'' +
                ", otherMsg='" + otherMsg + '\'' +
                '}';
    }
}
