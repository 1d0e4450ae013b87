/*
 * Builds the outgoing game status report: the inherited request fields plus a Data payload with
 * the game process id, the streaming frame rate and the network delay. toString prints the payload
 * first, then each inherited field.
 */
package com.dranerio.gamesdk.data.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 发送游戏状态
 */
public class WsSendGameMonitorBean extends BaseWsSeqBean {

    /**
     * Public and without a name annotation, so under default Gson it is written under the key
     * data.
     */
    public Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "WsSendGameMonitorBean{" +
                "data=" + data +
                ", src_uuid='" + src_uuid + '\'' +
                ", dst_uuid='" + dst_uuid + '\'' +
                ", requestid='" + requestid + '\'' +
                ", timestamp=" + timestamp +
                ", version='" + version + '\'' +
                ", type='" + type + '\'' +
                ", code=" + code +
                ", message='" + message + '\'' +
                '}';
    }

    /**
     * Static nested class, so it can be created on its own with new WsSendGameMonitorBean.Data()
     * and then attached through setData.
     */
    public static class Data {

        @SerializedName("gameTaskUuid")
        private String gameTaskUuid;// 游戏进程唯一id

        /**
         * The JSON keys keep the spelling steamingFPS and steamingDelay exactly, and the receiving
         * side must use the same names.
         */
        @SerializedName("steamingFPS")
        private int steamingFPS;// 帧率

        /**
         * Both ints start at 0, so a report sent before they are set carries 0 for rate and delay.
         */
        @SerializedName("steamingDelay")
        private int steamingDelay;// 网络延迟

        public String getGameTaskUuid() {
            return gameTaskUuid;
        }

        public void setGameTaskUuid(String gameTaskUuid) {
            this.gameTaskUuid = gameTaskUuid;
        }

        public int getSteamingFPS() {
            return steamingFPS;
        }

        public void setSteamingFPS(int steamingFPS) {
            this.steamingFPS = steamingFPS;
        }

        public int getSteamingDelay() {
            return steamingDelay;
        }

        public void setSteamingDelay(int steamingDelay) {
            this.steamingDelay = steamingDelay;
        }

        @Override
        public String toString() {
            return "Data{" +
                    "gameTaskUuid='" + gameTaskUuid + '\'' +
                    ", steamingFPS=" + steamingFPS +
                    ", steamingDelay=" + steamingDelay +
                    '}';
        }
    }
}
