/*
 * Gson-mapped envelope of the tag list: code and msg describe the answer, and data holds the tag
 * names in the order of the JSON array.
 */
package com.sylavik.zk.games.base.bean;

import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * Tag names (game or video tags).
 */
public class TabListBean {
    @SerializedName("code")
    private Integer code;
    @SerializedName("msg")
    private String msg;
    /**
     * A null data (key absent or JSON null) differs from an empty list, so callers must check both
     * before iterating.
     */
    @SerializedName("data")
    private List<String> data;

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

    public List<String> getData() {
        return data;
    }

    public void setData(List<String> data) {
        this.data = data;
    }
}
