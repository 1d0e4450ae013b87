/*
 * Holds one row of the virtual controller list: three drawable resource ids chosen by focus and
 * connection, an int state and the ConnectionInfo of the phone on that row; it has only getters
 * and setters.
 */
package com.sylavik.zk.games.bean;

import com.dranerio.gamesdk.moonlight.binding.input.web_vir_control_more.ConnectionManager;

/**
 * A row of the virtual controller screen: its images (focused, unfocused, not connected), state (1 = connected)
 * and the phone connected to it.
 */
public class VirConnBean {
    private int focusImg;
    private int unFocusImg;
    private int unConnImg;
    /**
     * Ints default to 0, so a new row counts as not connected until state is set to 1.
     */
    private int state;
    /**
     * Null until a connection is set.
     */
    private ConnectionManager.ConnectionInfo info;

    public int getFocusImg() {
        return focusImg;
    }

    public void setFocusImg(int focusImg) {
        this.focusImg = focusImg;
    }

    public int getUnFocusImg() {
        return unFocusImg;
    }

    public void setUnFocusImg(int unFocusImg) {
        this.unFocusImg = unFocusImg;
    }

    public int getUnConnImg() {
        return unConnImg;
    }

    public void setUnConnImg(int unConnImg) {
        this.unConnImg = unConnImg;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public ConnectionManager.ConnectionInfo getInfo() {
        return info;
    }

    public void setInfo(ConnectionManager.ConnectionInfo info) {
        this.info = info;
    }
}
