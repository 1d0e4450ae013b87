/*
 * Holds two key codes as boxed Integers read from JSON, exposed through int getters and setters.
 */
package com.dranerio.gamesdk.data.bean;

import com.google.gson.annotations.SerializedName;

public class KeyEventBean {
    /*竖屏完成键*/
    @SerializedName("keyFinish")
    private Integer keyFinish;

    /*横屏键盘切换键*/
    @SerializedName("keySoftKeyboard")
    private Integer keySoftKeyboard;

    /**
     * Both getters unbox, so either throws NullPointerException if its key was missing and no
     * setter was called.
     */
    public int getKeyFinish() {
        return keyFinish;
    }

    public void setKeyFinish(int keyFinish) {
        this.keyFinish = keyFinish;
    }

    public int getKeySoftKeyboard() {
        return keySoftKeyboard;
    }

    public void setKeySoftKeyboard(int keySoftKeyboard) {
        this.keySoftKeyboard = keySoftKeyboard;
    }

    @Override
    public String toString() {
        return "KeyEventBean{" +
                "keyFinish=" + keyFinish +
                ", keySoftKeyboard=" + keySoftKeyboard +
                '}';
    }
}
