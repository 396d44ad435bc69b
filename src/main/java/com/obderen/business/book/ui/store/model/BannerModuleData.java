/*
 * Holds a banner carousel list and a display-type number, each returned unchanged by its getter.
 */
package com.obderen.business.book.ui.store.model;

import java.util.List;

public class BannerModuleData {
    public List<BookStoreBanner> banner_list; // 轮播图列表


    public List<BookStoreBanner> getBannerList() {
        return banner_list;
    }

    public int show_type;
    public int getShowType() {
        return show_type;
    }
}
