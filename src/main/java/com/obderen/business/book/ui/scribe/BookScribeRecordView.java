/*
 * Callbacks through which the presenter delivers a fetched page of books or the index of a removed
 * row.
 */
package com.obderen.business.book.ui.scribe;

import com.obderen.component.base.mvp.BaseView;
import com.obderen.component.common.entity.BookEntity;

import java.util.ArrayList;

public interface BookScribeRecordView extends BaseView {

    void showBookRecords(ArrayList<BookEntity> pageData);

    void showBookRecordRemoved(int index);
}
