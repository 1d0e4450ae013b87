/*
 * Maps the keys of a reply message onto public fields through Gson's @SerializedName, with getters
 * and setters alongside. Numeric fields are boxed Integers, so a key absent from the JSON leaves
 * them null instead of 0. The int getters for code and index unbox them, while getTimestamp
 * returns the boxed value. The class is Serializable, and LaunchGameBean extends it with a data
 * payload, relying on Gson to fill these inherited fields in the same pass.
 */
package com.dranerio.gamesdk.data.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BaseWsAckBean implements Serializable {


    @SerializedName("code")
    public Integer code;

    @SerializedName("dst_uuid")
    public String dstUuid;

    /**
     * msg and message are two separate JSON keys with separate fields and accessors; neither
     * getter falls back to the other.
     */
    @SerializedName("msg")
    public String msg;

    @SerializedName("message")
    public String message;

    @SerializedName("requestid")
    public String requestid;

    @SerializedName("src_uuid")
    public String srcUuid;

    @SerializedName("timestamp")
    public Integer timestamp;

    /**
     * The only private field, so code outside this class, subclasses included, reaches it only
     * through getVersion and setVersion.
     */
    @SerializedName("version")
    private String version;

    @SerializedName("index")
    public Integer index;

    /**
     * Unboxes index, so it throws NullPointerException unless the key was present or setIndex got
     * a non-null value.
     */
    public int getIndex() {
        return index;
    }

    public void setIndex(Integer index) {
        this.index = index;
    }

    @SerializedName("wsUuid")
    public String wsUuid;



    @SerializedName("traceId")
    public String traceId;


    /**
     * Same unboxing rule as getIndex; to test whether a code arrived, read the public code field
     * for null instead.
     */
    public int getCode() {
        return code;
    }

    public void setCode(Integer code) {
        this.code = code;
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

    @SerializedName("type")
    public String type;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Strings print in single quotes and numbers bare; null fields print as null.
     */
    @Override
    public String toString() {
        return "BaseWsAckBean{" +
                "index=" + index +
                ", code=" + code +
                ", dstUuid='" + dstUuid + '\'' +
                ", msg='" + msg + '\'' +
                ", message='" + message + '\'' +
                ", requestid='" + requestid + '\'' +
                ", srcUuid='" + srcUuid + '\'' +
                ", timestamp=" + timestamp +
                ", wsUuid='" + wsUuid + '\'' +
                ", traceId='" + traceId + '\'' +
                ", type='" + type + '\'' +
                ", version='" + version + '\'' +
                '}';
    }
}
