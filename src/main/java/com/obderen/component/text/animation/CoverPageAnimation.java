/*
 * Draws the cover turn. The lower page stays still while the other page slides horizontally over
 * it, with a fading shadow on the sliding page's right edge. The offset is the finger's horizontal
 * distance from the press point.
 */
package com.obderen.component.text.animation;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

/**
 * 覆盖翻页：下一页在下面不动，上面的页左右滑动，右边缘带阴影
 */
public class CoverPageAnimation extends HorizonPageAnimation {
    // 阴影宽度
    private static final int SHADOW_WIDTH = 30;

    private final GradientDrawable mShadow;

    public CoverPageAnimation(View view, int screenWidth, int screenHeight, OnPageAnimationListener listener) {
        super(view, screenWidth, screenHeight, listener);
        mShadow = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
                new int[]{0x66000000, 0x00000000});
        mShadow.setGradientType(GradientDrawable.LINEAR_GRADIENT);
    }

    @Override
    protected void drawMove(Canvas canvas) {
        float dx = mTouchX - mStartX;
        Bitmap below;
        Bitmap moving;
        float left;
        if (mDirection == Direction.NEXT) {
            // 当前页向左移出，露出下一页
            below = getToBitmap();
            moving = getFromBitmap();
            // For NEXT the sliding page moves from 0 to -mViewWidth. A drag of -300 on a 1000 wide
            // page gives left -300.
            left = Math.max(-mViewWidth, Math.min(0, dx));
        } else {
            // 上一页从左边盖上来
            below = getFromBitmap();
            moving = getToBitmap();
            // For PRE the incoming page starts a full width off to the left. A drag of +300 on a
            // 1000 wide page gives left -700.
            left = Math.max(0, Math.min(mViewWidth, dx)) - mViewWidth;
        }
        canvas.save();
        // The clip keeps the sliding page and its shadow out of the margins.
        canvas.clipRect(mMarginWidth, mMarginHeight, mMarginWidth + mViewWidth, mMarginHeight + mViewHeight);
        canvas.drawBitmap(below, mMarginWidth, mMarginHeight, null);
        canvas.drawBitmap(moving, mMarginWidth + left, mMarginHeight, null);
        // 移动页右边缘的阴影
        int edge = (int) (mMarginWidth + left + mViewWidth);
        mShadow.setBounds(edge, mMarginHeight, edge + SHADOW_WIDTH, mMarginHeight + mViewHeight);
        mShadow.draw(canvas);
        canvas.restore();
    }
}
