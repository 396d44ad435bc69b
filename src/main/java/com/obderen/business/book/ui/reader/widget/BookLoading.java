/*
 * Loading indicator that inflates its layout once and toggles its own visibility. showLoading
 * requests the loading drawable through GlideLoader the first time it runs, and hideLoading takes
 * the view out of layout with GONE.
 */
package com.obderen.business.book.ui.reader.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.obderen.business.book.R;
import com.obderen.component.base.graphics.GlideLoader;

public class BookLoading extends FrameLayout {
    private ImageView ivBookLoading;
    /**
     * Zero means the loading image has not been requested yet; showLoading sets it once.
     */
    private int loadingRes;

    public BookLoading(Context context) {
        this(context, null);
    }

    public BookLoading(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BookLoading(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        inflate(context, R.layout.view_book_loading, this);
        ivBookLoading = findViewById(R.id.iv_book_loading);

    }

    public void showLoading() {
        // Loads the image only on the first call; later calls just make the view visible again.
        if (loadingRes == 0) {
            loadingRes = R.drawable.loading;
            GlideLoader.with().loadImage(getContext(), loadingRes).into(ivBookLoading);
        }
        setVisibility(VISIBLE);
    }

    public void hideLoading() {
        setVisibility(GONE);
    }
}
