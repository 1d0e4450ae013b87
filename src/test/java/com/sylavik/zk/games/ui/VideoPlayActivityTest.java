/*
 * Plays a video in the player screen under Robolectric's MediaPlayer shadow and checks play,
 * pause, seeking, speed changes and the error view for a source with no registered media. The
 * intent is built from the first video the API client returns. The player the activity creates is
 * caught through the shadow's create listener, and a custom shadow records the playback speed so
 * the test can read it back.
 */
package com.sylavik.zk.games.ui;

import static android.view.KeyEvent.KEYCODE_DPAD_CENTER;
import static android.view.KeyEvent.KEYCODE_DPAD_LEFT;
import static android.view.KeyEvent.KEYCODE_DPAD_RIGHT;
import static android.view.KeyEvent.KEYCODE_DPAD_UP;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.sylavik.zk.games.R;
import com.sylavik.zk.games.base.bean.VideoListBean;
import com.sylavik.zk.games.base.net.ApiClient;
import com.sylavik.zk.games.base.utils.AppUtils;
import com.sylavik.zk.games.testing.TvTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.HashMap;

@Config(shadows = VideoPlayActivityTest.SpeedMediaPlayer.class)
public class VideoPlayActivityTest extends TvTest {

    /** The device's MediaPlayer keeps its speed in native code: this one keeps it here. */
    @Implements(MediaPlayer.class)
    public static class SpeedMediaPlayer extends ShadowMediaPlayer {
        /**
         * Starts at 1.0, so the speed reads as normal before the screen sets any params.
         */
        PlaybackParams params = new PlaybackParams().setSpeed(1f);

        @Implementation
        protected void setPlaybackParams(PlaybackParams p) {
            params = p;
        }
    }

    /**
     * Set by the create listener; if more than one player is created, it holds the most recent
     * one.
     */
    private MediaPlayer player;

    @Test
    public void playsSeeksChangesSpeedPausesAndShowsAnError() {
        // Started as the video tab starts it, with the stand-in's first video; the device has the media.
        VideoListBean.DataBean video = ApiClient.getInstance(1).getApi().getVideoList(new HashMap<>()).blockingFirst().getData().get(0);
        Intent intent = new Intent().putExtra("videoName", video.getVideoName());
        // Only the video resource is registered with the shadow, keyed by the checked URL while
        // the intent carries the raw one. Because of the else, a resource whose media type is
        // video is never also taken as the background.
        for (VideoListBean.DataBean.ResourceListBean r : video.getResourceList()) {
            if ("video".equals(r.getMediaType())) {
                intent.putExtra("videoUrl", r.getUrl());
                // 120 000 ms of duration and a 500 ms preparation delay, so the 1000 ms idle below
                // is long enough for preparation to finish.
                ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(AppUtils.checkResUrl(r.getUrl())),
                        new ShadowMediaPlayer.MediaInfo(120_000, 500));
            } else if ("bg".equals(r.getResourceType())) {
                intent.putExtra("bgUrl", r.getUrl());
            }
        }
        ShadowMediaPlayer.setCreateListener((p, s) -> player = p);
        VideoPlayActivity activity = Robolectric.buildActivity(VideoPlayActivity.class, intent).setup().get();
        idle(1000);
        assertTrue(player.isPlaying());
        assertEquals("Star Racer Trailer", ((TextView) activity.findViewById(R.id.tvName)).getText().toString());

        Window window = activity.getWindow();
        press(window, KEYCODE_DPAD_CENTER);
        assertFalse(player.isPlaying());
        int at = player.getCurrentPosition();
        // Right then Left on the seek bar: a step of a tenth of half the screen, 1/20 of the video.
        press(window, KEYCODE_DPAD_RIGHT);
        idle(1600);
        // With 120 000 ms of video, a twentieth is 6000 ms: right adds it to the paused position,
        // and left takes it back off.
        assertEquals(at + 6000, player.getCurrentPosition());
        press(window, KEYCODE_DPAD_LEFT);
        idle(1600);
        assertEquals(at, player.getCurrentPosition());
        press(window, KEYCODE_DPAD_CENTER);
        assertTrue(player.isPlaying());

        // Up reaches the speed control. Here right and OK give 1.5, then left and OK give 1.0
        // again.
        press(window, KEYCODE_DPAD_UP, KEYCODE_DPAD_RIGHT, KEYCODE_DPAD_CENTER);
        assertEquals(1.5f, speed(), 0f);
        press(window, KEYCODE_DPAD_LEFT, KEYCODE_DPAD_CENTER);
        assertEquals(1f, speed(), 0f);

        // A URL the device can't play: the error view, and OK closes the screen.
        VideoPlayActivity failed = Robolectric.buildActivity(VideoPlayActivity.class,
                new Intent().putExtra("videoUrl", "video/missing.mp4")).setup().get();
        idle(500);
        assertEquals(View.VISIBLE, failed.findViewById(R.id.groupError).getVisibility());
        assertEquals(View.GONE, failed.findViewById(R.id.controlVideo).getVisibility());
        press(failed.getWindow(), KEYCODE_DPAD_CENTER);
        assertTrue(failed.isFinishing());
    }

    private float speed() {
        // Reads the speed from the custom shadow's field, not from the player.
        return ((SpeedMediaPlayer) Shadow.extract(player)).params.getSpeed();
    }
}
