/*
 * Serializable holder for one ranking channel's code, display name and books; its getters expose
 * the module_name field as the channel name and book_list as the channel books.
 */
package com.obderen.business.book.ui.ranking.model;

import com.obderen.component.common.entity.BookEntity;

import java.io.Serializable;
import java.util.List;

/**
 * 通道数据
 */

public class BookRankingChannel implements Serializable {
    public String channel;
    public String module_name;
    public List<BookEntity> book_list;

    public String getChannel() {
        return channel;
    }

    public String getChannelName() {
        return module_name;
    }

    public List<BookEntity> getChannelBooks() {
        return book_list;
    }
}
