/*
 * Draws a ring chart with one arc per value given to setParts, each arc's size proportional to its
 * value. setParts turns the values into angles and invalidates. onDraw then draws the arcs
 * clockwise from the top in one base color, each later arc more transparent, with a white gap arc
 * after each one. onSizeChanged creates the paints and rectangle that onDraw uses, so drawing
 * depends on a size having been set.
 */
package com.message.first.messenger.plus.aviewplus;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

public class CPieViewPlus extends View {

    private Paint strokePaint, fillPaint;
    private RectF arcRect;
    private int width, height, radius;
    private int strokeWidth;
    /**
     * Degrees of white gap drawn after every slice; setParts takes these out of the 360 before
     * dividing.
     */
    private float gapAngle = 1;

    private long[] parts;
    /**
     * Only the RGB part of this color shows, because withAlpha replaces its alpha for each slice.
     */
    private int color = 0x07566bee;
    private float[] angles;
    private float startAngle = -90;

    public CPieViewPlus(Context context) {
        this(context, null);
    }

    public CPieViewPlus(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CPieViewPlus(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        width = w;
        height = h;
        // Holds the shorter side, not half of it; for a 400x300 view it is 300, making strokeWidth
        // 37.
        radius = Math.min(width, height);
        arcRect = new RectF();
        strokeWidth = (int) (radius * 1f / 8);
        strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(strokeWidth);
        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fillPaint.setColor(Color.WHITE);
    }

    public void setParts(long[] parts) {
        if (parts.length == 0) {
            // An empty array becomes four equal parts, so each slice gets (360 - 4) / 4 = 89
            // degrees.
            parts = new long[]{1, 1, 1, 1};
        }
        this.parts = parts;
        angles = new float[parts.length];
        long total = 0;
        for (long n : parts) total += n;
        // full circle minus one gap per part
        float sweep = 360 - gapAngle * parts.length;
        for (int i = 0; i < angles.length; i++) {
            // For example, parts {1, 1, 2} give sweep 357 and angles 89.25, 89.25 and 178.5.
            angles[i] = parts[i] * 1f / total * sweep;
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Log.v("ss", "ss");
        if (parts == null) return;
        // Reset on every draw because drawSlice and the gap step advance it; without the reset
        // each redraw would start where the last one ended.
        startAngle = -90;
        float alpha = 1;
        // With 3 slices the delta is 0.25, so alphas go 1, 0.75, 0.5, and the last slice never
        // reaches fully transparent.
        float alphaDelta = 1f / (angles.length + 1);
        for (float a : angles) {
            drawSlice(canvas, a, withAlpha(color, alpha));
            alpha -= alphaDelta;
            // drawSlice has already advanced startAngle, so the gap arc begins exactly where the
            // slice ended.
            canvas.drawArc(arcRect, startAngle, gapAngle, false, fillPaint);
            startAngle += gapAngle;
        }
    }

    private void drawSlice(Canvas canvas, float angle, int color) {
        strokePaint.setColor(color);
        // The rectangle is inset by one stroke width on each side, which keeps the thick stroke
        // inside the view's bounds.
        arcRect.set(strokeWidth, strokeWidth, width - strokeWidth, height - strokeWidth);
        canvas.drawArc(arcRect, startAngle, angle, false, strokePaint);
        startAngle += angle;
    }

    // Replaces the alpha channel of srcColor with ratio * 255
    private int withAlpha(int srcColor, float ratio) {
        // For example, ratio 0.75 gives alpha (int) 191.25 = 191, placed in the top 8 bits over
        // the color's RGB.
        return ((int) (255 * ratio) << 24) | (0x00ffffff & srcColor);
    }



}
