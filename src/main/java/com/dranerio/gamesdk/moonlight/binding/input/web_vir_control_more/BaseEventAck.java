package com.dranerio.gamesdk.moonlight.binding.input.web_vir_control_more;

/**
 * Reply datagram to a controller, sent as JSON: the field names are the wire keys
 * ({"controllerId":..., "type":...}).
 */
public class BaseEventAck {
    private String controllerId;
    private String type;

    public BaseEventAck(String controllerId, String type) {
        this.controllerId = controllerId;
        this.type = type;
    }

    public String getControllerId() {
        return controllerId;
    }

    public String getType() {
        return type;
    }

    @Override
    public String toString() {
        return "BaseEventAck{" +
                "controllerId='" + controllerId + '\'' +
                ", type='" + type + '\'' +
                '}';
    }
}
