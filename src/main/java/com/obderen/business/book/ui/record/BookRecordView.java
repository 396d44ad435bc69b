/*
 * Callbacks the reading-record presenter uses to return fetched pages and removal results to the
 * screen.
 */
package com.obderen.business.book.ui.record;

import com.obderen.component.base.mvp.BaseView;
import com.obderen.component.common.entity.BookEntity;

import java.util.ArrayList;

public interface BookRecordView extends BaseView {
    void showBookRecords(ArrayList<BookEntity> listData);

    void showBookRecordRemoved(int position);
}
