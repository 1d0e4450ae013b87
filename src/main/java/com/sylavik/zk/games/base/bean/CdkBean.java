/*
 * Serializable response envelope whose fields Gson fills from the JSON keys named in
 * @SerializedName: a status message and code, source and destination identifiers, a timestamp, a
 * request id and a list of CdkDataBean entries.
 */
package com.sylavik.zk.games.base.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class CdkBean implements Serializable {

    @SerializedName("msg")
    private String msg;
    @SerializedName("code")
    private Integer code;
    /**
     * Snake-case keys such as "dst_uuid" and "src_uuid" bind to camel-case fields only through
     * these annotations; renaming a field keeps the mapping, changing the string breaks it.
     */
    @SerializedName("dst_uuid")
    private String dstUuid;
    @SerializedName("src_uuid")
    private String srcUuid;
    /**
     * Boxed Integer, so a missing key stays null; values beyond the 32-bit int range do not fit.
     */
    @SerializedName("timestamp")
    private Integer timestamp;
    @SerializedName("requestid")
    private String requestid;
    /**
     * Null when the key is absent; an empty JSON array gives an empty list.
     */
    @SerializedName("data")
    private List<CdkDataBean> data;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public Integer getCode() {
        return code;
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    public List<CdkDataBean> getData() {
        return data;
    }

    public void setData(List<CdkDataBean> data) {
        this.data = data;
    }

    public String getDstUuid() {
        return dstUuid;
    }

    public void setDstUuid(String dstUuid) {
        this.dstUuid = dstUuid;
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

    public String getRequestid() {
        return requestid;
    }

    public void setRequestid(String requestid) {
        this.requestid = requestid;
    }

    /**
     * The data list is printed through the list's own toString, which calls each CdkDataBean's
     * toString.
     */
    @Override
    public String toString() {
        return "CdkBean{" +
                "msg='" + msg + '\'' +
                ", code=" + code +
                ", data=" + data +
                ", dstUuid='" + dstUuid + '\'' +
                ", srcUuid='" + srcUuid + '\'' +
                ", timestamp=" + timestamp +
                ", requestid='" + requestid + '\'' +
                '}';
    }
}
