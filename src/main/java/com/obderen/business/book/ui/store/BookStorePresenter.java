/*
 * Loads the store home page with two chained GET requests and turns the result into one flat list
 * for the view. The module request runs first, and only its success starts the banner request.
 * When both succeed, the modules and the banner are merged. When the banner fails, the modules are
 * shown without it. convertModuleData changes each module's show type in place, groups ranking
 * modules by channel, drops modules that have no books, and puts any banner at the head of the
 * list.
 */
package com.obderen.business.book.ui.store;

import android.text.TextUtils;

import com.obderen.business.book.ui.ranking.model.BookRankingData;
import com.obderen.business.book.ui.store.model.BannerModuleData;
import com.obderen.business.book.ui.store.model.BookStoreBookEntity;
import com.obderen.business.book.ui.store.model.BookStoreChannelData;
import com.obderen.business.book.ui.store.model.BookStoreModuleData;
import com.obderen.business.book.ui.store.model.BookStoreModuleItemEntity;
import com.obderen.business.book.ui.store.model.BookStoreView;
import com.obderen.component.base.mvp.BasePresenter;
import com.obderen.component.common.entity.BookEntity;
import com.obderen.component.common.rxhttp.RxHttp;
import com.obderen.component.common.rxhttp.callback.ResponseDataCallback;
import com.obderen.component.common.rxhttp.request.RequestGetBody;

import java.util.ArrayList;
import java.util.Map;

public class BookStorePresenter extends BasePresenter<BookStoreView> {
    /**
     * Builds a single fixed channel locally with no request and hands it straight to the view.
     */
    public void getBookStoreChannel() {
        BookStoreChannelData bookStoreChannelData = new BookStoreChannelData();
        bookStoreChannelData.channel_id = 1;
        bookStoreChannelData.channel_name = "书城";
        ArrayList<BookStoreChannelData> bookStoreMainChannelData = new ArrayList<>();
        bookStoreMainChannelData.add(bookStoreChannelData);
        getView().showBookStoreChannel(bookStoreMainChannelData);
    }

    public void fetchBookStoreData(int channelId) {
        RequestGetBody requestGetBody = RxHttp.get("api/v1/home")
                .compose(getComposeView());
        requestGetBody.execute(BookStoreModuleData.class, new ResponseDataCallback<BookStoreModuleData>() {
            @Override
            public void onSuccess(BookStoreModuleData moduleData) {
                if (getView() != null) {
                    // The banner is requested only after the modules arrive and only while a view
                    // is attached, so both are shown together in one call.
                    fetchBookStoreBanner(moduleData);
                }
            }

            @Override
            public boolean onFail(int code, String msg) {
                // A failed module request is passed on with tag 0 and the server's code and
                // message.
                return showRequestFail(0, code, msg);
            }
        });
    }

    public void fetchBookStoreBanner(BookStoreModuleData moduleData) {
        RequestGetBody requestGetBody = RxHttp.get("api/v1/home/banner")
                .compose(getComposeView());
        requestGetBody.execute(BannerModuleData.class, new ResponseDataCallback<BannerModuleData>() {
            @Override
            public void onSuccess(BannerModuleData bannerModuleData) {
                // On banner success, data is shown only if a view is attached and module data is
                // present.
                if (getView() != null && moduleData != null) {
                    getView().showBookStoreData(convertModuleData(moduleData, bannerModuleData));
                }
            }

            @Override
            public boolean onFail(int code, String msg) {
                // A banner failure falls back to the modules alone; the error path is taken only
                // when there is no module data to show.
                if (moduleData != null) {
                    if (getView() != null) {
                        getView().showBookStoreData(convertModuleData(moduleData, null));
                    }
                    return true;
                } else {
                    return showRequestFail(0, code, msg);
                }
            }
        });
    }

    /**
     * Each entity from data is changed in place, not copied. The steps run in order: ranking
     * modules are converted, grid becomes horizontal, hybrid books get item types, any type above
     * hybrid becomes vertical, and modules without books are dropped.
     */
    private ArrayList<BookStoreModuleItemEntity> convertModuleData(BookStoreModuleData data, BannerModuleData bannerData) {
        ArrayList<BookStoreModuleItemEntity> bookStoreDataList = new ArrayList<>();
        if (data != null && data.getModuleList() != null) {
            for (BookStoreModuleItemEntity itemEntity : data.getModuleList()) {
                if (itemEntity == null) {
                    continue;
                }
                if (itemEntity.getModuleType() == BookStoreModuleItemEntity.RANK_MODULE_TYPE) {
//                    让排行榜使用聚合展示
                    BookStoreModuleItemEntity rankEntity = convertRankModuleData(data.getChannelType(), itemEntity);
                    // After a multi-channel conversion the book list is null, so the ranking list
                    // decides; after a single-channel conversion the book list decides.
                    if (rankEntity.getBookList() != null && rankEntity.getBookList().size() > 0
                            || rankEntity.getRankingList() != null && rankEntity.getRankingList().size() > 0) {
                        bookStoreDataList.add(rankEntity);
                    }
                    continue;
                }
                // Grid modules are displayed as horizontal lists.
                if (itemEntity.getShowType() == BookStoreModuleItemEntity.STORE_GRID) {
                    itemEntity.setShowType(BookStoreModuleItemEntity.STORE_HORIZONTAL);
                }

                // 首本书单独样式，其余为列表样式
                if (itemEntity.getShowType() == BookStoreModuleItemEntity.STORE_HYBRID) {
                    ArrayList<BookStoreBookEntity> bookEntities = itemEntity.getBookList();
                    if (bookEntities == null || bookEntities.size() == 0) {
                        continue;
                    }
                    for (int i = 0; i < bookEntities.size(); i++) {
                        // For a hybrid module with 3 books, book 0 gets the thumbnail type and
                        // books 1 and 2 get the cover type.
                        bookEntities.get(i).setItemType(i == 0 ? BookStoreBookEntity.STORE_ITEM_THUMBAIL : BookStoreBookEntity.STORE_ITEM_COVER);
                    }
                }
                // This runs after the hybrid step, so hybrid modules keep their type; any larger
                // value falls back to vertical.
                if (itemEntity.getShowType() > BookStoreModuleItemEntity.STORE_HYBRID) {
                    itemEntity.setShowType(BookStoreModuleItemEntity.STORE_VERTICAL);
                }

                // Modules with a null or empty book list are left out.
                if (itemEntity.getBookList()!=null&&itemEntity.getBookList().size()>0){
                    bookStoreDataList.add(itemEntity);
                }
            }
        }
        if (bannerData != null && bannerData.getBannerList() != null
                && bannerData.getBannerList().size() > 0) {
            BookStoreModuleItemEntity bannerEntity = new BookStoreModuleItemEntity();
            // A banner show type of 2 selects the book banner; every other value selects the plain
            // banner.
            bannerEntity.setShowType(bannerData.getShowType() == 2 ? BookStoreModuleItemEntity.STORE_BANNER_BOOK : BookStoreModuleItemEntity.STORE_BANNER);
            bannerEntity.setBannerList(bannerData.getBannerList());
            // Inserted at index 0, so a non-empty banner is always the first row.
            bookStoreDataList.add(0, bannerEntity);
        }
        return bookStoreDataList;
    }

    /**
     * With at least two channels, the books are grouped into rankings, one per channel key, in the
     * map's iteration order. For example, with keys a and b and book channels a, b, a, c, the
     * result is a ranking for a with 2 books and one for b with 1; the book for c matches no key
     * and is dropped. A key with no books gets no ranking.
     */
    private BookStoreModuleItemEntity convertRankModuleData(Map<String, String> channelInfo, BookStoreModuleItemEntity itemEntity) {
        if (channelInfo != null && channelInfo.size() > 1) {
            itemEntity.setShowType(BookStoreModuleItemEntity.STORE_RANKING);
            ArrayList<BookRankingData> rankingList = new ArrayList<>();
            for (Map.Entry<String, String> entry : channelInfo.entrySet()) {
                ArrayList<BookEntity> tempEntityList = new ArrayList<>();
                if (itemEntity.getBookList() != null) {
                    for (BookStoreBookEntity bookEntity : itemEntity.getBookList()) {
                        if (TextUtils.equals(entry.getKey(), bookEntity.getBookChannel())) {
                            tempEntityList.add(bookEntity);
                        }
                    }
                }
                if (tempEntityList.size() > 0) {
                    rankingList.add(new BookRankingData(entry.getKey(), entry.getValue(), tempEntityList));
                }
            }
            // The book list is cleared so the ranking list is the module's only content.
            itemEntity.setBookList(null);
            itemEntity.setRankingList(rankingList);
            return itemEntity;
        } else {
            // With zero or one channel, the books stay as they are and are shown as an ordinary
            // vertical list.
            itemEntity.setShowType(BookStoreModuleItemEntity.STORE_VERTICAL);
            return itemEntity;
        }
    }
}
