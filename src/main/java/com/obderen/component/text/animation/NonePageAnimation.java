/*
 * Turns pages with no motion. A drag shows one page or the other whole, and release ends the turn
 * at once.
 */
package com.obderen.component.text.animation;

import android.graphics.Canvas;
import android.view.View;

/**
 * 无动画翻页：直接显示目标页
 */
public class NonePageAnimation extends HorizonPageAnimation {

    public NonePageAnimation(View view, int screenWidth, int screenHeight, OnPageAnimationListener listener) {
        super(view, screenWidth, screenHeight, listener);
    }

    @Override
    protected void drawMove(Canvas canvas) {
        // 拖动中往回移时显示原页，否则显示目标页
        canvas.drawBitmap(isCancel ? getFromBitmap() : getToBitmap(), mMarginWidth, mMarginHeight, null);
    }

    /**
     * The scroller is never started here, so the turn ends without frames.
     */
    @Override
    protected void startAnim() {
        // 松手立即结束
        onAnimationEnd();
        mView.invalidate();
    }
}
