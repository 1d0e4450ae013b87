/*
 * Plain holder for total, received and rendered frames-per-second values.
 */
package com.dranerio.gamesdk.moonlight.binding.video;

class VideoStatsFps {

    public VideoStatsFps() {
    }

    float totalFps;
    float receivedFps;
    float renderedFps;
}
