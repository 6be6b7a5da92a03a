/*
 * A Universal Image Loader processor. It returns a new bitmap of the same size that holds the
 * image clipped to a rounded rectangle, and it leaves the input bitmap as it is.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.nostra13.universalimageloader.core.process.BitmapProcessor;

/**
 * Rounds the corners of a loaded image with the given radius in pixels, capped at half the shorter
 * side.
 */
public class CornerProcessor implements BitmapProcessor {
    private final int radius;

    public CornerProcessor(int radius) {
        this.radius = radius;
    }

    @Override
    public Bitmap process(Bitmap bitmap) {
        int width = bitmap.getWidth(), height = bitmap.getHeight();
        // For example, a 100 x 60 image with radius 40 gets a corner radius of 30.
        float r = Math.min(radius, Math.min(width, height) / 2f);
        Bitmap rounded = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        // The shader paints source pixels only inside the rounded rectangle. The corners stay
        // transparent because a new ARGB_8888 bitmap starts out transparent.
        new Canvas(rounded).drawRoundRect(new RectF(0, 0, width, height), r, r, paint);
        return rounded;
    }
}
