/*
 * Gson model of a banner response: the server's code and msg, and a list of entries mapped by the
 * JSON keys named in the annotations. Fields absent from the JSON stay null, so getData may return
 * null as well as an empty list.
 */
package com.sylavik.zk.games.base.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Banner list of a page (game_page, goods_page, video_page): each entry carries its image path.
 */
public class BannerBean {

    @SerializedName("code")
    private Integer code;
    @SerializedName("msg")
    private String msg;
    @SerializedName("data")
    private List<DataBean> data;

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

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One banner. Only its image path is mapped; Gson drops any other keys in the entry.
     */
    public static class DataBean {
        @SerializedName("imagePath")
        private String imagePath;

        public String getImagePath() {
            return imagePath;
        }

        public void setImagePath(String imagePath) {
            this.imagePath = imagePath;
        }

        @Override
        public String toString() {
            return "DataBean{imagePath='" + imagePath + "'}";
        }
    }
}
