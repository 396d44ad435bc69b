/*
 * Banner that slides a tip down from above, holds it, then slides it back out. showToast sets the
 * text, cancels any running sequence and plays a new one on the inner toast view. When the
 * sequence ends, the whole widget is hidden.
 */
package com.obderen.business.book.ui.reader.widget;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.obderen.business.book.R;

public class BookToast extends FrameLayout {

    private View llNovelToastView;
    private TextView tvNovelToastTips;
    /**
     * Slide distance in pixels, read from the 45dp dimension and used as the offset above the
     * resting position.
     */
    private float mToastHeight;
    private AnimatorSet mAnimatorSet;

    public BookToast(Context context) {
        super(context);
        init(context);
    }

    public BookToast(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BookToast(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context){
        inflate(context, R.layout.ui_novel_buy_tips_view, this);
        llNovelToastView = findViewById(R.id.ll_novel_toast_view);
        tvNovelToastTips = findViewById(R.id.tv_novel_toast_tips);
        mToastHeight = getResources().getDimension(R.dimen.dp_45);
    }

    public void showToast(String text){
        tvNovelToastTips.setText(text);
        // Only one sequence runs at a time: the old one is cancelled before a new set replaces it.
        if(mAnimatorSet != null){
            mAnimatorSet.cancel();
        }
        mAnimatorSet = new AnimatorSet();
        // Timing: a 200 ms slide in, then the exit waits 1500 ms and takes 300 ms to slide out, so
        // a toast lasts about 2000 ms.
        ObjectAnimator animator = ObjectAnimator.ofFloat(llNovelToastView, "translationY", -mToastHeight, 0);
        animator.setDuration(200);
        animator.setInterpolator(new DecelerateInterpolator());
        ObjectAnimator animatorEnd = ObjectAnimator.ofFloat(llNovelToastView, "translationY", 0, -mToastHeight);
        animatorEnd.setDuration(300);
        animatorEnd.setStartDelay(1500);
        animatorEnd.setInterpolator(new DecelerateInterpolator());
        animatorEnd.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                //动画结束，则隐藏当前View
                BookToast.this.setVisibility(GONE);
                mAnimatorSet = null;
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        mAnimatorSet.playSequentially(animator, animatorEnd);
        mAnimatorSet.start();

        // Made visible after the start, since an earlier toast may have left the widget gone.
        setVisibility(VISIBLE);

    }

}
