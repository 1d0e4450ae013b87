/*
 * Gson-mapped list of the page's link buttons. Each DataBean carries the comma-joined picUrl, the
 * link to open in dictValue, and one image field each for the focused and unfocused states.
 */
package com.sylavik.zk.games.base.bean;

import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * Buttons of the about-us/help page (selectAgreementDataList): picUrl "focus,unfocus" images, dictValue the URL.
 */
public class WebLinkBean {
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

    public static class DataBean {
        /**
         * The focused image comes first: "a.png,b.png" gives focus a.png and unfocus b.png.
         * TagResListBean uses the reverse order, unfocus first.
         */
        @SerializedName("picUrl")
        private String picUrl;
        /**
         * Used as the link target as received; this class checks neither its scheme nor whether it
         * is empty.
         */
        @SerializedName("dictValue")
        private String dictValue;
        /**
         * The two button images are also mapped from JSON. When the server omits them, they stay
         * null unless set.
         */
        @SerializedName("imgButtonFocus")
        private String imgButtonFocus;
        @SerializedName("imgButtonUnFocus")
        private String imgButtonUnFocus;

        public String getPicUrl() {
            return picUrl;
        }

        public void setPicUrl(String picUrl) {
            this.picUrl = picUrl;
        }

        public String getDictValue() {
            return dictValue;
        }

        public void setDictValue(String dictValue) {
            this.dictValue = dictValue;
        }

        public String getImgButtonFocus() {
            return imgButtonFocus;
        }

        public void setImgButtonFocus(String imgButtonFocus) {
            this.imgButtonFocus = imgButtonFocus;
        }

        public String getImgButtonUnFocus() {
            return imgButtonUnFocus;
        }

        public void setImgButtonUnFocus(String imgButtonUnFocus) {
            this.imgButtonUnFocus = imgButtonUnFocus;
        }
    }
}
