/*
 * Gson reads a reply with a code, a msg and a data object that is parsed into a GameBean; the
 * fields are boxed, so any key the reply lacks stays null.
 */
package com.sylavik.zk.games.bean;

import com.google.gson.annotations.SerializedName;
import com.sylavik.zk.games.base.bean.GameBean;

/**
 * Details of one game (getFreeGameById).
 */
public class GameDetailsBean {
    @SerializedName("code")
    private Integer code;
    @SerializedName("msg")
    private String msg;
    @SerializedName("data")
    private GameBean data;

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

    public GameBean getData() {
        return data;
    }

    public void setData(GameBean data) {
        this.data = data;
    }
}
