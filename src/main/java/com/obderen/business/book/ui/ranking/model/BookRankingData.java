/*
 * Plain holder for one ranking: its channel code, display name and book list, which the ranking
 * view uses to label a tab and fill its book list.
 */
package com.obderen.business.book.ui.ranking.model;

import com.obderen.component.common.entity.BookEntity;

import java.util.ArrayList;

/**
 * 排行数据
 */

public class BookRankingData {
    public String ranking_channel;
    public String ranking_name;
    public ArrayList<BookEntity> book_list;

    /**
     * Leaves every field null, so getBookList then returns null, and setRankingBook passes that
     * straight to the book adapter.
     */
    public BookRankingData() {
    }

    public BookRankingData(String ranking_channel, String ranking_name, ArrayList<BookEntity> book_list) {
        this.ranking_channel = ranking_channel;
        this.ranking_name = ranking_name;
        this.book_list = book_list;
    }

    public String getRankingChannel() {
        return ranking_channel;
    }

    public String getRankingName() {
        return ranking_name;
    }

    public ArrayList<BookEntity> getBookList() {
        return book_list;
    }
}
