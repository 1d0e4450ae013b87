/*
 * Immutable event for one analog trigger, holding its side, an integer value and the controller
 * id. fromJson reads these from the "triggerType" and "value" keys of a parsed message.
 */
package com.dranerio.gamesdk.moonlight.binding.input.web_vir_control_more;

import org.json.JSONException;
import org.json.JSONObject;

public class TriggerEvent extends ControllerEvent {
    public enum TriggerType {
        LEFT,
        RIGHT
    }

    private final TriggerType triggerType;
    private final int value;

    public TriggerEvent(String controllerId, TriggerType triggerType, int value) {
        super(Type.TRIGGER, controllerId);
        this.triggerType = triggerType;
        this.value = value;
    }

    public TriggerType getTriggerType() {
        return triggerType;
    }

    public int getValue() {
        return value;
    }


    /**
     * @param controllerId  客戶请求的系统手柄id
     */
    public static TriggerEvent fromJson(JSONObject json, String controllerId) throws JSONException {
        // Only the exact names "LEFT" or "RIGHT" pass, and any other name throws
        // IllegalArgumentException.
        TriggerType type = TriggerType.valueOf(json.getString("triggerType"));
        // Throws JSONException when "value" is missing or not numeric. A fractional number is cut
        // down to an int.
        int value = json.getInt("value");
        return new TriggerEvent(controllerId, type, value);
    }

    @Override
    public String toString() {
        return String.format("TriggerEvent{controllerId=%s, type=%s, value=%d}",
                getControllerId(), triggerType, value);
    }
}
