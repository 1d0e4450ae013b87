/*
 * A text span that draws its text inside a rounded-rectangle outline stroked in bgColor, with the
 * text itself in textColor. getSize measures the text plus one radius of padding on each side,
 * stores the result in mSize and adds a small gap. draw then uses mSize for the outline's right
 * edge, so it relies on getSize having run first for the same text.
 */
package com.sylavik.zk.games.ui.view;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.style.ReplacementSpan;

/**
 *     desc   : 自定义text实现圆角
 */

public class RoundBackgroundColorSpan extends ReplacementSpan {
    private int bgColor;
    private int textColor;
    private int mSize;
    private int mRadius;
    /**
     * Extra gap in pixels after the outline, so adjacent spans do not touch.
     */
    private float defDistance = 5f;
    public RoundBackgroundColorSpan(int bgColor, int textColor, int mRadius) {
        this.bgColor = bgColor;
        this.textColor = textColor;
        this.mRadius = mRadius;
    }
    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        // Example: text 40 px wide with radius 6 gives 52, stored in mSize, and the method returns
        // 57 including the gap.
        float measureText = paint.measureText(text, start, end) + 2 * mRadius;
        mSize = (int) measureText;
        return (int) (mSize + defDistance);
    }
    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        //记录当前控件原始参数
        int color = paint.getColor();
        float strokeWidth = paint.getStrokeWidth();
        //设置相关参数
        paint.setColor(bgColor);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2.5f);
        paint.setAntiAlias(true);
        // Left and top are offset by the 2.5 px stroke width; top is the baseline plus ascent (a
        // negative value), and bottom is the baseline plus descent.
        RectF rectF = new RectF(x + 2.5f, y + 2.5f + paint.ascent(), x + mSize, y + paint.descent());
        canvas.drawRoundRect(rectF, mRadius, mRadius, paint);
        //设置字体颜色
        paint.setColor(textColor);
        paint.setStyle(Paint.Style.FILL);
        // The saved stroke width is restored before drawing the text, which starts one radius in
        // to match the padding from getSize.
        paint.setStrokeWidth(strokeWidth);
        canvas.drawText(text, start, end, x + mRadius, y, paint);
        //绘制完成恢复画笔颜色
        paint.setColor(color);
    }
}
