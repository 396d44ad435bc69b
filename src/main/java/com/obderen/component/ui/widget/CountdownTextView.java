/*
 * A TextView that counts down whole seconds by running a linear ValueAnimator from the start value
 * to 0 and showing prefix, remaining seconds and suffix on each tick. The animator's update
 * listener holds the view weakly and passes each value to onCountdownUpdated, which stops the
 * animator and reports a timeout finish at zero. A click, when enabled, also stops it and reports
 * a click finish. Detaching cancels it without any report. The click flag is read when
 * setCountdownCallback registers the listener, so set the flag first.
 */
package com.obderen.component.ui.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.appcompat.widget.AppCompatTextView;

import java.lang.ref.WeakReference;

/**
 * <p>
 * description: TextView倒计时
 */
public class CountdownTextView extends AppCompatTextView implements View.OnClickListener {

    private String mPrefixCountdown = "倒计时";
    private String mSuffixCountdown = "";

    private ValueAnimator mAnimator;

    private boolean isCountdownFinishedWhenClick = true;
    private CountdownCallback mCountdownCallback;

    public CountdownTextView(Context context) {
        super(context);
    }

    public CountdownTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CountdownTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 设置点击时是否结束倒计时
     */
    public void setCountdownFinishedWhenClick(boolean countdownFinishedWhenClick) {
        isCountdownFinishedWhenClick = countdownFinishedWhenClick;
    }

    /**
     * 设置前缀文本(默认:倒计时)
     */
    public void setPrefixCountdown(String prefixCountdown) {
        this.mPrefixCountdown = prefixCountdown;
    }

    /**
     * 设置后缀文本(默认:空)
     */
    public void setSuffixCountdown(String suffixCountdown) {
        this.mSuffixCountdown = suffixCountdown;
    }

    /**
     * 设置倒计时的回调
     *
     * @param countdownCallback 回调
     */
    public void setCountdownCallback(CountdownCallback countdownCallback) {
        mCountdownCallback = countdownCallback;
        if (isCountdownFinishedWhenClick) {
            // Registers this view as its own click listener, so a listener set earlier through
            // setOnClickListener is replaced.
            super.setOnClickListener(this);
        }
    }

    /**
     * 判断执行倒计时的状态
     *
     * @return true 是执行  false 不倒计时状态
     */
    public boolean isCountdownRunning() {
        return mAnimator != null && mAnimator.isRunning();
    }

    @Override
    public void onClick(View v) {
        // A click stops the animator before it reports the finish, so no later tick reports a
        // second one.
        if (isCountdownFinishedWhenClick) {
            stopCountdown();
            onCountdownFinished(true);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops ticks once the view leaves the window, and does not call the callback.
        stopCountdown();
    }

    /**
     * 开始倒计时
     *
     * @param time 倒计时的时长(秒)
     */
    public void startCountdown(int time) {
        // Shows the starting value at once instead of waiting for the first animator tick.
        onCountdownUpdated(time);
        // If an animator already exists and is started, only the text changes and the old range
        // keeps running; a new time applies only after stopCountdown has cleared the field.
        if (mAnimator == null) {
            mAnimator = ValueAnimator.ofInt(time, 0);
            mAnimator.addUpdateListener(new CountdownUpdateListener(this));
            // Converts seconds to milliseconds in long arithmetic, so 60 becomes 60000 ms.
            mAnimator.setDuration(time * 1000L);
            mAnimator.setRepeatCount(0);
            // A linear rate makes the value fall by one each second; ticks come every frame, so
            // one value is set many times.
            mAnimator.setInterpolator(new LinearInterpolator());
            mAnimator.start();
        } else if (!mAnimator.isStarted())
            mAnimator.start();
    }

    /**
     * 停止倒计时
     */
    public void stopCountdown() {
        if (mAnimator != null) {
            // Listeners are removed before cancel so no tick reaches the view after the stop.
            mAnimator.removeAllUpdateListeners();
            mAnimator.cancel();
            mAnimator = null;
        }
    }

    private void onCountdownUpdated(int time) {
        this.setText(mPrefixCountdown + time + mSuffixCountdown);
        if (time <= 0) {
            // Stops before notifying, so a callback that calls startCountdown again gets a fresh
            // animator.
            stopCountdown();
            onCountdownFinished(false);
        }
    }

    private void onCountdownFinished(boolean isClick) {
        if (mCountdownCallback != null) {
            mCountdownCallback.onCountdownFinished(isClick);
        }
    }

    public interface CountdownCallback {

        /**
         * 倒计时完成回调
         *
         * @param isClick 是否是点击事件完成
         */
        void onCountdownFinished(boolean isClick);
    }

    private static class CountdownUpdateListener implements ValueAnimator.AnimatorUpdateListener {
        /**
         * A weak reference keeps the running animator from holding the view in memory; ticks are
         * dropped once the view is collected.
         */
        WeakReference<CountdownTextView> mViewWeakReference;

        CountdownUpdateListener(CountdownTextView view) {
            mViewWeakReference = new WeakReference<>(view);
        }

        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            if (mViewWeakReference != null && mViewWeakReference.get() != null) {
                mViewWeakReference.get().onCountdownUpdated((Integer) animation.getAnimatedValue());
            }
        }
    }
}
