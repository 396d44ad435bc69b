/*
 * Serializable book record whose public fields are filled from data, with plain accessors. It also
 * derives display values: a finish-status label, a word count scaled to units of ten thousand, and
 * lazily formatted summaries.
 */
package com.obderen.component.common.entity;

import android.text.TextUtils;

import com.obderen.component.text.utils.TextFormatUtil;

import java.io.Serializable;

public class BookEntity implements Serializable {

    public String book_id;
    public String book_name;

    public String book_summary;
    public String book_level;
    public String book_grade;
    public String book_channel;
    public String book_keywords;

    public String book_cover;
    public String book_author;
    public String book_category_id;
    public String book_category_name;

    public String chapter_id;
    public String chapter_name;
    /**
     * Defaults to 1 when the data supplies no value.
     */
    public int pay_chapter_point_sort = 1;

    public long book_words;
    public String last_chapter_time;
    public int finish_status;

    /**
     * Caches for the two formatted summaries, filled on first request from book_summary.
     * setBookSummary does not clear them.
     */
    private String formatSummary;
    private String formatSummaryText;

    public BookEntity() {

    }

    public String getBookId() {
        return book_id;
    }

    public void setBookId(String bookId) {
        this.book_id = bookId;
    }

    public String getBookName() {
        return book_name;
    }


    public void setBookName(String bookName) {
        this.book_name = bookName;
    }

    public String getBookCover() {
        return book_cover;
    }

    public void setBookCover(String bookCover) {
        this.book_cover = bookCover;
    }

    public String getBookAuthor() {
        return book_author;
    }

    public void setBookAuthor(String bookAuthor) {
        this.book_author = bookAuthor;
    }

    public String getBookChannel() {
        return book_channel;
    }

    public String getBookCategoryId() {
        return book_category_id;
    }

    public void setBookCategoryId(String bookCategoryId) {
        this.book_category_id = bookCategoryId;
    }

    public String getBookCategoryName() {
        return book_category_name;
    }

    public void setBookCategoryName(String bookCategoryName) {
        this.book_category_name = bookCategoryName;
    }

    /**
     * 0 maps to "连载"; any other value maps to "完结".
     */
    public String getBookFinishStatus() {
        return finish_status == 0 ? "连载" : "完结";
    }

    public int getFinishStatus() {
        return finish_status;
    }

    public void setFinishStatus(int finishStatus) {
        this.finish_status = finishStatus;
    }

    public String getChapterId() {
        return chapter_id;
    }

    /**
     * True only when chapter_id is non-empty and not "0".
     */
    public boolean hasRecord() {
        return !TextUtils.isEmpty(chapter_id) && !"0".equals(chapter_id);
    }

    public String getChapterName() {
        return chapter_name;
    }

    public int getPayChapterPointSort() {
        return pay_chapter_point_sort;
    }

    /**
     * Below 10000 the raw count is shown. From 10000 up, integer division truncates, so 25800
     * gives "2万字" and 9999 gives "9999字".
     */
    public String getBookWordsLength() {
        if (book_words < 10000) {
            return book_words + "字";
        }
        return (book_words / 10000) + "万字";
    }

    public long getBookWords() {
        return book_words;
    }

    public void setBookWords(long bookWords) {
        this.book_words = bookWords;
    }

    public void setBookSummary(String bookSummary) {
        this.book_summary = bookSummary;
    }

    public String getBookSummary() {
        return book_summary;
    }

    public String getFormatSummary() {
        if (formatSummary == null) {
            formatSummary = TextFormatUtil.formatTextSummary(book_summary);
        }
        return formatSummary;
    }

    public String getFormatSummaryText() {
        if (formatSummaryText == null) {
            formatSummaryText = TextFormatUtil.formatTextContent(book_summary);
        }
        return formatSummaryText;
    }
}
