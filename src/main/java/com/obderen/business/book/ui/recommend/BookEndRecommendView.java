/*
 * Book view contract extended with shelf-added and recommendation callbacks for the end-of-book
 * screen.
 */
package com.obderen.business.book.ui.recommend;

import com.obderen.business.book.ui.book.BookView;

public interface BookEndRecommendView extends BookView {

    void showAddShelfSuccess();

    //显示书籍推荐
    void showBookRecommend(BookRecommendData recommend);

}
