/*
 * An on/off switch drawn entirely in onDraw. mChecked holds the logical state and mProgress the
 * drawn thumb position. A tap goes through performClick to toggle, which animates mProgress over
 * 200 ms and reports the change. The public setChecked instead jumps mProgress to its end and
 * reports nothing. Each redraw blends the track from grey to green by mProgress and places the
 * white thumb along the track by the same value.
 */
package com.obderen.component.ui;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 开关按钮：圆角轨道加圆形滑块，开为绿色，关为灰色；点击切换
 */
public class SwitchButton extends View {
    private static final int COLOR_ON = 0xFF4CD964;
    private static final int COLOR_OFF = 0xFFDDDDDD;
    private static final int COLOR_THUMB = 0xFFFFFFFF;

    public interface OnCheckedChangeListener {
        void onCheckedChanged(SwitchButton view, boolean isChecked);
    }

    private boolean mChecked;
    private OnCheckedChangeListener mListener;
    // Thumb position, 0 at the off end and 1 at the on end.
    private float mProgress;
    private ValueAnimator mAnimator;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mTrack = new RectF();
    private final ArgbEvaluator mEvaluator = new ArgbEvaluator();

    public SwitchButton(Context context) {
        this(context, null);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
        setFocusable(true);
    }

    public boolean isChecked() {
        return mChecked;
    }

    /**
     * Jumps to the state without animation and without telling the listener: it shows a state
     * kept elsewhere. Only a tap that changes the state is heard.
     */
    public void setChecked(boolean checked) {
        setChecked(checked, false);
    }

    private void setChecked(boolean checked, boolean byUser) {
        if (mAnimator != null) {
            // Any running animation is stopped first, so two animators never write mProgress at
            // once.
            mAnimator.cancel();
        }
        float target = checked ? 1f : 0f;
        if (byUser) {
            // The animation starts from the thumb's current position, so a second tap
            // mid-animation reverses smoothly.
            mAnimator = ValueAnimator.ofFloat(mProgress, target).setDuration(200);
            mAnimator.addUpdateListener(a -> {
                mProgress = (float) a.getAnimatedValue();
                invalidate();
            });
            mAnimator.start();
        } else {
            mProgress = target;
            invalidate();
        }
        // The thumb is moved even when the state is unchanged, so a repeated call still settles an
        // interrupted animation at its end.
        if (mChecked == checked) {
            return;
        }
        mChecked = checked;
        // The listener runs after mChecked is updated, so isChecked inside it already gives the
        // new state.
        if (byUser && mListener != null) {
            mListener.onCheckedChanged(this, checked);
        }
    }

    private void toggle() {
        setChecked(!mChecked, true);
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        mListener = listener;
    }

    /**
     * A tap (or performClick) toggles before the click listeners run.
     */
    @Override
    public boolean performClick() {
        toggle();
        return super.performClick();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // wrap_content gives 48 x 28 dp.
        float density = getResources().getDisplayMetrics().density;
        // resolveSize keeps this size unless the parent's spec fixes or limits it. For example, at
        // density 2 with no padding the result is 96 x 56 px.
        int width = resolveSize((int) (48 * density) + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        int height = resolveSize((int) (28 * density) + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        mTrack.set(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
        float radius = mTrack.height() / 2;
        // A view with no height left after padding draws nothing.
        if (radius <= 0) {
            return;
        }
        // For example, mProgress 0.5 draws the track halfway between grey and green.
        mPaint.setColor((int) mEvaluator.evaluate(mProgress, COLOR_OFF, COLOR_ON));
        canvas.drawRoundRect(mTrack, radius, radius, mPaint);

        // The thumb sits an eighth of the radius, and at least 1 px, inside the track. For
        // example, a 28 px radius gives a 3.5 px inset and a 24.5 px thumb.
        float inset = Math.max(1f, radius / 8);
        float thumbRadius = radius - inset;
        // The thumb's centre runs between points one radius in from each end, so it stays inside
        // the rounded track.
        float startX = mTrack.left + radius;
        float endX = mTrack.right - radius;
        mPaint.setColor(COLOR_THUMB);
        canvas.drawCircle(startX + (endX - startX) * mProgress, mTrack.centerY(), thumbRadius, mPaint);
    }

    @Override
    protected void onDetachedFromWindow() {
        if (mAnimator != null) {
            // end, unlike cancel, sets mProgress to its target, so the thumb matches mChecked if
            // the view is drawn again.
            mAnimator.end();
        }
        super.onDetachedFromWindow();
    }
}
