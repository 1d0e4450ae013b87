/*
 * Callback interface that receives a text update for a performance overlay.
 */
package com.dranerio.gamesdk.moonlight.binding.video;

public interface PerfOverlayListener {

    void onPerfUpdate(String text);

}
