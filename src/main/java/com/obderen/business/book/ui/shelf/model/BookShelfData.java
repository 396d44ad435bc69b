/*
 * Holds the two book lists of a shelf response, the shelf itself and the guess-you-like
 * recommendations, as public fields with getters that return null until the fields are assigned.
 */
package com.obderen.business.book.ui.shelf.model;

import java.util.ArrayList;

/**
 * 书架数据
 */
public class BookShelfData {

    // 书架列表
    public ArrayList<BookShelfEntity> bookshelf_list;
    // 猜你喜欢
    public ArrayList<BookShelfEntity> recommend_book;

    public ArrayList<BookShelfEntity> getBookShelfList() {
        return bookshelf_list;
    }

    public ArrayList<BookShelfEntity> getRecommendBook() {
        return recommend_book;
    }
}
