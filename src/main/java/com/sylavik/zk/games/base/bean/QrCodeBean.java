/*
 * Gson-mapped envelope of the login QR answer: an integer code, a message, and the QR content
 * carried as one string in data.
 */
package com.sylavik.zk.games.base.bean;

import com.google.gson.annotations.SerializedName;

/**
 * The login QR content (createQrcodePath).
 */
public class QrCodeBean {
    @SerializedName("code")
    private Integer code;
    @SerializedName("msg")
    private String msg;
    /**
     * The whole QR payload is a single string; if the key is absent, the field stays null.
     */
    @SerializedName("data")
    private String data;

    public Integer getCode() {
        return code;
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
