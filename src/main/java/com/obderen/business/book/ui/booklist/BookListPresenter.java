/*
 * Requests one page of books for a book id and hands the parsed list to the attached view.
 * Failures are routed to showRequestFail instead.
 */
package com.obderen.business.book.ui.booklist;

import com.obderen.component.base.mvp.BasePresenter;
import com.obderen.component.common.entity.BookEntity;
import com.obderen.component.common.rxhttp.RxHttp;
import com.obderen.component.common.rxhttp.callback.ResponseArrayCallback;

import java.util.ArrayList;

public class BookListPresenter extends BasePresenter<BookListView> {
    public void fetchBookList(String bookId, int page, int limit) {
        RxHttp.get("api/v1/book/hotwords/list")
                .addParams("book_id", bookId)
                .addParams("page", String.valueOf(page))
                .addParams("limit", String.valueOf(limit))
                .compose(getComposeView())
                .execute(BookEntity.class, new ResponseArrayCallback<BookEntity>() {
                    @Override
                    public void onSuccess(ArrayList<BookEntity> result) {
                        // The view can be gone by the time the reply arrives, and then the result
                        // is dropped.
                        if (getView() != null) {
                            getView().showBookList(result);
                        }
                    }

                    @Override
                    public boolean onFail(int errorCode, String errorMsg) {
                        // Failures go through the presenter's showRequestFail with request code 0,
                        // and its boolean result is passed back to the HTTP callback.
                        return BookListPresenter.this.showRequestFail(0, errorCode, errorMsg);
                    }
                });
    }
}
