// Stand-in for the game-streaming core's PreferenceConfiguration (the stream preferences: resolution,
// frame rate, codec), kept in SharedPreferences and read back to build the StreamConfiguration.
package com.dranerio.gamesdk.moonlight.preferences;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceConfiguration {
    private static final String PREFS_NAME = "stream_preferences";
    private static final String KEY_RESOLUTION = "resolution";
    private static final String KEY_FPS = "fps";
    private static final String KEY_VIDEO_FORMAT = "videoFormat";
    public static final String DEFAULT_RESOLUTION = "1920x1080";
    public static final String DEFAULT_FPS = "60";
    public static final String DEFAULT_VIDEO_FORMAT = "forceH265";

    public int width;
    public int height;
    public int fps;
    // "forceH265" or "neverH265"
    public String videoFormat;

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static void setDefaultVideoFormat(Context context, String videoFormat) {
        prefs(context).edit().putString(KEY_VIDEO_FORMAT, videoFormat).apply();
    }

    /**
     * "WxH", e.g. "1280x720"; anything else reads back as the default resolution.
     */
    public static void setDefaultResolution(Context context, String resolution) {
        prefs(context).edit().putString(KEY_RESOLUTION, resolution).apply();
    }

    public static void setDefaultFps(Context context, String fps) {
        prefs(context).edit().putString(KEY_FPS, fps).apply();
    }

    public static PreferenceConfiguration readPreferences(Context context) {
        SharedPreferences sp = prefs(context);
        PreferenceConfiguration config = new PreferenceConfiguration();
        int[] size = parseResolution(sp.getString(KEY_RESOLUTION, DEFAULT_RESOLUTION));
        if (size == null) {
            size = parseResolution(DEFAULT_RESOLUTION);
        }
        config.width = size[0];
        config.height = size[1];
        config.fps = parsePositive(sp.getString(KEY_FPS, DEFAULT_FPS));
        if (config.fps <= 0) {
            config.fps = Integer.parseInt(DEFAULT_FPS);
        }
        String format = sp.getString(KEY_VIDEO_FORMAT, DEFAULT_VIDEO_FORMAT);
        config.videoFormat = "neverH265".equals(format) ? format : DEFAULT_VIDEO_FORMAT;
        return config;
    }

    private static int[] parseResolution(String value) {
        if (value == null) {
            return null;
        }
        String[] parts = value.trim().toLowerCase().split("x");
        if (parts.length != 2) {
            return null;
        }
        int w = parsePositive(parts[0]);
        int h = parsePositive(parts[1]);
        return w > 0 && h > 0 ? new int[]{w, h} : null;
    }

    private static int parsePositive(String value) {
        try {
            return Integer.parseInt(value.trim());
        } catch (Exception e) {
            return -1;
        }
    }
}
