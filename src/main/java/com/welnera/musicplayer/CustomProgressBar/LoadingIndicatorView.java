package com.welnera.musicplayer.CustomProgressBar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

/**
 * A three-quarter ring of the given radius in pixels. Callers start it transparent; show makes it
 * visible and hide makes it transparent again.
 */
public class LoadingIndicatorView extends View {
    public float radius;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();

    public LoadingIndicatorView(Context context, int radius) {
        super(context);
        this.radius = radius;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(radius / 5f);
        paint.setColor(0xff2196f3);
    }

    public void show() {
        setAlpha(1f);
    }

    public void hide() {
        setAlpha(0f);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float inset = paint.getStrokeWidth() / 2;
        oval.set(inset, inset, radius * 2 - inset, radius * 2 - inset);
        canvas.drawArc(oval, -90, 270, false, paint);
    }
}
