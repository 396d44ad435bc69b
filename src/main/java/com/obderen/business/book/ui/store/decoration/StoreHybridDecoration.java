/*
 * Spreads every row of four items after the leading item by giving each one horizontal offsets.
 * The item at position 0 gets no offsets, so position 1 starts the first row.
 */
package com.obderen.business.book.ui.store.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class StoreHybridDecoration extends RecyclerView.ItemDecoration {
    private int mSpanSurplus;
    private int mSpanSpace;

    public StoreHybridDecoration(int width, int gridMoreSpace) {
        mSpanSurplus = (width / 4) - gridMoreSpace;
        // For width 400 and gridMoreSpace 55: surplus 45 and space 30. The columns get 0/45,
        // 15/30, 30/15 and 45/0, so each item gives up 45 and each gap is 60. When 2*surplus is
        // not divisible by 3, the truncation makes the middle columns slightly smaller.
        mSpanSpace = (mSpanSurplus + mSpanSurplus) / 3;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // 第一项不参与四列分布
        if (position == 0) {
            return;
        }
        int spanIndex = (position - 1) % 4;
        if (spanIndex == 0) {
            outRect.left = 0;
            outRect.right = mSpanSurplus;
        } else if (spanIndex == 1) {
            outRect.left = mSpanSpace * 2 - mSpanSurplus;
            outRect.right = mSpanSpace;
        } else if (spanIndex == 2) {
            outRect.left = mSpanSpace;
            outRect.right = mSpanSpace * 2 - mSpanSurplus;
        } else if (spanIndex == 3) {
            outRect.left = mSpanSurplus;
            outRect.right = 0;
        }
    }
}
