// Stand-in for the vendored GSYVideoPlayer library (com.dranerio.gamesdk.gsyvideo, not served): the
// player's event callback; override what you need. objects: title, player, then for onPlayError the
// MediaPlayer error codes what and extra.
package com.dranerio.gamesdk.gsyvideo.player.listener;

public class GSYSampleCallBack {

    public void onStartPrepared(String url, Object... objects) {
    }

    public void onPrepared(String url, Object... objects) {
    }

    public void onAutoComplete(String url, Object... objects) {
    }

    public void onPlayError(String url, Object... objects) {
    }
}
