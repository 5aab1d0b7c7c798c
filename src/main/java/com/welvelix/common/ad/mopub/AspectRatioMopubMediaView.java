/*
 * Sizes a frame layout to a fixed width-to-height ratio read from its layout attributes, by giving
 * the parent's measure specs and both ratio values to DisplayUtils and measuring with the two
 * specs it returns.
 */
package com.welvelix.common.ad.mopub;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import ad.provider.mopub.AdLayoutIds;
import app.common.core.ui.util.DisplayUtils;

public class AspectRatioMopubMediaView extends FrameLayout {
    public int widthRatio, heightRatio;

    public AspectRatioMopubMediaView(Context context, AttributeSet attrs) {
        super(context, attrs);

        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, AdLayoutIds.layoutIds);
            // Index 1 holds the width ratio and index 0 the height; both stay 0 when unset or when
            // attrs is null.
            widthRatio = a.getInteger(1, 0);
            heightRatio = a.getInteger(0, 0);
            a.recycle();
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int[] dimensions = DisplayUtils.computeAspectSize(widthMeasureSpec, heightMeasureSpec,
                widthRatio, heightRatio);
        super.onMeasure(dimensions[0], dimensions[1]);
    }
}
