/*
 * Shows a book's first chapter title and text, clipped under a mask, with a single button below
 * that acts in two steps. The first tap lifts the line limit, hides the mask, relabels the button
 * and reports a click. Every later tap opens the reader near the start of the book and reports a
 * different click. On the "BOOK_DETAIL" page, that later tap also posts a close event first. The
 * host fills the view through the setters, and the button does nothing until setBookChapter has
 * supplied both strings.
 */
package com.obderen.business.book.ui.book.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.obderen.business.book.R;
import com.obderen.component.common.api.SupplierConstant;
import com.obderen.component.common.entity.BookEntity;
import com.obderen.component.common.entity.BookRecordEntity;
import com.obderen.component.common.report.MobReport;
import com.obderen.component.common.route.RouteClient;
import com.obderen.component.common.rxbus.RxEvent;

import org.greenrobot.eventbus.EventBus;

public class BookFirstChapterView extends FrameLayout {

    /**
     * Sent as the page in both click reports and passed to the reader route; only the value
     * "BOOK_DETAIL" also posts the close event.
     */
    private String pageCode = "BOOK_DETAIL";

    private BookEntity mBookEntity;
    private String mBookId;
    /**
     * Only used to pick the chapter index the reader opens at.
     */
    private int mChapterCount;
    private String mChapterName;
    private String mChapterContent;
    /**
     * Starts false and is set once by the first tap and never cleared, so every tap after the
     * first takes the open-reader branch.
     */
    private boolean isExpandChapterContent;

    private TextView tvChapterName;
    private TextView tvChapterContent;
    private View vChapterContentMask;
    private TextView tvChapterContentNext;


    public BookFirstChapterView(Context context) {
        this(context, null);
    }

    public BookFirstChapterView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BookFirstChapterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        View.inflate(context, R.layout.view_book_first_chapter, this);
        tvChapterName = findViewById(R.id.tv_book_chapter_name);
        tvChapterContent = findViewById(R.id.tv_book_chapter_content);
        tvChapterContentNext = findViewById(R.id.tv_book_chapter_content_next);
        vChapterContentMask = findViewById(R.id.v_book_chapter_content_mask);
        // Only this button reacts to taps; the chapter text itself is not clickable.
        tvChapterContentNext.setOnClickListener(v -> expandChapterContent());
    }

    public void setPageCode(String pageCode) {
        this.pageCode = pageCode;
    }

    public void setChapterContentMaxLines(int maxLines) {
        tvChapterContent.setMaxLines(maxLines);
    }

    public void setBookEntity(BookEntity bookEntity) {
        mBookEntity = bookEntity;
    }

    public void setChapterCount(int chapterCount) {
        mChapterCount = chapterCount;
    }

    /**
     * Both strings are kept as well as shown because expandChapterContent refuses to act while
     * either one is null.
     */
    public void setBookChapter(String name, String content) {
        mChapterName = name;
        mChapterContent = content;
        tvChapterName.setText(mChapterName);
        tvChapterContent.setText(mChapterContent);
    }

    private void expandChapterContent() {
        // A tap before setBookChapter has run is ignored and does not count as the first tap.
        if (mChapterName == null || mChapterContent == null) {
            return;
        }
        if (isExpandChapterContent) {
            if (mBookEntity != null) {
                // Compared with TextUtils.equals, so a null page code simply skips the event.
                if (TextUtils.equals(pageCode, "BOOK_DETAIL")) {
                    EventBus.getDefault().post(new RxEvent(SupplierConstant.BOOK_READER_CLOSE_EVENT));
                }
                // With 5 chapters the reader opens at index 1, the chapter after the one already
                // shown here; with 1 or 0 chapters it opens at index 0.
                BookRecordEntity bookRecord = new BookRecordEntity()
                        .setBookId(mBookEntity.getBookId())
                        .setChapterIndex(mChapterCount > 1 ? 1 : 0);
                RouteClient.getInstance().gotoBookReader(getContext(), bookRecord, pageCode);

                MobReport.createClick(pageCode, null)
                        .setActionValue("BOOK_INFO_NEXT_CHAPTER_BUTTON")
                        .addParams("book_id", mBookEntity.getBookId())
                        .report();
            }
        } else {
            isExpandChapterContent = true;
            // A large line limit stands in for no limit and overrides any value given to
            // setChapterContentMaxLines.
            tvChapterContent.setMaxLines(1000);
            vChapterContentMask.setVisibility(View.GONE);
            tvChapterContentNext.setText(R.string.book_chapter_continue);

            MobReport.createClick(pageCode, null)
                    .setActionValue("BOOK_REVIEW_FIRST_CHAPTER_BUTTON")
                    .addParams("book_id", mBookEntity.getBookId())
                    .report();
        }
    }
}
