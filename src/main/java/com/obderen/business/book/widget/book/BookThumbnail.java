/*
 * A book row view that binds a BookEntity to its name, cover, author, summary and status children.
 * On a tap it opens the book's detail page and then sends a click report. Child views are looked
 * up once after inflation, and each setter skips a view that is missing, so binding before
 * onFinishInflate shows nothing. Callers set the page, target, action, channel and module fields
 * before the tap, and they go into the report. Subclasses change the status text, the routing and
 * the reported target by overriding formatBookStatus and onBookRouter and by writing the protected
 * fields.
 */
package com.obderen.business.book.widget.book;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.obderen.business.book.R;
import com.obderen.component.common.entity.BookEntity;
import com.obderen.component.common.report.MobReport;
import com.obderen.component.common.route.RouteClient;
import com.obderen.component.common.widget.LoadImage;
import com.obderen.component.text.utils.TextFormatUtil;

public class BookThumbnail extends ConstraintLayout {

    protected View mBookThumbnail;
    protected TextView mBookNameView;
    protected LoadImage mBookCoverView;
    protected TextView mBookAuthorView;
    protected TextView mBookSummaryView;
    protected TextView mBookTagsView;

    protected boolean isInitialize;
    protected String mBookName;
    protected BookEntity mBookEntity;

    protected String mPageCode;
    /**
     * Default report target and action for the detail route. They are read at report time, so a
     * subclass can overwrite them during routing.
     */
    protected String mPageTarget = "BOOK_DETAIL";
    protected String mActionValue = "DETAIL";
    protected String mChannelId;
    protected String mModuleId;
    protected String mModuleName;

    public BookThumbnail(Context context) {
        super(context);
        // Passes null attrs. init is an empty hook that runs inside the constructor, before any
        // subclass field initializers have run.
        init(context, null);
    }

    public BookThumbnail(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        init(context, attrs);
    }

    public BookThumbnail(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    protected void init(Context context, AttributeSet attrs) {
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initThumbnailView();
    }

    protected void initThumbnailView() {
        // Prevents the lookups from running twice. Views missing from the layout stay null, and
        // their setters then do nothing.
        if (!isInitialize) {
            mBookThumbnail = findViewById(R.id.v_book_thumbnail);
            mBookNameView = findViewById(R.id.tv_book_name);
            mBookCoverView = findViewById(R.id.iv_book_cover);
            mBookAuthorView = findViewById(R.id.tv_book_author);
            mBookSummaryView = findViewById(R.id.tv_book_summary);
            mBookTagsView = findViewById(R.id.tv_book_status);
            isInitialize = true;
        }
    }

    /**
     * Returns this so the page, target, action and module setters can be chained; setChannelId
     * returns void and cannot be chained.
     */
    public BookThumbnail setPageCode(String pageCode) {
        this.mPageCode = pageCode;
        return this;
    }

    public BookThumbnail setPageTarget(String pageTarget) {
        this.mPageTarget = pageTarget;
        return this;
    }

    public BookThumbnail setActionValue(String actionValue) {
        this.mActionValue = actionValue;
        return this;
    }

    public void setChannelId(String channelId) {
        this.mChannelId = channelId;
    }

    public BookThumbnail setModuleId(String moduleId) {
        this.mModuleId = moduleId;
        return this;
    }

    public BookThumbnail setModuleName(String moduleName) {
        this.mModuleName = moduleName;
        return this;
    }

    /**
     * A null entity is ignored, which leaves the previous book's content and listener in place.
     */
    public void setBookEntity(BookEntity bookEntity) {
        if (bookEntity == null) {
            return;
        }

        this.mBookEntity = bookEntity;
        setBookName(bookEntity.getBookName());
        setBookCover(bookEntity.getBookCover());
        setBookAuthor(bookEntity.getBookAuthor());
        setBookSummary(bookEntity.getFormatSummary());
        setBookStatus(bookEntity);
        // The listener reads mBookEntity at tap time, so it always opens the most recently bound
        // book.
        setOnBookClickedListener();
    }

    public void setBookName(String bookName) {
        if (mBookNameView != null) {
            // Stores an empty string in place of null, so mBookName is not null once a name view
            // exists.
            if (bookName == null) {
                bookName = "";
            }
            this.mBookName = bookName;
            mBookNameView.setText(bookName);
        }
    }

    public void setBookCover(String coverUrl) {
        if (mBookCoverView != null) {
            mBookCoverView.loadImageUrl(coverUrl);
        }
    }

    public void setBookAuthor(String bookAuthor) {
        if (mBookAuthorView != null) {
            mBookAuthorView.setText(bookAuthor);
        }
    }

    public void setBookSummary(String formatSummary) {
        if (mBookSummaryView != null) {
            mBookSummaryView.setText(TextFormatUtil.formatTextSummary(formatSummary));
        }
    }

    public void setBookStatus(BookEntity bookEntity) {
        if (mBookTagsView != null) {
            String bookStatus = formatBookStatus(bookEntity);
            // An empty status clears the text, so a reused row keeps no earlier book's status.
            mBookTagsView.setText(bookStatus);
        }
    }

    private void setOnBookClickedListener() {
        if (mBookThumbnail != null) {
            mBookThumbnail.setOnClickListener(v -> onClickBookThumbnail(mBookEntity));
        }
    }

    public void onClickBookThumbnail(BookEntity bookEntity) {
        // Routes before reporting. A subclass's onBookRouter may change mPageTarget and
        // mActionValue, and the report that follows uses the new values.
        onBookRouter(bookEntity);
        onBookReport(bookEntity);
    }

    protected void onBookRouter(BookEntity bookEntity) {
        if (bookEntity != null) {
            RouteClient.getInstance()
                    .gotoBookDetail(getContext(), bookEntity, mPageCode);
        }
    }

    protected void onBookReport(BookEntity bookEntity) {
        if (bookEntity != null) {
            // book_id is always added. The channel, module and chapter values may be unset and go
            // through addNullableParams instead of addParams.
            MobReport.createClick(mPageCode, mPageTarget)
                    .setActionValue(mActionValue)
                    .addParams("book_id", bookEntity.getBookId())
                    .addNullableParams("channel_id", mChannelId)
                    .addNullableParams("module_id", mModuleId)
                    .addNullableParams("module_name", mModuleName)
                    .addNullableParams("chapter_id", bookEntity.getChapterId())
                    .report();
        }
    }

    protected String formatBookStatus(BookEntity bookEntity) {
        // Category Fantasy, status Ongoing and length 120k give "Fantasy | Ongoing | 120k".
        // bookEntity must not be null, and setBookEntity checks this before calling.
        return String.format("%s | %s | %s",
                bookEntity.getBookCategoryName(),
                bookEntity.getBookFinishStatus(),
                bookEntity.getBookWordsLength()
        );
    }

}
