/*
 * Gson model of the play-check answer: code and msg at the top level, and a nested data object
 * that holds only the flag string. Callers compare the flag against the values in the class
 * comment.
 */
package com.sylavik.zk.games.base.bean;

import com.google.gson.annotations.SerializedName;

/**
 * Answer of apk/checkCanOrNotPlayGame: data.flag is open_game, not_vip, not_has_game or not_login.
 */
public class CheckGameOpenBean {
    @SerializedName("code")
    private Integer code;
    @SerializedName("msg")
    private String msg;
    @SerializedName("data")
    private DataBean data;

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

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * getData is null when the JSON has no data object, so callers check it before reading the
     * flag.
     */
    public static class DataBean {
        @SerializedName("flag")
        private String flag;

        public String getFlag() {
            return flag;
        }

        public void setFlag(String flag) {
            this.flag = flag;
        }

        @Override
        public String toString() {
            return "DataBean{" +
                "flag='" + flag + "'" +
                "}";
        }
    }
}
