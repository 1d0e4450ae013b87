// Stand-in for the game-streaming core's ComputerDetails (what is known of a streaming host PC):
// a Serializable holder, since SteamGameBean carries one through a Bundle.
package com.dranerio.gamesdk.moonlight.nvstream.http;

import java.io.Serializable;

public class ComputerDetails implements Serializable {
    public String name;
    public String uuid;
    public String address;

    @Override
    public String toString() {
        return "ComputerDetails{name='" + name + "', uuid='" + uuid + "', address='" + address + "'}";
    }
}
