/*
 * Search screen with a text field, up to five history tags and a row of popular links. A key is
 * submitted through the keyboard search action, the cancel/search button or a tap on a history
 * tag. Each submission hides the keyboard, asks the presenter to add the key to the history list
 * held in mSearchKeys, and shows results in a BookSearchFragment in the container. The fragment is
 * created by the first search and reused afterwards. The back button removes it first, so a second
 * press leaves the screen.
 */
package com.obderen.business.book.ui.search;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obderen.business.book.R;
import com.obderen.business.book.databinding.ActivityBookSearchBinding;
import com.obderen.business.book.ui.search.model.BookSearchHot;
import com.obderen.business.book.ui.search.model.BookSearchRecord;
import com.obderen.business.book.widget.book.BookThumbnailExposure;
import com.obderen.component.base.mvp.factory.CreatePresenter;
import com.obderen.component.base.utils.ToastUtils;
import com.obderen.component.common.api.BaseActivity;
import com.obderen.component.common.entity.BookEntity;
import com.obderen.component.common.report.exposure.MobExposureScheduled;
import com.obderen.component.common.route.RouteClient;
import com.obderen.component.common.route.RouteConstant;
import com.obderen.component.common.utils.KeyboardUtils;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;

import java.util.ArrayList;
import java.util.List;

@Route(path = RouteConstant.BOOK_SEARCH_ACTIVITY)
@CreatePresenter(BookSearchPresenter.class)
public class BookSearchActivity extends BaseActivity<BookSearchPresenter> implements BookSearchView, TextWatcher, TextView.OnEditorActionListener {

    private ActivityBookSearchBinding mBinding;

    private BookSearchFragment mBookSearchFragment;

    @Override
    protected void setDataBindingContent() {
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_book_search);
        mBinding.etSearchInput.setFocusable(true);
        mBinding.etSearchInput.setFocusableInTouchMode(true);
        // Focuses the input as soon as the screen opens.
        mBinding.etSearchInput.requestFocus();
        mBinding.etSearchInput.addTextChangedListener(this);
        mBinding.etSearchInput.setOnEditorActionListener(this);
        // Clearing the text triggers afterTextChanged, which hides this icon and sets the button
        // label back to 取消.
        mBinding.ivSearchStates.setOnClickListener(view -> mBinding.etSearchInput.setText(""));
        mBinding.tvSearchCancel.setOnClickListener(view -> {
            // The button doubles as cancel or search depending on the trimmed text. When it is
            // empty it goes back, which first closes any open results.
            String searchKey = mBinding.etSearchInput.getText().toString().trim();
            if (TextUtils.isEmpty(searchKey)) {
                onBackPressed();
            } else {
                fetchSearchData(searchKey);
            }
        });
    }

    @Override
    protected void initDataBindingContent() {
        // After the system recreates this screen, the results fragment it restored is taken back.
        mBookSearchFragment = (BookSearchFragment) getSupportFragmentManager().findFragmentById(R.id.fl_book_search_container);
        mBinding.btnSearchRecordClear.setOnClickListener(view -> getPresenter().clearSearchRecordData());
        // Both requests start together; their results arrive in showSearchRecordData and
        // showSearchHotData in either order.
        getPresenter().fetchSearchRecordData();
        getPresenter().fetchSearchHotData();
    }

    @Override
    public void showSearchRecordData(List<BookSearchRecord> recordList) {
        // Kept so the next submitted key can be passed to the presenter together with the current
        // history.
        mSearchKeys = recordList;
        boolean hasFlag = recordList != null && recordList.size() > 0;
        mBinding.llSearchRecord.setVisibility(hasFlag ? View.VISIBLE : View.GONE);
        mBinding.tagSearchRecord.setVisibility(hasFlag ? View.VISIBLE : View.GONE);
        // A new adapter is built each time; tapping a history tag runs that key's search again.
        SearchRecordAdapter adapter = new SearchRecordAdapter(recordList, model -> fetchSearchData(model.getSearchKey()));
        mBinding.tagSearchRecord.setAdapter(adapter);
    }

    @Override
    public void showSearchHotData(ArrayList<BookSearchHot> searchHotList) {
        // The section is made visible only when there are items; an empty or null list leaves it
        // as it is.
        if (searchHotList != null && searchHotList.size() > 0) {
            mBinding.tvSearchHot.setVisibility(View.VISIBLE);
            mBinding.tagSearchHot.setVisibility(View.VISIBLE);
            mBinding.tagSearchHot.setAdapter(new SearchHotAdapter(searchHotList));
        }
    }

    @Override
    public void onBackPressed() {
        if (mBookSearchFragment != null) {
            // commitAllowingStateLoss lets the removal go through even after the activity has
            // saved its state.
            getSupportFragmentManager().beginTransaction().remove(mBookSearchFragment).commitAllowingStateLoss();
            mBookSearchFragment = null;
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void afterTextChanged(Editable editable) {
        boolean isEmpty = TextUtils.isEmpty(editable);
        // The label switches to 搜索 once any character is typed, spaces included.
        mBinding.tvSearchCancel.setText(isEmpty ? "取消" : "搜索");
        mBinding.ivSearchStates.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        // Other editor actions are ignored. Returning false leaves the event to default handling.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            String searchKey = mBinding.etSearchInput.getText().toString().trim();
            if (TextUtils.isEmpty(searchKey)) {
                ToastUtils.showToast(this, R.string.search_no_word);
            } else {
                fetchSearchData(searchKey);
            }
        }
        return false;
    }

    /**
     * History list from the most recent showSearchRecordData, passed along when a new key is
     * added.
     */
    private List<BookSearchRecord> mSearchKeys;

    private void fetchSearchData(String searchKey) {
        KeyboardUtils.hideSoftInput(this);
        getPresenter().addSearchRecordData(searchKey, mSearchKeys);
        // The first search creates the fragment with the key; later searches reuse it, and it
        // restarts at page 1.
        if (mBookSearchFragment == null) {
            mBookSearchFragment = BookSearchFragment.create(searchKey);
            getSupportFragmentManager().beginTransaction().replace(R.id.fl_book_search_container, mBookSearchFragment).commitAllowingStateLoss();
        } else {
            mBookSearchFragment.fetchSearchKeyData(searchKey);
        }
    }

    private static class SearchRecordAdapter extends TagAdapter<BookSearchRecord> {

        private OnClickTagCallback callback;

        SearchRecordAdapter(List<BookSearchRecord> datas, OnClickTagCallback callback) {
            // 最多显示5条搜索记录
            super(datas.size() > 5 ? datas.subList(0, 5) : datas);
            this.callback = callback;
        }

        @Override
        public View getView(FlowLayout parent, int position, BookSearchRecord model) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_book_search_tag, parent, false);
            TextView tvSearchTag = itemView.findViewById(R.id.tv_book_search_tag);
            tvSearchTag.setText(model.getSearchKey());
            itemView.setOnClickListener(view -> {
                if (callback != null)
                    callback.onClickTag(model);
            });
            return itemView;
        }
    }

    public interface OnClickTagCallback {

        void onClickTag(BookSearchRecord model);

    }

    private static class SearchHotAdapter extends TagAdapter<BookSearchHot> {

        /**
         * One exposure reporter per adapter, reset when the adapter is built.
         */
        private MobExposureScheduled mExposureScheduled = new MobExposureScheduled("SEARCH", "");

        SearchHotAdapter(List<BookSearchHot> objects) {
            super(objects);
            mExposureScheduled.resetExposureVisit("");
        }

        @Override
        public View getView(FlowLayout parent, int position, BookSearchHot hot) {
            Context context = parent.getContext();
            View itemView = LayoutInflater.from(context).inflate(R.layout.item_book_search_hot, parent, false);
            BookThumbnailExposure bookThumbnail = itemView.findViewById(R.id.v_book_thumbnail);
            bookThumbnail.setModuleName("SEARCH_HOT");
            bookThumbnail.setOnExposureCallback(data -> {
                if (mExposureScheduled != null) {
                    // Link types 2 and 3 report the activity id; any other type reports the book
                    // id.
                    if (hot.getLinkType() == 2 || hot.getLinkType() == 3) {
                        data.activityId = hot.activity_id;
                    } else {
                        data.bookId = hot.book_id;
                    }
                    mExposureScheduled.onReceiveExposureEvent(data);
                }
            });
            bookThumbnail.setBookName(hot.getLinkName());
            // Opens the link through RouteClient, tagged with page SEARCH and module SEARCH_HOT.
            bookThumbnail.setOnClickListener(view -> RouteClient.getInstance().gotoRouteLink(context, hot, "SEARCH", "SEARCH_HOT"));
            return itemView;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void showSearchData(ArrayList<BookEntity> searchData, String searchKey) {

    }

    @Override
    protected String getPageCode() {
        return "SEARCH";
    }
}
