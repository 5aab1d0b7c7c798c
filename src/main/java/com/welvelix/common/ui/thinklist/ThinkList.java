/*
 * Shows every item of the adapter as a full-width row, stacked top to bottom. setAdapter removes
 * the old rows first, so each call replaces the list rather than adding to it.
 */
package com.welvelix.common.ui.thinklist;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import libs.common.core.ui.thinklist.ThinkItem;
import libs.common.core.ui.thinklist.ThinkItemAdapter;

/**
 * A vertical list of ThinkItem rows, filled from an adapter.
 */
public class ThinkList extends LinearLayout {

    public ThinkList(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setAdapter(ThinkItemAdapter adapter) {
        removeAllViews();
        for (ThinkItem item : adapter.items) {
            // The ThinkItem objects are themselves the row views and are added as they are.
            addView(item, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }
}
