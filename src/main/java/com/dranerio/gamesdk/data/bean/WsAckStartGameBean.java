/*
 * Holds the start-game acknowledgement: a string data payload and a trace id under the key
 * trace_id. Code, message, ids, timestamp and type come from the inherited BaseWsAckBean fields,
 * which toString also prints.
 */
package com.dranerio.gamesdk.data.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 开始游戏
 */
public class WsAckStartGameBean extends BaseWsAckBean {
    @SerializedName("data")
    private String data;
    /**
     * Kept apart from the inherited traceId field, so a message may fill either, both or neither.
     */
    @SerializedName("trace_id")
    private String traceIdX;// 跟踪id

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getTraceIdX() {
        return traceIdX;
    }

    public void setTraceIdX(String traceIdX) {
        this.traceIdX = traceIdX;
    }

    @Override
    public String toString() {
        return "WsAckStartGameBean{" +
                "data='" + data + '\'' +
                ", traceIdX='" + traceIdX + '\'' +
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
}
