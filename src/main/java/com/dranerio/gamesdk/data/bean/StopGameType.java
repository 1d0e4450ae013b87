package com.dranerio.gamesdk.data.bean;

/**
 * The stop message type and its child type (stop reason) carried by the event that asks the game
 * screen to stop the game.
 */
public class StopGameType {
    private String type;
    private String childType;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getChildType() {
        return childType;
    }

    public void setChildType(String childType) {
        this.childType = childType;
    }
}
