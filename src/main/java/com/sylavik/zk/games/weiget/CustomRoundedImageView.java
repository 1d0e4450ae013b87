/*
 * Clips an ImageView's drawing to a rounded rectangle whose four corner radii are read once from
 * attributes and stored as x,y pairs; each onDraw rebuilds the path from the current size.
 */
package com.sylavik.zk.games.weiget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.sylavik.zk.games.R;

/**
 * An image with rounded corners; each corner's radius can be set (styleable
 * CustomRoundedImageView), else all take radius (8dp by default).
 */
public class CustomRoundedImageView extends AppCompatImageView {

    /**
     * Four x,y radius pairs in top-left, top-right, bottom-right, bottom-left order, the layout
     * that Path.addRoundRect takes.
     */
    private final float[] radii = new float[8];
    private final Path path = new Path();
    private final RectF rect = new RectF();

    public CustomRoundedImageView(Context context) {
        this(context, null);
    }

    public CustomRoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 8dp in pixels, for example 16 at density 2; used when radius is not set.
        float def = 8 * context.getResources().getDisplayMetrics().density;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CustomRoundedImageView);
        float radius = a.getDimension(R.styleable.CustomRoundedImageView_radius, def);
        setCorner(0, a.getDimension(R.styleable.CustomRoundedImageView_topLeftRadius, radius));
        setCorner(1, a.getDimension(R.styleable.CustomRoundedImageView_topRightRadius, radius));
        setCorner(2, a.getDimension(R.styleable.CustomRoundedImageView_bottomRightRadius, radius));
        setCorner(3, a.getDimension(R.styleable.CustomRoundedImageView_bottomLeftRadius, radius));
        a.recycle();
    }

    /**
     * Writes the same radius to x and y, so corners stay circular; corner 2 fills radii[4] and
     * radii[5].
     */
    private void setCorner(int corner, float radius) {
        radii[corner * 2] = radius;
        radii[corner * 2 + 1] = radius;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        path.reset();
        rect.set(0, 0, getWidth(), getHeight());
        path.addRoundRect(rect, radii, Path.Direction.CW);
        // The clip is saved and restored around super.onDraw, so it does not stay on the canvas
        // for drawing that follows.
        int save = canvas.save();
        canvas.clipPath(path);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
    }
}
