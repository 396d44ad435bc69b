/*
 * Extends the shared book entity with banner and menu fields and an item type, which a multi-item
 * list adapter reads through getItemType to choose how the row is drawn.
 */
package com.obderen.business.book.ui.store.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.obderen.component.common.entity.BookEntity;

public class BookStoreBookEntity extends BookEntity implements MultiItemEntity {

    public static final int STORE_ITEM_THUMBAIL = 0;
    public static final int STORE_ITEM_COVER = 1;

    public String bannerName;
    public int linkType;
    public String linkTarget;
    public String bannerImage;

    public String menuIcon;
    public String menuName;

    public int itemType;

    @Override
    public int getItemType() {
        return this.itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    @Override
    public String getBookCover() {
        // Falls back to the banner image only when book_cover is null; an empty cover string is
        // returned as it is.
        return book_cover != null ? book_cover : bannerImage;
    }
}
