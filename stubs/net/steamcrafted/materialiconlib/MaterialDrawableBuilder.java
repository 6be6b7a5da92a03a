/*
 * Stand-in for materialiconlib's MaterialDrawableBuilder (net.steamcrafted:materialiconlib, not on Maven
 * Central): an icon is a plain filled circle in the chosen colour (or its view's tint) with the icon's word in
 * black or white, whichever reads on it, not a font glyph.
 */
package net.steamcrafted.materialiconlib;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

public class MaterialDrawableBuilder {

    public enum IconValue {
        /**
         * Only these four icons exist here, and each is drawn as its word; the library's IconValue
         * names its whole icon font.
         */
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

    /** A filled circle in its colour, or the tint its view hands on, with a word scaled to fit inside it. */
    static class IconDrawable extends Drawable {
        private final String word;
        private final int color;
        private final int size;
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private ColorStateList tint;
        private int alpha = 255;

        IconDrawable(String word, int color, int size) {
            this.word = word;
            this.color = color;
            this.size = size;
        }

        @Override
        public void draw(Canvas canvas) {
            Rect b = getBounds();
            float r = Math.min(b.width(), b.height()) / 2f;
            if (r <= 0) return;
            int fill = tint == null ? color : tint.getColorForState(getState(), color);
            setPaintColor(fill);
            canvas.drawCircle(b.exactCenterX(), b.exactCenterY(), r * 0.9f, paint);
            int light = (Color.red(fill) * 299 + Color.green(fill) * 587 + Color.blue(fill) * 114) / 1000;
            setPaintColor(light > 140 ? Color.BLACK : Color.WHITE);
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

        private void setPaintColor(int c) {
            paint.setColor(c);
            paint.setAlpha(Color.alpha(c) * alpha / 255);
        }

        @Override
        public void setTintList(ColorStateList tint) {
            this.tint = tint;
            invalidateSelf();
        }

        @Override
        public void setAlpha(int alpha) {
            this.alpha = alpha;
            invalidateSelf();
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
