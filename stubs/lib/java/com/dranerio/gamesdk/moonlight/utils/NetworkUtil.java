// Stand-in for the game-streaming core's NetworkUtil: this device's LAN IPv4 address, read from the
// network interfaces.
package com.dranerio.gamesdk.moonlight.utils;

import android.content.Context;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

public class NetworkUtil {

    /**
     * The first site-local IPv4 address of an interface that is up, else the first non-loopback IPv4
     * address, else "".
     */
    public static String getNetworkIpAddress(Context context) {
        String fallback = "";
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (!ni.isUp() || ni.isLoopback()) {
                    continue;
                }
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    if (address instanceof Inet4Address && !address.isLoopbackAddress()) {
                        if (address.isSiteLocalAddress()) {
                            return address.getHostAddress();
                        }
                        if (fallback.isEmpty()) {
                            fallback = address.getHostAddress();
                        }
                    }
                }
            }
        } catch (Exception ignored) {
        }
        return fallback;
    }
}
