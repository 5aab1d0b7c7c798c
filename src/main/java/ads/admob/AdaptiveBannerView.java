package ads.admob;

import android.content.Context;

import app.common.core.ui.util.DisplayUtils;
import com.google.android.gms.ads.formats.MediaView;

/**
 * Media view whose measure specs follow the aspectWidth:aspectHeight ratio before the base measure
 * runs.
 */
public class AdaptiveBannerView extends MediaView {
    /**
     * Both ratio parts start at 0; set them before the first layout pass.
     */
    public int aspectWidth;
    public int aspectHeight;

    public AdaptiveBannerView(Context context) {
        super(context);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int[] wrapAndAlignSize = DisplayUtils.computeSize(widthMeasureSpec, heightMeasureSpec, aspectWidth, aspectHeight);
        super.onMeasure(wrapAndAlignSize[0], wrapAndAlignSize[1]);
    }
}
