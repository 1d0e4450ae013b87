// Stand-in for the game-streaming core's AudioConfiguration (channel layout asked of the streaming
// host): channel count and channel mask, packed for the start message.
package com.dranerio.gamesdk.moonlight.nvstream.av.audio;

public class AudioConfiguration {
    public static final AudioConfiguration STEREO = new AudioConfiguration(2, 0x3);

    public final int channelCount;
    public final int channelMask;

    public AudioConfiguration(int channelCount, int channelMask) {
        this.channelCount = channelCount;
        this.channelMask = channelMask;
    }

    /**
     * Channel mask in the high 16 bits, channel count in the low 16 bits.
     */
    public int getSurroundAudioInfo() {
        return (channelMask << 16) | channelCount;
    }
}
