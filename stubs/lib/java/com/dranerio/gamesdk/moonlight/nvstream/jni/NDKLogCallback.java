// Stand-in for the game-streaming core's native log callback (the native library is not available
// here): receives the log lines of the streaming core.
package com.dranerio.gamesdk.moonlight.nvstream.jni;

public interface NDKLogCallback {
    void onLogReceived(String message);
}
