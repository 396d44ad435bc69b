/*
 * Splits chapter text into pages and tracks the reading position for a page view. Chapters come
 * from the catalog and are read through TextAgent, then laid out line by line with the title and
 * body paints into TextPage lists. Three lists are kept: the current chapter and cached previous
 * and next chapters, with the next one preloaded on an io thread. Flips and skips rotate these
 * caches and then ask TextPageViewImpl to redraw. The constructor reads settings and registers for
 * config changes; prepareBookRecord, prepareBookCatalog and onSizeChanged then drive the first
 * layout, and release unregisters and clears everything.
 */
package com.obderen.component.text.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.TextUtils;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.obderen.component.text.TextAgent;
import com.obderen.component.text.callback.OnPageConfigChangedListener;
import com.obderen.component.text.config.PageAnimationMode;
import com.obderen.component.text.config.TextMultiple;
import com.obderen.component.text.config.TextPageStyle;
import com.obderen.component.text.model.TextBookRecord;
import com.obderen.component.text.model.TextChapterImpl;
import com.obderen.component.text.model.TextLine;
import com.obderen.component.text.model.TextPage;
import com.obderen.component.text.utils.TextDensityUtil;
import com.obderen.component.text.utils.TextFileUtil;
import com.obderen.component.text.utils.TextFormatUtil;
import com.obderen.component.text.view.canvas.PageLayerCanvas;
import com.obderen.component.text.view.canvas.TextLayerCanvas;

import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

/**
 * 页面加载者
 */
public class TextPageLoader<T extends TextChapterImpl> implements OnPageConfigChangedListener {
    // 书籍目录
    protected List<T> mBookCatalog = new ArrayList<>();
    // 当前阅读记录
    protected TextBookRecord mBookRecord;
    // 章节状态
    protected int mTextPageStatus = TextPageLoaderCallback.LOADING_STATUS;

    // 章节数据
    protected List<TextPage> mCurTextPages;
    /**
     * Neighbor chapter caches; null means not cached, which makes a chapter move fall back to a
     * synchronous load of that chapter.
     */
    protected List<TextPage> mPreTextPages;
    protected List<TextPage> mNextTextPages;
    // 当前章节索引
    protected int mCurrentChapterIndex = 0;
    // 当前章节页码
    protected int mCurrentPageIndex = 0;
    // 当前页
    protected TextPage mCurrentPage;

    // 上下文
    private Context mContext;

    // 页码尺寸范围
    private Rect mPageRect;

    // 页面绘制
    private TextPageViewImpl mTextPage;
    // 页面加载回调
    protected TextPageLoaderCallback<T> mPageLoaderCallback;


    // 页面动画类型
    private PageAnimationMode mAnimationMode;

    // 背景页
    private Bitmap mPageBitmap;
    /**
     * Used only to draw the background bitmap; bitmap filtering smooths it when it is scaled into
     * mPageRect.
     */
    private Paint mPagePaint;
    private Paint mStatusPaint;
    private TextPaint mCaptionPaint;
    /**
     * Body text paint; its font metrics set the top offset and usable height in
     * loadChapterTxtPages, so layout depends on its current size.
     */
    private TextPaint mTextPaint;

    // 页面尺寸
    private int mPageWidth;
    /**
     * Zero until onSizeChanged runs, so any layout done before then uses a zero-sized page.
     */
    private int mPageHeight;
    // 页面边距
    private int mHorizontalPadding;
    /**
     * Taken from TextAgent once in initPageView; none of the config callbacks here update them.
     */
    private int mVerticalPadding;
    // 字体大小
    private int mTextSize;
    /**
     * Always derived in setFontSize as the body size plus 2dp.
     */
    private int mTitleSize;
    // 行间距
    private int mTextInterval;
    /**
     * Gap added after each line inside a paragraph.
     */
    private int mTitleInterval;
    /**
     * Extra spacing that replaces the last line gap when a paragraph ends.
     */
    private int mTextParagraph;
    /**
     * Fixed 40dp spacing added before and after the chapter title.
     */
    private int mTitleParagraph;
    // 背景颜色
    private int mPageColor;


    // 是否已经计算过页面
    private boolean hasTextPageCalculate;
    // 页面视图未就绪时，是否等待就绪后再计算
    private boolean isTextPageOpenPrepared;

    // 预加载任务
    private Disposable mPreLoadDisposable;
    // 电量
    private int mBatteryLevel;


    /**
     * initPaint must run first, because initPageView sets sizes and colors on the paints it
     * creates.
     */
    public TextPageLoader(Context context, TextPageViewImpl textPage) {
        mContext = context;
        mTextPage = textPage;
        initPaint();
        initPageView();
    }

    // 设置页面的回调
    public void setTextPageLoaderCallback(TextPageLoaderCallback<T> textPageCallback) {
        // Without a callback, drawTextPage never draws chapter text, only the load-state message.
        mPageLoaderCallback = textPageCallback;
    }

    /**
     * Until this runs, mPageRect is null and the page size is zero.
     */
    public void onSizeChanged(int w, int h) {
        mPageWidth = w;
        mPageHeight = h;
        mPageRect = new Rect(0, 0, w, h);

        // Re-applies the stored animation so the view gets the new width and height.
        setTextPageAnimation(mAnimationMode);

        prepareBookChapter();
    }

    /**
     * Call before the first layout: the stored page index is used only while hasTextPageCalculate
     * is still false.
     */
    public void prepareBookRecord(TextBookRecord record) {
        mBookRecord = record;
        mCurrentChapterIndex = record.getChapterIndex();
        mCurrentPageIndex = record.getPageIndex();
    }

    /**
     * Keeps the caller's list itself, not a copy. Only the first catalog triggers a layout; later
     * catalogs take effect on the next chapter load.
     */
    public void prepareBookCatalog(ArrayList<T> catalog) {
        mBookCatalog = catalog;

        // 如果尚未计算过页面
        if (!hasTextPageCalculate) {
            // 跳转到对应章节位置
            prepareTextPageCalculate();
        }
    }


    /**
     * Called on every size change, either to relayout a loaded chapter or to resume a calculation
     * that was waiting for the view.
     */
    public void prepareBookChapter() {
        // 如果已经计算过页面
        if (hasTextPageCalculate) {
            // The neighbor caches were laid out for the old size; the next chapter is preloaded
            // again at the new one, replacing a running preload.
            mPreTextPages = null;
            mNextTextPages = null;
            preCalculateNextChapter();
            // 已加载完成时按新尺寸重新分页
            if (mTextPageStatus == TextPageLoaderCallback.FINISH_STATUS) {
                dealLoadPageList(mCurrentChapterIndex);
                // Uses the position of the page object from the old layout, so the reader stays on
                // the same page number rather than the same text. A failed relayout keeps the old page.
                if (mCurTextPages != null) mCurrentPage = getCurrentPage(mCurrentPage.getPosition());
            }
            // Redraws in every status, so loading, error and empty states also show the new size.
            drawTextPageCurrent();
        } else {
            // 如果此前在等待页面视图就绪
            if (isTextPageOpenPrepared) {
                // 跳转到对应章节位置
                prepareTextPageCalculate();
            } else {
                // No calculation is pending, so only a redraw is needed to show the current
                // status.
                drawTextPageCurrent();
            }
        }
    }


    /**
     * 准备计算当前章节的页面
     */
    public void prepareTextPageCalculate() {
        // 如果页面视图已释放
        if (mTextPage == null) {
            // After release the view is gone and nothing can be laid out.
            return;
        }
        // 判断是否 TextPageView 已经初始化完成
        if (!mTextPage.isTextPagePrepared()) {
            // The flag makes the next prepareBookChapter (from onSizeChanged) run this calculation
            // again.
            isTextPageOpenPrepared = true;
            return;
        }
        // 目录尚未加载
        if (mBookCatalog == null) {
            // A null catalog only occurs after release or before a catalog is set, so the loading
            // state is shown.
            setTextPageStatus(TextPageLoaderCallback.LOADING_STATUS);
            return;
        }
        // 判断是否为空目录
        if (mBookCatalog.isEmpty()) {
            // An empty catalog only sets CHAPTER_EMPTY_STATUS. Execution continues, and parseCurrentChapter
            // then finds no chapter and overrides the status with LOADING_STATUS.
            setTextPageStatus(TextPageLoaderCallback.CHAPTER_EMPTY_STATUS);
        }


        // 解析当前章节
        if (parseCurrentChapter()) {
            // 已计算过则显示第一页，否则阅读记录中的页码
            int pos = hasTextPageCalculate ? 0 : ((mCurrentPageIndex < mCurTextPages.size()) ? mCurrentPageIndex : (mCurTextPages.size() - 1));

            // Example: the record says page 12 but the chapter has 10 pages, so pos becomes 9.
            // After the first calculation, such as from skipToChapter, pos is always 0.
            mCurrentPageIndex = pos;
            // 提取坐标信息
            mCurrentPage = getCurrentPage(pos);

            // 变为已经初始化过目录
            hasTextPageCalculate = true;
        } else {
            // 如果提取失败
            mCurrentPage = new TextPage();
        }

        // 刷新章节
        drawTextPageCurrent();
    }

    /**
     * Returns the live list; it is cleared and set to null by release.
     */
    public List<T> getBookCatalog() {
        return mBookCatalog;
    }

    /**
     * Can be outside the catalog range; callers use getTextChapterData to get null instead of an
     * exception.
     */
    public int getCurrentChapterIndex() {
        return mCurrentChapterIndex;
    }

    public T getCurrentChapterData() {
        return getTextChapterData(mCurrentChapterIndex);
    }

    public T getTextChapterData(int chapterIndex) {
        // Returns null for -1 or for an index at or past the end, which loadPageList turns into a
        // null page list.
        return (chapterIndex >= 0 && chapterIndex < mBookCatalog.size()) ? mBookCatalog.get(chapterIndex) : null;
    }

    /**
     * 获取页面状态
     */
    public int getPageStatus() {
        // Holds one of the TextPageLoaderCallback status constants.
        return mTextPageStatus;
    }


    /**
     * 设置页面的状态
     */
    private void setTextPageStatus(int status) {
        // Unlike the direct field writes elsewhere, this setter redraws immediately.
        mTextPageStatus = status;
        // 重绘当前页
        drawTextPageCurrent();
    }

    /**
     * 绘制初始化
     */
    protected void initPaint() {
        // 背景画笔
        mPagePaint = new Paint();
        // Smooths the background bitmap when it is scaled.
        mPagePaint.setFilterBitmap(true);

        // 状态栏画笔
        mStatusPaint = new Paint();
        // Left-aligned 10dp paint for the status bar with book name, chapter name, progress and
        // battery level.
        mStatusPaint.setAntiAlias(true);
        mStatusPaint.setTextAlign(Paint.Align.LEFT);
        mStatusPaint.setTextSize(TextDensityUtil.dp2px(mContext, 10));
        mStatusPaint.setSubpixelText(true);

        // 文本画笔
        mTextPaint = new TextPaint();
        mTextPaint.setAntiAlias(true);

        // 标题画笔
        mCaptionPaint = new TextPaint();
        mCaptionPaint.setAntiAlias(true);
        // Bold with fill and stroke makes the title heavier than the body text.
        mCaptionPaint.setTypeface(Typeface.DEFAULT_BOLD);
        mCaptionPaint.setStyle(Paint.Style.FILL_AND_STROKE);
    }

    /**
     * 初始化阅读器
     */
    protected void initPageView() {
        // setFontSize must come before setLineSpace, which multiplies mTextSize and halves
        // mTitleSize.
        TextAgent bookAgent = TextAgent.getInstance();
        // 设置字体大小
        setFontSize(bookAgent.getTextSize());
        // 设置行间距
        setLineSpace(bookAgent.getLineSpacing());
        // 设置页面边距
        setPageSpace(bookAgent.getHorizontalSpace(), bookAgent.getVerticalSpace());
        // 设置页面风格
        setPageStyle(bookAgent.getPageStyle());
        // 设置翻页动画
        setAnimationMode(bookAgent.getAnimationType());
        // 添加阅读配置监听
        TextAgent.getInstance().addOnPageChangedListener(this);
    }

    /**
     * 设置字体大小
     */
    protected void setFontSize(int textSize) {
        // Example: a text size of 48px at a density where 2dp is 6px gives a title size of 54px.
        mTextSize = textSize;
        // 设置标题大小
        mTitleSize = textSize + TextDensityUtil.dp2px(mContext, 2);
        // 设置画笔字体大小
        mTextPaint.setTextSize(mTextSize);
        mCaptionPaint.setTextSize(mTitleSize);
    }

    /**
     * 设置行间距
     */
    protected void setLineSpace(TextMultiple textSpace) {
        // Example: size 48 with a line multiple of 0.5 and a paragraph multiple of 1.0 gives 24
        // and 48; the int cast drops fractions.
        mTextInterval = (int) (mTextSize * textSpace.getLineMultiple());
        mTextParagraph = (int) (mTextSize * textSpace.getParagraphMultiple());

        // Example: a 54px title gives a 27px gap between title lines.
        mTitleInterval = mTitleSize / 2;
        mTitleParagraph = TextDensityUtil.dp2px(mContext, 40);
    }

    /**
     * 设置页面边距
     */
    protected void setPageSpace(int horizontal, int vertical) {
        // Horizontal padding is applied on both sides, so the line width is the page width minus
        // twice this value.
        mHorizontalPadding = horizontal;
        mVerticalPadding = vertical;
    }

    /**
     * 设置页面风格
     */
    protected void setPageStyle(TextPageStyle style) {
        // 设置背景
        int fontColor = getColorCompat(style.getFontColor());
        // The style holds color resource ids, which are resolved through ContextCompat against
        // mContext.
        mPageColor = getColorCompat(style.getPageColor());
        // Used as the page background in every mode except SCROLL.
        mPageBitmap = style.getPageBitmap();

        mStatusPaint.setColor(fontColor);
        mCaptionPaint.setColor(fontColor);
        mTextPaint.setColor(fontColor);
    }

    /**
     * 设置动画类型
     */
    protected void setAnimationMode(PageAnimationMode mode) {
        // Stored first because drawTextPage checks this field to choose between the scroll
        // background and the status bar.
        mAnimationMode = mode;
        setTextPageAnimation(mode);
    }


    /**
     * 跳转到上一章
     */
    protected boolean parsePreChapter() {
        // Callers check hasPreChapter first; the index moves before loading because
        // dealLoadPageList and the callbacks use it.
        --mCurrentChapterIndex;
        // A running preload is for the chapter after the old current one, so it must not land
        // in the next cache.
        if (mPreLoadDisposable != null) mPreLoadDisposable.dispose();
        // 将当前章节的页面列表，作为下一页的列表
        mNextTextPages = mCurTextPages;

        // When a cache is used, status is set without a redraw; the caller draws afterwards.
        if (mPreTextPages != null) {
            // 存在上一章缓存，则将其作为当前章节
            mCurTextPages = mPreTextPages;
            mPreTextPages = null;
            mTextPageStatus = TextPageLoaderCallback.FINISH_STATUS;

            // 通知章节变化
            onTextChapterPositionChanged(mCurrentChapterIndex);
        } else {
            // 提取文件章节
            dealLoadPageList(mCurrentChapterIndex);
        }

        // False when there is no chapter at the index, no reader was returned, or loading threw.
        return mCurTextPages != null;
    }

    /**
     * 加载当前章数据
     */
    protected boolean parseCurrentChapter() {
        // 提取文件章节
        dealLoadPageList(mCurrentChapterIndex);
        // 预先提取下一章
        preCalculateNextChapter();
        // The next chapter is preloaded even when the current load failed.
        return mCurTextPages != null;
    }


    /**
     * 加载下一章数据
     */
    protected boolean parseNextChapter() {
        // Callers check hasNextChapter first. The current pages become the previous cache so a
        // flip back needs no reload.
        ++mCurrentChapterIndex;

        // 将当前章缓存为上一章
        mPreTextPages = mCurTextPages;

        // 如果存在下一章缓存，则直接使用
        if (mNextTextPages != null) {
            // Takes the preloaded list and clears the slot so it cannot be reused for a later
            // chapter.
            mCurTextPages = mNextTextPages;
            mNextTextPages = null;
            mTextPageStatus = TextPageLoaderCallback.FINISH_STATUS;
            // 通知章节变化
            onTextChapterPositionChanged(mCurrentChapterIndex);
        } else {
            // 否则提取文件章节
            dealLoadPageList(mCurrentChapterIndex);
        }
        // 预先提取下一章
        preCalculateNextChapter();
        // Same failure cases as parsePreChapter; the preload below is started before this result
        // is returned.
        return mCurTextPages != null;
    }

    /**
     * 处理文件数据分页
     */
    private void dealLoadPageList(int chapterIndex) {
        // Runs loadPageList on the calling thread and sets mTextPageStatus from the result without
        // redrawing.
        try {
            mCurTextPages = loadPageList(chapterIndex);
            if (mCurTextPages == null) {
                // A null result means there is no chapter at that index or no chapter reader was
                // returned. LOADING_STATUS is the same value used while the catalog is still loading.
                mTextPageStatus = TextPageLoaderCallback.LOADING_STATUS;
                return;
            }
            //  如果文件无数据
            if (mCurTextPages.isEmpty()) {
                // An empty chapter gets one page with no lines so there is still a page to show
                // and flip from. No chapter-change callback is sent here.
                mTextPageStatus = TextPageLoaderCallback.EMPTY_STATUS;

                //添加一个空数据
                TextPage page = new TextPage();
                page.setPageLines(new ArrayList<TextLine>(1));
                mCurTextPages.add(page);
            } else {
                // The chapter-change callback is sent only when real pages exist.
                mTextPageStatus = TextPageLoaderCallback.FINISH_STATUS;
                // 加载成功，通知章节变化
                onTextChapterPositionChanged(chapterIndex);
            }
        } catch (Exception e) {
            // Any load exception gives ERROR_STATUS, which cannotFlipPage later turns back into
            // LOADING_STATUS.
            e.printStackTrace();
            mCurTextPages = null;
            mTextPageStatus = TextPageLoaderCallback.ERROR_STATUS;
        }
    }


    /**
     * 预加载下一章
     */
    private void preCalculateNextChapter() {
        // Captured in a local variable because the lambda runs later on another thread, after
        // mCurrentChapterIndex may have changed.
        int chapterIndex = mCurrentChapterIndex + 1;
        // Only one preload runs at a time; starting a new one cancels the one for the old
        // position.
        if (mPreLoadDisposable != null) mPreLoadDisposable.dispose();
        if (hasNextChapter()) {
            // 判断下一章文件是否存在
            if (!hasChapterFile(mBookCatalog.get(chapterIndex))) {
                // With no local file there is no preload, so the next move into that chapter loads
                // it synchronously.
                return;
            }
            Single.create((SingleOnSubscribe<List<TextPage>>) emitter -> {
                // Runs layout on an io thread with the current paints and sizes. A null list is
                // delivered by RxJava 2 as an error, so it never reaches onSuccess.
                emitter.onSuccess(loadPageList(chapterIndex));
            }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new SingleObserver<List<TextPage>>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            // Kept so that chapter moves, relayouts and release can cancel this
                            // preload.
                            mPreLoadDisposable = d;
                        }

                        // Delivered on the main thread, so the write does not race with flips or
                        // skips.
                        @Override
                        public void onSuccess(List<TextPage> list) {
                            // Only delivered if not disposed. Moving to another chapter, a resize
                            // and a relayout each dispose the running preload.
                            mNextTextPages = list;
                        }

                        // Failures are ignored; the next cache stays null and the next move loads
                        // synchronously.
                        @Override
                        public void onError(Throwable e) {

                        }
                    });
        }
    }

    /**
     * 获取当前页对象
     */
    private TextPage getCurrentPage(int pos) {
        // The callback gets the requested position, while the return value is clamped. Example:
        // pos 15 with 10 pages reports 15 and returns page 9.
        if (mPageLoaderCallback != null) {
            mPageLoaderCallback.onTextPagePositionChanged(pos);
        }
        return mCurTextPages.get(pos >= mCurTextPages.size() ? mCurTextPages.size() - 1 : pos);
    }

    /**
     * 是否存在上一个章节
     */
    protected boolean hasPreChapter() {
        // Only checks the lower bound; the current index is assumed to be in range.
        return mCurrentChapterIndex - 1 >= 0;
    }

    /**
     * 是否存在下一个章节
     */
    protected boolean hasNextChapter() {
        // False after release, when the catalog is null.
        return mBookCatalog != null && (mCurrentChapterIndex + 1 < mBookCatalog.size());
    }

    private void onTextChapterPositionChanged(int chapterIndex) {
        if (mPageLoaderCallback != null) {
            // Reports zero pages when the current chapter has no page list.
            int size = mCurTextPages != null ? mCurTextPages.size() : 0;
            T chapterData = getTextChapterData(chapterIndex);
            mPageLoaderCallback.onTextChapterPositionChanged(chapterData, chapterIndex, size);
        }
    }


    /**
     * 翻页模式更新
     */
    @Override
    public void onPageFlipChanged(PageAnimationMode mode) {
        // Redraws so the view shows the new mode at once.
        setAnimationMode(mode);
        drawTextPageCurrent();
    }


    /**
     * 页面风格更新
     */
    @Override
    public void onPageStyleChanged(TextPageStyle style) {
        // Colors and background apply at once; no relayout, since style does not change text
        // metrics.
        setPageStyle(style);
        drawTextPageCurrent();
    }

    /**
     * 行间距更新
     */
    @Override
    public void onLineSpaceChanged(TextMultiple space) {
        // Spacing changes line positions, so the chapter is laid out again before the redraw.
        setLineSpace(space);
        // 重新计算
        resetCurrentTxtPage();
        drawTextPageCurrent();
    }

    /**
     * 时间更新
     */
    @Override
    public void onTimeChanged() {

    }


    /**
     * 文字大小更新
     */
    @Override
    public void onTextSizeChanged(int textSize) {
        // Line spacing is re-derived because it is a multiple of the new text size.
        setFontSize(textSize);
        setLineSpace(TextAgent.getInstance().getLineSpacing());
        resetCurrentTxtPage();
        drawTextPageCurrent();
    }

    /**
     * 电量更新
     */
    @Override
    public void onBatteryChanged(int level) {
        // Takes effect on the next redraw, since no draw is requested here.
        mBatteryLevel = level;
    }

    /**
     * 重新计算当前章节的分页
     */
    public void resetCurrentTxtPage() {
        // Both neighbor caches and a running preload are dropped because they were laid out with
        // the old metrics.
        mPreTextPages = null;
        if (mPreLoadDisposable != null) mPreLoadDisposable.dispose();
        mNextTextPages = null;
        // Relayout only happens when a chapter is fully loaded; in any other status the caches are
        // still dropped.
        if (mBookCatalog != null && mTextPageStatus == TextPageLoaderCallback.FINISH_STATUS) {
            dealLoadPageList(mCurrentChapterIndex);

            // A failed relayout leaves mCurrentPage as the old page object.
            if (mCurTextPages == null) return;
            // Example: reading page 7 when the new layout has 5 pages moves the old page's
            // position to 4 before picking the new page 4.
            if (mCurrentPage.getPosition() >= mCurTextPages.size()) {
                mCurrentPage.setPosition(mCurTextPages.size() - 1);
            }
            mCurrentPage = mCurTextPages.get(mCurrentPage.getPosition());
        }
    }

    /**
     * 是否允许滑动
     */
    boolean isFlipTextPageEnable() {
        // False when there is no page, such as after release.
        return mCurrentPage != null && mCurrentPage.isTextPageEnable();
    }

    /**
     * 下一页
     */
    boolean flipNextPage() {
        // cannotFlipPage returns true when flipping is not allowed. It also resets ERROR_STATUS
        // to LOADING_STATUS as a side effect, so the next draw shows the loading state.
        if (cannotFlipPage()) {
            // Also false when the catalog is gone or a parse is still running or failed.
            return false;
        }

        // 判断是否下一页存在
        if (mTextPageStatus == TextPageLoaderCallback.FINISH_STATUS) {
            // Flips within the chapter first; the page list is only used in FINISH_STATUS.
            TextPage page = getNextPage();
            if (page != null) {
                mCurrentPage = page;
                drawTextPageNext();
                return true;
            }
        }

        // 判断是否到达终点
        if (!hasNextChapter()) {
            // The end of the book is reported through the callback, and no page is drawn.
            if (mPageLoaderCallback != null) {
                mPageLoaderCallback.onTextChapterComplete();
            }
            return false;
        }

        // 跳转到下一章
        if (parseNextChapter()) {
            // An empty page list still gets a blank page so there is something to draw.
            mCurrentPage = mCurTextPages.size() > 0 ? mCurTextPages.get(0) : new TextPage();
        } else {
            mCurrentPage = new TextPage();
        }
        // 绘制翻到的页面
        drawTextPageNext();
        return true;
    }

    /**
     * 上一页
     */
    boolean flipPrePage() {
        // Uses the same blocking rules and error reset as flipNextPage.
        if (cannotFlipPage()) {
            return false;
        }

        // 判断上一页是否存在
        if (mTextPageStatus == TextPageLoaderCallback.FINISH_STATUS) {
            // getPrePage returns null at position 0, which leads to the chapter change below.
            TextPage page = getPrePage();
            if (page != null) {
                mCurrentPage = page;
                drawTextPageNext();
                return true;
            }
        }

        //判断是否上一章节是否存在
        if (!hasPreChapter()) {
            // At the first chapter the flip is refused without any callback.
            return false;
        }

        if (parsePreChapter()) {
            // 当章节阅读准备好之后，跳转到上一章的最后一页
            mCurrentPage = getPreLastPage();

        } else {
            mCurrentPage = new TextPage();
        }
        // 绘制翻到的页面
        drawTextPageNext();
        return true;
    }


    /**
     * 判断是否不可翻页
     */
    private boolean cannotFlipPage() {
        // PARSING_STATUS and PARSE_ERROR_STATUS block flipping entirely, as does a released catalog.
        if (mBookCatalog == null || mTextPageStatus == TextPageLoaderCallback.PARSE_ERROR_STATUS || mTextPageStatus == TextPageLoaderCallback.PARSING_STATUS) {
            // Blocks while a parse is running or has failed, and after release.
            return true;
        }
        if (mTextPageStatus == TextPageLoaderCallback.ERROR_STATUS) {
            // Lets the user retry after a load error: the flip goes on and loads again, and the
            // page shows loading meanwhile.
            mTextPageStatus = TextPageLoaderCallback.LOADING_STATUS;
        }
        return false;
    }


    /**
     * 获取下一页对象
     */
    private TextPage getNextPage() {
        // Positions are indexes into mCurTextPages, so the next page is one past the current
        // page's position.
        int pos = mCurrentPage.getPosition() + 1;
        if (pos >= mCurTextPages.size()) {
            return null;
        }
        // The listener is told only when a page exists, so a move into another chapter reports
        // through getCurrentPage or getPreLastPage.
        if (mPageLoaderCallback != null) {
            mPageLoaderCallback.onTextPagePositionChanged(pos);
        }
        return mCurTextPages.get(pos);
    }

    /**
     * 获取上一页对象
     */
    private TextPage getPrePage() {
        // Position 0 gives null, which tells flipPrePage to move to the previous chapter.
        int pos = mCurrentPage.getPosition() - 1;
        if (pos < 0) {
            return null;
        }
        if (mPageLoaderCallback != null) {
            mPageLoaderCallback.onTextPagePositionChanged(pos);
        }
        return mCurTextPages.get(pos);
    }


    /**
     * 获取上一章的最后一页
     */
    private TextPage getPreLastPage() {
        // parsePreChapter has just returned true, so mCurTextPages is non-null and holds at least
        // one page, even for an empty chapter.
        int pos = mCurTextPages.size() - 1;
        if (mPageLoaderCallback != null) {
            mPageLoaderCallback.onTextPagePositionChanged(pos);
        }
        return mCurTextPages.get(pos);
    }

    /**
     * 跳转到指定章节
     */
    public void skipToChapter(int pos) {
        // Clears both caches and cancels the preload, because they belong to the old position; the
        // new chapter then opens at page 0.
        mCurrentChapterIndex = pos;
        // 将页面缓存暂时缓存清除
        mPreTextPages = null;
        if (mPreLoadDisposable != null) {
            mPreLoadDisposable.dispose();
        }
        mNextTextPages = null;

        // 刷新章节列表
        prepareTextPageCalculate();
    }

    /**
     * 跳转到下一章
     */
    public boolean skipNextChapter() {
        // 装载下一章节
        if (hasNextChapter()) {
            // The first page is chosen through getCurrentPage, so the listener gets position 0.
            mCurrentPage = parseNextChapter() ? getCurrentPage(0) : new TextPage();
            drawTextPageCurrent();
            return true;
        }
        return false;
    }

    /**
     * 跳转到上一章
     */
    public boolean skipPreChapter() {
        // 装载上一章节
        if (hasPreChapter()) {
            // Opens the previous chapter at its first page, whereas a backward flip lands on the
            // last.
            mCurrentPage = parsePreChapter() ? getCurrentPage(0) : new TextPage();
            drawTextPageCurrent();
            return true;
        }
        return false;
    }

    /**
     * 跳转到指定分页
     */
    public boolean skipToPage(int position) {
        // Positions past the end are clamped to the last page by getCurrentPage; the method always
        // returns true.
        mCurrentPage = getCurrentPage(position);
        drawTextPageCurrent();
        return true;
    }

    /**
     * 上一章是否已付费
     */
    public boolean isPreChapterPayIn() {
        // True only on the first page of the current chapter, when the previous chapter exists and
        // reports itself paid in.
        return mCurrentPage != null && mCurrentPage.getPosition() == 0 && isChapterPayIn(mCurrentChapterIndex - 1);
    }

    /**
     * 当前章节是否已付费
     */
    public boolean isCurrentChapterPayIn() {
        return isChapterPayIn(mCurrentChapterIndex);
    }


    /**
     * 指定章节是否已付费
     */
    public boolean isChapterPayIn(int index) {
        // Out-of-range indexes and a released catalog give false instead of an exception.
        return mBookCatalog != null && (index >= 0 && index < mBookCatalog.size()) && mBookCatalog.get(index).isChapterPayIn();
    }


    /**
     * 保存记录
     */
    public void saveBookRecord() {
        // 保存书籍记录
        T chapterData = getCurrentChapterData();

        if (mBookRecord != null) {
            // Used as the chapter id when there is no chapter at the current index.
            String chapterId = "0";
            // 章节存在时使用其 ID
            if (chapterData != null) {
                chapterId = chapterData.getChapterId();
            }

            // Stores chapter id, chapter index and page position; with no current page the
            // position is 0.
            mBookRecord.saveBookRecord(
                    chapterId,
                    mCurrentChapterIndex,
                    mCurrentPage != null ? mCurrentPage.getPosition() : 0
            );
        }
    }

    /**
     * 绘制文章页内容
     */
    protected void drawTextPage(Bitmap bitmap) {
        // Drawing goes into the given bitmap in two layers: page chrome here and text in
        // TextLayerCanvas below.
        PageLayerCanvas pageCanvas = new PageLayerCanvas(bitmap, mPageWidth, mPageHeight, mHorizontalPadding, mVerticalPadding);
        // In scroll mode only a plain color is drawn, with no background bitmap or status bar.
        if (mAnimationMode == PageAnimationMode.SCROLL) {
            // 绘制背景
            pageCanvas.drawColor(mPageColor);
        } else {
            // Null names are passed through when the record or page is missing.
            String bookName = mBookRecord != null ? mBookRecord.getBookName() : null;
            String chapterName = mCurrentPage != null ? mCurrentPage.getPageTitle() : null;
            // Progress is 1-based. For example, position 0 of 10 pages shows "1/10". It is shown
            // only when the status is FINISH_STATUS.
            String statusProgress = (mTextPageStatus == TextPageLoaderCallback.FINISH_STATUS && mCurrentPage != null && mCurTextPages != null) ? (mCurrentPage.getPosition() + 1) + "/" + mCurTextPages.size() : null;
            // 绘制背景
            pageCanvas.drawBitmap(mPageBitmap, null, mPageRect, mPagePaint);

            // 绘制阅读状态栏
            pageCanvas.drawReadingStatus(mContext, mStatusPaint, bookName, chapterName, statusProgress, mBatteryLevel);
        }

        // 如果回调允许绘制内容
        if (mPageLoaderCallback != null && mPageLoaderCallback.onTextPageStatusChanged(mTextPageStatus)) {
            // 绘制阅读内容
            TextLayerCanvas layerCanvas = new TextLayerCanvas(bitmap, mPageWidth, mPageHeight,
                    mHorizontalPadding, mVerticalPadding);
            // The callback decides per status whether text is drawn; a false return falls through
            // to the load-state message.
            layerCanvas.drawTxtContent(mCurrentPage, mCaptionPaint, mTextPaint);
            invalidateTextPage();
            return;
        }

        // 绘制阅读状态
        pageCanvas.drawTxtLoadState(mTextPaint, mTextPageStatus);

        // The view is invalidated on both paths so the new bitmap content is shown.
        invalidateTextPage();
    }


    /**
     * 设置页面展示样式
     */
    private void setTextPageAnimation(PageAnimationMode mode) {
        // Does nothing after release, when the view reference is null.
        if (mTextPage != null) {
            mTextPage.setTextPageAnimation(mPageWidth, mPageHeight, mode);
        }
    }

    /**
     * 重绘当前页
     */
    protected void drawTextPageCurrent() {
        // Every draw helper does nothing after release.
        if (mTextPage != null) {
            mTextPage.drawCurrentPage();
        }
    }

    /**
     * 重绘下一个
     */
    private void drawTextPageNext() {
        // Used for flips, so the view can animate from the old page to the new one.
        if (mTextPage != null) {
            mTextPage.drawNextPage();
        }
    }


    /**
     * 更新文章页面
     */
    private void invalidateTextPage() {
        // Null-checked like the other view calls, since release clears mTextPage.
        if (mTextPage != null) {
            mTextPage.invalidateTextPage();
        }
    }

    /**
     * 获取对应颜色值
     */
    @ColorInt
    private int getColorCompat(@ColorRes int colorRes) {
        // Resolves a color resource against the current theme through ContextCompat.
        return ContextCompat.getColor(mContext, colorRes);
    }

    /**
     * 章节文件是否存在
     */
    protected boolean hasChapterFile(T chapterData) {
        // Decides whether a preload is attempted; TextAgent answers for the given chapter.
        return TextAgent.getInstance().hasChapterFile(chapterData);
    }

    /**
     * 加载指定章节的分页
     */
    @Nullable
    private List<TextPage> loadPageList(int index) throws Exception {
        T txtChapter = getTextChapterData(index);
        // Null for an index outside the catalog, which callers treat as a missing chapter.
        return txtChapter != null ? loadChapterTxtPages(txtChapter) : null;
    }

    /**
     * 加载本地章节信息
     *
     * @param chapterData 章节数据
     */
    @Nullable
    protected List<TextPage> loadChapterTxtPages(T chapterData) throws FileNotFoundException {
        // The reader is keyed by book id, chapter id and the chapter's expiration value.
        BufferedReader reader = TextAgent.getInstance().fetchAsyncBookChapterReader(
                chapterData.getBookId(),
                chapterData.getChapterId(),
                chapterData.getChapterExpirationAt());
        // A null reader gives null, which dealLoadPageList turns into LOADING_STATUS.
        return reader != null ? loadChapterTxtPages(chapterData.getChapterName(), new BufferedReader(reader)) : null;
    }

    /**
     * 加载本地内容
     *
     * @param title          章节名
     * @param bufferedReader 内容
     */
    protected List<TextPage> loadChapterTxtPages(String title, BufferedReader bufferedReader) {
        // Greedy layout: each paragraph is cut into lines that fit textWidth, and lines go onto
        // the current page until the next line would pass maxHeight.
        List<TextPage> pages = new ArrayList<>();
        //每页的行信息
        List<TextLine> lines = new ArrayList<>();
        //每行显示的宽度
        int textWidth = mPageWidth - mHorizontalPadding * 2;
        // 每页首行的起始位置
        float pageTop = mVerticalPadding - mTextPaint.getFontMetrics().top;
        // 当前绘制位置
        float tempTop = pageTop;
        // 每页显示的最大高度
        float maxHeight = mPageHeight - mVerticalPadding - mTextPaint.getFontMetrics().top;
        // 是否是标题
        boolean isTitle = !TextUtils.isEmpty(title);
        // Switches between the title and body paints, so measurement and line height follow the
        // kind of paragraph.
        TextPaint contentPaint;
        try {
            // The title is handled as the first paragraph before any line is read.
            String paragraph = title;
            // 段落序号
            int paragraphIndex = 0;

            // While isTitle is true, no line is read, so the title paragraph is laid out first.
            while (isTitle || (paragraph = bufferedReader.readLine()) != null) {
                //首行缩进2格
                int interval;
                int paragraphSize;
                if (isTitle) {
                    contentPaint = mCaptionPaint;
                    interval = mTitleInterval;
                    paragraphSize = mTitleParagraph;
                    // All whitespace is removed, including spaces inside the title.
                    paragraph = paragraph.replaceAll("\\s", "");//去除空格
                    tempTop += paragraphSize;
                } else {
                    contentPaint = mTextPaint;
                    interval = mTextInterval;
                    paragraphSize = mTextParagraph;
                    // Inner whitespace of body lines is removed as well, not only leading and
                    // trailing spaces.
                    paragraph = paragraph.replaceAll("\\s", "");//去除空格
                    // Lines that are empty after whitespace removal are skipped without advancing
                    // paragraphIndex, so paragraphIndex counts only the paragraphs that are drawn.
                    if ("".equals(paragraph)) {
                        continue;
                    }
                    // Adds a two full-width space indent and a trailing newline that marks the
                    // paragraph end for the line loop.
                    paragraph = "　　" + TextFormatUtil.formatFullChar(paragraph)+"\n";
                }
                //分割多余部分
                while (paragraph.length() > 0) {
                    // Example: height 1920, padding 60 and a font top of -50 give pageTop 110 and
                    // maxHeight 1910, so a 48px line at tempTop 1870 starts a new page.
                    if (tempTop + contentPaint.getTextSize() > maxHeight) {
                        //超出本页高度进行分页
                        pages.add(new TextPage(pages.size(), title, new ArrayList<>(lines)));
                        // The page gets a copy, so clearing the working list is safe.
                        lines.clear();
                        // New pages start one body line gap below pageTop, even when a title is
                        // being laid out.
                        tempTop = pageTop + mTextInterval;
                        // Goes back to the height check with the same remaining text, now on the
                        // fresh page.
                        continue;
                    }
                    //获取一行能容纳的字符数
                    int lengthChar = contentPaint.breakText(paragraph, true, textWidth, null);
                    // 获取符合尺寸的语句
                    String line = paragraph.substring(0, lengthChar);
                    //获取的该行数据为结束
                    if (!"\n".equals(line)) {
                        // 创建文字行再加载行
                        TextLine txtLine = TextLine.obtain(paragraphIndex, isTitle, line);
                        // 设置行坐标
                        txtLine.measureTxtLine(mHorizontalPadding, tempTop, contentPaint);
                        // Each line is placed at tempTop before tempTop moves down.
                        lines.add(txtLine);
                        //高度叠加
                        tempTop += contentPaint.getTextSize();
                        // Every line adds text height plus gap. Example: 48 + 24 moves tempTop
                        // down 72.
                        tempTop += interval;
                    }
                    // The remaining text carries on to the next line.
                    paragraph = paragraph.substring(lengthChar);
                }
                if (isTitle) {
                    // 标题加载完成
                    tempTop = paragraphSize - interval + tempTop;
                    isTitle = false;
                } else {
                    // Example: after a body paragraph, tempTop drops the 24 line gap and adds the
                    // 48 paragraph spacing.
                    tempTop = tempTop - interval + paragraphSize;
                }
                // Counts only drawn paragraphs, so the first body paragraph is 1 when a title
                // exists.
                paragraphIndex++;
            }
            // Flushes the last partially filled page. An input with no non-empty lines and no
            // title returns an empty list, which dealLoadPageList treats as EMPTY_STATUS.
            if (lines.size() > 0) {
                // Gives the page the next index, so positions match list indexes.
                pages.add(new TextPage(pages.size(), title, new ArrayList<>(lines)));
            }
        } catch (Exception e) {
            // A read or measure error fails the whole load, so no truncated chapter is shown.
            throw new IllegalStateException(e);
        } finally {
            // Closes the reader whether layout finished or failed.
            TextFileUtil.close(bufferedReader);
        }
        // Empty only when there was no title and every line was blank.
        return pages;
    }

    /**
     * 释放资源
     */
    public void release() {
        //取消监听
        TextAgent.getInstance().removeOnPageChangedListener(this);

        // Stops any running preload so its result cannot come back after release.
        if(mPreLoadDisposable != null) {
            mPreLoadDisposable.dispose();
        }

        if (mBookCatalog != null) {
            // The catalog is the caller's list, so clearing it also empties that list.
            mBookCatalog.clear();
            mBookCatalog = null;
        }
        if (mPreTextPages != null) {
            mPreTextPages.clear();
            mPreTextPages = null;
        }
        if (mCurTextPages != null) {
            mCurTextPages.clear();
            mCurTextPages = null;
        }
        if (mNextTextPages != null) {
            mNextTextPages.clear();
            mNextTextPages = null;
        }
        // With the view and page gone, later draw calls do nothing and flips are refused.
        mTextPage = null;
        mCurrentPage = null;
    }
}
