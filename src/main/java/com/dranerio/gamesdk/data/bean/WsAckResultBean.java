/*
 * Generic envelope for acknowledged socket messages: status code, sender and target ids, request
 * and trace ids, timestamp, type and a data payload of type T. Fields are public and also exposed
 * through getters and setters, and each maps to the key in its annotation.
 */
package com.dranerio.gamesdk.data.bean;

import com.google.gson.annotations.SerializedName;

public class WsAckResultBean<T> {
    @SerializedName("code")
    public Integer code;
    /**
     * Under Gson, data becomes a T only when the full parameterized type is passed, for example
     * through a TypeToken; with the raw class Gson fills it with its own map or list types.
     */
    @SerializedName("data")
    public T data;
    @SerializedName("dst_uuid")
    public String dstUuid;
    @SerializedName("index")
    public Integer index;
    @SerializedName("message")
    public String message;
    @SerializedName("requestid")
    public String requestid;
    @SerializedName("src_uuid")
    public String srcUuid;
    @SerializedName("timestamp")
    public Integer timestamp;
    @SerializedName("wsUuid")
    public String wsUuid;
    @SerializedName("traceId")
    public String traceId;
    @SerializedName("type")
    public String type;

    /**
     * Returns int from an Integer, so calling it while index is null throws NullPointerException;
     * a message without "index" therefore needs a null check on the field first.
     */
    public int getIndex() {
        return index;
    }

    public void setIndex(Integer index) {
        this.index = index;
    }

    /**
     * Same unboxing as getIndex: a null code throws NullPointerException here.
     */
    public int getCode() {
        return code;
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public String getDstUuid() {
        return dstUuid;
    }

    public void setDstUuid(String dstUuid) {
        this.dstUuid = dstUuid;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getRequestid() {
        return requestid;
    }

    public void setRequestid(String requestid) {
        this.requestid = requestid;
    }

    public String getSrcUuid() {
        return srcUuid;
    }

    public void setSrcUuid(String srcUuid) {
        this.srcUuid = srcUuid;
    }

    /**
     * Unlike getIndex and getCode, this keeps the boxed type, so a missing timestamp comes back as
     * null.
     */
    public Integer getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(Integer timestamp) {
        this.timestamp = timestamp;
    }

    public String getWsUuid() {
        return wsUuid;
    }

    public void setWsUuid(String wsUuid) {
        this.wsUuid = wsUuid;
    }

    public String getTraceId() {
        return traceId;
    }

    public void setTraceId(String traceId) {
        this.traceId = traceId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return "WsAckResultBean{" +
                "index=" + index +
                ", code=" + code +
                ", data=" + data +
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
