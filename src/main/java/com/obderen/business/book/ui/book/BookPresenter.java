/*
 * Fetches book data over RxHttp and forwards results to a BookView through protected show helpers.
 * Each helper checks getView() for null first. Chapter content is first looked up through
 * TextAgent with the chapter's expiration time, and only a null result triggers a network request.
 * Catalog and chapter results from the network are written back through TextAgent whether or not a
 * view is attached. Successful shelf additions and removals update the view, show a toast and post
 * a BOOK_SHELF_STATE_CHANGE_EVENT on EventBus.
 */
package com.obderen.business.book.ui.book;

import android.widget.Toast;

import com.obderen.business.book.ui.book.detail.BookShelfState;
import com.obderen.component.base.mvp.BasePresenter;
import com.obderen.component.base.utils.ToastUtils;
import com.obderen.component.common.api.SupplierConstant;
import com.obderen.component.common.entity.BookCatalogEntity;
import com.obderen.component.common.entity.BookChapterEntity;
import com.obderen.component.common.rxbus.RxEvent;
import com.obderen.component.common.rxhttp.RxHttp;
import com.obderen.component.common.rxhttp.callback.ResponseDataCallback;
import com.obderen.component.text.TextAgent;

import org.greenrobot.eventbus.EventBus;

public class BookPresenter<T extends BookView> extends BasePresenter<T> {

    /**
     * One request yields both book details and the chapter list. A failure is passed to
     * showBookOffline, whose result is returned to the callback.
     */
    public void getBookData(String bookId) {
        RxHttp
            .get("api/v1/book/chapter/list")
            .addParams("book_id", bookId)
            .compose(getComposeView())
            .execute(BookCatalogEntity.class, new ResponseDataCallback<BookCatalogEntity>() {
                @Override
                public void onSuccess(BookCatalogEntity data) {
                    showBookData(data);
                    // Runs after showBookData and also pushes the chapter list to TextAgent.
                    showBookCatalog(data);
                }

                @Override
                public boolean onFail(int httpCode, String message) {
                    return showBookOffline(httpCode);
                }
            });
    }

    public void fetchChapterContent(String bookId, BookChapterEntity bookChapter) {
        // A null chapter only produces a toast; no lookup or request happens.
        if (bookChapter == null) {
            ToastUtils.showToast(getContext(), "章节为空");
            return;
        }

        String chapterId = bookChapter.getChapterId();
        // TextAgent gets the expiration time, so stale content can come back null and fall through
        // to the network.
        String chapterContent = TextAgent.getInstance().fetchAsyncBookChapter(bookId, chapterId, bookChapter.getChapterExpirationAt());
        if (chapterContent != null) {
            // Content found locally is still passed through updateAsyncBookChapter before display.
            showBookChapter(bookId, bookChapter.getChapterId(), bookChapter.getChapterName(), chapterContent);
        } else {
            fetchChapterContent(bookId, chapterId);
        }
    }

    /**
     * Has no onFail override, so failures get the callback's default handling.
     */
    public void fetchChapterContent(String bookId, String chapterId) {
        RxHttp
            .get("api/v1/book/content")
            .addParams("book_id", bookId)
            .addParams("chapter_id", chapterId)
            .compose(getComposeView())
            .execute(BookChapterEntity.class, new ResponseDataCallback<BookChapterEntity>() {
                @Override
                public void onSuccess(BookChapterEntity data) {
                    // The returned entity carries its own book and chapter ids, which are used for
                    // storing the content.
                    showBookChapter(data);
                }
            });
    }

    /**
     * On success the view receives the server's state tagged with bookId.
     */
    public void getBookshelfState(final String bookId) {
        RxHttp
            .get("api/v1/book/inbookshelf")
            .addParams("book_id", bookId)
            .compose(getComposeView())
            .execute(BookShelfState.class, new ResponseDataCallback<BookShelfState>() {
                @Override
                public void onSuccess(BookShelfState data) {
                    showBookShelfState(bookId, data);
                }

                @Override
                public boolean onFail(int httpCode, String message) {
                    // Only code 1209 shows a default-constructed state. Other failures show
                    // nothing, and every failure returns true.
                    if (httpCode == 1209) {
                        showBookShelfState(bookId, new BookShelfState());
                    }
                    return true;
                }
            });
    }

    /**
     * true adds the book and false removes it; each call sends its own POST.
     */
    public void setBookshelfState(final String bookId, boolean isInBookShelf) {
        if (isInBookShelf) {
            addBookshelf(bookId);
        } else {
            removeBookshelf(bookId);
        }
    }

    public void addBookshelf(final String bookId) {
        RxHttp
            .post("api/v1/book/bookshelf/add")
            .addParams("book_id", bookId)
            .compose(getComposeView())
            .execute(String.class, new ResponseDataCallback<String>() {
                @Override
                public void onSuccess(String data) {
                    // 1 marks the book as on the shelf; removeBookshelf passes 0.
                    showBookShelfState(bookId, 1);
                }
            });
    }

    public void removeBookshelf(final String bookId) {
        RxHttp
            .post("api/v1/book/bookshelf/delete")
            .addParams("book_id", bookId)
            .compose(getComposeView())
            .execute(String.class, new ResponseDataCallback<String>() {
                @Override
                public void onSuccess(String data) {
                    if (getView() != null) {
                        showBookShelfState(bookId, 0);
                    }
                }
            });
    }

    /**
     * Returns true only for code 1300 with a view attached; with no view, even 1300 returns false.
     */
    protected boolean showBookOffline(int code) {
        if (code == 1300 && getView() != null) {
            getView().showBookOffline();
            return true;
        }

        return false;
    }

    protected void showBookData(BookCatalogEntity entity) {
        if (getView() != null) {
            getView().showBookEntity(entity);
        }
    }

    /**
     * The TextAgent update runs even when the view is gone, so the catalog is kept either way.
     */
    protected void showBookCatalog(BookCatalogEntity entity) {
        if (getView() != null) {
            getView().showBookCatalog(entity.getTextChapters());
        }

        TextAgent
            .getInstance()
            .updateAsyncBookCatalog(entity.getBookId(), entity.getTextChapters());
    }

    /**
     * Pulls all four values from the network entity, stores the content, then shows name and
     * content.
     */
    protected void showBookChapter(BookChapterEntity bookChapter) {
        String bookId = bookChapter.getBookId();
        String chapterId = bookChapter.getChapterId();
        String chapterName = bookChapter.getChapterName();
        String chapterContent = bookChapter.getChapterContent();
        updateAsyncBookChapter(bookId, chapterId, chapterContent);

        if (getView() != null) {
            getView().showBookChapter(chapterName, chapterContent);
        }
    }

    protected void showBookChapter(String bookId,
                                   String chapterId,
                                   String chapterName,
                                   String chapterContent) {

        updateAsyncBookChapter(bookId, chapterId, chapterContent);

        if (getView() != null) {
            getView().showBookChapter(chapterName, chapterContent);
        }
    }

    /**
     * Both showBookChapter overloads store through here before display.
     */
    protected void updateAsyncBookChapter(String bookId,
                                        String chapterId,
                                        String chapterContent) {

        TextAgent
            .getInstance()
            .updateAsyncBookChapter(bookId, chapterId, chapterContent);
    }

    /**
     * Sets bookId on the passed state itself; nothing happens when no view is attached.
     */
    protected void showBookShelfState(String bookId, BookShelfState state) {
        if (getView() != null) {
            state.setBookId(bookId);
            getView().showBookShelfState(state);
        }
    }

    /**
     * The toast, view update and event all run only with a view attached, so a change finishing
     * after detach posts no event.
     */
    protected void showBookShelfState(String bookId, int isInBookShelf) {
        if (getView() != null) {
            Toast
                .makeText(
                    getContext(),
                    isInBookShelf == 1 ? "加入书架成功!" : "移除书架！",
                    Toast.LENGTH_SHORT)
                .show();

            BookShelfState shelfState = new BookShelfState();
            shelfState.setInBookshelf(isInBookShelf);
            shelfState.setBookId(bookId);
            getView().showBookShelfState(shelfState);

            // Posts the same state object given to the view, tagged with the book id, for other
            // subscribers.
            EventBus
                .getDefault()
                .post(new RxEvent(SupplierConstant.BOOK_SHELF_STATE_CHANGE_EVENT).setEventData(shelfState));
        }

    }

}
