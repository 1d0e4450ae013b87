/*
 * Holds one controller's fixed endpoint and id, plus a heartbeat time. The heartbeat starts at
 * construction and moves forward with each updateHeartbeat call, so a reader can compare
 * getLastHeartbeat with the clock to judge how recently the controller was heard.
 */
package com.dranerio.gamesdk.moonlight.binding.input.web_vir_control_more;

import java.net.InetAddress;

/**
 * A phone controller seen by UdpServer: its endpoint, its id and the time of its last heartbeat.
 */
public class ClientInfo {
    private final InetAddress address;
    private final int port;
    private final String controllerId;
    /**
     * Volatile because writes and reads may come from different threads, so each updateHeartbeat
     * is seen by the next getLastHeartbeat without locking.
     */
    private volatile long lastHeartbeat;

    public ClientInfo(InetAddress address, int port, String controllerId) {
        this.address = address;
        this.port = port;
        this.controllerId = controllerId;
        this.lastHeartbeat = System.currentTimeMillis();
    }

    public InetAddress getAddress() {
        return address;
    }

    public int getPort() {
        return port;
    }

    public String getControllerId() {
        return controllerId;
    }

    public long getLastHeartbeat() {
        return lastHeartbeat;
    }

    public void updateHeartbeat() {
        this.lastHeartbeat = System.currentTimeMillis();
    }

    @Override
    public String toString() {
        return "ClientInfo{" +
                "address=" + address +
                ", port=" + port +
                ", controllerId='" + controllerId + '\'' +
                ", lastHeartbeat=" + lastHeartbeat +
                '}';
    }
}
