/*
 * Gson model of one CDK goods item: id, name, description, price, its image resources and tags,
 * plus a list position. It is Serializable so the whole item can travel inside a Bundle.
 * GoodsResourceListBean is Serializable as well, as Java serialization requires of every object
 * the item holds.
 */
package com.sylavik.zk.games.base.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * A CDK goods item (CdkBean's data). Passed to CdkDetailsActivity in a Bundle under "dataBean".
 * Resources: type "icon" (list image) or "details" (details background).
 */
public class CdkDataBean implements Serializable {

    /**
     * Boxed, so an id absent from the JSON reads as null rather than 0.
     */
    @SerializedName("id")
    private Integer id;
    @SerializedName("name")
    private String name;
    @SerializedName("description")
    private String description;
    /**
     * Boxed as well: a missing price is null, and unboxing a null price throws
     * NullPointerException.
     */
    @SerializedName("price")
    private Double price;
    @SerializedName("goodsResourceList")
    private List<GoodsResourceListBean> goodsResourceList;
    @SerializedName("goodsTagList")
    private List<TagResListBean> goodsTagList;
    /**
     * A primitive, so it is 0 when the JSON has no such key. setFocusPosition records the item's
     * place in a list before the item is passed on.
     */
    @SerializedName("focusPosition")
    private int focusPosition;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Double getPrice() {
        return price;
    }

    public void setPrice(Double price) {
        this.price = price;
    }

    public List<GoodsResourceListBean> getGoodsResourceList() {
        return goodsResourceList;
    }

    public void setGoodsResourceList(List<GoodsResourceListBean> goodsResourceList) {
        this.goodsResourceList = goodsResourceList;
    }

    public List<TagResListBean> getGoodsTagList() {
        return goodsTagList;
    }

    public void setGoodsTagList(List<TagResListBean> goodsTagList) {
        this.goodsTagList = goodsTagList;
    }

    public int getFocusPosition() {
        return focusPosition;
    }

    public void setFocusPosition(int focusPosition) {
        this.focusPosition = focusPosition;
    }

    /**
     * Omits the description and both lists.
     */
    @Override
    public String toString() {
        return "CdkDataBean{id=" + id + ", name='" + name + "', price=" + price
                + ", focusPosition=" + focusPosition + "}";
    }

    /**
     * One resource: a type string telling what the image is for, and the url it loads from.
     * Neither value is checked here.
     */
    public static class GoodsResourceListBean implements Serializable {
        @SerializedName("type")
        private String type;
        @SerializedName("url")
        private String url;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
