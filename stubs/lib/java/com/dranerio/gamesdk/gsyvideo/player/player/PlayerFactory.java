// Stand-in for the vendored GSYVideoPlayer library (com.dranerio.gamesdk.gsyvideo, not served): which
// player manager the players create.
package com.dranerio.gamesdk.gsyvideo.player.player;

import com.dranerio.gamesdk.gsyvideo.exo2.Exo2PlayerManager;

public class PlayerFactory {

    private static Class<? extends Exo2PlayerManager> sPlayManager;

    public static void setPlayManager(Class<? extends Exo2PlayerManager> playManager) {
        sPlayManager = playManager;
    }

    /** A new manager of the class set, Exo2PlayerManager by default. */
    public static Exo2PlayerManager getPlayManager() {
        if (sPlayManager == null) {
            return new Exo2PlayerManager();
        }
        try {
            return sPlayManager.newInstance();
        } catch (InstantiationException | IllegalAccessException e) {
            throw new IllegalStateException("cannot create " + sPlayManager, e);
        }
    }
}
