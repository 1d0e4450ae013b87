package com.sylavik.zk.games.base.bean;

/**
 * Result of a network check (PingNetUtils, event 206): the host that was tried and whether it answered.
 */
public class HostNetBean {
    private String host;
    private boolean net;

    public HostNetBean(String host, boolean net) {
        this.host = host;
        this.net = net;
    }

    public String getHost() {
        return host;
    }

    public boolean isNet() {
        return net;
    }

    @Override
    public String toString() {
        return "HostNetBean{host='" + host + "', net=" + net + "}";
    }
}
