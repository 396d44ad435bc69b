/*
 * Shows the bookshelf as a RecyclerView of a banner module plus shelf and recommended books,
 * loading it through BookShelfRawPresenter and redrawing when the presenter calls back
 * showBookShelf, showBookRemoved or showRequestFail. Loads start on first display, on
 * pull-to-refresh, from the error retry button, and on resume when an EventBus event has set
 * isNeedRefresh. Edit mode is driven by events: a long press posts a toolbar toggle event, and a
 * removed-book event carrying true collects the books flagged for deletion and sends their ids to
 * the presenter. mBookList holds the list last shown, and both removal and the delayed reorder
 * after opening a book read it. The fragment registers with EventBus in initDataBindingCallback
 * and unregisters in onDestroy.
 */
package com.obderen.business.book.ui.shelf;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.obderen.business.book.R;
import com.obderen.business.book.databinding.FragmentBookShelfMultiBinding;
import com.obderen.business.book.ui.shelf.model.BookShelfEntity;
import com.obderen.business.book.ui.store.model.BannerModuleData;
import com.obderen.component.base.mvp.factory.CreatePresenter;
import com.obderen.component.common.api.BaseFragment;
import com.obderen.component.common.api.SupplierConstant;
import com.obderen.component.common.entity.BookEntity;
import com.obderen.component.common.entity.BookRecordEntity;
import com.obderen.component.common.report.MobReport;
import com.obderen.component.common.route.RouteClient;
import com.obderen.component.common.rxbus.RxEvent;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhouwei.mzbanner.MZBannerView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@CreatePresenter(BookShelfRawPresenter.class)
public class BookShelfRawFragment extends BaseFragment<BookShelfRawPresenter> implements BookShelfView,
        OnRefreshListener, BookShelfCallback {
    private BookShelfRawAdapter mAdapter;
    private FragmentBookShelfMultiBinding mBinding;
    /**
     * Shelf list from the last showBookShelf call; it stays null until the first successful load,
     * which removeBooksFromShelf checks before reading it.
     */
    private ArrayList<BookShelfEntity> mBookList;
    /**
     * Set by shelf, reading-record or login events that may arrive while the page is not visible,
     * and consumed in onResumedToUser so the reload runs once, when the user returns.
     */
    private boolean isNeedRefresh = false;


    @Override
    protected View setDataBindingContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent; DataBindingUtil.bind attaches the generated binding to that
        // view.
        View view = inflater.inflate(R.layout.fragment_book_shelf_multi, null);
        mBinding = DataBindingUtil.bind(view);
        return view;
    }

    @Override
    protected void initDataBindingContent() {
        // Retry clears the error decoration and reloads with the presenter's loading dialog.
        mBinding.uiContentLayout.setOnErrorRetryListener(v -> {
            mBinding.uiContentLayout.hideDecorView();
            fetchShelfBooks(true);
        });
        mBinding.refreshLayout.setOnRefreshListener(this);

        mAdapter = new BookShelfRawAdapter(getContext(), this);
        mBinding.rvBookShelf.setLayoutManager(new LinearLayoutManager(getContext()));
        mBinding.rvBookShelf.setAdapter(mAdapter);
    }

    @Override
    protected void initDataBindingCallback() {
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onLoadFragmentData() {
        // The first load shows the in-layout loading view, so no dialog is requested from the
        // presenter.
        mBinding.uiContentLayout.showLoadingView();
        fetchShelfBooks(false);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        fetchShelfBooks(false);
        // Clears the adapter's exposure tracking together with the reload.
        resetExposureVisit();
    }

    @Override
    protected void onResumedToUser() {
        super.onResumedToUser();
        // Banner auto-scroll resumes here and is paused in onPause.
        setBannerHidden(false);
        if (isNeedRefresh) {
            isNeedRefresh = false;
            fetchShelfBooks(true);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        setBannerHidden(true);
        // Leaving the page in edit mode turns edit mode off and posts the toolbar event with false
        // so the toolbar leaves its edit state too.
        if (mAdapter != null && mAdapter.isEditorMode()) {
            mAdapter.toggleEditorMode();
            postMessageEvent(SupplierConstant.BOOK_SHELF_TOGGLE_TOOLBAR_EVENT, false);
        }
    }

    @Override
    protected String getPageCode() {
        return "BOOK_SHELF";
    }

    private void fetchShelfBooks(boolean loadingView) {
        getPresenter().fetchShelfBooks(loadingView);
    }

    @Override
    public void showBookShelf(BannerModuleData store, ArrayList<BookShelfEntity> shelf) {
        // Stops the refresh spinner and hides loading or error decoration; the list is kept for
        // removal and reordering.
        finishRefresh();
        mBinding.uiContentLayout.hideDecorView();
        mBookList = shelf;
        mAdapter.setMultiTypeData(store, shelf);
    }

    @Override
    public void showBookRemoved() {
        // After a successful deletion the fragment leaves edit mode, resets the toolbar, and
        // reloads without a dialog.
        mAdapter.setEditorMode(false);
        postMessageEvent(SupplierConstant.BOOK_SHELF_TOGGLE_TOOLBAR_EVENT, false);
        fetchShelfBooks(false);
    }

    @Override
    public boolean showRequestFail(int type, int code, String message) {
        finishRefresh();
        // The error view replaces the list only when nothing is shown; with items already listed,
        // the old content stays visible.
        if (mAdapter != null && mAdapter.getItemCount() == 0) {
            mBinding.uiContentLayout.showErrorView();
        }
        return false;
    }

    private void finishRefresh() {
        // Called only while a refresh is running; finishRefresh(0) ends it with no delay.
        if (mBinding.refreshLayout.isRefreshing()) {
            mBinding.refreshLayout.finishRefresh(0);
        }
    }

    /**
     * 移出书架
     */
    private void removeBooksFromShelf() {
        if (mBookList == null)
            return;
        // Joins ids of books flagged isDelete with commas, adding a comma only when the buffer
        // already has text; flagged ids 12 and 40 give "12,40".
        StringBuffer bookIds = new StringBuffer();
        for (BookShelfEntity book : mBookList) {
            if (book.isDelete()) {
                bookIds.append(bookIds.length() > 0 ? "," : "");
                bookIds.append(book.getBookId());
            }
        }
        // With nothing flagged, no request is made and the user is asked to pick books.
        if (bookIds.length() > 0)
            getPresenter().removeBooksFromShelf(bookIds.toString());
        else
            showToast("请选择您要移除的书籍!");
    }

    /**
     * 接收从其它页面更改的消息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceive(RxEvent event) {
        // These events only mark the shelf stale; the reload waits until the page is resumed.
        switch (event.getEventCode()) {
            // 刷新书架内容
            case SupplierConstant.BOOK_SHELF_STATE_CHANGE_EVENT:
            case SupplierConstant.BOOK_READER_RECORD_EVENT:
            case SupplierConstant.USER_LOGIN_EVENT:
                isNeedRefresh = true;
                break;

            // 执行删除操作
            case SupplierConstant.BOOK_SHELF_REMOVED_BOOK_EVENT:
                onReceiveBookRemovedEvent(event.getEventData());
                break;
        }
    }

    private void onReceiveBookRemovedEvent(Object object) {
        // Non-Boolean data is ignored; true confirms deletion of the flagged books, false toggles
        // the adapter's edit mode.
        if (object instanceof Boolean) {
            if ((boolean) object)
                removeBooksFromShelf();
            else if (mAdapter != null)
                mAdapter.toggleEditorMode();
        }
    }

    /**
     * 书籍管理
     */
    @Override
    public void onItemLongClick(int position) {
        // A long press asks the host toolbar, via event, to enter edit mode, and reports the edit
        // click.
        postMessageEvent(SupplierConstant.BOOK_SHELF_TOGGLE_TOOLBAR_EVENT, true);
        MobReport.reportClick("BOOK_SHELF", null, "BOOK_SHELF_EDIT_BUTTON");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void showToast(String text) {
        Toast toast = Toast.makeText(getContext(), text, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    public void onItemClick(int position, BookEntity book) {
        // Scrolls to the top and opens the reader, then schedules the clicked entry to move to the
        // front of the list.
        mBinding.rvBookShelf.scrollToPosition(0);
        BookRecordEntity record = BookRecordEntity.obtain(book);
        RouteClient.getInstance().gotoBookReader(getContext(), record, "BOOK_SHELF");

        MobReport.createClick("BOOK_SHELF", "BOOK_READER")
                .setActionValue("READ")
                .addParams("bookId", book.getBookId()).report();

        swapItemPosition(position);
    }

    public void swapItemPosition(int position) {
        Observable
                .timer(2, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .compose(bindComposeDestroyEvent())
                .subscribe(aLong -> {
                    // After two seconds, on the main thread and dropped if the fragment is
                    // destroyed, entries 0 and position swap places and itemType, so each slot
                    // keeps its view type. Trace for [A,B,C,D] with position 2: add(0,C) gives
                    // [C,A,B,C,D], add(3,A) gives [C,A,B,A,C,D], remove(1) gives [C,B,A,C,D],
                    // remove(3) gives [C,B,A,D]. With position 0 the list ends unchanged.
                    BookShelfEntity shelf = mBookList.get(0);
                    int shelfType = shelf.itemType;
                    shelf.setItemType(mBookList.get(position).itemType);
                    BookShelfEntity swap = mBookList.get(position);
                    swap.setItemType(shelfType);
                    mBookList.add(0, swap);
                    mBookList.add(position + 1, shelf);
                    mBookList.remove(1);
                    mBookList.remove(position + 1);
                    mAdapter.setShelfNewData(mBookList);
                });
    }

    /**
     * 设置Banner是否隐藏
     */
    private void setBannerHidden(boolean hidden) {
        // 获取RecyclerView第一个Item
        if (mBinding.rvBookShelf.getChildCount() < 1)
            return;
        // Any banner lives in the first attached child; no children means nothing has been laid
        // out yet.
        View itemView = mBinding.rvBookShelf.getChildAt(0);
        // 获取Banner
        MZBannerView banner = itemView.findViewById(R.id.v_banner_container);
        // The first child may not hold a banner, in which case nothing happens; scrolling restarts
        // only when the banner has more than one page.
        if (banner == null)
            return;
        // 暂停或开始滚动
        if (hidden)
            banner.pause();
        else if (banner.getViewPager().getChildCount() > 1)
            banner.start();
    }

    /**
     * 重置曝光次数
     */
    private void resetExposureVisit() {
        // The adapter is null until initDataBindingContent has run.
        if (mAdapter != null)
            mAdapter.resetExposureVisit();
    }

}
