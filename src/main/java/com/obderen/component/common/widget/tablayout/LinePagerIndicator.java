/*
 * Draws a rounded line that slides between title bounds as the pager scrolls.
 * onPositionDataProvide stores the bounds and replays the last scroll; onPageScrolled interpolates
 * the line's left and right edges, and its colour, between the current and next title; onDraw adds
 * the vertical extent from the view height. Setters only store values, so they show from the next
 * onPageScrolled or draw.
 */
package com.obderen.component.common.widget.tablayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 直线指示器，画在当前标题下方，随页面滚动在两个标题之间移动
 */
public class LinePagerIndicator extends View implements IPagerIndicator {
    /**
     * MATCH_EDGE: the line spans the whole title; EXACTLY: mLineWidth centred under the title.
     * Any other mode is drawn like MATCH_EDGE.
     */
    public static final int MODE_MATCH_EDGE = 0;
    public static final int MODE_EXACTLY = 2;

    private int mMode = MODE_MATCH_EDGE;
    private float mLineWidth;
    private float mLineHeight;
    private float mRoundRadius;
    private float mYOffset;
    private int[] mColors;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mLineRect = new RectF();
    private List<Rect> mPositions = new ArrayList<>();
    /**
     * Last pager values, kept so new bounds can be applied without waiting for a scroll.
     */
    private int mPosition;
    private float mPositionOffset;

    public LinePagerIndicator(Context context) {
        super(context);
        mPaint.setStyle(Paint.Style.FILL);
        // Defaults of 3dp high and 10dp wide, in pixels.
        mLineHeight = 3 * context.getResources().getDisplayMetrics().density;
        mLineWidth = 10 * context.getResources().getDisplayMetrics().density;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        mPosition = position;
        mPositionOffset = positionOffset;
        // Without bounds the position is only remembered.
        if (mPositions.isEmpty()) {
            return;
        }
        // Past the last title the line stays on it.
        int last = mPositions.size() - 1;
        // Clamped, so on the last page both ends use the last title.
        Rect current = mPositions.get(Math.max(0, Math.min(position, last)));
        Rect next = mPositions.get(Math.max(0, Math.min(position + 1, last)));
        float startLeft = lineLeft(current);
        float endLeft = lineLeft(next);
        float startRight = lineRight(current);
        float endRight = lineRight(next);
        // With the current title at 0..100, the next at 100..300 and offset 0.5, the line runs
        // from 50 to 200.
        mLineRect.left = startLeft + (endLeft - startLeft) * positionOffset;
        mLineRect.right = startRight + (endRight - startRight) * positionOffset;
        if (mColors != null && mColors.length > 0) {
            // With three colours, position 4 blends colour 1 into colour 2 via
            // ArgbEvaluatorHolder.eval.
            int from = mColors[Math.abs(position) % mColors.length];
            int to = mColors[Math.abs(position + 1) % mColors.length];
            mPaint.setColor(ArgbEvaluatorHolder.eval(positionOffset, from, to));
        }
        invalidate();
    }

    private float lineLeft(Rect title) {
        // A title at left 100 and 80 wide with a 10-pixel line gives 135 to 145.
        return mMode == MODE_EXACTLY ? title.left + (title.width() - mLineWidth) / 2 : title.left;
    }

    private float lineRight(Rect title) {
        return mMode == MODE_EXACTLY ? title.left + (title.width() + mLineWidth) / 2 : title.right;
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPositionDataProvide(List<Rect> dataList) {
        mPositions = dataList == null ? new ArrayList<>() : dataList;
        // Replays the last scroll with the new bounds so a relayout moves the line at once.
        onPageScrolled(mPosition, mPositionOffset, 0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mPositions.isEmpty()) {
            return;
        }
        // The line sits mYOffset above the bottom edge.
        mLineRect.bottom = getHeight() - mYOffset;
        // Top is derived from the bottom, so the line grows upward from mYOffset.
        mLineRect.top = mLineRect.bottom - mLineHeight;
        canvas.drawRoundRect(mLineRect, mRoundRadius, mRoundRadius, mPaint);
    }

    public void setMode(int mode) {
        mMode = mode;
    }

    public void setLineWidth(float lineWidth) {
        mLineWidth = lineWidth;
    }

    public void setLineHeight(float lineHeight) {
        mLineHeight = lineHeight;
    }

    public void setRoundRadius(float roundRadius) {
        mRoundRadius = roundRadius;
    }

    public void setYOffset(float yOffset) {
        mYOffset = yOffset;
    }

    /**
     * With several colours, title i uses colours[i % length] and the line blends between them.
     */
    public void setColors(int... colors) {
        mColors = colors;
        if (colors != null && colors.length > 0) {
            // The first colour is set at once so a line drawn before any scroll uses it.
            mPaint.setColor(colors[0]);
        }
    }
}
