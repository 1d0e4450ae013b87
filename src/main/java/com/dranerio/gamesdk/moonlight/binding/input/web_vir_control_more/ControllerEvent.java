/*
 * Common base for controller input events, holding the event kind, the controller id and the
 * creation time, plus the entry point that turns a JSON message into the matching subclass.
 * fromJson reads type, controllerId and a nested data object, then hands data to the STICK, BUTTON
 * or TRIGGER parser.
 */
package com.dranerio.gamesdk.moonlight.binding.input.web_vir_control_more;

import com.dranerio.gamesdk.base.utils.LogUtil;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class ControllerEvent {
    private final String controllerId;
    private final long timestamp;
    private final Type type;

    public enum Type {
        STICK,
        BUTTON,
        TRIGGER
    }

    public ControllerEvent(Type type, String controllerId) {
        this.type = type;
        this.controllerId = controllerId;
        // Creation time of this object on the receiving side, not a value read from the message.
        this.timestamp = System.currentTimeMillis();
    }

    public Type getType() {
        return type;
    }

    public String getControllerId() {
        return controllerId;
    }

    public long getTimestamp() {
        return timestamp;
    }

    // JSON to Java object conversion methods
    public static ControllerEvent fromJson(JSONObject json) {
        try {
            String type = json.getString("type");
            String controllerId = json.getString("controllerId");
            JSONObject data = json.getJSONObject("data");

            // Exact, case-sensitive match, so "button" falls to the default branch and yields
            // null.
            switch (type) {
                case "STICK":
                    return StickEvent.fromJson(data, controllerId);
                case "BUTTON":
                    return ButtonEvent.fromJson(data, controllerId);
                case "TRIGGER":
                    return TriggerEvent.fromJson(data, controllerId);
                default:
                    LogUtil.w("ControllerEvent" + "Unknown event type " + Map.of("type", type));
                    return null;
            }
        } catch (JSONException | IllegalArgumentException e) {
            // IllegalArgumentException: a stick or trigger type that is not LEFT or RIGHT.
            LogUtil.e("ControllerEvent" + "Error parsing JSON" + e);
            return null;
        }
    }

    @Override
    public String toString() {
        return "ControllerEvent{" +
                "type=" + type +
                ", timestamp=" + timestamp +
                ", controllerId='" + controllerId + '\'' +
                '}';
    }
}
