/*
 * Carries one store banner's image, book, display name and link fields, and exposes the link
 * fields through the RouteLink getters, so routing code can treat a banner as a link.
 */
package com.obderen.business.book.ui.store.model;

import com.obderen.component.common.entity.BookEntity;
import com.obderen.component.common.route.RouteLink;

public class BookStoreBanner implements RouteLink {

    public String banner_image;
    public BookEntity book_info;
    public String name;
    public String activity_id;

    public String getBannerImage() {
        return banner_image;
    }

    public BookEntity getBookEntity() {
        return book_info;
    }

    /**
     * Returned unchanged by getLinkType; getLinkUrl returns link_url and getLinkTarget returns
     * book_id in the same way.
     */
    public int link_type;

    public String link_url;

    // 书籍ID
    public String book_id;

    @Override
    public String getLinkName() {
        return name;
    }

    /**
     * 活动ID
     */
    @Override
    public String getLinkId() {
        return activity_id;
    }

    @Override
    public String getLinkUrl() {
        return link_url;
    }

    @Override
    public int getLinkType() {
        return link_type;
    }

    /**
     * 书籍ID
     */
    @Override
    public String getLinkTarget() {
        return book_id;
    }
}
