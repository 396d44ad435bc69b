/*
 * Adapts the shared book presenter for the detail page. Before passing a catalog on, it marks each
 * chapter paid or free from the catalog's pay point, then fetches the first chapter's content for
 * the preview. Adding to or removing from the shelf also reports a click.
 */
package com.obderen.business.book.ui.book.detail;

import com.obderen.business.book.ui.book.BookPresenter;
import com.obderen.component.common.entity.BookCatalogEntity;
import com.obderen.component.common.entity.BookChapterEntity;
import com.obderen.component.common.report.MobReport;

public class BookDetailPresenter extends BookPresenter<BookDetailView> {

    @Override
    protected void showBookData(BookCatalogEntity bookCatalogEntity) {
        // A pay point of 0 or less becomes -1, so that no chapter is marked paid.
        int payIndex = bookCatalogEntity.getPayChapterPointSort() > 0 ? bookCatalogEntity.getPayChapterPointSort() : -1;
        // 标记收费
        for (int i = 0; i < bookCatalogEntity.getTextChapters().size(); i++) {
            BookChapterEntity chapterEntity = bookCatalogEntity.getTextChapters().get(i);
            // With a pay point of 20, chapters with sort 20 or higher get status 0 and earlier
            // ones get 1.
            chapterEntity.setPayStatus(payIndex > 0 && chapterEntity.getChapterSort() >= payIndex ? 0 : 1);
        }
        // Marking comes before super, so whatever the base does with these chapters sees their pay
        // status.
        super.showBookData(bookCatalogEntity);
        // 加载章节信息
        if (bookCatalogEntity.getTextChapters() != null && bookCatalogEntity.getTextChapters().size() > 0) {
            // Only the first chapter is fetched, which is the one the preview shows.
            fetchChapterContent(bookCatalogEntity.getBookId(), bookCatalogEntity.getTextChapters().get(0));
        }
    }

    @Override
    public void addBookshelf(String bookId) {
        // Reports only after the base has handled the request.
        super.addBookshelf(bookId);
        MobReport.createClick("BOOK_DETAIL", null).setActionValue("BOOK_SHELF_ADD_BUTTON")
                .addParams("book_id", bookId).report();
    }

    @Override
    public void removeBookshelf(String bookId) {
        // Reports only after the base has handled the request.
        super.removeBookshelf(bookId);
        MobReport.createClick("BOOK_DETAIL", null).setActionValue("BOOK_SHELF_REMOVE_BUTTON")
                .addParams("book_id", bookId).report();
    }

}
