/*
 * A text button that shows 开始阅读 or 加入书架 for one bound book, depending on readStatus, and turns to
 * 开始阅读 when that book is added. setBookStatus binds the book code and stops any running flip. A
 * later setBookAdded call plays a two-stage Y rotation only when its code matches the bound one,
 * and swaps the text at the edge-on midpoint.
 */
package com.obderen.business.book.ui.store.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

public class BookAddedView extends AppCompatTextView implements Animator.AnimatorListener {
    private String bookCode;
    private AnimatorSet mAnimatorSet;

    public BookAddedView(Context context) {
        super(context);
    }

    public BookAddedView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BookAddedView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setBookStatus(String isbn, int readStatus) {
        // Stops a flip left over from an earlier binding and turns the view flat again, so a
        // reused view does not finish another book's animation or stay rotated.
        if (mAnimatorSet != null && mAnimatorSet.isRunning()) {
            mAnimatorSet.cancel();
            setRotationY(0f);
        }
        bookCode = isbn;
        setText(readStatus == 1 ? "开始阅读" : "加入书架");
    }


    public void setBookAdded(String isbn) {
        // Ignores adds for other books, for example after the view has been rebound. When no code
        // is bound and isbn is null, TextUtils.equals treats the two as equal.
        if (!TextUtils.equals(bookCode, isbn)) {
            return;
        }

        if (mAnimatorSet != null && mAnimatorSet.isRunning()) {
            mAnimatorSet.cancel();
        }
        mAnimatorSet = new AnimatorSet();
        ObjectAnimator firstAnim = ObjectAnimator.ofFloat(this, View.ROTATION_Y, 0f, 90f).setDuration(300L);
        ObjectAnimator secondAnim = ObjectAnimator.ofFloat(this, View.ROTATION_Y, 90f, 0f).setDuration(300L);
        // The second half starts after the first half's 300 ms, so playTogether still runs them
        // one after the other: 0 to 90 degrees, then 90 back to 0, 600 ms in all.
        secondAnim.setStartDelay(300L);
        mAnimatorSet.playTogether(firstAnim, secondAnim);
        firstAnim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Changes the text while the view is edge-on at 90 degrees, which hides the swap.
                setText("开始阅读");
            }

            @Override
            public void onAnimationStart(Animator animation) {

            }
        });
        mAnimatorSet.start();
    }

    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        mAnimatorSet = null;

    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }

}
