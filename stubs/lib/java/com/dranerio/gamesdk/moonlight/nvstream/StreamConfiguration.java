// Stand-in for the game-streaming core's StreamConfiguration (what a stream is asked to be: size, frame
// rate, codec, audio and gamepads), built with its Builder from the stream preferences.
package com.dranerio.gamesdk.moonlight.nvstream;

import com.dranerio.gamesdk.moonlight.nvstream.av.audio.AudioConfiguration;

public class StreamConfiguration {
    private int width = 1920;
    private int height = 1080;
    private int launchRefreshRate = 60;
    private String videoFormat = "forceH265";
    private boolean playLocalAudio;
    private AudioConfiguration audioConfiguration = AudioConfiguration.STEREO;
    private int attachedGamepadMask = 1;
    private boolean persistGamepadsAfterDisconnect;

    private StreamConfiguration() {
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getLaunchRefreshRate() {
        return launchRefreshRate;
    }

    public String getVideoFormat() {
        return videoFormat;
    }

    public boolean getPlayLocalAudio() {
        return playLocalAudio;
    }

    public AudioConfiguration getAudioConfiguration() {
        return audioConfiguration;
    }

    public int getAttachedGamepadMask() {
        return attachedGamepadMask;
    }

    public boolean getPersistGamepadsAfterDisconnect() {
        return persistGamepadsAfterDisconnect;
    }

    public static class Builder {
        private final StreamConfiguration config = new StreamConfiguration();

        public Builder setResolution(int width, int height) {
            config.width = width;
            config.height = height;
            return this;
        }

        public Builder setLaunchRefreshRate(int fps) {
            config.launchRefreshRate = fps;
            return this;
        }

        public Builder setVideoFormat(String videoFormat) {
            config.videoFormat = videoFormat;
            return this;
        }

        public Builder setPlayLocalAudio(boolean playLocalAudio) {
            config.playLocalAudio = playLocalAudio;
            return this;
        }

        public Builder setAudioConfiguration(AudioConfiguration audioConfiguration) {
            config.audioConfiguration = audioConfiguration;
            return this;
        }

        public Builder setAttachedGamepadMask(int mask) {
            config.attachedGamepadMask = mask;
            return this;
        }

        public Builder setPersistGamepadsAfterDisconnect(boolean persist) {
            config.persistGamepadsAfterDisconnect = persist;
            return this;
        }

        public StreamConfiguration build() {
            return config;
        }
    }
}
