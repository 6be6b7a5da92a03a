/*
 * Draws a play or pause symbol in white anti-aliased paint, centred in a square half the size of
 * the smaller side of its bounds. showPlay and showPause only set the play flag and call
 * invalidateSelf, so the host view redraws and draw picks the shape from that flag.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * Play/pause button face: a triangle while paused (showPlay), two bars while playing (showPause).
 * The face changes at once; the animate flag of the callers is accepted but not drawn.
 */
public class PlayPauseDrawable extends Drawable {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private boolean play = true;

    public PlayPauseDrawable() {
        paint.setColor(0xffffffff);
    }

    public void showPlay(boolean animate) {
        play = true;
        invalidateSelf();
    }

    public void showPause(boolean animate) {
        play = false;
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        Rect b = getBounds();
        // Bounds of 100 by 80 give size 40, so the shape fills a 40 by 40 square from centre minus
        // 20 to centre plus 20 on each axis.
        float size = Math.min(b.width(), b.height()) / 2f;
        float left = b.exactCenterX() - size / 2, top = b.exactCenterY() - size / 2;
        if (play) {
            // The path is a reused field, so it is reset to stop each draw adding a second
            // triangle to the last one.
            path.reset();
            path.moveTo(left, top);
            // The tip sits at the right edge, halfway down, so the triangle points right.
            path.lineTo(left + size, top + size / 2);
            path.lineTo(left, top + size);
            path.close();
            canvas.drawPath(path, paint);
        } else {
            // Each bar is a third of the square wide, with a third left as the gap: with size 40
            // the bars span 0 to 13.3 and 26.7 to 40 from left.
            canvas.drawRect(left, top, left + size / 3, top + size, paint);
            canvas.drawRect(left + size * 2 / 3, top, left + size, top + size, paint);
        }
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        // The shape covers only part of the bounds and the rest stays see-through.
        return PixelFormat.TRANSLUCENT;
    }
}
