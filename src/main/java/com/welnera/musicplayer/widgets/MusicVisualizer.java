/*
 * Draws three static bars of fixed heights from the bottom edge, with a gap one bar wide between
 * each pair.
 */
package com.welnera.musicplayer.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Marks the playing row with three equaliser bars in the colour set by setColor.
 */
public class MusicVisualizer extends View {
    private static final float[] HEIGHTS = {0.5f, 1f, 0.7f};
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MusicVisualizer(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.WHITE);
    }

    public void setColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Three bars and two gaps make five equal slots: a 50 px wide view gets 10 px bars
        // starting at 0, 20 and 40.
        float barWidth = getWidth() / (HEIGHTS.length * 2f - 1);
        for (int i = 0; i < HEIGHTS.length; i++) {
            float left = i * 2 * barWidth;
            // Each bar rises from the bottom to its fraction of the height, e.g. 0.7 of 40 px
            // starts 12 px from the top.
            canvas.drawRect(left, getHeight() * (1 - HEIGHTS[i]), left + barWidth, getHeight(), paint);
        }
    }
}
