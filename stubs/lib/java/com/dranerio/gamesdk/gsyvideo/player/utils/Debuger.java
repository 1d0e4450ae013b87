// Stand-in for the vendored GSYVideoPlayer library (com.dranerio.gamesdk.gsyvideo, not served): its log.
package com.dranerio.gamesdk.gsyvideo.player.utils;

import android.util.Log;

public class Debuger {

    public static void printfLog(String log) {
        Log.i("GSYVideo", log);
    }
}
