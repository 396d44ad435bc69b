/*
 * Scrolls pages vertically as one continuous strip of at most two bitmaps. Drags and flings feed
 * scrollBy, which adds the distance to mOffset. It then loops, asking the listener for pages and
 * swapping bitmaps, until the offset is back in range or an edge stops it. The loader draws into
 * mDrawBitmap, which scrollBy points at the bitmap a listener call will fill, and afterwards at
 * the loader's current page. The loader may call resetBitmap inside a listener call; mResetCount
 * lets scrollBy notice this and leave the rebuilt state alone.
 */
package com.obderen.component.text.animation;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * 上下连续滚动。最多同时显示两页：上面的页在 mOffset 处，下面的页紧接其后。
 * 加载器的当前页是上面或下面的那一页(mLoaderAtBottom)。
 */
public class ScrollPageAnimation extends BasePageAnimation {
    // 上面的页与下面的页
    private Bitmap mTopBitmap;
    private Bitmap mBottomBitmap;
    // 加载器绘制的目标图
    private Bitmap mDrawBitmap;
    // 下面的页是否已加载
    private boolean hasBottom;
    // 加载器当前页是否为下面的页
    private boolean mLoaderAtBottom;
    // 上面的页顶部的偏移，范围 (-mViewHeight, 0]
    private float mOffset;
    // resetBitmap 的调用次数，用来发现回调中加载器重置了页面
    private int mResetCount;
    /**
     * The fling position at the previous frame; scrollAnim scrolls only by the change from it.
     */
    private int mLastFlingY;
    // 最后一次移动的距离
    private float mLastDy;
    private boolean isMove;

    private VelocityTracker mVelocity;
    private final int mTouchSlop;
    private final int mMinFlingVelocity;
    private final int mMaxFlingVelocity;

    public ScrollPageAnimation(View view, int screenWidth, int screenHeight, int marginWidth, int marginHeight,
                               OnPageAnimationListener listener) {
        super(view, screenWidth, screenHeight, marginWidth, marginHeight, listener);
        mTopBitmap = Bitmap.createBitmap(mViewWidth, mViewHeight, Bitmap.Config.ARGB_8888);
        mBottomBitmap = Bitmap.createBitmap(mViewWidth, mViewHeight, Bitmap.Config.ARGB_8888);
        // The strip starts with the loader's page drawn into the top bitmap.
        mDrawBitmap = mTopBitmap;
        ViewConfiguration config = ViewConfiguration.get(view.getContext());
        mTouchSlop = config.getScaledTouchSlop();
        mMinFlingVelocity = config.getScaledMinimumFlingVelocity();
        mMaxFlingVelocity = config.getScaledMaximumFlingVelocity();
    }

    /**
     * 重置为只显示加载器当前页(画到上面的图)
     */
    public void resetBitmap() {
        mResetCount++;
        mScroller.forceFinished(true);
        isRunning = false;
        mOffset = 0;
        hasBottom = false;
        mLoaderAtBottom = false;
        mDrawBitmap = mTopBitmap;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        if (mVelocity == null) {
            mVelocity = VelocityTracker.obtain();
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mScroller.forceFinished(true);
                isRunning = false;
                isMove = false;
                mLastDy = 0;
                mVelocity.clear();
                mVelocity.addMovement(event);
                mStartX = x;
                mStartY = y;
                mLastY = y;
                break;
            case MotionEvent.ACTION_MOVE:
                mVelocity.addMovement(event);
                // Moves within the touch slop are ignored until one goes beyond it, so a tap does
                // not scroll. The first scroll includes the slop distance, since mLastY is still
                // the press point.
                if (!isMove && Math.abs(y - mStartY) <= mTouchSlop) {
                    break;
                }
                isMove = true;
                // mLastDy keeps the last non-zero step, so a final still event does not erase the
                // direction.
                if (y != mLastY) {
                    mLastDy = y - mLastY;
                }
                scrollBy(y - mLastY);
                mLastY = y;
                break;
            case MotionEvent.ACTION_UP:
                mVelocity.addMovement(event);
                if (isMove) {
                    // The up event's own movement is applied before deciding on a fling.
                    scrollBy(y - mLastY);
                    // The velocity is in pixels per second, capped at the system maximum.
                    mVelocity.computeCurrentVelocity(1000, mMaxFlingVelocity);
                    // A fling needs a speed above the minimum and the same sign as the last step.
                    // For example, -3000 after a step of -12 flings, but after +4 it does not.
                    int velocity = (int) mVelocity.getYVelocity();
                    // 速度方向须与最后一次移动一致
                    if (Math.abs(velocity) > mMinFlingVelocity && velocity * mLastDy > 0) {
                        // 惯性滚动
                        mLastFlingY = 0;
                        // The fling starts from 0 with very wide bounds, so it runs freely.
                        // scrollBy applies each frame's change and stops the scroller at a page
                        // edge.
                        mScroller.fling(0, 0, 0, velocity, 0, 0, Integer.MIN_VALUE / 2, Integer.MAX_VALUE / 2);
                        isRunning = true;
                        mView.invalidate();
                    }
                }
                // The tracker is reused across gestures and released only in clear.
                mVelocity.clear();
                break;
        }
        return true;
    }

    @Override
    public void scrollAnim() {
        if (mScroller.computeScrollOffset()) {
            int y = mScroller.getCurrY();
            // Fling positions count from 0, so only the change since the last frame is scrolled.
            scrollBy(y - mLastFlingY);
            mLastFlingY = y;
            if (mScroller.isFinished()) {
                isRunning = false;
            }
            mView.postInvalidate();
        }
    }

    // dy > 0 内容下移(看前面)，dy < 0 内容上移(看后面)
    private void scrollBy(float dy) {
        // The reset count is saved here. If a listener call raises it, the loop stops and the
        // fresh state from resetBitmap is kept.
        final int resets = mResetCount;
        mOffset += dy;
        while (true) {
            boolean has;
            if (mOffset < 0 && !hasBottom) {
                // 需要下面一页
                mDrawBitmap = mBottomBitmap;
                has = mListener.hasNextPage();
                if (resets != mResetCount) {
                    break;
                }
                if (has) {
                    hasBottom = true;
                    mLoaderAtBottom = true;
                } else {
                    // With no next page, the top page is pinned at 0, which ends the loop on the
                    // next pass.
                    stopAt(0);
                }
            } else if (mOffset <= -mViewHeight) {
                // 上面的页完全移出，下面的页成为上面的页；加载器若还在上面的页，跟着翻到下一页
                if (!mLoaderAtBottom) {
                    // Whatever the loader draws here goes into the bitmap that the swap below
                    // turns into the hidden bottom one.
                    mDrawBitmap = mTopBitmap;
                    has = mListener.hasNextPage();
                    if (resets != mResetCount) {
                        break;
                    }
                    if (!has) {
                        // The offset stays just inside the range, so the bottom page shows all but
                        // one pixel and the next pass ends the loop.
                        stopAt(1 - mViewHeight);
                        continue;
                    }
                }
                swapBitmap();
                hasBottom = false;
                mLoaderAtBottom = false;
                // With height 1000, an offset of -1200 becomes -200 after the swap.
                mOffset += mViewHeight;
            } else if (mOffset > 0) {
                // 需要上面一页；加载器在下面的页时先回到上面的页(重画到将被丢弃的下面的图)
                mDrawBitmap = mBottomBitmap;
                has = true;
                if (mLoaderAtBottom) {
                    // This first call moves the loader back from the bottom page to the top page.
                    // The call below then moves it one page further back.
                    has = mListener.hasPrePage();
                    if (resets != mResetCount) {
                        break;
                    }
                    if (has) {
                        hasBottom = false;
                        mLoaderAtBottom = false;
                    }
                }
                if (has) {
                    has = mListener.hasPrePage();
                    if (resets != mResetCount) {
                        break;
                    }
                }
                if (has) {
                    // 新页画在下面的图中，交换后成为上面的页
                    swapBitmap();
                    hasBottom = true;
                    mLoaderAtBottom = false;
                    // With height 1000, an offset of 150 becomes -850. The new page sits above,
                    // partly shown, and the old top page is now below it.
                    mOffset -= mViewHeight;
                } else {
                    // With no earlier page, the strip stops at the top.
                    stopAt(0);
                }
            } else {
                break;
            }
        }
        if (resets == mResetCount) {
            // Unless a reset happened, the loader's next drawing targets the bitmap of its current
            // page.
            mDrawBitmap = mLoaderAtBottom ? mBottomBitmap : mTopBitmap;
        }
        mView.invalidate();
    }

    private void stopAt(float offset) {
        mOffset = offset;
        mScroller.forceFinished(true);
        isRunning = false;
    }

    private void swapBitmap() {
        Bitmap bitmap = mTopBitmap;
        mTopBitmap = mBottomBitmap;
        mBottomBitmap = bitmap;
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.save();
        canvas.clipRect(mMarginWidth, mMarginHeight, mMarginWidth + mViewWidth, mMarginHeight + mViewHeight);
        // The top page is drawn at mOffset and the bottom page directly under it. The clip hides
        // anything outside the page area.
        canvas.drawBitmap(mTopBitmap, mMarginWidth, mMarginHeight + mOffset, null);
        if (hasBottom) {
            canvas.drawBitmap(mBottomBitmap, mMarginWidth, mMarginHeight + mOffset + mViewHeight, null);
        }
        canvas.restore();
    }

    @Override
    public void abortAnimation() {
        // Unlike the base version, this leaves the strip where it is and calls no end hook.
        mScroller.forceFinished(true);
        isRunning = false;
    }

    @Override
    public void clear() {
        super.clear();
        if (mVelocity != null) {
            // The tracker is only obtained on the first touch, so it may still be null here.
            mVelocity.recycle();
            mVelocity = null;
        }
        mTopBitmap.recycle();
        mBottomBitmap.recycle();
    }

    @Override
    public Bitmap getBgBitmap() {
        return mTopBitmap;
    }

    @Override
    public Bitmap getNextBitmap() {
        return mDrawBitmap;
    }
}
