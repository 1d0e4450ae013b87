/*
 * Outgoing stop message: the sequence fields inherited from BaseWsSeqBean plus a nested Data with
 * the stop reason, the stop type and the game task uuid. Each one is mapped by @SerializedName to
 * a JSON key of the same name. toString prints all of them for logging.
 */
package com.dranerio.gamesdk.data.bean;

import com.google.gson.annotations.SerializedName;

/**
 * Outgoing stop of a game task (type "tvsdk/game/stop").
 */
public class WsSendGameStopBean extends BaseWsSeqBean {

    /**
     * Serialized under the key "data"; Gson leaves out null fields by default, so an unset data
     * sends no "data" key.
     */
    @SerializedName("data")
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * Static, so Gson can create it without an enclosing WsSendGameStopBean.
     */
    public static class Data {
        @SerializedName("stopReason")
        private String stopReason;
        @SerializedName("stopType")
        private String stopType;
        @SerializedName("gameTaskUuid")
        private String gameTaskUuid;

        public String getStopReason() {
            return stopReason;
        }

        public void setStopReason(String stopReason) {
            this.stopReason = stopReason;
        }

        public String getStopType() {
            return stopType;
        }

        public void setStopType(String stopType) {
            this.stopType = stopType;
        }

        public String getGameTaskUuid() {
            return gameTaskUuid;
        }

        public void setGameTaskUuid(String gameTaskUuid) {
            this.gameTaskUuid = gameTaskUuid;
        }

        @Override
        public String toString() {
            return "Data{stopReason='" + stopReason + "', stopType='" + stopType
                    + "', gameTaskUuid='" + gameTaskUuid + "'}";
        }
    }

    /**
     * Reads the inherited fields directly and nests Data.toString, so an unset data prints as
     * "null".
     */
    @Override
    public String toString() {
        return "WsSendGameStopBean{" +
                "src_uuid='" + src_uuid + '\'' +
                ", dst_uuid='" + dst_uuid + '\'' +
                ", timestamp='" + timestamp + '\'' +
                ", requestid='" + requestid + '\'' +
                ", version='" + version + '\'' +
                ", type='" + type + '\'' +
                ", data=" + data +
                '}';
    }
}
