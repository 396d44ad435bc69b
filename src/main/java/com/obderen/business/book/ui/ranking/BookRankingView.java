/*
 * Contract the ranking presenter uses to hand the loaded channel list to the screen.
 */
package com.obderen.business.book.ui.ranking;

import com.obderen.business.book.ui.ranking.model.BookRankingChannel;
import com.obderen.component.base.mvp.BaseView;

import java.util.List;

public interface BookRankingView extends BaseView {

    void showRankingChannel(List<BookRankingChannel> rankingChannelList);
}
