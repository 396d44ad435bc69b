/*
 * Runs the two HTTP GET requests behind the category screens and hands their results to
 * CategoryView: the whole category tree as a raw JSON string, and one page of books for a channel
 * with optional category and finish filters. Both failures go to showRequestFail with request code
 * 0, so each view interprets them by its own state.
 */
package com.obderen.business.book.ui.category;

import com.obderen.business.book.ui.category.model.CategoryBookData;
import com.obderen.component.base.mvp.BasePresenter;
import com.obderen.component.common.rxhttp.RxHttp;
import com.obderen.component.common.rxhttp.callback.ResponseArrayCallback;
import com.obderen.component.common.rxhttp.callback.ResponseDataCallback;
import com.obderen.component.common.rxhttp.widget.RequestLoadingDialog;

import java.util.ArrayList;

public class CategoryPresenter extends BasePresenter<CategoryView> {

    /**
     * Channel ids; BookCategoryFragment also matches them against each category's parent id.
     */
    public static final String FEMALE = "200";
    public static final String MALE = "100";

    /**
     * 获取书籍分类数据
     */
    public void getCategoryData() {
        RxHttp.get("api/v1/book/category/all")
                .compose(getComposeView())
                .execute(String.class, new ResponseDataCallback<String>() {
                    @Override
                    public void onSuccess(String json) {
                        // Skips delivery when no view is attached.
                        if (getView() != null) getView().showCategoryData(json);
                    }

                    @Override
                    public boolean onFail(int code, String message) {
                        return showRequestFail(0, code, message);
                    }
                });
    }

    /**
     * 获取书籍分类目录数据
     *
     * @param channel      频道ID
     * @param category     分类ID
     * @param finishStatus 结束状态
     * @param page         页码
     * @param limit        每页数量
     */
    public void getBookCatalogData(boolean loading, String channel, String category, String finishStatus, int page, int limit) {
        RxHttp.get("api/v1/book/bookstore")
                .setLoadingView(loading ? RequestLoadingDialog.create(getContext(), "加载中...") : null)
                .addParams("channel", channel)
                .addParamsNullable("category_id", category)
                .addParamsNullable("finish_status", finishStatus)
                .addParams("limit", String.valueOf(limit))
                .addParams("page", String.valueOf(page))
                .compose(getComposeView())
                .execute(CategoryBookData.class, new ResponseArrayCallback<CategoryBookData>() {
                    @Override
                    public void onSuccess(ArrayList<CategoryBookData> dataList) {
                        // A null list reaches neither showCategoryBooks nor showRequestFail.
                        if (dataList != null && getView() != null) getView().showCategoryBooks(dataList);
                    }

                    @Override
                    public boolean onFail(int code, String message) {
                        return showRequestFail(0, code, message);
                    }
                });
    }
}
