/*
 * Shows a book summary folded to three lines and ending in "...", with an expand icon that
 * switches between the folded and the full text. setBookSummary sets the full text and then posts
 * a check that runs once the text view has been laid out. That check decides from measured widths
 * whether the icon is needed, and cuts the text at the end of the third laid-out line. Taps on the
 * text or on the icon flip isExpandSummary and redraw from mBookSummary, which always holds the
 * full text.
 */
package com.obderen.business.book.ui.book.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.obderen.business.book.R;

public class BookSummaryView extends FrameLayout {

    private TextView tvBookSummary;
    private ImageView ivBookSummaryExpand;

    private String mBookSummary = "\n\n\n";
    private boolean isExpandSummary;

    public BookSummaryView(Context context) {
        this(context, null);
    }

    public BookSummaryView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BookSummaryView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        View.inflate(context, R.layout.view_book_summary, this);
        tvBookSummary = findViewById(R.id.tv_book_summary);
        ivBookSummaryExpand = findViewById(R.id.iv_book_summary_expand);
        tvBookSummary.setOnClickListener(v -> expandSummary());
        ivBookSummaryExpand.setOnClickListener(v -> expandSummary());
    }

    private void expandSummary() {
        // The flag is flipped first, so true means the full text is about to be shown.
        isExpandSummary = !isExpandSummary;
        if (isExpandSummary) {
            ivBookSummaryExpand.setImageResource(R.drawable.icon_unexpand);
            // A large line limit stands in for no limit while the summary is expanded.
            tvBookSummary.setMaxLines(10000);
            tvBookSummary.setText(mBookSummary);
        } else {
            tvBookSummary.setMaxLines(3);
            ivBookSummaryExpand.setImageResource(R.drawable.icon_expand);
            // A length of zero means fewer than three laid-out lines, and then the text is left as
            // it is.
            if (getFoldedSummaryLength() > 0) {
                tvBookSummary.setText(mBookSummary.substring(0, getFoldedSummaryLength()) + "...");
            }
        }
    }

    public void setBookSummary(String bookSummary) {
        // A null summary is ignored and the previous text stays.
        if (bookSummary == null) {
            return;
        }
        mBookSummary = bookSummary;
        tvBookSummary.setText(bookSummary);
        // Posting defers the check until the new text has been laid out, so the width, line count
        // and layout it reads are valid.
        tvBookSummary.post(() -> {
            // The summary starts folded, so the first tap afterwards flips the flag and shows the
            // full text.
            isExpandSummary = false;
            if (isSummaryExpandable()) {
                ivBookSummaryExpand.setVisibility(View.VISIBLE);
                if (getFoldedSummaryLength() > 0) {
                    tvBookSummary.setText(mBookSummary.substring(0, getFoldedSummaryLength()) + "...");
                }
            } else {
                ivBookSummaryExpand.setVisibility(View.GONE);
            }
        });
    }

    private boolean isSummaryExpandable() {
        float textWidth =
                tvBookSummary.getPaint().measureText(tvBookSummary.getText().toString());
        float tvWidth = tvBookSummary.getWidth()
                - tvBookSummary.getPaddingLeft()
                - tvBookSummary.getPaddingRight();
        // The whole text is measured on one line against three line widths: 900 px of text in a
        // 300 px content width does not count as expandable, while 901 px does.
        return textWidth > 3 * tvWidth;
    }

    private int getFoldedSummaryLength() {
        int summaryLength = 0;
        if (tvBookSummary.getLineCount() >= 3) {
            // getLineEnd(2) is the exclusive end of the third line; an end of 120 gives 119 here
            // and keeps characters 0 to 116 before the "...".
            final int thirdRowLastTextRightIndex = tvBookSummary.getLayout().getLineEnd(2) - 1;
            // leave room for the trailing "..."
            summaryLength = thirdRowLastTextRightIndex - 2;
        }
        return summaryLength;
    }

    public int getSummaryHeight() {
        return getHeight();
    }
}
