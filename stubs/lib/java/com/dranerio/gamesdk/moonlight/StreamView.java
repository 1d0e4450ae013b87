// Stand-in for the game-streaming core's StreamView (the surface the native decoder renders the stream
// on; the streaming host and its native library are not available here): a plain SurfaceView.
package com.dranerio.gamesdk.moonlight;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

public class StreamView extends SurfaceView {

    public StreamView(Context context) {
        super(context);
    }

    public StreamView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
