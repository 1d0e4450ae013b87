/*
 * A plain holder for the enabled-gamepad answer: a status code, a message and a list of
 * ConfigDataBean. data stays null until it is set, so check it before iterating.
 */
package com.dranerio.gamesdk.data.bean;

import java.util.List;

/**
 * Answer of selectEnableHandleCodeList: the enabled gamepads and where their key configs are.
 */
public class EnableHandleBean {
    private int code;
    private String msg;
    private List<ConfigDataBean> data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public List<ConfigDataBean> getData() {
        return data;
    }

    public void setData(List<ConfigDataBean> data) {
        this.data = data;
    }
}
