/*
 * A shelf book: it adds recommendation, last-read and delete flags to the shared book entity, and
 * an item type that lets it act as a row of a BaseMultiItemQuickAdapter.
 */
package com.obderen.business.book.ui.shelf.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.obderen.component.common.entity.BookEntity;

/**
 * 书架书籍实体
 */
public class BookShelfEntity extends BookEntity implements MultiItemEntity {

    // 是否是推荐书籍
    public boolean isRecommend;
    // 最后阅读标记
    public int isLastRead;
    // 是否删除
    public boolean isDelete;
    // 书籍类型
    public int itemType;
    /**
     * itemType starts at 0, so an entity whose type is never set counts as BOOK_VERTICAL_TYPE.
     */
    public static final int BOOK_VERTICAL_TYPE = 0;
    public static final int BOOK_HORIZONTAL_TYPE = 1;

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    /**
     * BaseMultiItemQuickAdapter reads this value to pick the layout registered for the type.
     */
    @Override
    public int getItemType() {
        return itemType;
    }

    public boolean isDelete() {
        return isDelete;
    }

    public void setDelete(boolean delete) {
        isDelete = delete;
    }

    public boolean isRecommend() {
        return isRecommend;
    }

    public void setRecommend(boolean recommend) {
        isRecommend = recommend;
    }
}
