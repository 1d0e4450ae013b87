package com.dranerio.gamesdk.base.utils;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;
import java.util.Enumeration;

/**
 * Addresses of this device.
 */
public class Systemutil {

    /**
     * The first IPv4 address of an interface that is up and not loopback, e.g. "192.168.1.20";
     * "" when there is none.
     */
    public static String getHostIp() {
        try {
            Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
            if (interfaces == null) {
                return "";
            }
            for (NetworkInterface ni : Collections.list(interfaces)) {
                if (!ni.isUp() || ni.isLoopback()) {
                    continue;
                }
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    if (address instanceof Inet4Address && !address.isLoopbackAddress()) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (SocketException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * MAC of the wired interface eth0 (MacUtils.getEth0Mac: 12 lower-case hex digits).
     */
    public static String getLanMacAddress() {
        return MacUtils.getEth0Mac();
    }
}
