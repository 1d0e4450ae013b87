package com.dranerio.gamesdk.gsyvideo.player.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.media.MediaPlayer;
import android.os.Looper;

import com.dranerio.gamesdk.gsyvideo.player.GSYVideoManager;
import com.dranerio.gamesdk.gsyvideo.player.builder.GSYVideoOptionBuilder;
import com.dranerio.gamesdk.gsyvideo.player.listener.GSYSampleCallBack;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The video player stand-in plays a URL the shadowed MediaPlayer knows, seeks, pauses and reports errors. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StandardGSYVideoPlayerTest {

    private final List<String> mEvents = new ArrayList<>();

    private StandardGSYVideoPlayer play(String url, boolean looping) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        StandardGSYVideoPlayer player = new StandardGSYVideoPlayer(activity);
        activity.setContentView(player);
        new GSYVideoOptionBuilder().setUrl(url).setLooping(looping).setVideoTitle("t")
                .setVideoAllCallBack(new GSYSampleCallBack() {
                    @Override
                    public void onPrepared(String url, Object... objects) {
                        mEvents.add("prepared");
                    }

                    @Override
                    public void onAutoComplete(String url, Object... objects) {
                        mEvents.add("complete");
                    }

                    @Override
                    public void onPlayError(String url, Object... objects) {
                        mEvents.add("error " + objects[2]);
                    }
                }).build(player);
        player.startPlayLogic();
        shadowOf(Looper.getMainLooper()).idle();
        return player;
    }

    @Test
    public void playsSeeksPausesAndCompletes() {
        String url = "http://file.cdn.example/video/a.mp4";
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(60000, 0));
        StandardGSYVideoPlayer player = play(url, false);
        assertEquals("[prepared]", mEvents.toString());
        assertEquals(StandardGSYVideoPlayer.CURRENT_STATE_PLAYING, player.getCurrentState());
        assertEquals(60000, player.getDuration());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(6200));
        // The progress timer ticks every 300 ms: about 10 % and "00:06" after 6.2 s.
        assertEquals(10f, player.mProgressBar.getProgress(), 1f);
        assertTrue(player.mCurrentTimeTextView.getText().toString().matches("00:0[56]"));

        // A drag over half the screen width moves half the video forward.
        player.touchSurfaceDown(0, 0);
        player.touchSurfaceMoveFullLogic(player.mScreenWidth / 2f, 0);
        player.touchSurfaceMove(player.mScreenWidth / 2f, 0, 0);
        player.touchSurfaceUp();
        player.dismissProgressDialog();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(player.getCurrentPositionWhenPlaying() >= 36000);

        player.onVideoPause();
        assertEquals(StandardGSYVideoPlayer.CURRENT_STATE_PAUSE, player.getCurrentState());
        player.setSpeedPlaying(1.5f, true);
        player.onVideoResume();
        assertEquals(StandardGSYVideoPlayer.CURRENT_STATE_PLAYING, player.getCurrentState());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertEquals(StandardGSYVideoPlayer.CURRENT_STATE_AUTO_COMPLETE, player.getCurrentState());
        assertEquals("[prepared, complete]", mEvents.toString());

        GSYVideoManager.releaseAllVideos();
        assertEquals(StandardGSYVideoPlayer.CURRENT_STATE_NORMAL, player.getCurrentState());
    }

    @Test
    public void unknownUrlIsAnError() {
        StandardGSYVideoPlayer player = play("http://file.cdn.example/video/missing.mp4", true);
        assertEquals(StandardGSYVideoPlayer.CURRENT_STATE_ERROR, player.getCurrentState());
        assertEquals("[error " + MediaPlayer.MEDIA_ERROR_UNKNOWN + "]", mEvents.toString());
    }
}
