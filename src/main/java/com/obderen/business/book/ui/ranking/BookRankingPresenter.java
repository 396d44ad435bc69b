/*
 * Requests the ranking channels and passes the array to the view, or passes failures to
 * showRequestFail.
 */
package com.obderen.business.book.ui.ranking;

import com.obderen.business.book.ui.ranking.model.BookRankingChannel;
import com.obderen.component.base.mvp.BasePresenter;
import com.obderen.component.common.rxhttp.RxHttp;
import com.obderen.component.common.rxhttp.callback.ResponseArrayCallback;

import java.util.ArrayList;

public class BookRankingPresenter extends BasePresenter<BookRankingView> {

    public void fetchRankChannel() {
        RxHttp.get("api/v1/book/rank")
                .compose(getComposeView())
                .execute(BookRankingChannel.class, new ResponseArrayCallback<BookRankingChannel>() {
                    @Override
                    public void onSuccess(ArrayList<BookRankingChannel> rankingChannels) {
                        // Results that arrive while getView returns null are dropped.
                        if (getView() != null) {
                            getView().showRankingChannel(rankingChannels);
                        }
                    }

                    @Override
                    public boolean onFail(int code, String message) {
                        // The server code is passed as both the request code and the response
                        // code.
                        return showRequestFail(code, code, message);
                    }
                });
    }
}
