/*
 * Contract through which BookListPresenter delivers each fetched page of books to the screen
 * showing them.
 */
package com.obderen.business.book.ui.booklist;

import com.obderen.component.base.mvp.BaseView;
import com.obderen.component.common.entity.BookEntity;

import java.util.ArrayList;

public interface BookListView extends BaseView {
    void showBookList(ArrayList<BookEntity> bookList);
}
