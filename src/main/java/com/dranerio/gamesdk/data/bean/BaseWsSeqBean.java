/*
 * Describes a sequenced message whose routing fields are filled in when an instance is built:
 * src_uuid and requestid come from UuidUtils, timestamp from UuidUtils.getSendTime(), and dst_uuid
 * and version from fixed defaults. Gson calls the public no-arg constructor, so keys absent from
 * incoming JSON keep these defaults. The getters for src_uuid, requestid and timestamp return a
 * freshly generated value when the field has been emptied or zeroed, without writing that value
 * back.
 */
package com.dranerio.gamesdk.data.bean;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.dranerio.gamesdk.utils.UuidUtils;

import java.util.Objects;

public class BaseWsSeqBean {

    /*呼吸链路由器uuid(SDK uuid)*/
    @SerializedName("src_uuid")
    protected String src_uuid = UuidUtils.getUuid();

    /*服务端对端uuid*/
    @SerializedName("dst_uuid")
    protected String dst_uuid = "hassvalley-schedule";

    /*请求id,回复需要回复相同的id*/
    @SerializedName("requestid")
    public String requestid = UuidUtils.getRequestId();

    /*时间戳*/
    @SerializedName("timestamp")
    protected long timestamp = UuidUtils.getSendTime();

    /*版本号 v1*/
    @SerializedName("version")
    protected String version = "v1";

    /**
     * code is a primitive int, so it reads 0 when never set or when incoming JSON lacks the key.
     */
    @SerializedName("code")
    protected int code;

    @SerializedName("message")
    protected String message;

    @SerializedName("type")
    protected String type;

    /**
     * Empty body: the field initializers above run first and supply all defaults.
     */
    public BaseWsSeqBean() {

    }

    /**
     * On a null or empty src_uuid, returns UuidUtils.getUuid() without storing it, so each such
     * call asks UuidUtils again; getRequestid behaves the same way.
     */
    public String getSrc_uuid() {
        if (TextUtils.isEmpty(this.src_uuid)){
            return UuidUtils.getUuid();
        }
        return src_uuid;
    }

    public void setSrc_uuid(String src_uuid) {
        this.src_uuid = src_uuid;
    }

    public String getDst_uuid() {
        return dst_uuid;
    }

    public void setDst_uuid(String dst_uuid) {
        this.dst_uuid = dst_uuid;
    }

    public void setRequestid(String requestid){
        this.requestid = requestid;
    }

    public String getRequestid() {
        if (TextUtils.isEmpty(requestid)){
            return UuidUtils.getRequestId();
        }
        return requestid;
    }

    /**
     * Same effect as setRequestid; both write the requestid field.
     */
    public void setRequestId(String requestid) {
        this.requestid = requestid;
    }

    /**
     * A stored value above 0 is returned unchanged; after setTimestamp(0) or a negative value,
     * each call returns UuidUtils.getSendTime() and the field stays as set.
     */
    public long getTimestamp() {

        if (!Objects.isNull(this.timestamp) && this.timestamp > 0){
            return this.timestamp;
        }

        return UuidUtils.getSendTime();
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return "BaseWsSeqBean{" +
                "src_uuid='" + src_uuid + '\'' +
                ", dst_uuid='" + dst_uuid + '\'' +
                ", requestid='" + requestid + '\'' +
                ", timestamp=" + timestamp +
                ", version='" + version + '\'' +
                ", code=" + code +
                ", message='" + message + '\'' +
                ", type='" + type + '\'' +
                '}';
    }



}
