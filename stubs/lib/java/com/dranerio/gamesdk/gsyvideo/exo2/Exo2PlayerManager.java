// Stand-in for the vendored GSYVideoPlayer library's ExoPlayer manager (com.dranerio.gamesdk.gsyvideo,
// not served): here the playback engine is android.media.MediaPlayer.
package com.dranerio.gamesdk.gsyvideo.exo2;

import android.content.Context;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.net.Uri;

import java.io.IOException;

public class Exo2PlayerManager {

    private MediaPlayer mMediaPlayer = new MediaPlayer();

    /** The engine; the player sets its listeners on it before initVideoPlayer. Null once released. */
    public MediaPlayer getMediaPlayer() {
        return mMediaPlayer;
    }

    /** Sets the source (http(s), file, content or android.resource URL) and prepares it asynchronously. */
    public void initVideoPlayer(Context context, String url, boolean looping) throws IOException {
        mMediaPlayer.setDataSource(context, Uri.parse(url));
        mMediaPlayer.setLooping(looping);
        mMediaPlayer.prepareAsync();
    }

    /** Playback speed; soundTouch keeps the pitch, otherwise the pitch follows the speed. */
    public void setSpeed(float speed, boolean soundTouch) {
        if (mMediaPlayer != null) {
            mMediaPlayer.setPlaybackParams(new PlaybackParams().setSpeed(speed).setPitch(soundTouch ? 1f : speed));
        }
    }

    public void release() {
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }
}
