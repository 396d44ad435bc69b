/*
 * Callbacks that BookSearchPresenter uses to hand the screen search results with their keyword,
 * the hot words and the recent keyword list. The presenter calls each one only while a view is
 * attached.
 */
package com.obderen.business.book.ui.search;

import com.obderen.business.book.ui.search.model.BookSearchHot;
import com.obderen.business.book.ui.search.model.BookSearchRecord;
import com.obderen.component.base.mvp.BaseView;
import com.obderen.component.common.entity.BookEntity;

import java.util.ArrayList;
import java.util.List;

public interface BookSearchView extends BaseView {

    void showSearchData(ArrayList<BookEntity> bookList, String keyword);

    void showSearchHotData(ArrayList<BookSearchHot> bookList);

    void showSearchRecordData(List<BookSearchRecord> recordList);

}
