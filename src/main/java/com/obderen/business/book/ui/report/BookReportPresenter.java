/*
 * Posts a chapter feedback report to the complaints endpoint and notifies the view only on
 * success.
 */
package com.obderen.business.book.ui.report;

import com.obderen.component.base.mvp.BasePresenter;
import com.obderen.component.common.rxhttp.RxHttp;
import com.obderen.component.common.rxhttp.callback.ResponseDataCallback;

public class BookReportPresenter extends BasePresenter<BookReportView> {

    /**
     * Book, chapter and type go through addParams, while content uses addParamsNullable; no onFail
     * override is given.
     */
    public void bookFeedback(String bookId, String bookName, String chapterId, String chapterName, String type, String content) {
        RxHttp.post("api/v1/global/complaints")
                .addParams("book_id", bookId)
                .addParams("book_name", bookName)
                .addParams("chapter_id", chapterId)
                .addParams("chapter_name", chapterName)
                .addParams("type", type)
                .addParamsNullable("content", content)
                .compose(getComposeView())
                .execute(Object.class, new ResponseDataCallback<Object>() {
                    @Override
                    public void onSuccess(Object data) {
                        if (null != getView())
                            getView().showFeedback();
                    }

                });
    }
}
