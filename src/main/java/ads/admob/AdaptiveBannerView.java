package ads.admob;

import android.content.Context;

import app.common.core.ui.util.DisplayUtils;
import e.i.b.c.a.x.b_2;

/**
 * Banner view whose measure specs are limited by maxWidth and maxHeight before the base measure
 * runs.
 */
public class AdaptiveBannerView extends b_2 {
    /**
     * Both limits start at 0; set them before the first layout pass.
     */
    public int maxWidth;
    public int maxHeight;

    public AdaptiveBannerView(Context context) {
        super(context);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int[] wrapAndAlignSize = DisplayUtils.computeSize(widthMeasureSpec, heightMeasureSpec, maxWidth, maxHeight);
        super.onMeasure(wrapAndAlignSize[0], wrapAndAlignSize[1]);
    }
}
