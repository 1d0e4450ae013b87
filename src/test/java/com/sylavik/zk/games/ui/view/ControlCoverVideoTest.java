/*
 * Plays a 120 s video in VideoPlayActivity on Robolectric's ShadowMediaPlayer and checks how
 * right-key seeks build up. Presses less than 1.5 s apart form one drag whose pixel steps shrink,
 * the player position changes only once a longer gap ends the drag, and the next press starts a
 * new drag at the largest step.
 */
package com.sylavik.zk.games.ui.view;

import static android.view.KeyEvent.KEYCODE_DPAD_CENTER;
import static android.view.KeyEvent.KEYCODE_DPAD_RIGHT;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.media.MediaPlayer;
import android.view.Window;

import com.sylavik.zk.games.testing.TvTest;
import com.sylavik.zk.games.ui.VideoPlayActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

public class ControlCoverVideoTest extends TvTest {

    private MediaPlayer player;

    @Test
    public void seekStepsShrinkWithinABurstAndAGapOfOneAndAHalfSecondsEndsIt() {
        String url = "http://file.cdn.example/video/star-racer.mp4";
        // Registers 120000 ms of media with no preparation delay for this URL, so the shadow
        // player can prepare it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(120_000, 0));
        // Keeps the MediaPlayer the activity creates, so the test can read its position.
        ShadowMediaPlayer.setCreateListener((p, s) -> player = p);
        Window window = Robolectric.buildActivity(VideoPlayActivity.class, new Intent().putExtra("videoUrl", url))
                .setup().get().getWindow();
        idle(1000);
        press(window, KEYCODE_DPAD_CENTER);
        // The position right after the centre key is the baseline for every later check.
        int at = player.getCurrentPosition();

        // 1280 px wide, 120 s: steps of 64, 32 then 3 px (640/10, /20, /200), 93.75 ms a pixel.
        press(window, KEYCODE_DPAD_RIGHT);
        idle(1000);
        press(window, KEYCODE_DPAD_RIGHT);
        idle(1000);
        press(window, KEYCODE_DPAD_RIGHT);
        assertEquals("the drag goes on while keys come within 1.5 s", at, player.getCurrentPosition());
        // 1600 ms exceeds the 1.5 s gap, which ends the drag and applies the seek.
        idle(1600);
        // 64 + 32 + 3 = 99 px, and 99 × 93.75 ms (120000 / 1280) = 9281.25 ms, truncated to 9281.
        assertEquals(at + 9281, player.getCurrentPosition());
        press(window, KEYCODE_DPAD_RIGHT);
        idle(1600);
        // One press after the gap moves 64 px again: 64 × 93.75 = 6000 ms.
        assertEquals("a new drag starts with the large step", at + 9281 + 6000, player.getCurrentPosition());
    }
}
