/*
 * Hot search entry parsed from the hot-words response, with public fields filled by JSON mapping.
 * It is exposed through RouteLink so a tap can be routed: link name is keyword, id is activity_id,
 * target is book_id.
 */
package com.obderen.business.book.ui.search.model;

import com.obderen.component.common.route.RouteLink;

public class BookSearchHot implements RouteLink {

    public int id;
    public String keyword;
    public String book_id;
    public int type;
    //添加跳转链接的地址
    public String url;
    //添加跳转活动的Id
    public String activity_id;

    public int getId() {
        return id;
    }

    @Override
    public String getLinkName() {
        return keyword;
    }

    @Override
    public String getLinkId() {
        return activity_id;
    }

    @Override
    public String getLinkUrl() {
        return url;
    }

    @Override
    public int getLinkType() {
        return type;
    }

    @Override
    public String getLinkTarget() {
        return book_id;
    }
}
