/*
 * Issues the two reading-record requests: a paged GET of records and a POST that removes one
 * record or all of them. Each request is composed with getComposeView, and each callback checks
 * getView for null before reporting, because the view may be gone when the response arrives.
 */
package com.obderen.business.book.ui.record;

import com.obderen.component.base.mvp.BasePresenter;
import com.obderen.component.common.entity.BookEntity;
import com.obderen.component.common.rxhttp.RxHttp;
import com.obderen.component.common.rxhttp.callback.ResponseArrayCallback;
import com.obderen.component.common.rxhttp.callback.ResponseDataCallback;

import java.util.ArrayList;

public class BookRecordPresenter extends BasePresenter<BookRecordView> {

    /**
     * Page and limit are sent as string parameters, and the results arrive as an ArrayList of
     * BookEntity.
     */
    public void fetchBookRecords(int page, int limit) {
        RxHttp.get("api/v1/book/readrecord")
                .addParams("page", String.valueOf(page))
                .addParams("limit", String.valueOf(limit))
                .setLoadingView(getContext(), "加载中...")
                .compose(getComposeView())
                .execute(BookEntity.class, new ResponseArrayCallback<BookEntity>() {
                    @Override
                    public void onSuccess(ArrayList<BookEntity> listData) {
                        if (null != getView())
                            getView().showBookRecords(listData);
                    }

                    @Override
                    public boolean onFail(int errorCode, String errorMsg) {
                        // Failures go through the shared handler with request code 0.
                        return showRequestFail(0, errorCode, errorMsg);
                    }
                });
    }

    /**
     * The position is not sent to the server; it is only carried to the success callback so the
     * view knows which row to drop, and -1 with a null bookId means clear-all.
     */
    public void removeBookRecord(int position, String bookId) {
        RxHttp.post("api/v1/book/readrecord/eliminate")
                .addParamsNullable("book_id", bookId)
                .compose(getComposeView())
                .execute(Object.class, new ResponseDataCallback<Object>() {
                    // Only success is handled here; there is no onFail override.
                    @Override
                    public void onSuccess(Object data) {
                        if (null != getView())
                            getView().showBookRecordRemoved(position);
                    }
                });
    }
}
