package unnamed;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Video cards shrink to 85 % and dim as they move away from the centre of the pager.
 */
public class VideoPageTransformer implements ViewPager.PageTransformer {
    private static final float MIN_SCALE = 0.85f;

    @Override
    public void transformPage(View page, float position) {
        float offset = Math.min(1, Math.abs(position));
        float scale = 1 - (1 - MIN_SCALE) * offset;
        page.setScaleX(scale);
        page.setScaleY(scale);
        page.setAlpha(1 - 0.5f * offset);
    }
}
