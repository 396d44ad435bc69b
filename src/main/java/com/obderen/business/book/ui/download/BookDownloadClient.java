/*
 * Downloads the text of a list of book chapters one at a time and reports start, per-chapter
 * progress and completion to a DownloadCallback. download queues the chapters and calls start,
 * which fixes the total and calls next. next takes the head of the queue, and downloadFile either
 * finds that chapter already stored by TextAgent or posts a request for it. Every outcome reports
 * progress and calls next again, which forms the chain. cancel stops the chain by switching the
 * shared status and emptying the queue.
 */
package com.obderen.business.book.ui.download;

import android.content.Context;
import android.text.TextUtils;

import com.obderen.component.base.mvp.RxComposeView;
import com.obderen.component.common.entity.BookChapterEntity;
import com.obderen.component.common.rxhttp.RxHttp;
import com.obderen.component.common.rxhttp.callback.ResponseDataCallback;
import com.obderen.component.text.TextAgent;

import java.lang.ref.WeakReference;
import java.util.LinkedList;
import java.util.List;

public class BookDownloadClient {

    //下载管理器未初始化
    private final int INIT = 0;
    //下载管理器已启动
    private final int STARTED = 1;
    //下载管理器已取消
    private final int CANCEL = 2;
    //下载管理器已完成
    private final int FINISHED = 3;

    /**
     * start moves INIT to STARTED; the status then becomes FINISHED when the queue runs dry, or
     * CANCEL in cancel. start can run again from any state except STARTED.
     */
    private int status = INIT;
    private int downloadTotal;

    private final LinkedList<BookChapterEntity> fileQueue = new LinkedList<>();
    private WeakReference<Context> baseContext;
    private DownloadCallback callback;

    public BookDownloadClient(Context context) {
        baseContext = new WeakReference<>(context);
    }

    public void init(DownloadCallback callback) {
        this.callback = callback;
    }

    public boolean isStarted() {
        return status == STARTED;
    }

    /**
     * A null or empty list finishes at once: status becomes FINISHED and onDownloadSucceed fires
     * without a preceding onDownloadStarted.
     */
    public void download(List<BookChapterEntity> chapterEntityList) {
        if (chapterEntityList != null && chapterEntityList.size() > 0) {
            fileQueue.addAll(chapterEntityList);
            start();
        } else {
            onDownloadSucceed();
        }
    }

    public void addFile(BookChapterEntity fileEntity) {
        fileQueue.add(fileEntity);
    }

    /**
     * During an active run this does nothing, so chapters that download just added are fetched by
     * the running chain.
     */
    public synchronized void start() {
        if (status != STARTED) {
            this.downloadTotal = fileQueue.size();
            onDownloadStarted();
            next();
        }
    }

    /**
     * Chapters not yet taken are dropped. A request already sent still reports its progress, but
     * the next call then sees CANCEL and stops without onDownloadSucceed.
     */
    public synchronized void cancel() {
        if (status == STARTED) {
            status = CANCEL;
            fileQueue.clear();
        }
    }

    private void onDownloadStarted() {
        status = STARTED;
        if (callback != null) {
            callback.onDownloadStarted();
        }
    }

    private void onDownloadSucceed() {
        status = FINISHED;
        if (callback != null) {
            callback.onDownloadSucceed();
        }
    }

    /**
     * 返回下载结果
     *
     * @return true: 还有下载文件 false: 无剩余下载文件
     */
    private boolean next() {
        if (status == CANCEL) {
            return false;
        }
        int queuedCount = fileQueue.size();
        if (queuedCount > 0) {
            BookChapterEntity bookChapterEntity = fileQueue.removeFirst();
            downloadFile(queuedCount, bookChapterEntity);
            return true;
        } else {
            onDownloadSucceed();
        }
        return false;
    }

    /**
     * queuedCount is the queue size before this chapter was removed, so the progress is
     * downloadTotal - queuedCount + 1; with 5 queued, the first chapter reports 1/5 and the last
     * reports 5/5.
     */
    private void downloadFile(final int queuedCount, final BookChapterEntity chapterEntity) {
        // A stored chapter counts as done without a request, and next is then called on the same
        // stack, so a run of stored chapters is walked synchronously.
        if (TextAgent.getInstance().hasChapterFile(chapterEntity)) {
            onDownloadProgress(downloadTotal - queuedCount + 1, downloadTotal);
            next();
            return;
        }
        RxHttp.post("api/v1/book/content").addParams("book_id", chapterEntity.getBookId())
                .addParams("chapter_id", chapterEntity.getChapterId())
                .compose(getComposeView())
                .execute(BookChapterEntity.class, new ResponseDataCallback<BookChapterEntity>() {
                    @Override
                    public void onSuccess(BookChapterEntity chapterEntity) {
                        // A locked chapter answers with empty text; caching it would let it pass as unlocked.
                        if (!TextUtils.isEmpty(chapterEntity.getChapterContent()))
                            TextAgent.getInstance().updateAsyncBookChapter(chapterEntity.getBookId(), chapterEntity.getChapterId(), chapterEntity.getChapterContent());
                        onDownloadProgress(downloadTotal - queuedCount + 1, downloadTotal);
                        next();
                    }

                    @Override
                    public boolean onFail(int code, String message) {
                        // A failed chapter is counted and skipped, not retried, so one error does
                        // not end the run.
                        onDownloadProgress(downloadTotal - queuedCount + 1, downloadTotal);
                        next();
                        return true;
                    }
                });
    }

    private void onDownloadProgress(int progress, int total) {
        if (callback != null) {
            callback.onDownloadProgress(progress, total);
        }
    }

    /**
     * Null when no callback is set; the value goes straight into compose for the chapter request.
     */
    private RxComposeView getComposeView() {
        if (callback != null) {
            return callback.getObservableTransformer();
        }
        return null;
    }

    /**
     * getObservableTransformer supplies the compose view for each chapter request; the other three
     * methods receive the run's events in the order start, one progress report per chapter, then
     * success.
     */
    public interface DownloadCallback {
        void onDownloadStarted();

        void onDownloadSucceed();

        void onDownloadProgress(int progress, int total);

        RxComposeView getObservableTransformer();
    }
}
