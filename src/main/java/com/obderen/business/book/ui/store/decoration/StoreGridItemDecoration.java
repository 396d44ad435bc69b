/*
 * Spreads a row of three items by giving each one horizontal offsets. The column is the adapter
 * position modulo 3, so rows are assumed to start at multiples of 3.
 */
package com.obderen.business.book.ui.store.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class StoreGridItemDecoration extends RecyclerView.ItemDecoration {
    private int mSpanSurplus;
    private int mSpanMargin;

    public StoreGridItemDecoration(int width, int gridMoreSpace) {
        // For width 300 and gridMoreSpace 80: surplus 20 and margin 10. Each column then gives up
        // 20 in total, and each gap between neighbours is 30.
        mSpanSurplus = (width / 3) - gridMoreSpace;
        mSpanMargin = mSpanSurplus / 2;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view,
                               RecyclerView parent, RecyclerView.State state) {
        int spanIndex = parent.getChildAdapterPosition(view) % 3;
        if (spanIndex == 0) {
            outRect.left = 0;
            outRect.right = mSpanSurplus;
        } else if (spanIndex == 1) {
            outRect.left = mSpanMargin;
            outRect.right = mSpanMargin;
        } else if (spanIndex == 2) {
            outRect.left = mSpanSurplus;
            outRect.right = 0;
        }
    }
}
