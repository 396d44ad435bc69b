/*
 * Requests share content for a book by POSTing its book_id. It hands the parsed BookShareEntity
 * back to the view along with the platform the caller chose, so the dialog knows where to share
 * it.
 */
package com.obderen.business.book.ui.share;

import com.obderen.component.base.mvp.BasePresenter;
import com.obderen.component.common.rxhttp.RxHttp;
import com.obderen.component.common.rxhttp.callback.ResponseDataCallback;
import com.umeng.socialize.bean.SHARE_MEDIA;

public class BookSharePresenter extends BasePresenter<BookShareView> {

    /**
     * share_media is not sent to the server. It is only carried through the callback to
     * showShareAction.
     */
    public void fetchShareAction(String bookId, SHARE_MEDIA share_media) {
        RxHttp.post("api/v1/book/share")
                .addParams("book_id", bookId)
                .compose(getComposeView())
                .execute(BookShareEntity.class, new ResponseDataCallback<BookShareEntity>() {
                    @Override
                    public void onSuccess(BookShareEntity shareEntity) {
                        if (getView() != null) {
                            getView().showShareAction(shareEntity, share_media);
                        }
                    }
                });
    }
}
