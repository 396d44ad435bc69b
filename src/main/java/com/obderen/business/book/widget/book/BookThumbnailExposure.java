/*
 * A book row that also sends an exposure event each time it is told it has become visible. The
 * event carries the current module id and name and, once a book is bound, that book's id, so
 * callers should set the module fields and the callback before the view is shown. All overrides
 * except onVisibilityChanged only call the superclass.
 */
package com.obderen.business.book.widget.book;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.obderen.component.common.entity.BookEntity;
import com.obderen.component.common.report.exposure.MobExposureCallback;
import com.obderen.component.common.report.exposure.MobExposureData;

public class BookThumbnailExposure extends BookThumbnail {

    private MobExposureCallback mOnExposureCallback;

    public BookThumbnailExposure(Context context) {
        super(context);
    }

    public BookThumbnailExposure(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BookThumbnailExposure(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void init(Context context, AttributeSet attrs) {
        super.init(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    public void setOnExposureCallback(MobExposureCallback callback) {
        this.mOnExposureCallback = callback;
    }

    @Override
    public void setBookEntity(BookEntity bookEntity) {
        super.setBookEntity(bookEntity);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Runs when the visibility of this view or of any ancestor changes, since changedView may
        // be a parent. Each change to VISIBLE sends a new event, and repeats are not filtered.
        if (visibility == VISIBLE) {
            if (mOnExposureCallback != null) {
                MobExposureData mobExposureData = new MobExposureData();
                mobExposureData.moduleId = mModuleId;
                mobExposureData.moduleName = mModuleName;
                // With no bound book the event is still sent, and bookId keeps its default.
                if (mBookEntity != null) {
                    mobExposureData.bookId = mBookEntity.getBookId();
                }
                mOnExposureCallback.onReceiveExposureEvent(mobExposureData);
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }
}
