/*
 * Callbacks through which BookPresenter delivers results: book details, chapter list, chapter
 * text, offline notice and shelf state. The presenter calls each one only after checking that the
 * view is attached.
 */
package com.obderen.business.book.ui.book;

import com.obderen.business.book.ui.book.detail.BookShelfState;
import com.obderen.component.base.mvp.BaseView;
import com.obderen.component.common.entity.BookChapterEntity;
import com.obderen.component.common.entity.BookEntity;

import java.util.ArrayList;

public interface BookView extends BaseView {

    void showBookEntity(BookEntity book);

    void showBookCatalog(ArrayList<BookChapterEntity> catalogs);

    void showBookChapter(String chapterName, String chapterContent);

    /**
     * Triggered when the chapter list request fails with code 1300.
     */
    void showBookOffline();

    /**
     * The state always carries the book id, set by the presenter before delivery.
     */
    void showBookShelfState(BookShelfState shelfState);

}
