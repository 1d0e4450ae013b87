/*
 * Mutable pair of a controller id and an Android KeyEvent, kept by VirControlHelper as the latest
 * key input.
 */
package com.dranerio.gamesdk.moonlight.binding.input.web_vir_control_more;

import android.view.KeyEvent;

public class VirKeyEvent {
    private String controllerId;
    private KeyEvent event;

    /**
     * Goes through the setters without checks, so a null in either field is kept as it is.
     */
    public VirKeyEvent(String controllerId, KeyEvent event) {
        setControllerId(controllerId);
        setEvent(event);
    }

    public String getControllerId() {
        return controllerId;
    }

    public void setControllerId(String controllerId) {
        this.controllerId = controllerId;
    }

    public KeyEvent getEvent() {
        return event;
    }

    public void setEvent(KeyEvent event) {
        this.event = event;
    }


    @Override
    public String toString() {
        return "VirKeyEvent{" +
                "controllerId='" + controllerId + '\'' +
                ", event=" + event +
                '}';
    }
}
