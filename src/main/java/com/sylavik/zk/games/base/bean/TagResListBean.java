/*
 * Holds one tag image as the raw comma-joined picUrl plus the two URLs split out of it. Being
 * Serializable, it can be written with Java serialization, for example into a Bundle.
 */
package com.sylavik.zk.games.base.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A tag image of a game or goods item. picUrl holds "unfocus,focus"; the adapters fill
 * focusImgUrl and unFocusImgUrl from it.
 */
public class TagResListBean implements Serializable {

    @SerializedName("picUrl")
    private String picUrl;
    /**
     * Also mapped from JSON, so a server value lands here directly; otherwise it stays null until
     * set.
     */
    @SerializedName("focusImgUrl")
    private String focusImgUrl;
    @SerializedName("unFocusImgUrl")
    private String unFocusImgUrl;

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getFocusImgUrl() {
        return focusImgUrl;
    }

    public void setFocusImgUrl(String focusImgUrl) {
        this.focusImgUrl = focusImgUrl;
    }

    public String getUnFocusImgUrl() {
        return unFocusImgUrl;
    }

    public void setUnFocusImgUrl(String unFocusImgUrl) {
        this.unFocusImgUrl = unFocusImgUrl;
    }

    @Override
    public String toString() {
        // Prints all three URLs, which helps when checking how picUrl was split.
        return "TagResListBean{picUrl='" + picUrl + "', focusImgUrl='" + focusImgUrl
                + "', unFocusImgUrl='" + unFocusImgUrl + "'}";
    }
}
