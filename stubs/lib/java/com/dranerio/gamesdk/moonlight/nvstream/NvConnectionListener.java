// Stand-in for the game-streaming core's connection listener (how the game screen hears about a stream
// to the streaming host). Callbacks arrive on the connection's own thread, not the main thread.
package com.dranerio.gamesdk.moonlight.nvstream;

public interface NvConnectionListener {
    void stageStarting(String stage);

    void stageComplete(String stage);

    /**
     * The stream did not start; no further callbacks follow.
     */
    void stageFailed(String stage, int errorCode);

    void connectionStarted();

    /**
     * The stream ended without stop(): 0 when the host closed it, else an NvConnection.ERROR_* code.
     */
    void connectionTerminated(int errorCode);
}
