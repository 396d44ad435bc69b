/*
 * Manages the book search screen's recent keywords, hot words and keyword results, and pushes each
 * outcome to the attached BookSearchView. Recent keywords are stored as one JSON array in
 * preferences under GLOBAL_SEARCH_RECORDS. Reading, adding and clearing each replace the whole
 * list on screen through showSearchRecordData. Hot words and search results come from two GET
 * requests whose callbacks forward data only while a view is attached.
 */
package com.obderen.business.book.ui.search;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obderen.business.book.ui.search.model.BookSearchHot;
import com.obderen.business.book.ui.search.model.BookSearchRecord;
import com.obderen.component.base.mvp.BasePresenter;
import com.obderen.component.base.utils.PreferencesUtils;
import com.obderen.component.common.entity.BookEntity;
import com.obderen.component.common.report.MobReport;
import com.obderen.component.common.rxhttp.RxHttp;
import com.obderen.component.common.rxhttp.callback.ResponseArrayCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BookSearchPresenter extends BasePresenter<BookSearchView> {

    /**
     * Preference key shared by the read, add and clear methods, so records saved under another key
     * are never loaded.
     */
    public final String GLOBAL_SEARCH_RECORDS = "global_search_records";

    public void fetchSearchRecordData() {
        String records = PreferencesUtils.getString(GLOBAL_SEARCH_RECORDS);
        // When nothing is stored the method returns without calling the view, so the screen keeps
        // whatever record list it already shows.
        if (!TextUtils.isEmpty(records)) {
            Gson gson = new Gson();
            ArrayList<BookSearchRecord> recordList = gson.fromJson(
                    records, new TypeToken<ArrayList<BookSearchRecord>>() {
                    }.getType());

            // Records sort newest first, because compareTo orders by descending searchMills.
            Collections.sort(recordList);

            if (getView() != null) {
                getView().showSearchRecordData(recordList);
            }
        }
    }

    /**
     * recordList is the list the view currently holds. Only its first five entries are kept, and a
     * matching record's timestamp is updated in place on that same object.
     */
    public void addSearchRecordData(String keyword, List<BookSearchRecord> recordList) {
        ArrayList<BookSearchRecord> updateList = new ArrayList<>();
        boolean repeat = false;
        if (recordList != null) {
            // Example: with eight records and a new keyword, five are kept and one is appended,
            // giving six. With a repeated keyword the result stays at five.
            List<BookSearchRecord> sub = recordList.size() > 5 ?
                    recordList.subList(0, 5) : recordList;

            for (BookSearchRecord bookRecord : sub) {
                // TextUtils.equals treats two nulls as equal, so a null keyword matches a record
                // with a null key.
                if (TextUtils.equals(keyword, bookRecord.getSearchKey())) {
                    repeat = true;
                    bookRecord.searchMills = System.currentTimeMillis();
                }
                updateList.add(bookRecord);
            }
        }

        if (!repeat) {
            BookSearchRecord bookRecord = new BookSearchRecord(keyword, System.currentTimeMillis());
            updateList.add(bookRecord);
        }

        // Sorting after the timestamp refresh moves a repeated keyword to the front.
        Collections.sort(updateList);

        if(getView() != null) {
            getView().showSearchRecordData(updateList);
        }

        // The sorted list is written after the view update; fetchSearchRecordData sorts it again
        // on load.
        Gson gson = new Gson();
        String records = gson.toJson(updateList);
        PreferencesUtils.putString(GLOBAL_SEARCH_RECORDS, records);
    }

    public void clearSearchRecordData() {
        if(getView() != null) {
            getView().showSearchRecordData(new ArrayList<>());
        }

        PreferencesUtils.remove(GLOBAL_SEARCH_RECORDS);
    }

    public void fetchSearchHotData() {
        RxHttp.get("api/v1/global/hotwords")
                .compose(getComposeView())
                .execute(BookSearchHot.class, new ResponseArrayCallback<BookSearchHot>() {
                    @Override
                    public void onSuccess(ArrayList<BookSearchHot> bookList) {
                        // A null list is ignored here, while fetchSearchKeyData forwards whatever
                        // list arrives.
                        if (bookList != null && getView() != null) {
                            getView().showSearchHotData(bookList);
                        }
                    }
                });
    }

    /**
     * 根据关键字搜索图书
     *
     * @param keyword 关键字
     */
    public void fetchSearchKeyData(String keyword, int page, int size) {
        // page and size are sent as the query params "page" and "limit". The click report below
        // runs as soon as the request is issued, so it is logged whether or not the search
        // succeeds.
        RxHttp.get("api/v1/global/search")
                .setLoadingView(getContext(), "搜索中...")
                .addParams("keyword", keyword)
                .addParams("limit", String.valueOf(size))
                .addParams("page", String.valueOf(page))
                .compose(getComposeView())
                .execute(BookEntity.class, new ResponseArrayCallback<BookEntity>() {
                    @Override
                    public void onSuccess(ArrayList<BookEntity> bookList) {
                        if (getView() != null) {
                            getView().showSearchData(bookList, keyword);
                        }
                    }

                    @Override
                    public boolean onFail(int errorCode, String errorMsg) {
                        // Hands the error code and message to the base presenter's showRequestFail
                        // and returns its result to the callback.
                        return showRequestFail(0,errorCode,errorMsg);
                    }
                });

        //搜索埋点
        MobReport.createClick("SEARCH",null)
                .setActionValue("SEARCH_KEYWORD")
                .addParams("keyword",keyword)
                .report();
    }

}
