/*
 * Drives horizontal page turns from taps and drags, and leaves the look of a turn in progress to
 * drawMove. On a tap or the first sideways move, startTurn asks the listener for the neighbour
 * page. The loader then calls changePage, so the page that was showing sits in mCurBitmap and the
 * new page is drawn into mNextBitmap. On release the turn either completes by sliding a full width
 * or is cancelled. A cancel asks for the opposite page so the loader returns, and isReverted then
 * swaps the bitmaps' roles.
 */
package com.obderen.component.text.animation;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;

/**
 * 横向翻页动画。静止时显示 mNextBitmap；翻页时加载器先调用 changePage 交换两张图，
 * 原来显示的页留在 mCurBitmap，新页画到 mNextBitmap。
 */
public abstract class HorizonPageAnimation extends BasePageAnimation {
    // 动画时长(滑过整页)
    private static final int ANIMATION_DURATION = 400;

    protected Bitmap mCurBitmap;
    protected Bitmap mNextBitmap;
    // 本次手势是否收到过移动事件
    private boolean isMove;
    // 本次手势不再翻页(监听器拒绝或页面已被直接跳转)
    private boolean noTurn;
    // 手指是否在往回移动
    protected boolean isCancel;
    // 已取消并把加载器翻回原页，此时两张图的角色互换
    protected boolean isReverted;
    // 监听器回调期间 changePage 的调用次数
    private int mChangeCount;

    public HorizonPageAnimation(View view, int screenWidth, int screenHeight, OnPageAnimationListener listener) {
        super(view, screenWidth, screenHeight, listener);
        mCurBitmap = Bitmap.createBitmap(mViewWidth, mViewHeight, Bitmap.Config.ARGB_8888);
        mNextBitmap = Bitmap.createBitmap(mViewWidth, mViewHeight, Bitmap.Config.ARGB_8888);
    }

    /**
     * 交换当前页与下一页的图
     */
    public void changePage() {
        Bitmap bitmap = mCurBitmap;
        mCurBitmap = mNextBitmap;
        mNextBitmap = bitmap;
        // The count lets startTurn and onRelease tell a normal single-page turn, with exactly one
        // swap, from a jump that drew without swapping.
        mChangeCount++;
    }

    // 翻页前显示的页
    protected Bitmap getFromBitmap() {
        // After a revert the loader swapped again and redrew the old page into mNextBitmap, so the
        // page shown before the turn is there.
        return isReverted ? mNextBitmap : mCurBitmap;
    }

    // 要翻到的页
    protected Bitmap getToBitmap() {
        return isReverted ? mCurBitmap : mNextBitmap;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A new touch first snaps any running animation to its end, so the screen and
                // loader agree before a new turn is decided.
                abortAnimation();
                isMove = false;
                noTurn = false;
                isCancel = false;
                isReverted = false;
                mDirection = Direction.NONE;
                mStartX = x;
                mStartY = y;
                mLastX = x;
                setTouchPoint(x, y);
                break;
            case MotionEvent.ACTION_MOVE:
                isMove = true;
                onMove(x, y);
                break;
            case MotionEvent.ACTION_UP:
                if (isMove) {
                    onRelease(x, y);
                } else {
                    onTap(x);
                }
                break;
        }
        return true;
    }

    private void onMove(float x, float y) {
        if (noTurn) {
            return;
        }
        // 第一次横向移动时决定方向：左滑下一页，右滑上一页
        if (mDirection == Direction.NONE) {
            if (x == mStartX) {
                return;
            }
            // For example, pressing at x 500 and moving to 480 gives x < mStartX, so the turn is
            // NEXT.
            if (!startTurn(x < mStartX ? Direction.NEXT : Direction.PRE)) {
                // noTurn makes the rest of this gesture ignore moves and the release.
                noTurn = true;
                return;
            }
        }
        updateCancel(x);
        setTouchPoint(x, y);
        isRunning = true;
        mView.invalidate();
    }

    // 点击：右半边下一页，左半边上一页
    private void onTap(float x) {
        if (noTurn) {
            return;
        }
        // On a 1080 wide screen, a tap at x 540 or more turns forward.
        if (startTurn(x >= mScreenWidth / 2f ? Direction.NEXT : Direction.PRE)) {
            startAnim();
        }
    }

    private void onRelease(float x, float y) {
        if (noTurn || mDirection == Direction.NONE) {
            isRunning = false;
            mView.invalidate();
            return;
        }
        updateCancel(x);
        setTouchPoint(x, y);
        // 手指回到起点另一侧也算取消
        if (mDirection == Direction.NEXT ? x >= mStartX : x <= mStartX) {
            isCancel = true;
        }
        if (isCancel) {
            mListener.onCancelFlipPage();
            // 加载器在移动时已翻页，反方向翻回去，使加载器与显示的页一致
            mChangeCount = 0;
            // Asking for the opposite page is what moves the loader back.
            boolean back = mDirection == Direction.NEXT ? mListener.hasPrePage() : mListener.hasNextPage();
            if (back && mChangeCount != 1) {
                // 被直接跳转到别的页面，没有可动画的页
                finishTurn();
                return;
            }
            // 翻不回去时只能完成翻页
            isReverted = back;
            isCancel = back;
        }
        startAnim();
    }

    // 询问监听器能否翻页，能正常动画时返回 true
    private boolean startTurn(Direction direction) {
        // The count is reset before the listener call so only changePage calls made inside it are
        // counted.
        mChangeCount = 0;
        boolean has = direction == Direction.NEXT ? mListener.hasNextPage() : mListener.hasPrePage();
        if (!has) {
            return false;
        }
        mDirection = direction;
        if (mChangeCount != 1) {
            // 加载器直接跳转了章节(没有交换图)，直接显示新页
            finishTurn();
            return false;
        }
        return true;
    }

    // 根据最后一次移动判断是否往回拖
    private void updateCancel(float x) {
        float dx = x - mLastX;
        if (dx != 0) {
            // Only a non-zero step updates the flag, so a pause keeps the previous judgement. For
            // NEXT, a step of +5 marks the drag as going back.
            isCancel = mDirection == Direction.NEXT ? dx > 0 : dx < 0;
        }
        mLastX = x;
    }

    private void finishTurn() {
        // noTurn blocks the rest of the gesture. The redraw shows mNextBitmap, which holds the
        // loader's page.
        noTurn = true;
        onAnimationEnd();
        mView.invalidate();
    }

    /**
     * 松手后开始动画：完成时滑过一整页，取消时回到起点
     */
    protected void startAnim() {
        float targetX;
        if (isReverted) {
            targetX = mStartX;
        } else {
            // The page slides a full width from the press point. For example, a NEXT turn started
            // at 800 on a 1000 wide page targets -200.
            targetX = mDirection == Direction.NEXT ? mStartX - mViewWidth : mStartX + mViewWidth;
        }
        int dx = (int) (targetX - mTouchX);
        // The vertical offset returns to the press height, so a corner lifted by vertical drag
        // folds back too.
        int dy = (int) (mStartY - mTouchY);
        if (dx == 0 && dy == 0) {
            onAnimationEnd();
            mView.invalidate();
            return;
        }
        // Duration follows the remaining distance, with at least 100 ms. For example, 250 px left
        // on a 1000 px page gives 400*250/1000 = 100 ms.
        int duration = Math.max(100, ANIMATION_DURATION * Math.min(Math.abs(dx), mViewWidth) / mViewWidth);
        isRunning = true;
        mScroller.startScroll((int) mTouchX, (int) mTouchY, dx, dy, duration);
        mView.invalidate();
    }

    @Override
    protected void onAnimationEnd() {
        super.onAnimationEnd();
        isCancel = false;
        isReverted = false;
    }

    @Override
    public void draw(Canvas canvas) {
        // Without a direction, or once the animation has ended, the resting page is mNextBitmap,
        // where the loader last drew.
        if (isRunning && mDirection != Direction.NONE) {
            drawMove(canvas);
        } else {
            canvas.drawBitmap(mNextBitmap, mMarginWidth, mMarginHeight, null);
        }
    }

    /**
     * 绘制动画中的状态
     */
    protected abstract void drawMove(Canvas canvas);

    @Override
    public void clear() {
        super.clear();
        // The bitmaps are recycled, so this instance cannot draw after clear.
        mCurBitmap.recycle();
        mNextBitmap.recycle();
    }

    @Override
    public Bitmap getBgBitmap() {
        return mNextBitmap;
    }

    @Override
    public Bitmap getNextBitmap() {
        return mNextBitmap;
    }
}
