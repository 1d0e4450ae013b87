/*
 * Checks SaHelper's option lists after initSdk and that the chosen entries reach
 * PreferenceConfiguration.
 */
package com.dranerio.gamesdk.invoke;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.dranerio.gamesdk.moonlight.preferences.PreferenceConfiguration;
import com.sylavik.zk.games.testing.TvTest;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class SaHelperTest extends TvTest {

    @Test
    public void preferencesSetThroughTheSdkComeBackInTheStreamPreferences() {
        Context app = RuntimeEnvironment.getApplication();
        SaHelper sdk = SaHelper.getInstance();
        sdk.initSdk(app);
        assertArrayEquals(new String[]{"854x480", "1280x720", "1920x1080"}, sdk.getResolutionList());
        assertArrayEquals(new String[]{"30", "60"}, sdk.getFPSList());
        assertArrayEquals(new String[]{"neverH265", "forceH265"}, sdk.getVideoFormatList());

        // Index 1 is "1280x720", which reads back as width 1280 and height 720; fps index 0 is
        // "30" and format index 0 is "neverH265".
        sdk.setDefaultResolution(sdk.getResolutionList()[1]);
        sdk.setDefaultFps(sdk.getFPSList()[0]);
        sdk.setDefaultVideoFormat(sdk.getVideoFormatList()[0]);

        PreferenceConfiguration prefs = PreferenceConfiguration.readPreferences(app);
        assertEquals(1280, prefs.width);
        assertEquals(720, prefs.height);
        assertEquals(30, prefs.fps);
        assertEquals("neverH265", prefs.videoFormat);
    }
}
