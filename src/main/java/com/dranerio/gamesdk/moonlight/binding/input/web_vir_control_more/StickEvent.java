/*
 * Immutable event holding one analog stick's position, tagged with the stick side and the given
 * controller id. fromJson builds it from the "stickType", "x" and "y" keys of a parsed message,
 * and toString prints the axes to two decimals.
 */
package com.dranerio.gamesdk.moonlight.binding.input.web_vir_control_more;

import org.json.JSONException;
import org.json.JSONObject;

public class StickEvent extends ControllerEvent {
    public enum StickType {
        LEFT,
        RIGHT
    }

    private final StickType stickType;
    private final float x;
    private final float y;

    public StickEvent(String controllerId, StickType stickType, float x, float y) {
        super(Type.STICK, controllerId);
        this.stickType = stickType;
        this.x = x;
        this.y = y;
    }

    public StickType getStickType() {
        return stickType;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    // 从JSON创建StickEvent
    public static StickEvent fromJson(JSONObject json, String controllerId) throws JSONException {
        // valueOf needs the exact enum name, so only "LEFT" or "RIGHT" are accepted. Any other
        // text throws IllegalArgumentException, which is not a JSONException.
        StickType stickType = StickType.valueOf(json.getString("stickType"));
        float x = (float) json.getDouble("x");
        float y = (float) json.getDouble("y");
        return new StickEvent(controllerId, stickType, x, y);
    }

    @Override
    public String toString() {
        return String.format("StickEvent{controllerId=%s, type=%s, x=%.2f, y=%.2f}",
                getControllerId(), stickType, x, y);
    }
}
