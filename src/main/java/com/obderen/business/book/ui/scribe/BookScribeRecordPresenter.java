/*
 * Issues the network requests for the book-record screen and hands the results to the attached
 * BookScribeRecordView. Listing is a GET with page and limit; removal is a POST carrying the book
 * id. Each success callback checks that a view is still attached before calling it.
 */
package com.obderen.business.book.ui.scribe;

import com.obderen.component.base.mvp.BasePresenter;
import com.obderen.component.common.entity.BookEntity;
import com.obderen.component.common.rxhttp.RxHttp;
import com.obderen.component.common.rxhttp.callback.ResponseArrayCallback;
import com.obderen.component.common.rxhttp.callback.ResponseDataCallback;

import java.util.ArrayList;

public class BookScribeRecordPresenter extends BasePresenter<BookScribeRecordView> {

    public void fetchBookRecords(int page, int limit) {
        // Page and limit are sent as strings; the caller decides both values.
        RxHttp.get("api/v1/book/autoscribe/record")
                .addParams("page", String.valueOf(page))
                .addParams("limit", String.valueOf(limit))
                .compose(getComposeView())
                .execute(BookEntity.class, new ResponseArrayCallback<BookEntity>() {
                    @Override
                    public void onSuccess(ArrayList<BookEntity> pageData) {
                        // The view may already be detached when the response arrives, in which
                        // case the page is dropped.
                        if (getView() != null) {
                            getView().showBookRecords(pageData);
                        }
                    }

                    @Override
                    public boolean onFail(int code, String message) {
                        // Failures are passed on with action 0 to the inherited showRequestFail.
                        return showRequestFail(0, code, message);
                    }
                });
    }

    public void removeBookRecord(int index, String bookId) {
        // The index is not sent; it only travels back to showBookRecordRemoved on success.
        RxHttp.post("api/v1/book/autoscribe/cancel")
                .addParamsNullable("book_id", bookId)
                .compose(getComposeView())
                .execute(String.class, new ResponseDataCallback<String>() {
                    @Override
                    public void onSuccess(String data) {
                        if (getView() != null) {
                            getView().showBookRecordRemoved(index);
                        }
                    }
                });

    }
}
