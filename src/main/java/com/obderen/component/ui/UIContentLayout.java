/*
 * Shows one of three overlay states over the content of a FrameLayout: loading, error or empty.
 * Each state view can be passed in through a setter, or it is inflated from a stub layout the
 * first time its show method runs and then kept and reused. Each show method makes its own view
 * visible and hides the other two, and hideDecorView hides all three. Empty tips and the error
 * retry listener are stored, so they can be applied to a view that is inflated later.
 */
package com.obderen.component.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

public class UIContentLayout extends FrameLayout {
    private View mErrorView;
    private View mLoadingView;
    private View mEmptyView;
    /**
     * Kept so that tips set before the empty view exists are applied when showEmptyView inflates
     * that view.
     */
    private String mEmptyTips;
    private int mLoadingLayoutResId = R.layout.ui_content_loading_stub;

    public interface OnErrorRetryListener extends View.OnClickListener {
    }

    private OnErrorRetryListener mOnErrorRetryListener;

    public UIContentLayout(Context context) {
        this(context, null);
    }

    public UIContentLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UIContentLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setLoadingView(View loadingView) {
        this.mLoadingView = loadingView;
    }

    public void setErrorView(View errorView) {
        this.mErrorView = errorView;
    }

    public void setEmptyView(View emptyView) {
        this.mEmptyView = emptyView;
    }

    public void setEmptyTips(String string) {
        // Null is ignored, so a null tip clears neither the stored text nor the label.
        if (string != null) {
            this.mEmptyTips = string;
            TextView tips = mEmptyView != null ? mEmptyView.findViewById(R.id.tv_content_empty_tips) : null;
            if (tips != null) {
                tips.setText(string);
            }
        }
    }

    public void setOnEmptyRetryView(String string, OnClickListener listener) {
        TextView retry = mEmptyView != null ? mEmptyView.findViewById(R.id.tv_content_empty_retry) : null;
        if (retry != null) {
            retry.setText(string);
            retry.setVisibility(View.VISIBLE);
            retry.setOnClickListener(listener);
        }
    }

    public void setOnErrorRetryListener(OnErrorRetryListener onErrorRetryListener) {
        this.mOnErrorRetryListener = onErrorRetryListener;

        // Reaches only an error view that already exists; showErrorView calls this again after
        // inflating, so the stored listener also reaches a new view.
        TextView retry = mErrorView != null ? mErrorView.findViewById(R.id.tv_content_error_retry) : null;
        if (retry != null) {
            retry.setOnClickListener(onErrorRetryListener);
        }
    }

    public void showLoadingView() {
        if (mLoadingView == null) {
            // Inflated once with no parent and then attached, so later calls only toggle
            // visibility.
            mLoadingView = inflate(getContext(), mLoadingLayoutResId, null);
            super.addView(mLoadingView);
        }
        setVisibility(mLoadingView, View.VISIBLE);
        setVisibility(mErrorView, View.GONE);
        setVisibility(mEmptyView, View.GONE);
    }

    public void showErrorView() {
        if (mErrorView == null) {
            mErrorView = inflate(getContext(), R.layout.ui_content_error_stub, null);

            setOnErrorRetryListener(this.mOnErrorRetryListener);
            super.addView(mErrorView);
        }

        setVisibility(mLoadingView, View.GONE);
        setVisibility(mErrorView, View.VISIBLE);
        setVisibility(mEmptyView, View.GONE);
    }

    public void showEmptyView() {
        if (mEmptyView == null) {
            mEmptyView = inflate(getContext(), R.layout.ui_content_empty_stub, null);
            setEmptyTips(this.mEmptyTips);
            super.addView(mEmptyView);
        }
        setVisibility(mLoadingView, View.GONE);
        setVisibility(mErrorView, View.GONE);
        setVisibility(mEmptyView, View.VISIBLE);
    }

    public void hideDecorView() {
        setVisibility(mLoadingView, View.GONE);
        setVisibility(mErrorView, View.GONE);
        setVisibility(mEmptyView, View.GONE);
    }

    private void setVisibility(View view, int visibility) {
        // Null views are skipped, so a state whose view was never set or inflated is left out, and
        // calls that would not change the visibility are avoided.
        if (view != null && view.getVisibility() != visibility) {
            view.setVisibility(visibility);
        }
    }
}
