/*
 * Callbacks the shelf presenter uses to give the fragment the banner and shelf list, and to report
 * a completed removal.
 */
package com.obderen.business.book.ui.shelf;

import com.obderen.business.book.ui.shelf.model.BookShelfEntity;
import com.obderen.business.book.ui.store.model.BannerModuleData;
import com.obderen.component.base.mvp.BaseView;

import java.util.ArrayList;

public interface BookShelfView extends BaseView {

    void showBookShelf(BannerModuleData store, ArrayList<BookShelfEntity> shelves);

    void showBookRemoved();

}
