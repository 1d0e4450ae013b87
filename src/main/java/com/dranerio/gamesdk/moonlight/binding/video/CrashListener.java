/*
 * Callback interface that receives the exception of a reported crash.
 */
package com.dranerio.gamesdk.moonlight.binding.video;

public interface CrashListener {

    void notifyCrash(Exception exception);

}
