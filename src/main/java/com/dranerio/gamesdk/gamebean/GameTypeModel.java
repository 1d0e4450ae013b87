package com.dranerio.gamesdk.gamebean;

/**
 * A game category of the HS catalog (api/game/tag); its tagName is what getGameListByTag takes.
 */
public class GameTypeModel {
    private Integer id;
    private String tagName;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getTagName() {
        return tagName;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }

    @Override
    public String toString() {
        return "GameTypeModel{id=" + id + ", tagName='" + tagName + "'}";
    }
}
