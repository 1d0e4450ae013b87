/*
 * Holds resource counts for one game: the game id, the total count of game resources and the count
 * currently in a game, each read from its annotated key.
 */
package com.dranerio.gamesdk.data.bean;

import com.google.gson.annotations.SerializedName;

public class WsGameResourceBean {
    @SerializedName("gameId")
    private int gameId = 0;// 游戏id
    /**
     * Counts are long and start at 0, so a message without a count key reads as 0, not null.
     */
    @SerializedName("totalResourceCount")
    private long totalResourceCount = 0;// 所有游戏资源数量
    @SerializedName("inGameResourceCount")
    private long inGameResourceCount = 0;// 游戏中资源数量

    public int getGameId() {
        return gameId;
    }

    public void setGameId(int gameId) {
        this.gameId = gameId;
    }

    public long getTotalResourceCount() {
        return totalResourceCount;
    }

    public void setTotalResourceCount(long totalResourceCount) {
        this.totalResourceCount = totalResourceCount;
    }

    public long getInGameResourceCount() {
        return inGameResourceCount;
    }

    public void setInGameResourceCount(long inGameResourceCount) {
        this.inGameResourceCount = inGameResourceCount;
    }

    @Override
    public String toString() {
        return "WsGameResourceBean{" +
                "gameId=" + gameId +
                ", totalResourceCount=" + totalResourceCount +
                ", inGameResourceCount=" + inGameResourceCount +
                '}';
    }
}
