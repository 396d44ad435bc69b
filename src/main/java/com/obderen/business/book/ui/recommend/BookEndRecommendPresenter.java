/*
 * Presenter that requests featured books of type 3 for a category and passes a successful result
 * to the view. The result is skipped when the view is gone.
 */
package com.obderen.business.book.ui.recommend;

import com.obderen.business.book.ui.book.BookPresenter;
import com.obderen.component.common.rxhttp.RxHttp;
import com.obderen.component.common.rxhttp.callback.ResponseDataCallback;

public class BookEndRecommendPresenter extends BookPresenter<BookEndRecommendView>{
    //获取书籍推荐
    public void getBookRecommend(String categoryId){
        RxHttp.get("api/v1/global/featured")
                .addParams("type", "3")
                .addParams("book_category", categoryId)
                .compose(getComposeView())
                .execute(BookRecommendData.class, new ResponseDataCallback<BookRecommendData>() {
                    @Override
                    public void onSuccess(BookRecommendData data) {
                        // The view can be detached before the response arrives, so it is checked
                        // on each success.
                        if(getView() != null){
                            getView().showBookRecommend(data);
                        }
                    }
                });
    }

    @Override
    public void getBookData(String bookId) {
        super.getBookData(bookId);
    }

}
