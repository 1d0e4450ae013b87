/*
 * Carries the notice that a game is about to expire: the inherited envelope fields plus a Data
 * payload with the game process id and a countdown in seconds.
 */
package com.dranerio.gamesdk.data.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 游戏即将到期提示
 */

public class WsGameTimeOutHintBean extends BaseWsAckBean {
    @SerializedName("data")
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "WsGameTimeOutHintBean{" +
                "data=" + data +
                ", index=" + index +
                ", code=" + code +
                ", dstUuid='" + dstUuid + '\'' +
                ", message='" + message + '\'' +
                ", requestid='" + requestid + '\'' +
                ", srcUuid='" + srcUuid + '\'' +
                ", timestamp=" + timestamp +
                ", wsUuid='" + wsUuid + '\'' +
                ", traceId='" + traceId + '\'' +
                ", type='" + type + '\'' +
                '}';
    }


    /**
     * Data is an inner (non-static) class, so code that builds one needs an enclosing instance,
     * written as outer.new Data().
     */
    public class Data {

        /**
         * No name annotation here, so under default Gson the keys are gameTaskUuid and
         * countdownSecond as written.
         */
        private String gameTaskUuid;// 游戏进程唯一id
        /**
         * Boxed Long: it is null when the countdown key is absent, so unboxing it to long without
         * a check throws NullPointerException.
         */
        private Long countdownSecond;// 游戏倒计时

        public String getGameTaskUuid() {
            return gameTaskUuid;
        }

        public void setGameTaskUuid(String gameTaskUuid) {
            this.gameTaskUuid = gameTaskUuid;
        }

        public Long getCountdownSecond() {
            return countdownSecond;
        }

        public void setCountdownSecond(Long countdownSecond) {
            this.countdownSecond = countdownSecond;
        }

        @Override
        public String toString() {
            return "Data{" +
                    "gameTaskUuid='" + gameTaskUuid + '\'' +
                    ", countdownSecond=" + countdownSecond +
                    '}';
        }
    }
}
