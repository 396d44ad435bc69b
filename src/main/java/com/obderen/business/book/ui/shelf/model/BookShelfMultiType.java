/*
 * Describes one row of the shelf list: a numeric row type plus either a list of shelf books or a
 * list of banners, never both. The book constructor takes its type from the caller, while the
 * banner constructor derives it from the module's show type.
 */
package com.obderen.business.book.ui.shelf.model;

import com.obderen.business.book.ui.store.model.BannerModuleData;
import com.obderen.business.book.ui.store.model.BookStoreBanner;

import java.util.ArrayList;
import java.util.List;

/**
 * 书架行类型
 */
public class BookShelfMultiType {

    public final static int ITEM_BOOK_BANNER_TYPE = 1;
    public final static int ITEM_BOOK_BANNER_BOOK = 2;
    public final static int ITEM_BOOK_VERTICAL_TYPE = 3;
    public final static int ITEM_BOOK_HORIZONTAL_TYPE = 4;
    public final static int ITEM_BOOK_EMPTY_TYPE = 5;

    private int itemType;
    private ArrayList<BookShelfEntity> itemData;
    private List<BookStoreBanner> bannerData;

    /**
     * bannerData stays null for rows built here, so callers must read getItemData() for book rows.
     */
    public BookShelfMultiType(int itemType, ArrayList<BookShelfEntity> itemData) {
        this.itemType = itemType;
        this.itemData = itemData;
    }

    public BookShelfMultiType(BannerModuleData module) {
        // Show type 2 gives ITEM_BOOK_BANNER_BOOK and any other value, for example 0 or 1, gives
        // ITEM_BOOK_BANNER_TYPE; itemData stays null.
        this.itemType = module.getShowType() != 2 ? ITEM_BOOK_BANNER_TYPE : ITEM_BOOK_BANNER_BOOK;
        this.bannerData = module.getBannerList();
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public int getItemType() {
        return itemType;
    }

    public ArrayList<BookShelfEntity> getItemData() {
        return itemData;
    }

    public List<BookStoreBanner> getBannerData() {
        return bannerData;
    }
}
