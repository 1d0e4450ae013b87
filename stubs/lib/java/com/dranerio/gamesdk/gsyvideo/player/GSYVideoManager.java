// Stand-in for the vendored GSYVideoPlayer library (com.dranerio.gamesdk.gsyvideo, not served): one
// player plays at a time; starting one releases the one before.
package com.dranerio.gamesdk.gsyvideo.player;

import com.dranerio.gamesdk.gsyvideo.player.video.StandardGSYVideoPlayer;

public class GSYVideoManager {

    private static StandardGSYVideoPlayer sCurrentPlayer;

    public static void setCurrentPlayer(StandardGSYVideoPlayer player) {
        if (sCurrentPlayer != null && sCurrentPlayer != player) {
            sCurrentPlayer.release();
        }
        sCurrentPlayer = player;
    }

    public static void removePlayer(StandardGSYVideoPlayer player) {
        if (sCurrentPlayer == player) {
            sCurrentPlayer = null;
        }
    }

    public static void releaseAllVideos() {
        if (sCurrentPlayer != null) {
            sCurrentPlayer.release();
        }
    }
}
