/*
 * Wraps one Gson-mapped gameTaskUuid that starts as an empty string, so it reads empty rather than
 * null until set; an explicit JSON null still overwrites it with null.
 */
package com.dranerio.gamesdk.data.bean;

import com.google.gson.annotations.SerializedName;

public class SteamShowBean {
    /*游戏服务任务uuid*/
    @SerializedName("gameTaskUuid")
    private String gameTaskUuid = "";

    public String getGameTaskUuid() {
        return gameTaskUuid;
    }

    public void setGameTaskUuid(String gameTaskUuid) {
        this.gameTaskUuid = gameTaskUuid;
    }

    @Override
    public String toString() {
        return "SteamShowBean{" +
                "gameTaskUuid='" + gameTaskUuid + '\'' +
                '}';
    }
}
