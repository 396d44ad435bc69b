/*
 * Callback the report presenter uses once the feedback is accepted.
 */
package com.obderen.business.book.ui.report;

import com.obderen.component.base.mvp.BaseView;

public interface BookReportView extends BaseView {
    void showFeedback();
}
