/*
 * Reading position for one book (identity, chapter id, chapter index, page index) that the reader
 * persists through TextAgent. obtain builds a record from a book or chapter entity. initBookRecord
 * fills the position from the stored record only while chapterIndex is still -1. saveBookRecord
 * updates the position and hands the record back to TextAgent.
 */
package com.obderen.component.common.entity;

import com.obderen.component.text.TextAgent;
import com.obderen.component.text.model.TextBookRecord;

public class BookRecordEntity implements TextBookRecord {

    private String bookId;
    private String bookName;
    private String bookCover;
    private String bookAuthor;
    private String bookCategoryId;
    private String bookChapterId;

    /**
     * -1 marks a position not yet resolved; initBookRecord tests for it.
     */
    private int chapterIndex = -1;
    private int pageIndex;

    /**
     * Taking the chapter id from the book entity carries the book's own chapter_id into the
     * record.
     */
    public static BookRecordEntity obtain(BookEntity entity) {
        return new BookRecordEntity()
                .setBookId(entity.getBookId())
                .setBookName(entity.getBookName())
                .setBookCover(entity.getBookCover())
                .setBookAuthor(entity.getBookAuthor())
                .setBookChapterId(entity.getChapterId())
                .setBookCategoryId(entity.getBookCategoryId());
    }

    /**
     * A chapter entity has no author or category, so those fields stay null.
     */
    public static BookRecordEntity obtain(BookChapterEntity entity) {
        return new BookRecordEntity()
                .setBookId(entity.getBookId())
                .setBookName(entity.getBookName())
                .setBookCover(entity.getBookCover())
                .setBookChapterId(entity.getChapterId());
    }

    public BookRecordEntity setBookId(String bookId) {
        this.bookId = bookId;
        return this;
    }

    public BookRecordEntity setBookName(String bookName) {
        this.bookName = bookName;
        return this;
    }

    public BookRecordEntity setBookCover(String bookCover) {
        this.bookCover = bookCover;
        return this;
    }

    public BookRecordEntity setBookAuthor(String bookAuthor) {
        this.bookAuthor = bookAuthor;
        return this;
    }

    public BookRecordEntity setBookCategoryId(String bookCategoryId) {
        this.bookCategoryId = bookCategoryId;
        return this;
    }

    public BookRecordEntity setBookChapterId(String bookChapterId) {
        this.bookChapterId = bookChapterId;
        return this;
    }

    @Override
    public int getChapterIndex() {
        return chapterIndex;
    }

    public BookRecordEntity setChapterIndex(int chapterIndex) {
        this.chapterIndex = chapterIndex;
        return this;
    }

    public BookRecordEntity setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
        return this;
    }

    @Override
    public int getPageIndex() {
        return pageIndex;
    }

    /**
     * Does nothing once chapterIndex is 0 or more, whether it was set by setChapterIndex or by an
     * earlier call. bookId must already be set. With no stored record the position becomes chapter
     * 0 and the current pageIndex is kept. If the stored record itself has chapterIndex -1, a
     * later call looks it up again.
     */
    public void initBookRecord() {
        if (this.chapterIndex >= 0) {
            return;
        }
        BookRecordEntity entity = TextAgent.getInstance().fetchAsyncBookRecord(this.bookId, BookRecordEntity.class);
        if (entity == null) {
            this.chapterIndex = 0;
        } else {
            this.bookChapterId = entity.getBookChapterId();
            this.chapterIndex = entity.getChapterIndex();
            this.pageIndex = entity.getPageIndex();
        }
    }

    @Override
    public String getBookId() {
        return bookId;
    }

    @Override
    public String getBookName() {
        return bookName;
    }

    @Override
    public String getBookCover() {
        return bookCover;
    }

    @Override
    public String getBookAuthor() {
        return bookAuthor;
    }

    @Override
    public String getBookCategoryId() {
        return bookCategoryId;
    }

    @Override
    public String getBookChapterId() {
        return bookChapterId;
    }

    /**
     * Updates the fields before passing this to TextAgent, so the stored record carries the new
     * position.
     */
    @Override
    public void saveBookRecord(String chapterId, int chapterIndex, int pageIndex) {
        this.bookChapterId = chapterId;
        this.chapterIndex = chapterIndex;
        this.pageIndex = pageIndex;
        TextAgent.getInstance().updateAsyncBookRecord(this);
    }
}
