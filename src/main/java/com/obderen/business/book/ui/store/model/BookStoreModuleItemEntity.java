/*
 * Describes one store page module: its id, module type, show type, name and book list, plus banner
 * and ranking lists kept in private fields that only their setters fill. getItemType returns
 * show_type rather than module_type, so the adapter's layout choice follows show_type, and
 * setShowType can change it after the data arrives.
 */
package com.obderen.business.book.ui.store.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.obderen.business.book.ui.ranking.model.BookRankingData;

import java.util.ArrayList;
import java.util.List;

public class BookStoreModuleItemEntity implements MultiItemEntity {
    /**
     * Has the same value, 4, as STORE_GRID, so the two constants cannot be told apart by value
     * alone.
     */
    public static final int RANK_MODULE_TYPE = 4;

    public static final int STORE_MARQUEE = 1;
    public static final int STORE_HORIZONTAL = 2;
    public static final int STORE_VERTICAL = 3;
    public static final int STORE_GRID = 4;
    public static final int STORE_HYBRID = 5;
    public static final int STORE_BANNER = 100;
    public static final int STORE_BANNER_BOOK = 101;
    public static final int STORE_MENU = 102;

    // 排行榜单
    public static final int STORE_RANKING = 103;

    public String id;
    public int module_type; // 模块类型
    public int show_type; // 显示类型
    public String module_name; // 模块名称
    public ArrayList<BookStoreBookEntity> book_list; // 书籍列表

    private List<BookStoreBanner> banner_List; // 轮播图列表
    private List<BookRankingData> ranking_List; // 排行榜列表


    /**
     * A module with show_type 3, for example, is handed to the adapter as view type 3, which
     * matches STORE_VERTICAL.
     */
    @Override
    public int getItemType() {
        return show_type;
    }

    public String getModuleId() {
        return id;
    }

    public int getShowType() {
        return show_type;
    }

    public void setShowType(int showType) {
        show_type = showType;
    }

    public int getModuleType() {
        return module_type;
    }

    public String getModuleName() {
        return module_name;
    }

    public ArrayList<BookStoreBookEntity> getBookList() {
        return book_list;
    }

    public void setBookList(ArrayList<BookStoreBookEntity> bookList) {
        book_list = bookList;
    }

    /**
     * Takes an ArrayList but getRankingList returns it as a List. The caller's own list is stored,
     * so later changes to that list show here.
     */
    public void setRankingList(ArrayList<BookRankingData> rankingList) {
        ranking_List = rankingList;
    }

    public List<BookRankingData> getRankingList() {
        return ranking_List;
    }


    public void setBannerList(List<BookStoreBanner> bookStoreBannerList) {
        this.banner_List = bookStoreBannerList;
    }

    public List<BookStoreBanner> getBannerList() {
        return banner_List;
    }
}
