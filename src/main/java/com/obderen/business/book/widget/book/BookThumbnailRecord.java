/*
 * A book row that shows how far the book has been read and, on a tap, resumes reading when the
 * book has a record, falling back to the detail page otherwise. Only the status text and the
 * routing differ from the base row.
 */
package com.obderen.business.book.widget.book;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.obderen.component.common.entity.BookEntity;
import com.obderen.component.common.entity.BookRecordEntity;
import com.obderen.component.common.route.RouteClient;

public class BookThumbnailRecord extends BookThumbnail {
    public BookThumbnailRecord(Context context) {
        super(context);
    }

    public BookThumbnailRecord(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BookThumbnailRecord(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected String formatBookStatus(BookEntity bookEntity) {
        // Gives an empty status when there is no chapter name, so the row shows no chapter.
        return TextUtils.isEmpty(bookEntity.getChapterName())
                ? ""
                : String.format("已读至%s", bookEntity.getChapterName());
    }

    @Override
    protected void onBookRouter(BookEntity bookEntity) {
        // The click path passes mBookEntity, which is set only from a non-null entity, so it is
        // not null here once a book is bound.
        if (bookEntity.hasRecord()) {
            // Set before the report that onClickBookThumbnail sends after routing, so this click
            // is reported with the reader target and the READ action.
            mPageTarget = "BOOK_READER";
            mActionValue = "READ";

            BookRecordEntity bookRecordEntity = BookRecordEntity.obtain(bookEntity);
            RouteClient.getInstance()
                    .gotoBookReader(getContext(), bookRecordEntity, mPageCode);
        } else {
            super.onBookRouter(bookEntity);
        }
    }
}
