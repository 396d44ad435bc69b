/*
 * The last child is the draggable surface. When there are at least two children, the first child's
 * width sets how far the surface can slide. A ViewDragHelper keeps the surface's left edge between
 * minus that width and zero, and on release decides between open and closed. settle then either
 * animates there frame by frame through computeScroll or shifts the surface at once. mOpen carries
 * the state across layout passes and blocks taps on open rows. Listeners hear each position
 * change, each release, and the start and end of every settle.
 */
package com.obderen.business.book.widget.swipe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.customview.widget.ViewDragHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * A row whose top child (the surface) slides left to uncover the child under it (the bottom view,
 * aligned to the right), and slides back on close.
 */
public class SwipeLayout extends FrameLayout {

    public interface SwipeListener {
        void onStartOpen(SwipeLayout layout);

        void onOpen(SwipeLayout layout);

        void onStartClose(SwipeLayout layout);

        void onClose(SwipeLayout layout);

        void onUpdate(SwipeLayout layout, int leftOffset, int topOffset);

        void onHandRelease(SwipeLayout layout, float xvel, float yvel);
    }

    /**
     * Listeners run in the order added; adding the same one twice means it is called twice.
     */
    private final List<SwipeListener> mListeners = new ArrayList<>();
    private final ViewDragHelper mDragHelper;
    /**
     * Set by settle and read by onLayout and onTouchEvent, so it reflects the target state even
     * while a slide is still running.
     */
    private boolean mOpen;
    /**
     * True when the current gesture began on a closed row; only then can lifting the finger count
     * as a click.
     */
    private boolean mTap;
    private float mDownX;

    public SwipeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDragHelper = ViewDragHelper.create(this, new ViewDragHelper.Callback() {
            @Override
            public boolean tryCaptureView(View child, int pointerId) {
                // Only the surface can be grabbed; touches on the bottom view never start a drag.
                return child == getSurfaceView();
            }

            @Override
            public int clampViewPositionHorizontal(View child, int left, int dx) {
                // With a bottom width of 120, a drag to left -150 stops at -120 and a drag to 20
                // stays at 0; with a single child the width is 0, so the surface cannot move.
                return Math.max(-getBottomWidth(), Math.min(0, left));
            }

            @Override
            public int getViewHorizontalDragRange(View child) {
                // A zero range, which occurs with fewer than two children or before layout, keeps
                // the helper from treating horizontal movement as a drag.
                return getBottomWidth();
            }

            @Override
            public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
                for (SwipeListener listener : mListeners) {
                    listener.onUpdate(SwipeLayout.this, left, top);
                }
            }

            @Override
            public void onViewReleased(View releasedChild, float xvel, float yvel) {
                for (SwipeListener listener : mListeners) {
                    listener.onHandRelease(SwipeLayout.this, xvel, yvel);
                }
                // Released past half of the bottom view, or flung left, it opens; otherwise it closes.
                boolean open = xvel < 0 || (xvel == 0 && -releasedChild.getLeft() > getBottomWidth() / 2);
                // With a bottom width of 120 and no speed, a surface at left -70 opens (70 > 60)
                // while one at -60 closes; any leftward speed opens and any rightward speed
                // closes.
                if (open) {
                    open();
                } else {
                    close();
                }
            }
        });
    }

    public void addSwipeListener(SwipeListener listener) {
        mListeners.add(listener);
    }

    public void open() {
        settle(true);
    }

    public void close() {
        settle(false);
    }

    private void settle(boolean open) {
        View surface = getSurfaceView();
        // With no children there is nothing to move, so no listener is called and mOpen stays
        // unchanged.
        if (surface == null) {
            return;
        }
        for (SwipeListener listener : mListeners) {
            if (open) {
                listener.onStartOpen(this);
            } else {
                listener.onStartClose(this);
            }
        }
        // A true result means motion remains and computeScroll continues it frame by frame; on
        // false the offset places the surface at the target directly, a zero shift if it is
        // already there.
        if (mDragHelper.smoothSlideViewTo(surface, open ? -getBottomWidth() : 0, 0)) {
            postInvalidateOnAnimation();
        } else {
            surface.offsetLeftAndRight((open ? -getBottomWidth() : 0) - surface.getLeft());
        }
        // onOpen and onClose fire here, right after the slide begins, not when the animation ends.
        mOpen = open;
        for (SwipeListener listener : mListeners) {
            if (open) {
                listener.onOpen(this);
            } else {
                listener.onClose(this);
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        View surface = getSurfaceView();
        if (surface != null && mOpen) {
            // super.onLayout puts the surface back at its laid-out position, so an open row is
            // shifted left by the bottom width again to stay open across relayouts.
            surface.offsetLeftAndRight(-getBottomWidth());
        }
    }

    @Override
    public void computeScroll() {
        // Each frame advances the settle; once it returns false the slide is finished and no more
        // frames are requested.
        if (mDragHelper.continueSettling(true)) {
            postInvalidateOnAnimation();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The helper starts intercepting only once it detects a drag of the surface, so children
        // receive the touch before that.
        return mDragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        mDragHelper.processTouchEvent(event);
        // A touch on a closed row that ends where it began is a tap on the row.
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownX = event.getX();
            // A touch on an open row never counts as a tap, so it can only drag or close the row.
            mTap = !mOpen;
        } else if (event.getActionMasked() == MotionEvent.ACTION_UP && mTap
                && Math.abs(event.getX() - mDownX) < mDragHelper.getTouchSlop()) {
            // Movement under the helper's touch slop counts as a tap; with a slop of 8 px, a
            // finger going from x 40 to x 45 clicks.
            performClick();
        }
        // Returning true keeps the rest of the gesture coming here, which both the drag helper and
        // the tap check rely on.
        return true;
    }

    private View getSurfaceView() {
        // The last child is chosen because FrameLayout draws later children on top.
        return getChildCount() > 0 ? getChildAt(getChildCount() - 1) : null;
    }

    private int getBottomWidth() {
        // Uses the laid-out width, so it is 0 before the first layout pass.
        return getChildCount() > 1 ? getChildAt(0).getWidth() : 0;
    }
}
