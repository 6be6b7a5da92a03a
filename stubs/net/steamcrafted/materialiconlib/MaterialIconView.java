/*
 * Stand-in for materialiconlib's MaterialIconView (net.steamcrafted:materialiconlib, not on Maven Central):
 * an ImageView showing MaterialDrawableBuilder's plain icon; with no icon set it shows its content
 * description as the word.
 */
package net.steamcrafted.materialiconlib;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class MaterialIconView extends ImageView {

    private MaterialDrawableBuilder.IconValue icon;
    private int color = 0xffffffff;

    public MaterialIconView(Context context) {
        super(context);
        update();
    }

    public MaterialIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
        update();
    }

    public MaterialIconView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        update();
    }

    public void setIcon(MaterialDrawableBuilder.IconValue icon) {
        this.icon = icon;
        update();
    }

    public void setColor(int color) {
        this.color = color;
        update();
    }

    private void update() {
        String word = icon != null ? icon.word : getContentDescription() == null ? "" : getContentDescription().toString();
        setImageDrawable(new MaterialDrawableBuilder.IconDrawable(word, color, -1));
    }
}
