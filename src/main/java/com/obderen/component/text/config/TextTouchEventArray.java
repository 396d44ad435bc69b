/*
 * Maps event ids to screen rectangles and resolves a touch point to the id of a rectangle that
 * contains it.
 */
package com.obderen.component.text.config;

import android.graphics.RectF;
import android.util.SparseArray;

public class TextTouchEventArray {
    private SparseArray<RectF> mRectFs = new SparseArray<>();

    public static final int BOOK_REVIEW = 1;
    public static final int BOOK_ERROR = 2; //错误反馈
    private int eventLevel;

    public int getEventLevel() {
        return eventLevel;
    }

    /**
     * Putting an id again replaces its earlier rectangle.
     */
    public void addEvent(int eventId, RectF rectF) {
        mRectFs.put(eventId, rectF);
    }

    /**
     * SparseArray keeps keys in ascending order, so where rectangles overlap the smallest id wins;
     * -1 means no rectangle holds the point.
     */
    public int getEventId(float x, float y) {
        for (int i = 0; i < mRectFs.size(); i++) {
            RectF rectF = mRectFs.valueAt(i);
            if (rectF.contains(x, y)) {
                return mRectFs.keyAt(i);
            }
        }
        return -1;
    }


}
