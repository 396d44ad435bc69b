/*
 * Callbacks through which the store's module items and channel list are handed to the screen for
 * display.
 */
package com.obderen.business.book.ui.store.model;

import com.obderen.component.base.mvp.BaseView;

import java.util.ArrayList;

public interface BookStoreView extends BaseView {
    void showBookStoreData(ArrayList<BookStoreModuleItemEntity> itemEntities);
    void showBookStoreChannel(ArrayList<BookStoreChannelData> channelData);
}
