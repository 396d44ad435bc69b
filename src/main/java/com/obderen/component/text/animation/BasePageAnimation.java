/*
 * Holds the shared state and frame loop for the page-turn animations. A subclass turns touch
 * events into a Direction and a touch point, then starts mScroller. The host view's computeScroll
 * calls scrollAnim each frame, which copies the scroller position into the touch point, ends the
 * animation when the scroller is done and asks for a redraw. draw can therefore render from the
 * touch point alone. Before a turn, the listener is asked whether a neighbouring page exists.
 */
package com.obderen.component.text.animation;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.Scroller;

/**
 * 翻页动画基类。页面由 TextPageLoader 绘制到 getNextBitmap() 返回的图中，
 * 视图的 onDraw 只调用 draw(Canvas)。
 */
public abstract class BasePageAnimation {

    // 翻页方向
    protected enum Direction {
        NONE, NEXT, PRE
    }

    protected View mView;
    // 动画滚动器，由视图的 computeScroll 调用 scrollAnim 推进
    protected Scroller mScroller;
    protected OnPageAnimationListener mListener;
    protected Direction mDirection = Direction.NONE;
    // 是否正在动画(包括手指拖动中)
    protected boolean isRunning;

    protected int mScreenWidth;
    protected int mScreenHeight;
    protected int mMarginWidth;
    protected int mMarginHeight;
    // 页面区域的宽高
    protected int mViewWidth;
    protected int mViewHeight;

    // 按下的起点
    protected float mStartX;
    protected float mStartY;
    // 当前触摸点
    protected float mTouchX;
    protected float mTouchY;
    // 上一次触摸点
    protected float mLastX;
    protected float mLastY;

    public BasePageAnimation(View view, int screenWidth, int screenHeight, OnPageAnimationListener listener) {
        this(view, screenWidth, screenHeight, 0, 0, listener);
    }

    public BasePageAnimation(View view, int screenWidth, int screenHeight, int marginWidth, int marginHeight,
                             OnPageAnimationListener listener) {
        mView = view;
        mListener = listener;
        mScreenWidth = screenWidth;
        mScreenHeight = screenHeight;
        mMarginWidth = marginWidth;
        mMarginHeight = marginHeight;
        // The page area is the screen minus one margin on each side, floored at 1 because
        // Bitmap.createBitmap rejects zero sizes. For example, a width of 1080 with margin 40
        // gives 1000.
        mViewWidth = Math.max(1, screenWidth - marginWidth * 2);
        mViewHeight = Math.max(1, screenHeight - marginHeight * 2);
        mScroller = new Scroller(view.getContext(), new LinearInterpolator());
    }

    protected void setTouchPoint(float x, float y) {
        mTouchX = x;
        mTouchY = y;
    }

    /**
     * 处理触摸事件，返回值不被使用
     */
    public abstract boolean onTouchEvent(MotionEvent event);

    /**
     * 绘制当前状态(动画中或静止)
     */
    public abstract void draw(Canvas canvas);

    /**
     * 由 computeScroll 调用，推进滚动器
     */
    public void scrollAnim() {
        if (mScroller.computeScrollOffset()) {
            // The touch point is set before the finish check, so the last frame lands exactly on
            // the scroller's final position.
            setTouchPoint(mScroller.getCurrX(), mScroller.getCurrY());
            if (mScroller.isFinished()) {
                onAnimationEnd();
            }
            mView.postInvalidate();
        }
    }

    /**
     * 立即结束动画，停在最终页面
     */
    public void abortAnimation() {
        // The touch point snaps to the final position so the page stops where the animation would
        // have ended. onAnimationEnd runs only if an animation or drag was still marked running.
        if (!mScroller.isFinished()) {
            mScroller.abortAnimation();
            setTouchPoint(mScroller.getFinalX(), mScroller.getFinalY());
        }
        if (isRunning) {
            onAnimationEnd();
            mView.postInvalidate();
        }
    }

    // 动画结束
    protected void onAnimationEnd() {
        isRunning = false;
    }

    /**
     * 释放资源(视图分离时)
     */
    public void clear() {
        // forceFinished stops the scroller without moving the touch point to the final position,
        // unlike abortAnimation.
        mScroller.forceFinished(true);
        isRunning = false;
    }

    // 背景图
    public abstract Bitmap getBgBitmap();

    // 加载器绘制页面的目标图
    public abstract Bitmap getNextBitmap();

    /**
     * A true answer from either has method means the loader has already moved, so each call is a
     * committed turn, not a probe.
     */
    public interface OnPageAnimationListener {
        // 是否有上一页，有则加载器已翻到上一页
        boolean hasPrePage();

        // 是否有下一页，有则加载器已翻到下一页
        boolean hasNextPage();

        // 取消翻页
        void onCancelFlipPage();
    }
}
