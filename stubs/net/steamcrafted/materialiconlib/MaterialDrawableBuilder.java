/*
 * Stand-in for materialiconlib's MaterialDrawableBuilder (net.steamcrafted:materialiconlib, not on Maven
 * Central): an icon is a plain circle with the icon's word in it, in the chosen colour, not a font glyph.
 */
package net.steamcrafted.materialiconlib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

public class MaterialDrawableBuilder {

    public enum IconValue {
        SHUFFLE("Mix"), REPEAT("All"), REPEAT_OFF("Off"), REPEAT_ONCE("One");

        final String word;

        IconValue(String word) {
            this.word = word;
        }
    }

    private final Context context;
    private IconValue icon;
    private int color = 0xff000000;
    private int sizePx = -1;

    private MaterialDrawableBuilder(Context context) {
        this.context = context;
    }

    public static MaterialDrawableBuilder with(Context context) {
        return new MaterialDrawableBuilder(context);
    }

    public MaterialDrawableBuilder setIcon(IconValue icon) {
        this.icon = icon;
        return this;
    }

    public MaterialDrawableBuilder setColor(int color) {
        this.color = color;
        return this;
    }

    public MaterialDrawableBuilder setSizeDp(int dp) {
        this.sizePx = (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
        return this;
    }

    public Drawable build() {
        return new IconDrawable(icon == null ? "" : icon.word, color, sizePx);
    }

    /** A circle outline with a word scaled to fit inside it. */
    static class IconDrawable extends Drawable {
        private final String word;
        private final int size;
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        IconDrawable(String word, int color, int size) {
            this.word = word;
            this.size = size;
            paint.setColor(color);
        }

        @Override
        public void draw(Canvas canvas) {
            Rect b = getBounds();
            float r = Math.min(b.width(), b.height()) / 2f;
            if (r <= 0) return;
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(r / 10f);
            canvas.drawCircle(b.exactCenterX(), b.exactCenterY(), r * 0.9f, paint);
            paint.setStyle(Paint.Style.FILL);
            paint.setTextSize(r);
            float width = paint.measureText(word);
            if (width > r * 1.4f) paint.setTextSize(r * r * 1.4f / width);
            paint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(word, b.exactCenterX(), b.exactCenterY() - (paint.ascent() + paint.descent()) / 2f, paint);
        }

        @Override
        public int getIntrinsicWidth() {
            return size;
        }

        @Override
        public int getIntrinsicHeight() {
            return size;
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
            return PixelFormat.TRANSLUCENT;
        }
    }
}
