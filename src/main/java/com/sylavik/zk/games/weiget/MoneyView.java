/*
 * Draws a price as three runs of text on one baseline: prefix, whole part and cents, each at its
 * own size. parts splits and rounds the amount; onMeasure sizes the view from the widths of the
 * three runs and the whole-part font height, and onDraw lays them out left to right with the same
 * Paint, which is reconfigured before each measure or draw.
 */
package com.sylavik.zk.games.weiget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.sylavik.zk.games.R;

import java.math.BigDecimal;

/**
 * A price: a currency prefix, the whole part large and the cents small ("¥ 12.50"), each part with
 * its size and colour (styleable MoneyView).
 */
public class MoneyView extends View {

    /**
     * Never empty after setMoneyText, which swaps an empty text for "0".
     */
    private String mMoneyText = "0";
    private String mPrefixText;
    private int mMoneyColor;
    private int mPrefixColor;
    private float mPrefixSize;
    private float mYuanSize;
    private float mCentSize;
    private float mPrefixPadding;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MoneyView(Context context) {
        this(context, null);
    }

    public MoneyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Sizes default in sp, scaled by the user's font scale: 20sp for the whole part, 14sp for
        // the cents and prefix, and a 2sp gap.
        float sp = context.getResources().getDisplayMetrics().scaledDensity;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MoneyView);
        mPrefixText = a.getString(R.styleable.MoneyView_prefix_text);
        if (mPrefixText == null) {
            mPrefixText = "¥";
        }
        String money = a.getString(R.styleable.MoneyView_money_text);
        if (money != null) {
            mMoneyText = money;
        }
        mMoneyColor = a.getColor(R.styleable.MoneyView_money_color, Color.WHITE);
        // The prefix takes the money colour unless its own attribute is set.
        mPrefixColor = a.getColor(R.styleable.MoneyView_prefix_color, mMoneyColor);
        mYuanSize = a.getDimension(R.styleable.MoneyView_yuan_size, 20 * sp);
        mCentSize = a.getDimension(R.styleable.MoneyView_cent_size, 14 * sp);
        mPrefixSize = a.getDimension(R.styleable.MoneyView_prefix_size, 14 * sp);
        mPrefixPadding = a.getDimension(R.styleable.MoneyView_prefix_padding, 2 * sp);
        a.recycle();
    }

    public void setMoneyText(String text) {
        mMoneyText = TextUtils.isEmpty(text) ? "0" : text;
        // Drawn, not a TextView: the price is what accessibility services read.
        setContentDescription(mPrefixText + mMoneyText);
        // The width depends on the text, so layout is requested as well as a redraw.
        requestLayout();
        invalidate();
    }

    /**
     * @param colorRes a colour resource
     */
    public void setmMoneyColor(int colorRes) {
        mMoneyColor = ContextCompat.getColor(getContext(), colorRes);
        // Overrides any prefix_color attribute: both runs take the new colour.
        mPrefixColor = mMoneyColor;
        invalidate();
    }

    /**
     * The whole part and the cents, "12.5" giving {"12", ".50"}; text that is no number is shown
     * as it is.
     */
    private String[] parts() {
        try {
            // Rounds half up to two places: "12.345" gives "12.35" and "7" gives "7.00", so a dot
            // is always present and the split gives {"12", ".35"}.
            String plain = new BigDecimal(mMoneyText.trim()).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
            int dot = plain.indexOf('.');
            return new String[]{plain.substring(0, dot), plain.substring(dot)};
        } catch (NumberFormatException e) {
            // For example "free" gives {"free", ""}: drawn at the whole-part size with no cents.
            return new String[]{mMoneyText, ""};
        }
    }

    private float textWidth(String text, float size) {
        mPaint.setTextSize(size);
        return mPaint.measureText(text);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        String[] parts = parts();
        float width = textWidth(mPrefixText, mPrefixSize) + mPrefixPadding
                + textWidth(parts[0], mYuanSize) + textWidth(parts[1], mCentSize);
        mPaint.setTextSize(mYuanSize);
        Paint.FontMetrics fm = mPaint.getFontMetrics();
        int w = (int) Math.ceil(width) + getPaddingLeft() + getPaddingRight();
        // Height comes from the whole-part size alone, the largest run with the default sizes.
        int h = (int) Math.ceil(fm.descent - fm.ascent) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        String[] parts = parts();
        mPaint.setTextSize(mYuanSize);
        Paint.FontMetrics fm = mPaint.getFontMetrics();
        // Centres the whole-part line box in the padded area; ascent is negative, so subtracting
        // it moves from the box top to the baseline. For example, height 40, ascent -18 and
        // descent 5 give 8.5 + 18 = 26.5.
        float baseline = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - (fm.descent - fm.ascent)) / 2 - fm.ascent;
        float x = getPaddingLeft();
        mPaint.setColor(mPrefixColor);
        mPaint.setTextSize(mPrefixSize);
        canvas.drawText(mPrefixText, x, baseline, mPaint);
        // Each run is measured at its own size right after drawing, so x advances by the same
        // widths onMeasure added.
        x += mPaint.measureText(mPrefixText) + mPrefixPadding;
        mPaint.setColor(mMoneyColor);
        mPaint.setTextSize(mYuanSize);
        canvas.drawText(parts[0], x, baseline, mPaint);
        x += mPaint.measureText(parts[0]);
        mPaint.setTextSize(mCentSize);
        canvas.drawText(parts[1], x, baseline, mPaint);
    }
}
