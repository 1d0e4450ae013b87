package com.dranerio.gamesdk.data.bean;

import java.util.Arrays;

/**
 * A host to probe, from the HS message tvsdk/speed (data {host, port}). The three probe delays are
 * kept by index; an index never probed stays -1 ("no result").
 */
public class WsSpeedHostBean {
    private String host;
    private int port;
    private String requestId;
    private int[] speedValue;

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public int getPort() {
        return port;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    /** Stores the delay of probe idx (0..2). */
    public void addSpeedValue(int value, int idx) {
        if (speedValue == null) {
            speedValue = new int[]{-1, -1, -1};
        }
        speedValue[idx] = value;
    }

    /** The three delays, or null before any probe. */
    public int[] getSpeedValue() {
        return speedValue;
    }

    @Override
    public String toString() {
        return "WsSpeedHostBean{host='" + host + "', port=" + port + ", requestId='" + requestId
                + "', speedValue=" + Arrays.toString(speedValue) + "}";
    }
}
