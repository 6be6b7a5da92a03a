/*
 * Makes a blurred drawable from a bitmap. The bitmap is scaled down, copied into an int ARGB
 * array, and blurred by two one-dimensional box passes, first along the rows and then along the
 * columns.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

/**
 * Background blur: the image is shrunk to a quarter and box-blurred with the given radius in both
 * directions.
 */
public class BlurHelper {

    public static Drawable blur(Bitmap source, Context context, int radius) {
        // Each side is at least 1, so a bitmap narrower than 4 pixels still gets a valid size.
        int w = Math.max(1, source.getWidth() / 4), h = Math.max(1, source.getHeight() / 4);
        Bitmap small = Bitmap.createScaledBitmap(source, w, h, true);
        int[] pixels = new int[w * h];
        small.getPixels(pixels, 0, w, 0, 0, w, h);
        // Horizontal pass: h lines of w pixels, each line starting at line*w, with step 1.
        // Vertical pass: w lines of h pixels, each line starting at its column, with step w.
        pixels = boxBlur(boxBlur(pixels, w, h, radius, 1, w), h, w, radius, w, 1);
        Bitmap blurred = Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888);
        return new BitmapDrawable(context.getResources(), blurred);
    }

    /** Averages each pixel with its neighbours within radius along one direction (step). */
    private static int[] boxBlur(int[] in, int lines, int length, int radius, int lineStride, int step) {
        int[] out = new int[in.length];
        for (int line = 0; line < lines; line++) {
            for (int i = 0; i < length; i++) {
                int a = 0, r = 0, g = 0, b = 0, n = 0;
                // The window is clipped at the edges, so n counts only pixels that exist. With
                // radius 2 at i = 0, pixels 0 to 2 are averaged and n is 3.
                for (int k = Math.max(0, i - radius); k <= Math.min(length - 1, i + radius); k++, n++) {
                    int p = in[line * lineStride + k * step];
                    // The unsigned shift keeps alpha in the range 0 to 255 instead of letting it
                    // turn negative.
                    a += p >>> 24;
                    r += (p >> 16) & 0xff;
                    g += (p >> 8) & 0xff;
                    b += p & 0xff;
                }
                // Each channel is averaged on its own using integer division, which rounds down.
                out[line * lineStride + i * step] = (a / n) << 24 | (r / n) << 16 | (g / n) << 8 | b / n;
            }
        }
        return out;
    }
}
