/*
 * Restores a reading session the user had in progress. init saves a book, a chapter and a purchase
 * target to memory and preferences, then prefetches that chapter's content and the book's full
 * catalog; when both requests finish, the reader opens if restore has handed over a context. One
 * shared instance holds this state and is dropped once the reader opens. restoreBookChapter and
 * restoreBookRecharge act on the saved purchase target, reloading it from preferences within 24
 * hours of init. They use the preference flags restoreMute0 and restoreMute2 so that each callback
 * stage runs once unless it fails.
 */
package com.obderen.component.common.api;

import android.content.Context;
import android.text.TextUtils;

import com.obderen.component.base.utils.PreferencesUtils;
import com.obderen.component.common.entity.BookChapterEntity;
import com.obderen.component.common.entity.BookEntity;
import com.obderen.component.common.entity.BookRecordEntity;
import com.obderen.component.common.report.MobReportConstant;
import com.obderen.component.common.route.RouteClient;
import com.obderen.component.common.rxhttp.RxHttp;
import com.obderen.component.common.rxhttp.callback.ResponseArrayCallback;
import com.obderen.component.common.rxhttp.callback.ResponseDataCallback;
import com.obderen.component.text.TextAgent;

import java.util.ArrayList;

public class SupplierUserRestore {

    private static SupplierUserRestore sInstance;

    private int mRestoreStates;     // 恢复状态(-1:未就绪，0:目录加载中，1:可唤起)

    /**
     * Kept only in memory and never saved to preferences, so an instance rebuilt by
     * ensureRestoreCallback has category 0.
     */
    private int mBookCategoryId;    // 恢复书籍分类

    private long mBookRestoreMills; // 恢复时间戳，有效期限24小时内
    private long mBookChapterSort;
    private String mBookId;
    private String mBookChapterId;
    private String mBookRestoreId;
    private String mBookRestoreSort;
    private String mBookRestoreName;
    private String mBookRestorePayType;
    private String mBookRestorePayTimeType;

    private Context mBaseContext;   // 阅读书籍恢复上下文
    /**
     * Full catalog from restoreChapterList: an empty list when that request fails, and null again
     * once the reader has opened.
     */
    private ArrayList<BookChapterEntity> mTxtChapters;

    private SupplierUserRestore() {
    }

    private static SupplierUserRestore ensureUserRestoreAgent() {
        if (null == sInstance) {
            synchronized (SupplierUserRestore.class) {
                if (null == sInstance) {
                    sInstance = new SupplierUserRestore();
                }
            }
        }
        return sInstance;
    }

    /**
     * Rebuilds the instance from preferences after it was dropped or the process restarted, and
     * returns false when no timestamp is stored or the stored one is over 24 hours old. Category
     * and catalog are not reloaded, and the rebuilt instance has state 0 and starts no requests,
     * so restore only stores a context on it.
     */
    private static boolean ensureRestoreCallback() {
        long mills = PreferencesUtils.getLong("restoreMills");
        if (isOverCallback(mills)) {
            return false;
        }

        ensureUserRestoreAgent();
        sInstance.mBookId = PreferencesUtils.getString("restoreBookId");
        sInstance.mBookChapterId = PreferencesUtils.getString("restoreChapterId");
        sInstance.mBookRestoreId = PreferencesUtils.getString("restoreId");
        sInstance.mBookRestoreName = PreferencesUtils.getString("restoreName");
        sInstance.mBookRestoreSort = PreferencesUtils.getString("restoreSort");
        sInstance.mBookRestorePayType = PreferencesUtils.getString("restorePayType");
        sInstance.mBookRestorePayTimeType = PreferencesUtils.getString("restorePayTime");
        sInstance.mBookRestoreMills = mills;
        return true;
    }

    private static boolean isOverCallback(long mills) {
        // A zero timestamp counts as expired. Otherwise the window is 1000*60*60*24 = 86,400,000
        // ms, so a record saved 25 hours ago is expired and one saved 23 hours ago is not.
        return (mills == 0) || ((System.currentTimeMillis() - mills) > (1000 * 60 * 60 * 24L)); // 24h
    }

    /**
     * 初始化恢复缓存
     */
    public static void init(int bookCategoryId, String bookId, String chapters, String targetId,
        String targetName, String targetSort, String targetPayType, String targetPayTime) {
        // Nothing is saved unless both a book id and a chapter id are given; otherwise any earlier
        // instance and its stored values stay unchanged.
        if (!TextUtils.isEmpty(bookId) && !TextUtils.isEmpty(chapters)) {
            ensureUserRestoreAgent();
            sInstance._init(bookCategoryId, bookId, chapters, targetId, targetName, targetSort,
                targetPayType, targetPayTime);
        }
    }

    /**
     * 恢复上次阅读记录
     */
    public static void restore(Context context) {
        // After the reader has opened, sInstance is null, so later calls do nothing until init
        // runs again.
        if (null != sInstance) {
            sInstance._restoreBook(context);
        }
    }

    /**
     * 唤起指定章节解锁
     */
    public static void restoreBookChapter(String bookId, long bookChapterSort) {
        // 触发购买回调只触发一次
        if (PreferencesUtils.getBoolean("restoreMute0")) {
            return;
        }

        // 恢复缓存验证
        if (null == sInstance && !ensureRestoreCallback()) {
            // Reached when no instance exists and the stored record is missing or expired. A live
            // instance is used as it is, without reading preferences.
            return;
        }

        // 恢复时间验证
        if (isOverCallback(sInstance.mBookRestoreMills)) {
            return;
        }

        // 恢复书籍验证
        if (!TextUtils.equals(bookId, sInstance.mBookId)) {
            return;
        }

        // 预请求排序验证
        String restoreSort = sInstance.mBookRestoreSort;
        // The chapter sort is compared as text, so sort 12 matches a stored "12" but not "012". On
        // a match the flag is set before the callback so that repeat calls return early, and
        // onFail clears it to allow a retry.
        if (restoreSort != null && restoreSort.equals(String.valueOf(bookChapterSort))) {
            PreferencesUtils.putBoolean("restoreMute0", true);
            sInstance._restoreCallback("0", new ResponseDataCallback<String>() {

                @Override
                public void onSuccess(String s) {

                }

                @Override
                public boolean onFail(int code, String message) {
                    PreferencesUtils.putBoolean("restoreMute0", false);
                    return true;
                }
            });
        }
    }

    /**
     * 唤起章节预览或订阅页
     */
    public static void restoreBookRecharge(boolean isUserRequest) {
        // 触发购买回调只触发一次
        if (PreferencesUtils.getBoolean("restoreMute2")) {
            return;
        }

        // 恢复缓存验证
        if (null == sInstance && !ensureRestoreCallback()) {
            return;
        }

        // 恢复时间验证
        if (isOverCallback(sInstance.mBookRestoreMills)) {
            return;
        }

        // 上次支付类型验证
        if (TextUtils.isEmpty(sInstance.mBookRestorePayType)) {
            return;
        }

        // 主动惰性触发
        if (isUserRequest && TextUtils.equals(sInstance.mBookRestorePayType, "2")) {
            // Pay type "2" is skipped when the user made the request, so that type goes ahead only
            // on calls with isUserRequest false.
            return;
        }

        // Pay time type "1" marks a single-use target; for it, _restoreRecharge sets restoreMute2
        // so that this method returns early from then on.
        sInstance._restoreRecharge(TextUtils.equals(sInstance.mBookRestorePayTimeType, "1"));
    }

    private void _init(int bookCategoryId, String bookId, String chapters, String targetId,
        String targetName, String targetSort, String targetPayType, String targetPayTime) {
        // Overwrites every in-memory field except state, catalog and context, and stamps the
        // current time, which starts the 24-hour window.
        this.mBookId = bookId;
        this.mBookChapterId = chapters;
        this.mBookCategoryId = bookCategoryId;
        this.mBookRestoreId = targetId;
        this.mBookRestoreName = targetName;
        this.mBookRestoreSort = targetSort;
        this.mBookRestorePayType = targetPayType;
        this.mBookRestorePayTimeType = targetPayTime;
        this.mBookRestoreMills = System.currentTimeMillis();

        PreferencesUtils.putString("restoreBookId", bookId);
        PreferencesUtils.putString("restoreChapterId", chapters);
        PreferencesUtils.putString("restoreId", targetId);
        PreferencesUtils.putString("restoreName", targetName);
        // A null sort, or a pay type or pay time that is null, leaves the values stored earlier in
        // preferences, so a later reload from preferences pairs them with this book.
        if (null != targetSort) {
            PreferencesUtils.putString("restoreSort", targetSort);
        }
        if (null != targetPayType && null != targetPayTime) {
            PreferencesUtils.putString("restorePayType", targetPayType);
            PreferencesUtils.putString("restorePayTime", targetPayTime);
        }
        PreferencesUtils.putLong("restoreMills", mBookRestoreMills);

        // 预请求章节内容
        restoreChapterContent();
    }

    private void _restoreBook(Context context) {
        // State 1 means the catalog has loaded, so the reader opens at once. Otherwise the
        // application context is kept rather than the caller's, so no activity is held while the
        // requests run, and restoreChapterList opens the reader when they finish.
        if (mRestoreStates == 1) {
            gotoBookNovel(context);
        } else {
            // 目录未就绪时保存上下文，等待请求完成后主动拉起
            sInstance.mBaseContext = context.getApplicationContext();
        }
    }

    private void _restoreCallback(String payType, ResponseDataCallback callback) {
    }

    /**
     * 将最近阅读点章节内容预缓存
     */
    private void restoreChapterContent() {
        // State is -1 while the chapter content request runs. Either outcome moves it to 0 and
        // goes on to the catalog, so a failed prefetch only skips caching the content.
        mRestoreStates = -1;
        RxHttp.post(ApiConstant.BOOK_CHAPTER_CONTENT)
            .addParams("book_id", mBookId)
            .addParams("chapter_id", mBookChapterId)
            .execute(BookChapterEntity.class, new ResponseDataCallback<BookChapterEntity>() {

                @Override
                public void onSuccess(BookChapterEntity chapterEntity) {
                    mRestoreStates = 0;
                    // Stores the fetched chapter text in TextAgent before the reader is opened.
                    TextAgent.getInstance().updateAsyncBookChapter(chapterEntity.getBookId(),
                        chapterEntity.getChapterId(), chapterEntity.getChapterContent());
                    restoreChapterList();
                }

                @Override
                public boolean onFail(int code, String message) {
                    mRestoreStates = 0;
                    restoreChapterList();
                    return true;
                }
            });
    }

    /**
     * 获取书籍目录
     */
    private void restoreChapterList() {
        RxHttp.post(ApiConstant.BOOK_CATALOG_ALL).addParams("book_id", mBookId)
            .execute(BookChapterEntity.class, new ResponseArrayCallback<BookChapterEntity>() {

                @Override
                public void onSuccess(ArrayList<BookChapterEntity> chapterEntities) {
                    // Either outcome marks the catalog ready. mBaseContext is null unless restore
                    // ran earlier; in that case gotoBookNovel returns and a later restore call
                    // opens the reader.
                    mRestoreStates = 1;
                    mTxtChapters = chapterEntities;
                    gotoBookNovel(mBaseContext);
                }

                @Override
                public boolean onFail(int code, String message) {
                    mRestoreStates = 1;
                    // With an empty catalog the reader still opens, at chapter index 0 and with an
                    // empty book name.
                    mTxtChapters = new ArrayList<>();
                    gotoBookNovel(mBaseContext);
                    return true;
                }
            });
    }

    /**
     * 唤起充值或者阅读页
     */
    private void _restoreRecharge(final boolean isSingle) {

        // Stage "0" must succeed before stage "2". The first call sets restoreMute0 and requests
        // stage "0"; its onSuccess calls this method again, which finds the flag set and goes on
        // to stage "2". onFail clears the flag so a retry is possible.
        if (!PreferencesUtils.getBoolean("restoreMute0")) {
            PreferencesUtils.putBoolean("restoreMute0", true);
            _restoreCallback("0", new ResponseDataCallback<String>() {

                @Override
                public void onSuccess(String s) {
                    // 触发第二次恢复
                    _restoreRecharge(isSingle);
                }

                @Override
                public boolean onFail(int code, String message) {
                    PreferencesUtils.putBoolean("restoreMute0", false);
                    return true;
                }
            });
            return;
        }

        // Only single-use targets set restoreMute2. Other targets can reach stage "2" on every
        // call that passes the checks, and a failed stage "2" clears the flag again.
        if (isSingle) {
            PreferencesUtils.putBoolean("restoreMute2", true);
        }

        _restoreCallback("2", new ResponseDataCallback<String>() {
            @Override
            public void onSuccess(String s) {
            }

            @Override
            public boolean onFail(int code, String message) {
                if (isSingle) {
                    PreferencesUtils.putBoolean("restoreMute2", false);
                }
                return true;
            }
        });
    }

    /**
     * 启动阅读页
     */
    private void gotoBookNovel(Context context) {
        // Needs a context and both ids. If any is missing it returns with state still 1 and the
        // data kept, so a later restore can still open the reader.
        if (context == null || TextUtils.isEmpty(mBookId) || TextUtils.isEmpty(mBookChapterId)) {
            return;
        }

        // Moves off state 1 so that _restoreBook cannot open the reader again through this
        // instance.
        mRestoreStates = -1;

        BookEntity bookEntity = new BookEntity();
        bookEntity.setBookId(mBookId);

        // 调整阅读书籍名称
        int count = mTxtChapters.size();
        // The book name is taken from the first catalog entry; an empty catalog gives an empty
        // name.
        bookEntity.setBookName(
                count > 0 && mTxtChapters.get(0) != null ? mTxtChapters.get(0).getBookName() : "");
        // 增加分类标识
        bookEntity.setBookCategoryId(String.valueOf(mBookCategoryId));

        //记录章节位置
        int idx = 0;
        ArrayList<BookChapterEntity> chapters = new ArrayList<>();
        for (int i = 0; i < mTxtChapters.size(); ++i) {
            BookChapterEntity chapterEntity = mTxtChapters.get(i);
            chapters.add(chapterEntity);
            // If several chapters match, the last one wins, and no match leaves index 0. With
            // chapter ids a, b, c and a saved id b, the reader opens at index 1.
            if (TextUtils.equals(chapterEntity.getChapterId(), mBookChapterId)) {
                idx = i;
            }
        }

        BookRecordEntity readRecord =
                BookRecordEntity.obtain(bookEntity).setChapterIndex(idx);

        // 启动阅读书籍
        TextAgent.getInstance().updateAsyncBookCatalog(bookEntity.getBookId(), chapters);
        // The catalog is handed to TextAgent before routing, and APP_RESTORE is passed as the
        // source of this launch.
        RouteClient.getInstance().gotoBookReader(context, readRecord,MobReportConstant.APP_RESTORE);

        // 清理恢复数据
        mBookId = null;
        mBookChapterId = null;
        mTxtChapters = null;
        mBaseContext = null;

        // 引用丢弃
        sInstance = null;

        // With sInstance now null, restore does nothing and the purchase methods reload from
        // preferences until init creates a new instance.
        System.gc();
    }

}
