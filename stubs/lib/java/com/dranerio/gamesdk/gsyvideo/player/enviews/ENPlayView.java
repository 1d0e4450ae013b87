// Stand-in for the vendored GSYVideoPlayer library (com.dranerio.gamesdk.gsyvideo, not served): the
// start button, a ring with a play triangle, or pause bars while playing. Colours and line widths come
// from the play_* attributes.
package com.dranerio.gamesdk.gsyvideo.player.enviews;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.dranerio.gamesdk.R;

public class ENPlayView extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();
    private final int mLineColor;
    private final int mBgLineColor;
    private final float mLineWidth;
    private final float mBgLineWidth;
    private boolean mPlaying;

    public ENPlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float dp = getResources().getDisplayMetrics().density;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.play);
        mLineColor = a.getColor(R.styleable.play_play_line_color, Color.WHITE);
        mBgLineColor = a.getColor(R.styleable.play_play_bg_line_color, 0x80FFFFFF);
        mLineWidth = a.getDimension(R.styleable.play_play_line_width, 4 * dp);
        mBgLineWidth = a.getDimension(R.styleable.play_play_bg_line_width, 4 * dp);
        a.recycle();
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStrokeJoin(Paint.Join.ROUND);
    }

    /** Shows the playing state (pause bars). */
    public void play() {
        // The icon switches at once in this stub, while GSYVideoPlayer's ENPlayView animates from
        // the triangle to the bars; pause likewise switches back at once.
        mPlaying = true;
        invalidate();
    }

    /** Shows the stopped state (play triangle). */
    public void pause() {
        mPlaying = false;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float r = Math.min(cx, cy) - mBgLineWidth;
        if (r <= 0) {
            return;
        }
        mPaint.setColor(mBgLineColor);
        mPaint.setStrokeWidth(mBgLineWidth);
        canvas.drawCircle(cx, cy, r, mPaint);
        mPaint.setColor(mLineColor);
        mPaint.setStrokeWidth(mLineWidth);
        float s = r / 2;
        if (mPlaying) {
            canvas.drawLine(cx - s / 2, cy - s, cx - s / 2, cy + s, mPaint);
            canvas.drawLine(cx + s / 2, cy - s, cx + s / 2, cy + s, mPaint);
        } else {
            mPath.reset();
            mPath.moveTo(cx - s / 2, cy - s);
            mPath.lineTo(cx + s, cy);
            mPath.lineTo(cx - s / 2, cy + s);
            mPath.close();
            canvas.drawPath(mPath, mPaint);
        }
    }
}
