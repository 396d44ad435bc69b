/*
 * Reader view that pages book chapters through a BookPageLoader bound to itself, and switches off
 * the previous- and current-chapter pay checks for VIP users.
 */
package com.obderen.business.book.ui.reader.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.obderen.component.common.api.UserConfigManager;
import com.obderen.component.common.entity.BookChapterEntity;
import com.obderen.component.text.view.TextPageView;

/**
 * 用于加载书籍小说格式
 * */
public class BookPageView extends TextPageView<BookPageLoader, BookChapterEntity> {

    public BookPageView(Context context) {
        this(context, null);
    }

    public BookPageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BookPageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public BookPageLoader createPageLoader() {
        // Each call builds a new loader tied to this view.
        return new BookPageLoader(getContext(), this);
    }

    @Override
    public boolean isPreChapterPayStatus() {
        //如果是VIP，则不进行判断
        boolean isVip = UserConfigManager.getInstance().isVip();
        // For a VIP the short circuit returns false without consulting the base pay check;
        // otherwise the base result is returned unchanged.
        return !isVip && super.isPreChapterPayStatus();
    }

    @Override
    public boolean isCurrentChapterPayStatus() {
        boolean isVip = UserConfigManager.getInstance().isVip();
        return !isVip && super.isCurrentChapterPayStatus();
    }
}
