/*
 * Adds nothing to RecyclerView; it only passes the context and layout attributes to the
 * superclass.
 */
package com.welvelix.common.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The RecyclerView the list screens use.
 */
public class ThinkRecyclerView extends RecyclerView {
    public ThinkRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
