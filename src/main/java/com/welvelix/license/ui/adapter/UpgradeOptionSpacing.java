/*
 * Adds a fixed bottom gap, in pixels, below each option row except the last.
 */
package com.welvelix.license.ui.adapter;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A gap of the given pixels below every option but the last.
 */
public class UpgradeOptionSpacing extends RecyclerView.ItemDecoration {
    public final int space;

    public UpgradeOptionSpacing(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        RecyclerView.Adapter<?> adapter = parent.getAdapter();
        // With 3 items, positions 0 and 1 get the gap and position 2 gets none. Without an
        // adapter, no offset is set.
        if (adapter != null && position < adapter.getItemCount() - 1) {
            outRect.bottom = space;
        }
    }
}
