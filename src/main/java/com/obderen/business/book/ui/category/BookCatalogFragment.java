/*
 * Shows one channel's paged book list under a header with two horizontal filter rows: categories
 * the parent adds before loading, and a fixed serialization-status row. onLoadFragmentData builds
 * the adapter and header once, and fetchBookCatalogData then resets to page 1 and asks the
 * presenter for books. onLoadMore asks for the next page. Results come back through
 * showCategoryBooks or showRequestFail, which both branch on mPage to tell a fresh first page from
 * an appended one. mCategoryId and mFinishStatus hold the current filters, so load-more and a
 * change in the other row reuse them.
 */
package com.obderen.business.book.ui.category;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.obderen.business.book.R;
import com.obderen.business.book.databinding.FragmentBookCatalogBinding;
import com.obderen.business.book.ui.category.model.CategoryBookData;
import com.obderen.business.book.ui.category.model.CategorySortData;
import com.obderen.business.book.widget.book.BookThumbnail;
import com.obderen.component.base.mvp.factory.CreatePresenter;
import com.obderen.component.common.api.BaseFragment;
import com.obderen.component.common.widget.CustomLoadMoreView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@CreatePresenter(CategoryPresenter.class)
public class BookCatalogFragment extends BaseFragment<CategoryPresenter> implements CategoryView, OnLoadMoreListener {

    /**
     * Set only through create, and sent as the channel on every book request and in the page
     * content.
     */
    private String mChannelId;
    private String mCategoryId;
    private String mFinishStatus;
    private FragmentBookCatalogBinding mBinding;
    private BookCatalogAdapter mBookCatalogAdapter;
    /**
     * Filled by addCategoryItem before loading; addCategorySortView then inserts an "all" item at
     * index 0 of this same list and hands it to the sort adapter.
     */
    private final ArrayList<CategorySortData> mCategoryList = new ArrayList<>();

    /**
     * 1-based page counter; a value of 1 makes the result callbacks replace the list instead of
     * appending to it.
     */
    private int mPage = 1;
    /**
     * Page size; a response of exactly this many items keeps load-more enabled.
     */
    private int mLimit = 10;

    public static BookCatalogFragment create(String channelId) {
        BookCatalogFragment fragment = new BookCatalogFragment();
        fragment.mChannelId = channelId;
        return fragment;
    }

    /**
     * Called by the parent while it parses categories, before this fragment loads its data.
     */
    public void addCategoryItem(CategorySortData data) {
        mCategoryList.add(data);
    }

    @Override
    protected View setDataBindingContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_book_catalog, null);
        mBinding = DataBindingUtil.bind(contentView);
        return contentView;
    }

    @Override
    protected void onLoadFragmentData() {
        // Returns early once the adapter exists, so the header, filters and first request are set
        // up only once per instance.
        if (mBookCatalogAdapter != null) return;
        View headerView = View.inflate(getContext(), R.layout.item_book_category_header, null);
        // Starts with no data; the first page fills it through setNewInstance.
        mBookCatalogAdapter = new BookCatalogAdapter(null);
        mBookCatalogAdapter.addHeaderView(headerView, 0);
        mBookCatalogAdapter.getLoadMoreModule().setLoadMoreView(new CustomLoadMoreView());
        mBookCatalogAdapter.getLoadMoreModule().setOnLoadMoreListener(this);
        // Both helpers return their "all" item, whose id is null, so the first request carries a
        // null category and a null finish status.
        final CategorySortData catalog = addCategorySortView(headerView.findViewById(R.id.rv_book_category_sort), mCategoryList);
        final CategorySortData finish = addFinishSortView(headerView.findViewById(R.id.rv_book_finish_sort));
        mBinding.rvBookCategoryCatalog.setLayoutManager(new LinearLayoutManager(getActivity()));
        mBinding.rvBookCategoryCatalog.setAdapter(mBookCatalogAdapter);
        fetchBookCatalogData(catalog.getId(), finish.getId());
    }

    @Override
    public void onLoadMore() {
        // Pre-increments, so after page 1 this asks for page 2; showRequestFail steps the counter
        // back if that request fails.
        getPresenter().getBookCatalogData(false, mChannelId, mCategoryId, mFinishStatus, ++mPage, mLimit);
    }

    /**
     * 加载书籍分类数据
     *
     * @param catalog 分类ID
     * @param finish  书籍状态ID
     */
    protected void fetchBookCatalogData(String catalog, String finish) {
        mCategoryId = catalog;
        mFinishStatus = finish;
        // The assignment inside the call resets the counter and sends page 1; loading is true so
        // only fresh loads show the dialog.
        getPresenter().getBookCatalogData(true, mChannelId, mCategoryId, mFinishStatus, mPage = 1, mLimit);
    }

    @Override
    @SuppressLint("NotifyDataSetChanged")
    public boolean showRequestFail(int requestCode, int code, String message) {
        // On a first-page failure the list is cleared and the empty view shown. A failed later
        // page steps the counter back, so the footer's retry asks for it again, and marks the
        // footer as failed.
        if (mPage == 1) {
            mBookCatalogAdapter.getData().clear();
            mBookCatalogAdapter.notifyDataSetChanged();
            mBinding.vBookCatalogEmpty.setVisibility(View.VISIBLE);
            return false;
        } else {
            mPage--;
            mBookCatalogAdapter.getLoadMoreModule().loadMoreFail();
            return true;
        }
    }

    @Override
    public void showCategoryData(String categoryJson) {
        /**IGNORE**/
    }

    @Override
    public void showCategoryBooks(ArrayList<CategoryBookData> dataList) {
        // Page 1 replaces the list and toggles the empty view; later pages append and end the
        // footer's loading state.
        if (mPage == 1) {
            mBookCatalogAdapter.setNewInstance(dataList);
            mBinding.vBookCatalogEmpty.setVisibility(dataList.size() == 0 ? View.VISIBLE : View.GONE);
        } else {
            mBookCatalogAdapter.addData(dataList);
            mBookCatalogAdapter.getLoadMoreModule().loadMoreComplete();
        }
        // With a limit of 10, a response of 10 items keeps load-more on and 7 turns it off; an
        // exactly full last page leads to one more request.
        mBookCatalogAdapter.getLoadMoreModule().setEnableLoadMore(dataList.size() == mLimit);
    }

    @Override
    protected Map<String, Object> getPageContent() {
        final Map<String, Object> params = new HashMap<>();
        params.put("channel", mChannelId);
        return params;
    }

    private CategorySortData addCategorySortView(RecyclerView recyclerView, ArrayList<CategorySortData> categoryList) {
        // The "all" item has a null id, which reaches the presenter's addParamsNullable as the
        // category.
        final CategorySortData allItem = new CategorySortData(null, "全部");
        categoryList.add(0, allItem);
        BookCatalogSortAdapter adapter = new BookCatalogSortAdapter(categoryList);
        adapter.setOnItemClickListener((sortAdapter, position, data) -> {
            // Tapping the already selected label sends no request; any other label refetches with
            // its category and the current finish status, and the flag is returned to the adapter.
            boolean selected = sortAdapter.getSelectPosition() != position;
            if (selected) {
                fetchBookCatalogData(data.getId(), mFinishStatus);
            }
            return selected;
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        recyclerView.setAdapter(adapter);
        return allItem;
    }

    private CategorySortData addFinishSortView(RecyclerView recyclerView) {
        final ArrayList<CategorySortData> finishList = new ArrayList<>();
        final CategorySortData allItem = new CategorySortData(null, "全部");
        finishList.add(allItem);
        // The ids "0" and "1" are sent as finish_status for serializing and finished books.
        finishList.add(new CategorySortData("0", "连载"));
        finishList.add(new CategorySortData("1", "完结"));
        BookCatalogSortAdapter adapter = new BookCatalogSortAdapter(finishList);
        adapter.setOnItemClickListener((sortAdapter, position, data) -> {
            boolean selected = sortAdapter.getSelectPosition() != position;
            if (selected) {
                // Keeps the current category and changes only the finish status.
                fetchBookCatalogData(mCategoryId, data.getId());
            }
            return selected;
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        recyclerView.setAdapter(adapter);
        return allItem;
    }

    /**
     * Implementing LoadMoreModule is what makes getLoadMoreModule usable for the footer and the
     * onLoadMore callback.
     */
    static class BookCatalogAdapter extends BaseQuickAdapter<CategoryBookData, BaseViewHolder> implements LoadMoreModule {

        BookCatalogAdapter(List<CategoryBookData> dataList) {
            super(R.layout.item_book_catalog, dataList);
        }

        @Override
        protected void convert(BaseViewHolder holder, CategoryBookData item) {
            BookThumbnail bookThumbnail = holder.getView(R.id.v_book_thumbnail);
            // Uses the same page code that getPageCode returns.
            bookThumbnail.setPageCode("BOOK_CATEGORY").setBookEntity(item);
        }
    }

    @Override
    protected String getPageCode() {
        return "BOOK_CATEGORY";
    }
}
