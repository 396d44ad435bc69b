package com.obderen.business.book.widget.seekbar;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatSeekBar;

/**
 * A seek bar standing upright: the maximum at the top, zero at the bottom.
 */
public class VerticalSeekBar extends AppCompatSeekBar {

    /**
     * True only while the user drags the bar, so progress set from code can be told apart.
     */
    public boolean mIsDragging;

    public VerticalSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width and height are swapped both going in and coming out, so the bar is measured as a
        // horizontal one turned on its side.
        super.onMeasure(heightMeasureSpec, widthMeasureSpec);
        setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Sizes are swapped so the base bar places its track and thumb along the height.
        super.onSizeChanged(h, w, oldh, oldw);
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        // Turning by -90 degrees puts the bar's start at the bottom; the translate by the height
        // brings it back into view.
        canvas.rotate(-90);
        canvas.translate(-getHeight(), 0);
        super.onDraw(canvas);
    }

    @Override
    public synchronized void setProgress(int progress) {
        super.setProgress(progress);
        // The thumb is placed for the rotated size, so it is laid out again.
        onSizeChanged(getWidth(), getHeight(), 0, 0);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mIsDragging = true;
                // This keeps a scrolling parent from taking over the vertical drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                // fall through
            case MotionEvent.ACTION_MOVE:
                // Touch y counts from the top, so it is flipped. On a 200 px bar with max 100, y =
                // 50 gives fraction 0.75 and progress 75, and a y outside the bar clamps to 0 or
                // max.
                float fraction = 1f - Math.max(0f, Math.min(1f, event.getY() / getHeight()));
                setProgress(Math.round(getMax() * fraction));
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mIsDragging = false;
                break;
        }
        return true;
    }
}
