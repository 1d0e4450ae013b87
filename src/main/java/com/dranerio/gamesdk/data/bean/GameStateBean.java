package com.dranerio.gamesdk.data.bean;

import java.io.Serializable;

/**
 * State of the cloud game handed to the app's OnGameConnListener (events 10, 12, 14, 15).
 * state: -4 not initialised, -2 failed, 1 started ... 7 stopped; code: the error code (100 and up).
 */
public class GameStateBean implements Serializable {
    private int gameId;
    private int state;
    private int code;
    private String message;

    public int getGameId() {
        return gameId;
    }

    public void setGameId(int gameId) {
        this.gameId = gameId;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return "GameStateBean{gameId=" + gameId + ", state=" + state + ", code=" + code
                + ", message='" + message + "'}";
    }
}
