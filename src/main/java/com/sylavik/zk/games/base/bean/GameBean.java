/*
 * Gson model of one catalog game; a Bundle carries it through Java serialization. The type and
 * source strings, with id and valleyGameId, decide what gets started, while the class itself only
 * stores them. Resources and tags arrive as lists, and focusPosition keeps where the item sat in
 * its list.
 */
package com.sylavik.zk.games.base.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * A game of the catalog. Passed to GameDetailsActivity in a Bundle under "gameBean".
 * gameType: "0"/"2" start by game id, "1" also with the user id; gameSource "hassvalley" starts
 * valleyGameId, "zk" starts id. Resources: type "bg" (background) or "icon".
 */
public class GameBean implements Serializable {

    /**
     * Boxed: an id absent from the JSON reads as null, not 0.
     */
    @SerializedName("id")
    private Integer id;
    @SerializedName("name")
    private String name;
    @SerializedName("desc")
    private String desc;
    /**
     * Kept as a string, so comparisons use the text values such as "1", not numbers.
     */
    @SerializedName("gameType")
    private String gameType;
    @SerializedName("gameSource")
    private String gameSource;
    /**
     * Null whenever the server leaves it out; it is read only for games whose source selects it.
     */
    @SerializedName("valleyGameId")
    private Integer valleyGameId;
    @SerializedName("gameResourceList")
    private List<GameResourceListBean> gameResourceList;
    @SerializedName("gameTagList")
    private List<TagResListBean> gameTagList;
    /* Position of the item in its list when it was chosen (set by the adapters). */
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

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getGameType() {
        return gameType;
    }

    public void setGameType(String gameType) {
        this.gameType = gameType;
    }

    public String getGameSource() {
        return gameSource;
    }

    public void setGameSource(String gameSource) {
        this.gameSource = gameSource;
    }

    public Integer getValleyGameId() {
        return valleyGameId;
    }

    public void setValleyGameId(Integer valleyGameId) {
        this.valleyGameId = valleyGameId;
    }

    public List<GameResourceListBean> getGameResourceList() {
        return gameResourceList;
    }

    public void setGameResourceList(List<GameResourceListBean> gameResourceList) {
        this.gameResourceList = gameResourceList;
    }

    public List<TagResListBean> getGameTagList() {
        return gameTagList;
    }

    public void setGameTagList(List<TagResListBean> gameTagList) {
        this.gameTagList = gameTagList;
    }

    public int getFocusPosition() {
        return focusPosition;
    }

    public void setFocusPosition(int focusPosition) {
        this.focusPosition = focusPosition;
    }

    /**
     * Omits desc and both lists.
     */
    @Override
    public String toString() {
        return "GameBean{id=" + id + ", name='" + name + "', gameType='" + gameType
                + "', gameSource='" + gameSource + "', valleyGameId=" + valleyGameId
                + ", focusPosition=" + focusPosition + "}";
    }

    /**
     * One resource as a type and url pair. It is Serializable too, as the Bundle transfer requires
     * of each object the game holds.
     */
    public static class GameResourceListBean implements Serializable {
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
