/*
 * Carries the game-finished message: the game process id, a feedback text and a child type, each
 * read from the key in its annotation. It has no superclass, so it holds none of the envelope
 * fields.
 */
package com.dranerio.gamesdk.data.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 游戏完成
 */
public class WsAckGameTaskFinishBean {
    @SerializedName("gameTaskUuid")
    private String gameTaskUuid;// 游戏进程唯一id
    @SerializedName("childMessage")
    private String childMessage;// 反馈信息
    /**
     * All three fields start null and stay null for any key the message leaves out.
     */
    @SerializedName("childType")
    private String childType;

    public String getGameTaskUuid() {
        return gameTaskUuid;
    }

    public void setGameTaskUuid(String gameTaskUuid) {
        this.gameTaskUuid = gameTaskUuid;
    }

    public String getChildMessage() {
        return childMessage;
    }

    public void setChildMessage(String childMessage) {
        this.childMessage = childMessage;
    }

    public String getChildType() {
        return childType;
    }

    public void setChildType(String childType) {
        this.childType = childType;
    }

    @Override
    public String toString() {
        return "WsGameTaskFinishBean{" +
                "gameTaskUuid='" + gameTaskUuid + '\'' +
                ", childMessage='" + childMessage + '\'' +
                ", childType='" + childType + '\'' +
                '}';
    }
}
