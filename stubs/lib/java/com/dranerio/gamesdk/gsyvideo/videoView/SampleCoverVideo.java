// Stand-in for the vendored GSYVideoPlayer library (com.dranerio.gamesdk.gsyvideo, not served): the
// game screen's loading video, the standard player in a layout with only the surface and its cover.
package com.dranerio.gamesdk.gsyvideo.videoView;

import android.content.Context;
import android.util.AttributeSet;

import com.dranerio.gamesdk.R;
import com.dranerio.gamesdk.gsyvideo.player.video.StandardGSYVideoPlayer;

public class SampleCoverVideo extends StandardGSYVideoPlayer {

    public SampleCoverVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutId() {
        return R.layout.video_layout_cover;
    }
}
