// Stand-in for the vendored GSYVideoPlayer library (com.dranerio.gamesdk.gsyvideo, not served): the
// player of the SDK's activity_video_play binding, the standard player with its controls.
package com.dranerio.gamesdk.gsyvideo.videoView;

import android.content.Context;
import android.util.AttributeSet;

import com.dranerio.gamesdk.gsyvideo.player.video.StandardGSYVideoPlayer;

public class ControlCoverVideo extends StandardGSYVideoPlayer {

    public ControlCoverVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
