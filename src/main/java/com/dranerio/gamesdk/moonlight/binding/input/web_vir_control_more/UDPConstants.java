/*
 * Shared server port and the message-type strings that are matched in incoming "type" fields and
 * placed in outgoing acknowledgements.
 */
package com.dranerio.gamesdk.moonlight.binding.input.web_vir_control_more;

public class UDPConstants {
    public static final int PORT = 50030;
    public static final String REMOVE_DEVICE = "REMOVE_DEVICE";
    public static final String HEART = "HEARTBEAT";
    public static final String ACK_HEART = "HEARTBEAT_ACK";
    public static final String DISCONNECT = "DEVICE_DISCONNECT";
    public static final String ACK_DISCONNECT = "ACK_DISCONNECT";
}
