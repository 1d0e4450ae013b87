/*
 * Gson maps the code, msg and data keys of a reply into this bean; code is an Integer, so it is
 * null when the key is absent, and MePresenter compares it with 200 to tell success.
 */
package com.sylavik.zk.games.bean;

import com.google.gson.annotations.SerializedName;

/**
 * A plain answer whose data is a string.
 */
public class BaseBean {
    @SerializedName("code")
    private Integer code;
    @SerializedName("msg")
    private String msg;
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
