/*
 * Adds a vertical gap of space pixels above the first RecyclerView item and below the last; middle
 * items keep zero offsets.
 */
package com.raldatra.muc.util;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class SpacesItemDecoration extends RecyclerView.ItemDecoration {

    private int space;

    public SpacesItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view,
                               RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int itemCount = state.getItemCount();
        // With a single item, position 0 is also last; the isLast check at position 0 keeps its
        // bottom gap, so it gets space on both sides.
        boolean isLast = position == itemCount - 1;
        if (isLast) {
            outRect.bottom = space;
            outRect.top = 0;
        }

        if (position == 0) {
            outRect.top = space;
            if (!isLast) {
                outRect.bottom = 0;
            }

        }


    }
}
