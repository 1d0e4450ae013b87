/*
 * Gson model of the game list answer: code, msg, and the games themselves as GameBean entries.
 */
package com.sylavik.zk.games.base.bean;

import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * A list of games (selectAllGameList).
 */
public class GameListBean {
    @SerializedName("code")
    private Integer code;
    @SerializedName("msg")
    private String msg;
    /**
     * Null when the answer has no data key; each element is a full GameBean.
     */
    @SerializedName("data")
    private List<GameBean> data;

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

    public List<GameBean> getData() {
        return data;
    }

    public void setData(List<GameBean> data) {
        this.data = data;
    }
}
