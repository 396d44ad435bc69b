/*
 * Runs the book reader screen. When the catalog arrives, it marks each chapter as paid or unpaid
 * against the pay point and tells the view which chapter the reading record points to. It then
 * hands the catalog to the base presenter, checks the bookshelf state and schedules a delayed
 * fetch of recommendations. Chapter text is fetched with one request per chapter, run in order,
 * and unlocks post to the server; both paths pass text to updateAsyncBookChapter and results or
 * errors to the view. Reading time builds up across resume and report intervals in mStartTime and
 * mReadDuration, which isShowBookshelfAdded also reads. initBookRecordData must run before
 * showBookData, because showBookData dereferences bookRecord.
 */
package com.obderen.business.book.ui.reader;

import android.text.TextUtils;

import com.obderen.business.book.ui.book.BookPresenter;
import com.obderen.business.book.ui.reader.model.ChapterUnlockData;
import com.obderen.business.book.ui.recommend.BookRecommendData;
import com.obderen.component.common.api.TaskAgent;
import com.obderen.component.common.api.UserConfigManager;
import com.obderen.component.common.entity.BookCatalogEntity;
import com.obderen.component.common.entity.BookChapterEntity;
import com.obderen.component.common.entity.BookEntity;
import com.obderen.component.common.entity.BookRecordEntity;
import com.obderen.component.common.report.MobReport;
import com.obderen.component.common.rxhttp.RxHttp;
import com.obderen.component.common.rxhttp.callback.ResponseDataCallback;
import com.obderen.component.common.rxhttp.callback.ResponseDataObserver;
import com.obderen.component.common.rxhttp.request.RequestGetBody;
import com.obderen.component.common.rxhttp.request.RequestPostBody;
import com.obderen.component.text.utils.TextFormatUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Response;

public class BookReaderPresenter extends BookPresenter<BookReaderView> {
  /**
   * Formats the start and end of each reading interval as second-precision strings, which
   * TextFormatUtil.getDistanceSecond turns into a count of seconds.
   */
  private final SimpleDateFormat SIMPLE_DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
  private BookRecordEntity bookRecord;

  private String mBookId;
  private BookRecommendData mBookRecommendData;
  private String mStartTime;
  private long mReadDuration;

  /**
   * Sort of the first chapter that is not yet paid for, or -1 when the catalog has no pay point.
   */
  private int payChapterPointSort = -1;
  /**
   * Sort of the last text chapter, or -1 for an empty catalog; it is only sent in the READ_CHAPTER
   * report.
   */
  private int maxChapterSort;

  public BookReaderPresenter() {
  }

  public void initBookRecordData(BookRecordEntity bookRecordEntity) {
    bookRecord = bookRecordEntity;
    mBookId = bookRecordEntity.getBookId();
  }

  @Override
  protected void showBookData(BookCatalogEntity bookCatalog) {
    // With a pay point of 20, chapters with sort 1 to 19 get payStatus 1 and chapters from 20 on
    // get 0; a point of 0 becomes -1, so every chapter gets 1.
    this.payChapterPointSort = bookCatalog.getPayChapterPointSort() > 0 ? bookCatalog.getPayChapterPointSort() : -1;
    this.maxChapterSort = bookCatalog.getTextChapters().size() > 0 ? bookCatalog.getTextChapters().get(bookCatalog.getTextChapters().size() - 1).getChapterSort() : -1;
    // When the record has no chapter yet, the catalog's own chapter id is used as the reading
    // position.
    String bookRecordChapterId = TextUtils.isEmpty(bookRecord.getBookChapterId()) ? bookCatalog.getChapterId() : bookRecord.getBookChapterId();
    for (int i = 0; i < bookCatalog.getTextChapters().size(); i++) {
      BookChapterEntity bookChapter = bookCatalog.getTextChapters().get(i);
      //设置章节的已购状态
      bookChapter.setPayStatus(payChapterPointSort <= 0 || bookChapter.getChapterSort() < payChapterPointSort ? 1 : 0);
      //阅读记录对应的文章需要显示
      if (TextUtils.equals(bookRecordChapterId, bookChapter.getChapterId()) && getView() != null) {
        // Passes the chapter id together with its index in the text chapter list, so the view can
        // jump straight to that entry.
        getView().showBookRecord(bookRecordChapterId, i);
      }
    }
    // Runs after the loop, so the base presenter sees the payStatus values already set.
    super.showBookData(bookCatalog);

    super.getBookshelfState(mBookId);
    delayBookCompleteData(bookCatalog.getBookCategoryId());
  }

  /**
   * Builds one GET per chapter. Observable.concat subscribes to them one after another, so results
   * reach the shared observer in list order, and one callback handles them all.
   */
  public void fetchBookChapterContent(ArrayList<BookChapterEntity> bookChapterList) {
    List<Observable<Response<ResponseBody>>> apiList = new ArrayList<>();
    for (int i = 0; i < bookChapterList.size(); i++) {
      BookChapterEntity bookChapter = bookChapterList.get(i);
      Observable<Response<ResponseBody>> api = RxHttp.get("api/v1/book/content")
          .addParams("book_id", bookChapter.getBookId())
          .addParams("chapter_id", bookChapter.getChapterId())
          .createObservable();
      apiList.add(api);
    }
    ResponseDataCallback<BookChapterEntity> callback = new ResponseDataCallback<BookChapterEntity>() {
      // Chapter id of the most recent response, read from its chapter_id query parameter, so
      // onFail can say which chapter failed; it stays null until onResponseAccept has run.
      private String mChapterId;

      @Override
      public void onSuccess(BookChapterEntity bookChapter) {
        showBookChapter(bookChapter);
      }

      @Override
      public void onResponseAccept(Response<ResponseBody> response) {
        if (response != null && response.raw().request() != null) {
          mChapterId = response.raw().request().url().queryParameter("chapter_id");
        }
      }

      @Override
      public boolean onFail(int errorCode, String errorMessage) {
        if (getView() != null) {
          getView().showChapterContentError(mChapterId, errorCode, errorMessage);
        }
        return false;
      }
    };
    ResponseDataObserver<BookChapterEntity> observer = new ResponseDataObserver<>();
    observer.setBaseContext(getContext().getApplicationContext());
    observer.setDataClass(BookChapterEntity.class);
    observer.setDataCallback(callback);

    // Requests run on the io scheduler and are delivered on the main thread; the chain is bound to
    // the view's destroy event.
    Observable.concat(apiList)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .compose(getComposeView().bindComposeDestroyEvent())
        .subscribe(observer);
  }

  @Override
  protected void showBookChapter(BookChapterEntity bookChapter) {
    if (getView() == null) {
      return;
    }
    if (!TextUtils.isEmpty(bookChapter.getChapterContent())) {
      super.updateAsyncBookChapter(bookChapter.getBookId(), bookChapter.getChapterId(), bookChapter.getChapterContent());
    }
    if (bookChapter.getUserAccount() != null) {
      UserConfigManager.getInstance().updateAccountData(bookChapter.getUserAccount());
    }
    getView().showBookChapter(bookChapter);
  }

  /**
   * A null unlock payload is reported to the view as error 1301 for that chapter. Otherwise the
   * text is stored under mBookId, the account is refreshed and the view is notified.
   */
  protected void showChapterContentUnlock(ChapterUnlockData unlockData, String chapterId) {
    if (getView() == null) {
      return;
    }
    if (unlockData.getChapterContent() == null) {
      getView().showChapterContentError(chapterId, 1301,
          "章节解锁内容为空");
      return;
    }
    super.updateAsyncBookChapter(mBookId, chapterId, unlockData.getChapterContent());
    if (unlockData.getUserAccount() != null) {
      UserConfigManager.getInstance().updateAccountData(unlockData.getUserAccount());
    }
    if (unlockData.getUserAccount() != null) {
      UserConfigManager.getInstance().updateAccountData(unlockData.getUserAccount());
    }
    getView().showChapterContentUnlock(chapterId, unlockData);
  }

  /**
   * 章节解锁
   */
  public void bookChapterUnlock(String chapterId) {
    // Shows a loading view while the unlock posts mBookId and chapterId; the reply is parsed as
    // ChapterUnlockData.
    RequestPostBody postApi = RxHttp
        .post("api/v1/book/chapter/unlock")
        .setLoadingView(getContext(), "章节解锁中...")
        .addParams("book_id", mBookId)
        .addParams("chapter_id", chapterId)
        .compose(getComposeView());
    postApi.execute(ChapterUnlockData.class, new ResponseDataCallback<ChapterUnlockData>() {
      @Override
      public void onSuccess(ChapterUnlockData data) {
        showChapterContentUnlock(data, chapterId);
      }

      @Override
      public boolean onFail(int errorCode, String errorMessage) {
        if (getView() != null) {
          getView().showChapterContentError(chapterId, errorCode, errorMessage);
        }
        return true;
      }
    });
  }

  public void submitAutoScribe(boolean isAutoScribe) {
    // The flag picks the endpoint that turns subscription on or off and the matching loading text;
    // the reply is ignored.
    String autoscribeUrl = isAutoScribe ? "api/v1/book/autoscribe" : "api/v1/book/autoscribe/cancel";
    String msg = isAutoScribe ? "开启自动订阅..." : "关闭自动订阅";
    RequestPostBody postApi = RxHttp.post(autoscribeUrl)
        .setLoadingView(getContext(), msg)
        .addParams("book_id", mBookId)
        .compose(getComposeView());
    postApi.execute(String.class, new ResponseDataCallback<String>() {
      @Override
      public void onSuccess(String data) {
      }
    });
  }

  public void addReadRecord(BookEntity bookEntity, BookChapterEntity chapterEntity) {
    if (bookEntity == null || chapterEntity == null) {
      //数据异常不保存
      return;
    }
    // Saves the reading position on the server using book and chapter fields.
    RequestPostBody postApi = RxHttp.post("api/v1/book/readrecord/save")
        .addParams("book_id", bookEntity.getBookId())
        .addParams("book_name", bookEntity.getBookName())
        .addParams("book_author", bookEntity.getBookAuthor())
        .addParams("book_channel", bookEntity.getBookChannel())

        .addParams("chapter_id", chapterEntity.getChapterId())
        .addParams("chapter_name", chapterEntity.getChapterName());
    postApi.execute(String.class, new ResponseDataCallback<String>() {
      @Override
      public void onSuccess(String result) {
      }

      @Override
      public boolean onFail(int errorCode, String errorMsg) {
        return true;
      }
    });
    // Sent right after the save request starts, not from its callback, so the event goes out
    // whether or not the save succeeds.
    MobReport.createPage("BOOK_READER", null)
        .setActionValue("READ_CHAPTER")
        .addParams("book_id", bookEntity.getBookId())
        .addParams("chapter_id", chapterEntity.getChapterId())
        .addParams("sort", chapterEntity.getChapterSort())
        .addParams("max_chapter_sort", maxChapterSort)
        .addParams("pay_chapter_point_sort", payChapterPointSort)
        .report();
  }

  public void setBookShelfStatus(String bookId, int bookshelfStatus) {
    // A status of 0 means the book is not on the shelf, so it is added; any other value removes
    // it.
    if (bookshelfStatus == 0) {
      addBookshelf(bookId);
    } else {
      removeBookshelf(bookId);
    }
  }

  @Override
  public void addBookshelf(String bookId) {
    // Runs the base shelf change first, then sends the click event.
    super.addBookshelf(bookId);
    MobReport.createClick("BOOK_READER", null)
        .setActionValue("BOOK_SHELF_ADD_BUTTON")
        .addParams("book_id", bookId)
        .report();
  }

  @Override
  public void removeBookshelf(String bookId) {
    super.removeBookshelf(bookId);
    MobReport.createClick("BOOK_READER", null)
        .setActionValue("BOOK_SHELF_REMOVE_BUTTON")
        .addParams("book_id", bookId)
        .report();
  }

  /**
   * A resume while an interval is still open (a pause without a stop) adds the time since its
   * start to the total; every resume then starts a new interval.
   */
  public void onResumePage() {
    if (mStartTime != null) {
      String endTime = SIMPLE_DATE_FORMAT.format(new Date());
      // Example: an interval that started at 10:00:00 and is still open at a 10:00:30 resume adds
      // 30 seconds.
      mReadDuration += TextFormatUtil.getDistanceSecond(mStartTime, endTime);
    }
    mStartTime = SIMPLE_DATE_FORMAT.format(new Date());
  }

  /**
   * mReadDuration is a running total for the presenter's lifetime, so each report above the
   * threshold sends the whole total so far.
   */
  public void reportReadDuration() {
    String endTime = SIMPLE_DATE_FORMAT.format(new Date());
    mReadDuration += TextFormatUtil.getDistanceSecond(mStartTime, endTime);
    // The interval ends here; onResumePage starts the next one, so time in the background is not counted.
    mStartTime = null;
    // Example: 8 seconds in total sends nothing; 12 seconds sends 12.
    if (mReadDuration > 10) {
      TaskAgent.getInstance().reportReadDuration(mBookId, mReadDuration);
    }
  }

  public void reportClickEventWithBookChapter(String moduleCode, String valueAction, String chapterId, long sort) {
    MobReport.createClick("BOOK_READER", moduleCode)
        .setActionValue(valueAction)
        .addParams("bookId", mBookId)
        .addParams("chapterId", chapterId)
        .addParams("sort", sort)
        .report();
  }

  public void reportClickEventWithBookId(String moduleCode, String valueAction) {
    // With no book id set, nothing is reported.
    if (mBookId != null) {
      MobReport.createClick("BOOK_READER", moduleCode)
          .setActionValue(valueAction)
          .addParams("bookId", mBookId)
          .report();
    }
  }

  public boolean isShowBookshelfAdded(int bookshelfStatus) {
    // Adds the open interval to a local copy only, so the stored total and the interval are left
    // unchanged.
    long readDuration = mReadDuration;
    if (mStartTime != null) {
      String endTime = SIMPLE_DATE_FORMAT.format(new Date());
      readDuration += TextFormatUtil.getDistanceSecond(mStartTime, endTime);
    }

    // Example: 2 stored seconds plus 2 seconds in the open interval gives 4, so with status 0 this
    // returns true.
    return bookshelfStatus == 0 && readDuration > 3;
  }

  public boolean isShowLogin() {
    return !UserConfigManager.getInstance().isLogin();
  }

  //延迟10秒请求同类推荐书籍
  private void delayBookCompleteData(String category) {
    // Asks for featured books of type 2 in the same category. delaySubscription holds the request
    // back for 10000 ms, and the result is only stored for later.
    RequestGetBody requestGet = RxHttp
        .get("api/v1/global/featured")
        .addParams("type", "2")
        .addParams("book_category", category)
        .compose(getComposeView())
        .delaySubscription(10000L);
    requestGet.execute(BookRecommendData.class, new ResponseDataCallback<BookRecommendData>() {
      @Override
      public void onSuccess(BookRecommendData entity) {
        mBookRecommendData = entity;
      }
    });
  }

  /**
   * Returns null until the delayed request has succeeded, which is at least 10 seconds after
   * showBookData.
   */
  public BookRecommendData getBookCompleteData() {
    return mBookRecommendData;
  }

}
