package com.dranerio.gamesdk.gamebean;

/**
 * A game of the HS catalog (api/game/list, api/game/info); id is what SaHelper.startGame takes.
 */
public class GameModel {
    private Integer id;
    private String name;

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

    @Override
    public String toString() {
        return "GameModel{id=" + id + ", name='" + name + "'}";
    }
}
