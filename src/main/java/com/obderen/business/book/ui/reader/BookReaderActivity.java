/*
 * Runs the book reading screen. It builds a reading record from the launch intent, hands it to the
 * page view and asks the presenter for the book, its catalog and chapter contents. The presenter
 * answers through the BookReaderView methods, which patch catalog entries held by the page view in
 * place. The page view calls back through TextPageCallback when it needs chapter text, reaches a
 * paid chapter or changes chapter. Paid chapters go to a recharge page or an unlock dialog, and
 * cancelling jumps back to the last readable chapter. Leaving the screen passes through an
 * interceptor that can first offer the bookshelf, a login or a completion recommendation.
 */
package com.obderen.business.book.ui.reader;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.databinding.DataBindingUtil;

import com.gyf.barlibrary.ImmersionBar;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.obderen.business.book.R;
import com.obderen.business.book.databinding.ActivityBookReaderBinding;
import com.obderen.business.book.ui.book.detail.BookDetailActivity;
import com.obderen.business.book.ui.book.detail.BookShelfState;
import com.obderen.business.book.ui.download.BookDownloadClient;
import com.obderen.business.book.ui.download.BookDownloadDialog;
import com.obderen.business.book.ui.reader.dialog.BookCatalogDialog;
import com.obderen.business.book.ui.reader.dialog.BookRecommendDialog;
import com.obderen.business.book.ui.reader.dialog.BookUnlockDialog;
import com.obderen.business.book.ui.reader.model.ChapterUnlockData;
import com.obderen.business.book.ui.reader.widget.BookMorePopupWindow;
import com.obderen.business.book.ui.reader.widget.BookOptionView;
import com.obderen.business.book.ui.recommend.BookRecommendData;
import com.obderen.business.book.utils.SystemBarUtils;
import com.obderen.component.base.mvp.factory.CreatePresenter;
import com.obderen.component.base.utils.ActivityStackAgent;
import com.obderen.component.common.api.BaseActivity;
import com.obderen.component.common.api.SupplierConstant;
import com.obderen.component.common.api.UserConfigManager;
import com.obderen.component.common.entity.BookChapterEntity;
import com.obderen.component.common.entity.BookEntity;
import com.obderen.component.common.entity.BookRecordEntity;
import com.obderen.component.common.report.MobReport;
import com.obderen.component.common.route.RouteClient;
import com.obderen.component.common.route.RouteConstant;
import com.obderen.component.common.rxbus.RxEvent;
import com.obderen.component.common.utils.ScreenUtils;
import com.obderen.component.text.TextAgent;
import com.obderen.component.text.view.TextPageCallback;
import com.obderen.component.text.view.TextPageLoaderCallback;
import com.obderen.component.ui.UIDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 阅读器
 */
@Route(path = RouteConstant.BOOK_READER_ACTIVITY)
@CreatePresenter(BookReaderPresenter.class)
public class BookReaderActivity extends BaseActivity<BookReaderPresenter> implements BookReaderView
        , TextPageCallback<BookChapterEntity>, BookOptionView.BookOptionCallback, BookCatalogDialog.Callback
        , BookMorePopupWindow.OnItemClickListener {
    /**
     * Read only by hideSystemBar; when true, the navigation bar is hidden along with the status
     * bar.
     */
    private boolean isFullScreen = false;
    /**
     * Auto-subscribe choice, set from the option view or the unlock dialog, and passed back to
     * both so their switches match.
     */
    private boolean isAutoScribe = false;
    /**
     * Set by skipToLastPosition so the next accepted chapter change is not reported as a read
     * record; cleared by that change.
     */
    private boolean isSkipToLastChapter;
    /**
     * Set when the user picks "加入书架" in the exit dialog, so the next shelf-state update finishes
     * the activity.
     */
    private boolean addShelfAndExit;
    /**
     * Index of the last chapter the reader was allowed to open; -1 means none yet, in which case
     * cancelling a purchase finishes the screen.
     */
    private int mLastChapterPosition = -1;
    /**
     * Shelf state as last reported by showBookShelfState; the presenter's exit check, the shelf
     * toggle and the popup text all read it.
     */
    private int inBookshelf;
    /**
     * Both toolbar animations are loaded lazily by ensureActionbarAnimation.
     */
    private Animation mToolbarInAnim;
    private Animation mToolbarOutAnim;
    private String mBookId;
    /**
     * Built on first need and reused, so repeated back presses do not stack dialogs.
     */
    private Dialog mAddShelfDialog;
    private ImmersionBar mImmersionBar;
    /**
     * Null until showBookEntity delivers data; newBookEntity then falls back to fields of the
     * reading record.
     */
    private BookEntity mBookEntity;
    /**
     * Created lazily by showBuyChapterDialog and reused for every paid chapter.
     */
    private BookUnlockDialog mBookUnlockDialog;
    /**
     * Created on the first catalog request; later catalog loads only push new data into it.
     */
    private BookCatalogDialog mBookCatalogDialog;
    private BookRecordEntity mBookRecordEntity;
    private ActivityBookReaderBinding mBinding;
    private BroadcastReceiver mReceiver;
    private BookDownloadClient mDownloadClient;

    @Override
    protected void setDataBindingPrepare() {
        super.setDataBindingPrepare();
        // Uses the "page_extras" record when present, otherwise an empty one; initBookRecord runs
        // in both cases before the book id is read, and this must happen before
        // setDataBindingContent hands the record to the page view.
        mBookRecordEntity = getIntent().hasExtra("page_extras") ? (BookRecordEntity) getIntent().getSerializableExtra("page_extras") : new BookRecordEntity();
        mBookRecordEntity.initBookRecord();
        mBookId = mBookRecordEntity.getBookId();
    }

    @Override
    protected void setDataBindingContent() {
        // 设置内容视图
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_book_reader);
        // 初始化工具条
        initToolbar();
        // 设置文本回调
        mBinding.vBookPage.setTextPageCallback(this);
        // 设置阅读数据
        mBinding.vBookPage.prepareBookRecord(mBookRecordEntity);
        // 设置阅读器选项
        mBinding.vBookOption.initPage(this, this);
        // 点击更多
        mBinding.ivBookToolbarMore.setOnClickListener(view -> showBookMorePopupWindow(mBinding.ivBookToolbarMore));
        // 点击下载
        mBinding.ivBookToolbarDownload.setOnClickListener(view -> downloadBookChapters());
    }

    @Override
    protected void initDataBindingContent() {
        // 初始化阅读记录
        getPresenter().initBookRecordData(mBookRecordEntity);
        // 获取书籍数据
        getPresenter().getBookData(mBookId);
    }

    @Override
    protected void initDataBindingCallback() {
        super.initDataBindingCallback();
        // 注册阅读器广播
        TextAgent.getInstance().registerReaderReceiver(this);
        // 注册订阅事件
        EventBus.getDefault().register(this);
    }

    @Override
    protected String getPageCode() {
        return "BOOK_READER";
    }

    @Override
    protected Map<String, Object> getPageContent() {
        // The book id stored here is read from the record in setDataBindingPrepare, so it reflects
        // the intent extra.
        Map<String, Object> params = new HashMap<>();
        params.put("book_id", mBookId);
        return params;
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // After coming back from another screen such as recharge, an unlock dialog that is still
        // open is refilled with whatever chapter is now current.
        if (null != mBookUnlockDialog && mBookUnlockDialog.isShowing()) {
            mBookUnlockDialog.setBookChapterData(getCurrentTextChapter(), isAutoScribe);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Posted to the page view so the bars are hidden on a later main-thread pass, after the
        // view has been attached.
        mBinding.vBookPage.post(() -> hideSystemBar());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 更新页面状态
        getPresenter().onResumePage();
    }

    /**
     * Order matters: an open option panel only closes; an offline book exits with no prompts;
     * otherwise the interceptor may show one dialog instead of leaving.
     */
    @Override
    public void onBackPressed() {
        // 判断是否拦截返回事件
        if (mBinding.vBookOption.dismiss()) return;
        // 判断是否离线书籍
        if (mBinding.tvBookStatus.isBookOffline()) {
            super.onBackPressed();
            return;
        }
        if (!backReaderInterceptor()) super.onBackPressed();
    }

    /**
     * Returns true when it has shown a dialog that takes over the exit. The checks run in a fixed
     * order (add to shelf, login, completion recommendation) and only the first match is shown.
     * Both the back key and the toolbar navigation icon use it.
     */
    private boolean backReaderInterceptor() {
        // 小说没有在书架里面，显示将该小说添加到书架中提示框，点击取消，返回的时候同时退出阅读器页面
        if (getPresenter().isShowBookshelfAdded(inBookshelf)) {
            showAddShelfDialog();
            return true;
        }
        // 显示登录提示框，点击“继续退出”，则直接退出阅读器页面
        if (getPresenter().isShowLogin()) {
            showLoginDialog();
            return true;
        }
        // 书籍完结推荐
        BookRecommendData bookCompleteData = getPresenter().getBookCompleteData();
        // A recommendation with a null or empty book list is treated as none, and the reader exits
        // normally.
        if (null != bookCompleteData && null != bookCompleteData.getBookList() && bookCompleteData.getBookList().size() > 0) {
            showBookCompleteDialog(getPresenter().getBookCompleteData());
            return true;
        }
        return false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // 保存阅读记录，不论是在阻塞界面还是在文本阅读界面退出，都要记录上次阅读记录
        mBinding.vBookPage.saveBookRecord();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // 上报阅读时长，不论是在阻塞界面还是文本阅读界面，只要退出去都要上报阅读时长
        getPresenter().reportReadDuration();
        // Posted on every stop after the duration report.
        EventBus.getDefault().post(new RxEvent(SupplierConstant.BOOK_READER_RECORD_EVENT));
    }

    @Override
    protected void onDestroy() {
        // The page view is released and the receiver dropped before the base class tears down.
        mBinding.vBookPage.release();
        if (null != mReceiver) {
            unregisterReceiver(mReceiver);
            mReceiver = null;
        }
        // 销毁状态栏设置
        if (null != mImmersionBar) ImmersionBar.with(this).destroy();
        // 反注册订阅
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void showBookOffline() {
        // 显示书籍下架状态
        mBinding.tvBookStatus.showBookOffline();
    }

    @Override
    public void showBookRecord(String chapterId, int index) {
        // An unchanged chapter index is a no-op. If the chapter id differs from the record's, the
        // page index resets to 0. Example: record id "a", chapter 3, page 5; a call with ("b", 4)
        // gives chapter 4, page 0, and the page view is re-prepared.
        if (mBookRecordEntity.getChapterIndex() == index) return;
        // 如果和记录中的ID是不一致的，那么就重置位置
        if (!TextUtils.equals(mBookRecordEntity.getBookChapterId(), chapterId)) {
            mBookRecordEntity.setPageIndex(0);
        }
        // 赋值章节信息
        mBookRecordEntity.setBookChapterId(chapterId);
        mBookRecordEntity.setChapterIndex(index);
        // 更新书籍记录
        mBinding.vBookPage.prepareBookRecord(mBookRecordEntity);
    }

    @Override
    public void showBookEntity(BookEntity bookEntity) {
        if (null == bookEntity) return;
        this.mBookEntity = bookEntity;
        // 更新数据供订阅和分享使用
        mBookRecordEntity.setBookId(bookEntity.getBookId())
                .setBookName(bookEntity.getBookName())
                .setBookCover(bookEntity.getBookCover())
                .setBookAuthor(bookEntity.getBookAuthor())
                .setBookCategoryId(bookEntity.getBookCategoryId());
    }

    @Override
    public void showBookShelfState(BookShelfState shelfState) {
        inBookshelf = shelfState.getInBookshelf();
        // Finishing here completes the "add to shelf and exit" choice made in showAddShelfDialog.
        if (addShelfAndExit) finish();
    }

    @Override
    public void showBookCatalog(ArrayList<BookChapterEntity> result) {
        // The page view keeps the list; the catalog dialog is refreshed only if it was already
        // built.
        if (null == result) return;
        // 准备目录内容
        mBinding.vBookPage.prepareBookCatalog(result);
        // 刷新目录数据
        if (null != mBookCatalogDialog) mBookCatalogDialog.setNewData(result);
    }

    @Override
    public void showBookChapter(BookChapterEntity chapterEntity) {
        // Copies price, enable status and charge flag onto the first catalog entry with the same
        // id. If that entry is the chapter being read and is a paid chapter whose error code is
        // not 1301, the payment flow starts; otherwise the page text is prepared again.
        List<BookChapterEntity> catalogEntities = getBookCatalog();
        if (null == catalogEntities) return;
        for (int i = 0; i < catalogEntities.size(); i++) {
            BookChapterEntity catalogEntity = catalogEntities.get(i);
            if (!TextUtils.equals(catalogEntity.getChapterId(), chapterEntity.getChapterId())) continue;
            catalogEntity.setChapterPrice(chapterEntity.getChapterPrice());
            catalogEntity.setEnableStatus(chapterEntity.getEnableStatus());
            catalogEntity.setIsCharge(chapterEntity.getIsCharge());
            // 检测当前阅读章节是否也需要变更
            if (getCurrentChapterIndex() == i) {
                // 判断是否需要显示购买
                if (catalogEntity.getErrorCode() != 1301 &&
                        catalogEntity.isChapterPayIn()) {
                    onTextChapterPayment(catalogEntity);
                    return;
                }
                // 更新阅读器数据
                mBinding.vBookPage.prepareBookTextPage();
            }
            return;
        }
    }

    @Override
    public void showChapterContentUnlock(String chapterId, ChapterUnlockData unlockData) {
        // Clears the entry's error so it reads as unlocked, confirms with a toast, hides the bars
        // and closes the unlock dialog. If the entry is the current chapter, the reader jumps to
        // it again so its text reloads.
        List<BookChapterEntity> catalogEntities = getBookCatalog();
        if (null == catalogEntities) return;
        for (int i = 0; i < catalogEntities.size(); i++) {
            BookChapterEntity chapterEntity = catalogEntities.get(i);
            if (!TextUtils.equals(chapterEntity.getChapterId(), chapterId)) continue;
            // 重置状态值
            chapterEntity.setErrorCode(0);
            chapterEntity.setErrorMessage("");
            // 提示购买成功
            showBookToast("购买成功!");
            // 隐藏状态栏和底部导航栏
            hideSystemBar();
            // 隐藏解锁框
            if (null != mBookUnlockDialog && mBookUnlockDialog.isShowing()) {
                mBookUnlockDialog.dismiss();
            }
            // 刷新当前页数据
            if (getCurrentChapterIndex() == i) {
                mBinding.vBookPage.skipToTxtBookChapter(i);
            }
            return;
        }
    }

    @Override
    public void showChapterContentError(String chapterId, int errorCode, String errorMessage) {
        // Stores the error on the matching entry. For the current chapter, a paid chapter reopens
        // the payment flow, and any other chapter re-prepares the page so the error state is
        // drawn.
        List<BookChapterEntity> catalogEntities = getBookCatalog();
        if (null == catalogEntities) return;
        for (int i = 0; i < catalogEntities.size(); i++) {
            BookChapterEntity chapterEntity = catalogEntities.get(i);
            if (!TextUtils.equals(chapterEntity.getChapterId(), chapterId)) continue;
            // 设置错误状态
            chapterEntity.setErrorCode(errorCode);
            chapterEntity.setErrorMessage(errorMessage);
            // 更新当前数据
            if (getCurrentChapterIndex() == i) {
                if (chapterEntity.isChapterPayIn()) {
                    // 重新刷新购买框
                    onTextChapterPayment(chapterEntity);
                } else {
                    // 刷新当前章节数据
                    mBinding.vBookPage.prepareBookTextPage();
                }
            }
            return;
        }
    }

    @Override
    public void showRequestLoading() {
        mBinding.vBookLoading.showLoading();
    }

    @Override
    public void hideRequestLoading() {
        mBinding.vBookLoading.hideLoading();
    }

    @Override
    public void toggleTextTools() {
        mBinding.vBookOption.toggle(isAutoScribe);
    }

    @Override
    public boolean onTextPageStatusChanged(int status) {
        // 状态 1 为加载中
        if (status != TextPageLoaderCallback.LOADING_STATUS) {
            hideRequestLoading();
            return true;
        }
        showRequestLoading();
        return true;
    }

    @Override
    public void onTextPagePositionChanged(int index) {

    }

    @Override
    public void showBookChapter(String chapterId, String chapterName) {

    }

    @Override
    public void onTextChapterRequest(ArrayList<BookChapterEntity> chapterEntities) {
        // The page view names the chapters whose text it needs, and the presenter fetches them.
        getPresenter().fetchBookChapterContent(chapterEntities);
    }

    @Override
    public void onTextChapterPayment(BookChapterEntity chapterEntity) {
        if (null == chapterEntity) return;
        // 余额不足则去充值，否则展示购买章节
        if (UserConfigManager.getInstance().getCoin() + UserConfigManager.getInstance().getCoupons() < chapterEntity.getChapterPrice()) {
            RouteClient.getInstance().gotoRechargeForBook(this, mBookId);
        } else {
            showBuyChapterDialog();
        }
    }

    @Override
    public void onTextChapterPositionChanged(BookChapterEntity bookChapter, int chapterIndex, int pageIndex) {
        if (null == bookChapter) return;
        // 正在动画过程中，暂时不允许做任何操作
        if (bookChapter.isChapterFlipEnable()) return;
        // 其他情况，需要判断章节是否收费章节
        if (!UserConfigManager.getInstance().isVip() && bookChapter.isChapterPayIn()) {
            onTextChapterPayment(bookChapter);
            return;
        }
        // 记录上次阅读到的章节
        mLastChapterPosition = chapterIndex;
        // 保存阅读记录
        mBinding.vBookPage.saveBookRecord();
        // 如果是跳转到上次的阅读章节，则不进行上报
        if (isSkipToLastChapter) {
            isSkipToLastChapter = false;
            return;
        }
        // 如果是其他情况，则记录阅读章节
        getPresenter().addReadRecord(mBookEntity, bookChapter);
    }

    @Override
    public void onTextChapterComplete() {
        // Uses newBookEntity, so the completion page gets full book data if it has loaded, or the
        // record's id, name and category if not.
        RouteClient.getInstance().gotoBookComplete(this, newBookEntity());
    }

    @Override
    public void onBookCatalogShowing() {
        List<BookChapterEntity> result = getBookCatalog();
        // An empty catalog shows nothing; the dialog is built once from the first list and updated
        // later through showBookCatalog.
        if (null == result || result.size() <= 0) return;
        if (null == mBookCatalogDialog) {
            mBookCatalogDialog = new BookCatalogDialog.Builder(this)
                    .setCallback(this)
                    .setChapterList(result)
                    .create();
        }
        // Skips showing, and the catalog click report, when the activity is finishing or
        // destroyed.
        if (!isFinishing() && !isDestroyed()) {
            mBookCatalogDialog.show(getCurrentChapterIndex());
            // 目录统计
            MobReport.createClick("BOOK_DETAIL", "BOOK_CATALOG")
                    .setActionValue("CATALOG_BUTTON")
                    .addParams("book_id", mBookId)
                    .report();
        }
    }

    @Override
    public void onBookOptionVisibleChanged(boolean isMenuShow) {
        // Animations must be loaded before either branch starts one.
        ensureActionbarAnimation();
        if (isMenuShow) {
            // Made visible before the slide-in; when hiding, the slide-out is started and the bar
            // is then set to GONE.
            mBinding.appbar.setVisibility(View.VISIBLE);
            mBinding.appbar.startAnimation(mToolbarInAnim);
            showSystemBar();
        } else {
            mBinding.appbar.startAnimation(mToolbarOutAnim);
            mBinding.appbar.setVisibility(View.GONE);
            hideSystemBar();
        }
    }

    @Override
    public void onBookOptionPageThemeChanged(boolean isLightTheme, int bgResId, int backIconId,
                                             int downloadIconId, int moreIconId) {
        // 更换状态栏颜色
        mImmersionBar = ImmersionBar.with(this)
                .transparentStatusBar()
                .statusBarDarkFont(isLightTheme);
        mImmersionBar.init();
        // 切换工具栏样式
        mBinding.appbar.setBackgroundResource(bgResId);
        mBinding.toolbar.setNavigationIcon(backIconId);
        mBinding.ivBookToolbarMore.setImageResource(moreIconId);
        mBinding.ivBookToolbarDownload.setImageResource(downloadIconId);
    }

    @Override
    public void onBookAutoScribeCheckedChanged(boolean isChecked) {
        // Stored locally before the presenter call, so dialogs opened later show the new value.
        isAutoScribe = isChecked;
        // 设置自动订阅
        getPresenter().submitAutoScribe(isChecked);
    }

    @Override
    public void onSkipToChapter(int chapter) {
        // 跳转到某一章节
        mBinding.vBookPage.skipToTxtBookChapter(chapter);
    }

    /**
     * 点击书籍详情按钮
     */
    @Override
    public void onClickBookDetail() {
        if (null == mBookRecordEntity) return;
        mBinding.vBookOption.dismiss();
        // 跳转到书籍详情
        RouteClient.getInstance().gotoBookDetail(this, newBookEntity(), "BOOK_READER");
        // The click is reported only when a current chapter exists, with its id and sort.
        BookChapterEntity chapterEntity = getCurrentTextChapter();
        if (null != chapterEntity) {
            getPresenter().reportClickEventWithBookChapter("BOOK_DETAIL"
                    , "DETAIL"
                    , chapterEntity.getChapterId(), chapterEntity.getChapterSort());
        }
    }

    /**
     * 返回书架
     */
    @Override
    public void onClickReturnShelf() {
        // 通知书籍列表更新
        EventBus.getDefault().post(new RxEvent(SupplierConstant.BOOK_SHELF_EVENT));
        // 关闭书籍详情页
        ActivityStackAgent.getInstance().finishActivity(BookDetailActivity.class);
        finish();
    }

    /**
     * 问题反馈
     */
    @Override
    public void onClickReportError() {
        // 取消选项界面
        mBinding.vBookOption.dismiss();
        BookChapterEntity chapterEntity = getCurrentTextChapter();
        // Without a current chapter no feedback page is opened, although the option panel has
        // already closed.
        if (null == chapterEntity) return;
        // 进入问题反馈
        RouteClient.getInstance().gotoReport(this, mBookId, mBookRecordEntity.getBookName()
                , chapterEntity.getChapterId(), chapterEntity.getChapterName());
    }

    @Override
    public void onClickBookShare() {
        if (null == mBookRecordEntity) return;
        mBinding.vBookOption.dismiss();
        // 分享小说
        RouteClient.getInstance().gotoShareDialogActivity(this, mBookId, mBookRecordEntity.getBookName()
                , mBookRecordEntity.getBookCover());
        getPresenter().reportClickEventWithBookId(null, "SHARE_BUTTON");
    }

    @Override
    public void onClickAddShelf() {
        // Sends the current shelf state; inBookshelf itself changes only when showBookShelfState
        // runs.
        getPresenter().setBookShelfStatus(mBookId, inBookshelf);
    }

    /**
     * 跳转到上一次阅读的位置，如果章节记录为-1，那么需要返回上一页
     */
    private void skipToLastPosition() {
        // The flag is set before the check, so the jump below is not reported as a new read
        // record; with no readable chapter yet, the reader closes instead.
        isSkipToLastChapter = true;
        if (mLastChapterPosition == -1) {
            finish();
            return;
        }
        mBinding.vBookPage.skipToTxtBookChapter(mLastChapterPosition);
    }

    /**
     * 下载目录中的章节，进度显示在下载框中
     */
    private void downloadBookChapters() {
        // The client and its dialog callback are created once; a download starts only if none has
        // started, so repeated taps do not restart it.
        if (null == mDownloadClient) {
            mDownloadClient = new BookDownloadClient(this);
            mDownloadClient.init(new BookDownloadDialog.DownloadDialogCallback(this, mDownloadClient, this));
        }
        if (!mDownloadClient.isStarted()) mDownloadClient.download(getBookCatalog());
    }

    /**
     * 购买章节
     */
    private void showBuyChapterDialog() {
        if (null == mBookUnlockDialog) {
            // Closing the dialog returns to the last readable chapter, the subscribe switch goes
            // through the same handler as the option view, and unlocking asks the presenter by
            // chapter id.
            mBookUnlockDialog = new BookUnlockDialog(this, new BookUnlockDialog.BookChapterUnlockCallback() {
                @Override
                public void onBookChapterUnlockClose() {
                    // 取消购买，则跳转到上次阅读记录页面
                    onBookChapterUnlockDismiss();
                }

                @Override
                public void onBookAutoScribeChanged(boolean isChecked) {
                    onBookAutoScribeCheckedChanged(isChecked);
                }

                @Override
                public void onBookChapterContentUnlock(BookChapterEntity chapterEntity) {
                    if (null == chapterEntity) return;
                    hideRequestLoading();
                    getPresenter().bookChapterUnlock(chapterEntity.getChapterId());
                }
            });
        }
        // Data is refreshed only when the dialog is not already showing, so an open dialog keeps
        // its chapter.
        if (!mBookUnlockDialog.isShowing()) {
            mBookUnlockDialog.setBookChapterData(getCurrentTextChapter(), isAutoScribe);
            mBookUnlockDialog.show();
        }
    }

    private void onBookChapterUnlockDismiss() {
        // 隐藏状态栏和底部导航栏
        hideSystemBar();
        // 取消则直接返回到上次阅读的地方，需要考虑是上次阅读的地方是一开始阅读的地方
        skipToLastPosition();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 9000 is handled. RESULT_OK unlocks the current chapter; any other
        // result counts as a cancel and jumps back to the last readable chapter.
        if (requestCode != 9000) return;
        if (resultCode == RESULT_OK) {
            // 支付成功请求接口
            BookChapterEntity chapterEntity = getCurrentTextChapter();
            if (null != chapterEntity) {
                getPresenter().bookChapterUnlock(chapterEntity.getChapterId());
            }
        } else onBookChapterUnlockDismiss();
    }

    /**
     * 初始化工具栏动画
     */
    private void ensureActionbarAnimation() {
        // Both animations load together, keyed on the in-animation; the slide-out is set to 200
        // ms.
        if (null == mToolbarInAnim) {
            mToolbarInAnim = AnimationUtils.loadAnimation(this, R.anim.menu_top_slide_in);
            mToolbarOutAnim = AnimationUtils.loadAnimation(this, R.anim.menu_top_slide_out);
            mToolbarOutAnim.setDuration(200);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceive(RxEvent event) {
        switch (event.getEventCode()) {
            case SupplierConstant.BOOK_SHELF_STATE_CHANGE_EVENT:
                // 书架状态返回
                if (null == event.getEventData() || !(event.getEventData() instanceof BookShelfState))
                    return;
                showBookShelfState((BookShelfState) event.getEventData());
                break;
            case SupplierConstant.BOOK_READER_CLOSE_EVENT:
                // 退出页面
                finish();
                break;
        }
    }


    private void initToolbar() {
        // Top padding equals the status bar height so toolbar content sits below the transparent
        // status bar.
        mBinding.appbar.setPadding(0, ScreenUtils.getStatusBarHeight(), 0, 0);
        // The navigation icon runs the same interceptor as back, but without the option-panel and
        // offline checks.
        mBinding.toolbar.setNavigationOnClickListener(view -> {
            // 判断是否需要强制拦截返回事件
            if (backReaderInterceptor()) return;
            finish();
        });
        // 适配刘海屏显示区域
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // On API 28 and above, the window may draw into a short-edge display cutout.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }
        getWindow().setAttributes(lp);
    }

    private void showBookToast(String message) {
        mBinding.vBookToast.showToast(message);
    }

    private void hideSystemBar() {
        SystemBarUtils.hideStableStatusBar(this);
        // The status bar is always hidden; the navigation bar only in full-screen mode.
        if (isFullScreen) SystemBarUtils.hideStableNavBar(this);
    }

    private void showSystemBar() {
        SystemBarUtils.showUnStableStatusBar(this);
    }

    private void showBookMorePopupWindow(View parent) {
        BookMorePopupWindow popupWindow = new BookMorePopupWindow(this);
        popupWindow.setOnItemClickListener(this);
        popupWindow.showAsDropDown(parent, 0, 0, Gravity.END);
        // The shelf label is set from inBookshelf each time a new popup is shown.
        popupWindow.setAddShelfText(inBookshelf);
    }

    /**
     * 添加书架提示
     */
    private void showAddShelfDialog() {
        if (null == mAddShelfDialog) {
            // Cannot be cancelled. "暂不加入" closes the reader at once; "加入书架" only requests the add,
            // and the reader closes when the shelf state comes back.
            mAddShelfDialog = new UIDialog.Builder(this)
                    .setCancelable(false)
                    .setContent("加入书架方便继续阅读，或实时关注文章更新状况", 3)
                    .setNegativeButton("暂不加入", (dialog, which) -> {
                        dialog.dismiss();
                        finish();
                    })
                    .setPositiveButton("加入书架", (dialog, which) -> {
                        addShelfAndExit = true;
                        getPresenter().addBookshelf(mBookId);
                    }).create();
        }
        if (!mAddShelfDialog.isShowing()) mAddShelfDialog.show();
    }

    /**
     * 用户登录提示
     */
    private void showLoginDialog() {
        // Built fresh on each call; both buttons finish the reader, and login is opened before
        // finishing.
        new UIDialog.Builder(this)
                .setCancelable(false)
                .setContent("登录后，您的书币更安全哦~")
                .setNegativeButton("继续退出", (dialog, which) -> {
                    dialog.dismiss();
                    finish();
                })
                .setPositiveButton("立即登录", (dialog, which) -> {
                    RouteClient.getInstance().gotoLogin(this, "USER_LOGIN");
                    finish();
                }).create().show();
    }

    /**
     * 书籍完结提醒
     */
    private void showBookCompleteDialog(BookRecommendData bookData) {
        BookRecommendDialog completeDialog = new BookRecommendDialog(this);
        // Closing the recommendation also finishes the reader, so this dialog ends the exit path.
        completeDialog.setOnCloseClickListener(v -> {
            completeDialog.dismiss();
            finish();
        });
        completeDialog.setRecommendData(bookData);
        completeDialog.show();
    }

    private List<BookChapterEntity> getBookCatalog() {
        return mBinding.vBookPage.getBookCatalog();
    }

    private int getCurrentChapterIndex() {
        return mBinding.vBookPage.getCurrentChapterIndex();
    }

    private BookChapterEntity getCurrentTextChapter() {
        return mBinding.vBookPage.getCurrentChapterData();
    }

    /**
     * 生成书籍数据
     */
    private BookEntity newBookEntity() {
        // If the book has not loaded, only id, name and category come from the reading record;
        // otherwise all fields come from the loaded book, with the summary taken from its
        // formatted form.
        BookEntity entity = new BookEntity();
        if (null == mBookEntity) {
            entity.setBookId(mBookRecordEntity.getBookId());
            entity.setBookName(mBookRecordEntity.getBookName());
            entity.setBookCategoryId(mBookRecordEntity.getBookCategoryId());
            return entity;
        }
        entity.setBookId(mBookEntity.getBookId());
        entity.setBookName(mBookEntity.getBookName());
        entity.setBookCover(mBookEntity.getBookCover());
        entity.setBookAuthor(mBookEntity.getBookAuthor());
        entity.setBookCategoryId(mBookEntity.getBookCategoryId());
        entity.setBookCategoryName(mBookEntity.getBookCategoryName());
        entity.setFinishStatus(mBookEntity.getFinishStatus());
        entity.setBookWords(mBookEntity.getBookWords());
        entity.setBookSummary(mBookEntity.getFormatSummary());
        return entity;
    }
}
