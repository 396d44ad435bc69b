/*
 * Overlay that, once showBookOffline is called, becomes visible and inflates an offline notice
 * whose back control finishes the hosting Activity. From then on it consumes the touches that
 * reach it.
 */
package com.obderen.business.book.ui.reader.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.obderen.business.book.R;

//小说阅读状态页面
public class BookStatusView extends FrameLayout implements View.OnClickListener {

    private boolean isBookOffline; //当前小说是否已下线

    public BookStatusView(Context context) {
        super(context);
    }

    public BookStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BookStatusView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    //显示当前下线小说信息
    public void showBookOffline() {
        // The flag makes repeat calls do nothing, and the child-count check keeps the layout from
        // being inflated twice.
        if(isBookOffline) return ;
        isBookOffline = true;
        super.setVisibility(View.VISIBLE);
        if(super.getChildCount() == 0){
            View view = inflate(getContext(), R.layout.view_book_offline, this);
            view.findViewById(R.id.tv_book_offline_back).setOnClickListener(this);
        }
    }

    public boolean isBookOffline(){
        return isBookOffline;
    }

    /**
     * Returning true only when offline consumes touches so they do not reach views underneath;
     * before that, touches pass through.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        //如果已经下线，则完全时别
        return isBookOffline;
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.tv_book_offline_back){
            // The finish only happens when the view's context is itself an Activity; any other
            // context leaves the click without effect.
            if(getContext() instanceof Activity){
                ((Activity) getContext()).finish();
            }
        }
    }

}
