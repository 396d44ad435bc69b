/*
 * Shows one book's detail page. The book passed in the "page_extras" intent extra is bound first;
 * the presenter is then asked for the full book data and the shelf state, and its answers come
 * back through the BookDetailView callbacks. mBookEntity is set in setDataBindingPrepare and
 * mBinding in setDataBindingContent, so those two hooks must run before initDataBindingContent and
 * initDataBindingCallback, which use both. The chapter list stored by showBookCatalog is shared by
 * the preview rows, the catalog dialog and chapter jumps. The locally stored reading record picks
 * the highlighted chapter and the reading button's label. EventBus delivers shelf-state changes
 * and reader-close events between register and unregister.
 */
package com.obderen.business.book.ui.book.detail;

import android.os.Build;
import android.view.View;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obderen.business.book.R;
import com.obderen.business.book.databinding.ActivityBookDetailBinding;
import com.obderen.business.book.ui.book.BookCatalogAdapter;
import com.obderen.business.book.ui.book.BookDirectoryHolderAdapter;
import com.obderen.business.book.ui.reader.dialog.BookCatalogDialog;
import com.obderen.component.base.mvp.factory.CreatePresenter;
import com.obderen.component.common.api.BaseActivity;
import com.obderen.component.common.api.SupplierConstant;
import com.obderen.component.common.entity.BookChapterEntity;
import com.obderen.component.common.entity.BookEntity;
import com.obderen.component.common.entity.BookRecordEntity;
import com.obderen.component.common.report.MobReport;
import com.obderen.component.common.route.RouteClient;
import com.obderen.component.common.route.RouteConstant;
import com.obderen.component.common.rxbus.RxEvent;
import com.obderen.component.common.utils.ScreenUtils;
import com.obderen.component.text.TextAgent;
import com.obderen.component.text.model.TextBookRecord;
import com.obderen.component.text.utils.TextFormatUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements the scroll listener, which switches the toolbar title, and the catalog dialog
 * callback, which handles chapter jumps.
 */
@Route(path = RouteConstant.BOOK_DETAIL_ACTIVITY)
@CreatePresenter(BookDetailPresenter.class)
public class BookDetailActivity extends BaseActivity<BookDetailPresenter>
        implements BookDetailView, NestedScrollView.OnScrollChangeListener, BookCatalogDialog.Callback {

    private ActivityBookDetailBinding mBinding;
    private BookCatalogAdapter mBookCatalogAdapter;
    private BookCatalogDialog mBookCatalogDialog;

    /**
     * Holds the full chapter list from the latest showBookCatalog. While it is null, chapter jumps
     * and the catalog dialog do nothing.
     */
    private ArrayList<BookChapterEntity> mBookChapters;
    private BookEntity mBookEntity;
    /**
     * Becomes true once setBookEntity has bound a book that has a summary; every later bind is
     * ignored after that.
     */
    private boolean isInitialize;
    /**
     * Holds the last known shelf state; a shelf button click asks the presenter for its opposite.
     */
    private boolean isAddToBookshelf;
    /**
     * Scroll offset in pixels past which the toolbar shows the book name.
     */
    private int mScrollTitleDistance;
    private int mScrollCatalogDistance;

    @Override
    protected void setDataBindingPrepare() {
        super.setDataBindingPrepare();
        mScrollTitleDistance = (int) getResources().getDimension(R.dimen.dp_150);
        mScrollCatalogDistance = ScreenUtils.dip2px(301.0F);
        // Falls back to a new, empty BookEntity when the extra is absent, so the later getters are
        // still called on an object.
        mBookEntity = getIntent().hasExtra("page_extras") ? (BookEntity) getIntent().getSerializableExtra("page_extras") : new BookEntity();
    }

    @Override
    protected void setDataBindingContent() {
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_book_detail);
    }

    @Override
    protected void initDataBindingContent() {
        // Binds the intent's book only if it already has a summary; otherwise binding waits for
        // showBookEntity with the fetched book.
        setBookEntity(mBookEntity);
        mBinding.flBookFirstChapter.setPageCode("BOOK_DETAIL");
        mBinding.rvBookChapters.setLayoutManager(new LinearLayoutManager(this));
        // A placeholder adapter that showBookCatalog replaces once the chapters arrive.
        mBinding.rvBookChapters.setAdapter(new BookDirectoryHolderAdapter());
        getPresenter().getBookData(mBookEntity.getBookId());
        getPresenter().getBookshelfState(mBookEntity.getBookId());
    }

    @Override
    protected void initDataBindingCallback() {
        // Below API 23 no listener is attached, so the toolbar title never switches.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            mBinding.nsvBookDetail.setOnScrollChangeListener(this);
        }
        mBinding.ivBookShare.setOnClickListener(view -> {
            RouteClient.getInstance().gotoShareDialogActivity(BookDetailActivity.this, mBookEntity.getBookId(), mBookEntity.getBookName(), mBookEntity.getBookCover());
            MobReport.reportClick("BOOK_DETAIL", null, "SHARE_BUTTON");
        });
        // 加入书架
        mBinding.tvBookShelfAdded.setOnClickListener(view -> getPresenter().setBookshelfState(mBookEntity.getBookId(), !isAddToBookshelf));
        // 开始/继续阅读
        mBinding.tvBookReading.setOnClickListener(view -> gotoBookReader());
        // 章节更多
        mBinding.llBookChapterMore.setOnClickListener(view -> showBookChapterDialog());
        // Paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onScrollChange(NestedScrollView nestedScrollView, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        // If the distance is 300 px, a scrollY of 320 shows the name and 280 clears it again.
        if (scrollY >= mScrollTitleDistance) {
            mBinding.title.setText(mBookEntity.getBookName());
        } else {
            mBinding.title.setText("");
        }
        mBinding.flBookSummary.getSummaryHeight();
    }

    @Override
    protected Map<String, Object> getPageContent() {
        // Gives the base activity book_id as this page's content parameters.
        Map<String, Object> param = new HashMap<>();
        param.put("book_id", mBookEntity.getBookId());
        return param;
    }

    @Override
    public void showBookOffline() {
        mBinding.uiBookOfflineView.showBookOffline();
        // Hides sharing because the book is offline.
        mBinding.ivBookShare.setVisibility(View.GONE);
    }

    @Override
    public void showBookEntity(BookEntity bookEntity) {
        // 绑定书籍信息
        setBookEntity(bookEntity);
        // 绑定章节信息
        mBinding.flBookFirstChapter.setBookEntity(bookEntity);
    }

    /**
     * Also reached from onReceive for shelf-change events. An in_bookshelf value of 1 counts as on
     * the shelf; any other value counts as off.
     */
    @Override
    public void showBookShelfState(BookShelfState bookShelfState) {
        // 是否添加书架
        this.isAddToBookshelf = bookShelfState.getInBookshelf() == 1;
        // The shelf button starts disabled (in the layout). It is enabled only once the real
        // shelf state has arrived, so a click cannot flip an unknown state.
        mBinding.tvBookShelfAdded.setEnabled(true);
        mBinding.tvBookShelfAdded.setSelected(this.isAddToBookshelf);
        // The label follows the same flag as the selected state.
        mBinding.tvBookShelfAdded.setText(this.isAddToBookshelf ? "已添加" : "加入书架");
    }

    @Override
    public void showBookCatalog(ArrayList<BookChapterEntity> bookChapters) {
        this.mBookChapters = bookChapters;
        // Uses the full list's size, not the five-row preview's size.
        mBinding.flBookFirstChapter.setChapterCount(bookChapters.size());
        // 绑定目录
        if (mBookCatalogAdapter == null) {
            // 阅读记录
            TextBookRecord bookRecord = TextAgent.getInstance().fetchAsyncBookRecord(mBookEntity.getBookId(), BookRecordEntity.class);
            // 预览章节
            List<BookChapterEntity> previewChapters = bookChapters.size() > 5 ? bookChapters.subList(0, 5) : bookChapters;
            // 绑定适配器
            mBookCatalogAdapter = new BookCatalogAdapter(previewChapters);
            // Highlights the recorded chapter index, or 0 when no record exists.
            mBookCatalogAdapter.setCatalogPosition(bookRecord != null ? bookRecord.getChapterIndex() : 0);
            // The preview rows are the first five chapters, so a row position is also that
            // chapter's index in mBookChapters.
            mBookCatalogAdapter.setOnItemClickListener((adapter, view, position) -> onSkipToChapter(position));
            mBinding.llBookChapterMore.setVisibility(View.VISIBLE);
            // Replaces the placeholder adapter. This block runs only for the first catalog, so
            // later calls refresh mBookChapters and the dialog but keep the preview as first
            // built.
            mBinding.rvBookChapters.setAdapter(mBookCatalogAdapter);
        }
        // The dialog exists only after showBookChapterDialog has opened it once.
        if (mBookCatalogDialog != null) {
            mBookCatalogDialog.setNewData(bookChapters);
        }
    }

    @Override
    public void showBookChapter(String chapterTitle, String chapterContent) {
        // The raw chapter text is formatted before the preview shows it.
        mBinding.flBookFirstChapter.setBookChapter(chapterTitle, TextFormatUtil.formatTextContent(chapterContent));
    }

    @Override
    public void onSkipToChapter(int position) {
        // Clicks are ignored until the catalog has arrived and for positions past its end.
        if (mBookChapters != null && position < mBookChapters.size()) {
            // The button switches to "continue reading" as soon as reading starts from here.
            mBinding.tvBookReading.setText("继续阅读");
            // Tapping the third preview row gives position 2, so the reader opens chapter index 2
            // with that index stored in the record.
            BookRecordEntity bookRecordEntity = BookRecordEntity.obtain(mBookChapters.get(position)).setChapterIndex(position);
            RouteClient.getInstance().gotoBookReader(this, bookRecordEntity, "BOOK_DETAIL");
            reportReadChapter(mBookChapters.get(position).getBookId(), mBookChapters.get(position).getChapterId());
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // 返回页面后，刷新目录位置
        if (mBookCatalogAdapter != null) {
            // 获取阅读记录
            TextBookRecord bookRecord = TextAgent.getInstance().fetchAsyncBookRecord(mBookEntity.getBookId(), BookRecordEntity.class);
            // Only indices 0–4 are refreshed because the preview shows five rows at most; a record
            // at index 7 leaves the highlight unchanged.
            if (bookRecord != null && bookRecord.getChapterIndex() < 5) {
                mBookCatalogAdapter.notifyCatalogPosition(bookRecord.getChapterIndex());
            }
        }
    }

    /**
     * Delivered on the main thread, so the handler may touch views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceive(RxEvent event) {
        switch (event.getEventCode()) {
            case SupplierConstant.BOOK_SHELF_STATE_CHANGE_EVENT:
                if (event.getEventData() != null && event.getEventData() instanceof BookShelfState) {
                    showBookShelfState((BookShelfState) event.getEventData());
                }
                break;
            case SupplierConstant.BOOK_READER_CLOSE_EVENT:
                // Closing the reader also closes this detail page.
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters before super so that no event reaches a destroyed activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Binds at most once. A book without a summary returns before the flag is set, so a later call
     * can still bind. For example, an intent book lacking a summary is skipped and the fetched
     * book with a summary is bound.
     */
    private void setBookEntity(BookEntity bookEntity) {
        // 只初始化一次
        if (!this.isInitialize) {
            if (bookEntity.getBookSummary() == null) {
                return;
            }
            this.mBookEntity = bookEntity;
            mBinding.ivBookCover.loadImageUrl(bookEntity.getBookCover());
            mBinding.tvBookName.setText(bookEntity.getBookName());
            mBinding.tvBookAuthor.setText(bookEntity.getBookAuthor());
            // Status line in the form "category | finish status | word count".
            mBinding.tvBookStatus.setText(String.format("%s | %s | %s", bookEntity.getBookCategoryName(), bookEntity.getBookFinishStatus(), bookEntity.getBookWordsLength()));
            mBinding.flBookSummary.setBookSummary(bookEntity.getFormatSummaryText());
            mBinding.tvBookReading.setText(bookEntity.hasRecord() ? "继续阅读" : "开始阅读");
            // Runs after mBookEntity has been replaced, so it reads the record of the book just
            // bound.
            BookRecordEntity bookRecord = TextAgent.getInstance().fetchAsyncBookRecord(mBookEntity.getBookId(), BookRecordEntity.class);
            // A local record beyond the first chapter also forces "continue reading"; a record at
            // index 0 alone does not.
            if (bookRecord != null && bookRecord.getChapterIndex() > 0) {
                mBinding.tvBookReading.setText("继续阅读");
            }
            this.isInitialize = true;
        }
    }

    private void showBookChapterDialog() {
        // Without a non-empty catalog, the button does nothing and sends no report.
        if (mBookChapters != null && mBookChapters.size() > 0) {
            // 章节对话框
            if (mBookCatalogDialog == null) {
                // Built once with the current list; later lists reach it through setNewData in
                // showBookCatalog.
                mBookCatalogDialog = new BookCatalogDialog.Builder(this).setCallback(this).setChapterList(mBookChapters).create();
            }
            // Showing a dialog on a finishing or destroyed activity's window fails, so the dialog
            // is only shown while the activity is alive.
            if (!isFinishing() && !isDestroyed()) {
                TextBookRecord record = TextAgent.getInstance().fetchAsyncBookRecord(mBookEntity.getBookId(), BookRecordEntity.class);
                // Opens the dialog at the recorded chapter, or at the first chapter when no record
                // exists.
                int chapterIndex = record != null ? record.getChapterIndex() : 0;
                mBookCatalogDialog.show(chapterIndex);
            }
            // The click is reported even when the dialog was not shown.
            MobReport.createClick("BOOK_DETAIL", "BOOK_CATALOG")
                    .setActionValue("CATALOG_BUTTON")
                    .addParams("book_id", mBookEntity.getBookId()).report();
        }
    }

    /**
     * 跳转到书籍阅读
     */
    private void gotoBookReader() {
        // Sets the label the same way as a chapter jump from the list.
        mBinding.tvBookReading.setText("继续阅读");
        // 跳转所在页面
        BookRecordEntity bookRecordEntity = BookRecordEntity.obtain(mBookEntity);
        // Builds the record from the book entity itself rather than from a chosen chapter.
        RouteClient.getInstance().gotoBookReader(this, bookRecordEntity, "BOOK_DETAIL");
        // Reports the chapter id carried by the book entity.
        reportReadChapter(mBookEntity.getBookId(), mBookEntity.getChapterId());
    }

    /**
     * 上报阅读章节
     */
    protected void reportReadChapter(String bookId, String chapterId) {
        // Shared by the main button and chapter jumps, so both send the same READ_CHAPTER click.
        MobReport.createClick("BOOK_DETAIL", "BOOK_READER").setActionValue("READ_CHAPTER")
                .addParams("book_id", bookId).addParams("chapter_id", chapterId).report();
    }

    @Override
    protected String getPageCode() {
        // Matches the "BOOK_DETAIL" code used in this page's reports.
        return "BOOK_DETAIL";
    }
}
