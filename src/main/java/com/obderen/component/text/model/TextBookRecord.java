/*
 * Serializable reading-progress record for one book: its identifying details, the saved chapter
 * and page, and a method that stores a new position by chapter id, list index and page index.
 */
package com.obderen.component.text.model;

import java.io.Serializable;

public interface TextBookRecord extends Serializable {

    String getBookId();

    String getBookName();

    String getBookAuthor();

    String getBookCover();

    int getChapterIndex();

    int getPageIndex();

    String getBookChapterId();

    String getBookCategoryId();

    /**
     * @param bookChapterId 章节id
     * @param chapterIndex  章节在列表中Index
     * @param pageIndex     页面在章节中pageIndex
     */
    void saveBookRecord(String bookChapterId, int chapterIndex, int pageIndex);
}
