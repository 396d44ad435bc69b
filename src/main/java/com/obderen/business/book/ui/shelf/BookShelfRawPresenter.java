/*
 * Loads the bookshelf in two chained GET requests, shelf books first and then the banner, and
 * hands both to the view in a single showBookShelf call; it also posts book deletions.
 * convertShelfBook turns the shelf response into one list with the last-read book first and
 * recommended books last. mLoading is set when a load starts and cleared when the banner request
 * ends. A fetch that arrives while it is set sends no request and clears the flag, so the fetch
 * after it will proceed. View callbacks check getView() because the view may already be detached.
 */
package com.obderen.business.book.ui.shelf;

import com.obderen.business.book.ui.shelf.model.BookShelfData;
import com.obderen.business.book.ui.shelf.model.BookShelfEntity;
import com.obderen.business.book.ui.store.model.BannerModuleData;
import com.obderen.component.base.mvp.BasePresenter;
import com.obderen.component.common.report.MobReport;
import com.obderen.component.common.rxhttp.RxHttp;
import com.obderen.component.common.rxhttp.callback.ResponseDataCallback;
import com.obderen.component.common.rxhttp.widget.RequestLoadingDialog;

import java.util.ArrayList;

public class BookShelfRawPresenter extends BasePresenter<BookShelfView> {
    /**
     * True from the start of a shelf request until its banner request finishes.
     */
    private boolean mLoading;

    /**
     * 获取书架数据(先获取书架数据,再获取书架Banner数据)
     */
    public void fetchShelfBooks(boolean loading) {
        if (mLoading) {
            mLoading = false;
            return;
        }
        mLoading = true;
        RxHttp.get("api/v1/book/bookshelf")
                .addParams("page", "1")
                .addParams("limit", "50")
                .setLoadingView(loading ? RequestLoadingDialog.create(getContext(), "加载中...") : null)
                .compose(getComposeView())
                .execute(BookShelfData.class, new ResponseDataCallback<BookShelfData>() {
                    @Override
                    public void onSuccess(BookShelfData data) {
                        // The banner request runs only after the shelf arrives, carrying the
                        // converted list along.
                        fetchShelfBanner(convertShelfBook(data));
                    }

                    @Override
                    public boolean onFail(int errCode, String message) {
                        // A shelf failure still requests the banner, passing null so the banner
                        // callbacks know the shelf is missing.
                        fetchShelfBanner(null);
                        return true;
                    }
                });
    }

    /**
     * 获取书架Banner数据
     */
    private void fetchShelfBanner(ArrayList<BookShelfEntity> shelfBooks) {
        RxHttp.get("api/v1/bookshelf/banner")
                .compose(getComposeView())
                .execute(BannerModuleData.class, new ResponseDataCallback<BannerModuleData>() {
                    @Override
                    public void onSuccess(BannerModuleData data) {
                        // Cleared before touching the view so a later fetch is not blocked.
                        mLoading = false;
                        if (getView() != null)
                            getView().showBookShelf(data, shelfBooks);
                    }

                    @Override
                    public boolean onFail(int code, String message) {
                        mLoading = false;
                        // If both requests fail, the failure goes through showRequestFail with
                        // type 0; if only the banner fails, the shelf is shown without a banner.
                        if (shelfBooks == null)
                            return showRequestFail(0, code, message);
                        if (getView() != null)
                            getView().showBookShelf(null, shelfBooks);
                        return true;
                    }
                });
    }

    /**
     * 删除书籍
     */
    public void removeBooksFromShelf(String bookIds) {
        // bookIds is the comma-separated list built by the fragment; the view hears back only on
        // success, while the click report below is sent on every call.
        RxHttp.post("api/v1/book/bookshelf/delete")
                .addParams("book_id", bookIds)
                .setLoadingView(getContext(), "正在移除书架...")
                .compose(getComposeView())
                .execute(Object.class, new ResponseDataCallback<Object>() {
                    @Override
                    public void onSuccess(Object o) {
                        if (getView() != null)
                            getView().showBookRemoved();
                    }
                });

        MobReport.createClick("BOOK_SHELF", null)
                .setActionValue("BOOK_SHELF_REMOVE_BUTTON")
                .addParams("book_id", bookIds)
                .report();
    }

    /**
     * 转换书籍数据类型
     */
    private ArrayList<BookShelfEntity> convertShelfBook(BookShelfData shelfData) {
        // Every entry gets the vertical item type. A shelf entry with isLastRead == 1 is inserted
        // at index 0, so [A, B(last read), C] becomes [B, A, C]. Recommended books follow, flagged
        // with setRecommend(true).
        ArrayList<BookShelfEntity> array = new ArrayList<>();
        // 书架内容
        for (BookShelfEntity shelf : shelfData.getBookShelfList()) {
            shelf.setItemType(BookShelfEntity.BOOK_VERTICAL_TYPE);
            if (shelf.isLastRead == 1)
                array.add(0, shelf);
            else
                array.add(shelf);
        }

        // 推荐内容
        for (BookShelfEntity record : shelfData.getRecommendBook()) {
            record.setItemType(BookShelfEntity.BOOK_VERTICAL_TYPE);
            record.setRecommend(true);
            array.add(record);
        }
        return array;
    }

}
