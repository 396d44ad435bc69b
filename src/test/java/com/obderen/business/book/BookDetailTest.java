/*
 * Tests the book detail screen on Robolectric, opening it through the route client with only a
 * book id, on a device booted and signed in as a visitor before each test. Views are found by
 * "#id" or by their visible text. Starts of the reader are caught with BookDevice.tapAndCatch, so
 * the reader never opens and its intent extras can be checked directly. The tests cover the book's
 * details, chapter locks, toggling the shelf across reopening, reading from a button or from a
 * chapter row, expanding the first chapter, the full catalog, and a book that is taken down.
 */
package com.obderen.business.book;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obderen.business.book.ui.book.detail.BookDetailActivity;
import com.obderen.business.book.ui.reader.BookReaderActivity;
import com.obderen.business.book.ui.reader.dialog.BookCatalogDialog;
import com.obderen.component.common.entity.BookEntity;
import com.obderen.component.common.entity.BookRecordEntity;
import com.obderen.component.common.route.RouteClient;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.device.Device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class BookDetailTest {
    private Device device;

    @Before
    public void boot() {
        // A fresh boot for each test, so shelf and reading records never carry over between tests.
        device = BookDevice.signedIn();
    }

    /** Opens the detail page as a link to a book does: with nothing but the book id. */
    private Activity openDetail(String bookId) {
        BookEntity book = new BookEntity();
        book.setBookId(bookId);
        // Passes a page origin together with the bare book id; the settle gives the detail
        // requests time to answer before the page is read.
        RouteClient.getInstance().gotoBookDetail(RuntimeEnvironment.getApplication(), book, "BOOK_STORE");
        device.settle(1500);
        return device.current();
    }

    private String text(String id) {
        // Reads a view as text; the tests call it only with ids of TextViews.
        return String.valueOf(((TextView) device.find(id)).getText());
    }

    @Test
    public void showsTheBookItsFirstChaptersWithLocksAndTheFirstChapterText() {
        Activity detail = openDetail("1001");
        assertEquals(BookDetailActivity.class, detail.getClass());
        assertEquals("青岚剑录", text("#tv_book_name"));
        assertEquals("林砚秋", text("#tv_book_author"));
        // The status must be three parts joined by " | ", ending in a word count of digits that
        // may carry the 万 suffix; the actual text is the failure message.
        assertTrue(text("#tv_book_status"), text("#tv_book_status").matches("\\S+ \\| 连载 \\| \\d+万?字"));
        assertTrue(text("#tv_book_summary").contains("青岚山脚"));
        assertEquals("开始阅读", text("#tv_book_reading"));
        assertTrue(device.find("#tv_book_shelf_added").isEnabled());

        // The first 5 chapters; from the pay point (chapter 4) on they carry a lock.
        RecyclerView chapters = (RecyclerView) device.find("#rv_book_chapters");
        assertEquals(5, chapters.getAdapter().getItemCount());
        // getChildAt expects all five rows to be laid out at once.
        for (int i = 0; i < 5; i++) {
            View row = chapters.getChildAt(i);
            // Indices 3 and 4, that is chapters 4 and 5, show the lock; the first three do not.
            assertEquals(i >= 3, row.findViewById(R.id.iv_book_catalog_chapter_lock).getVisibility() == View.VISIBLE);
        }
        assertEquals("第一章 山门外的少年", String.valueOf(((TextView) chapters.getChildAt(0)
                .findViewById(R.id.tv_book_catalog_chapter_name)).getText()));
        assertNotNull(device.find("更多"));

        assertEquals("第一章 山门外的少年", text("#tv_book_chapter_name"));
        assertTrue(text("#tv_book_chapter_content").contains("青岚山"));
    }

    @Test
    public void shelfButtonAddsAndRemovesTheBook() {
        openDetail("1002");
        device.tap("加入书架");
        assertEquals("已添加", text("#tv_book_shelf_added"));
        assertTrue(device.find("#tv_book_shelf_added").isSelected());
        assertTrue(ShadowToast.showedToast("加入书架成功!"));

        // The server keeps it: the page opened again shows it added.
        device.back();
        openDetail("1002");
        assertEquals("已添加", text("#tv_book_shelf_added"));

        device.tap("已添加");
        assertEquals("加入书架", text("#tv_book_shelf_added"));
        assertFalse(device.find("#tv_book_shelf_added").isSelected());
        assertTrue(ShadowToast.showedToast("移除书架！"));
        device.back();
        openDetail("1002");
        assertEquals("加入书架", text("#tv_book_shelf_added"));
    }

    @Test
    public void readButtonAndChapterRowsOpenTheReaderAtTheirChapter() {
        openDetail("1002");
        Intent reading = BookDevice.tapAndCatch(device, "开始阅读");
        assertEquals(BookReaderActivity.class.getName(), reading.getComponent().getClassName());
        // The reader receives its starting point as a BookRecordEntity under "page_extras".
        BookRecordEntity record = (BookRecordEntity) reading.getSerializableExtra("page_extras");
        assertEquals("1002", record.getBookId());
        assertEquals("BOOK_DETAIL", reading.getStringExtra("page_from"));
        // Once reading has started, the read button's label changes.
        assertEquals("继续阅读", text("#tv_book_reading"));

        Intent chapter = BookDevice.tapAndCatch(device, "第三章 一百二十年的日志");
        record = (BookRecordEntity) chapter.getSerializableExtra("page_extras");
        assertEquals(BookReaderActivity.class.getName(), chapter.getComponent().getClassName());
        assertEquals("1002", record.getBookId());
        assertEquals("1002003", record.getBookChapterId());
        // The third chapter has id 1002003 and index 2 because chapter indexes start at 0.
        assertEquals(2, record.getChapterIndex());

        // A book read before goes on at its record.
        BookDevice.post(device, "api/v1/book/readrecord/save", "book_id", "1003", "chapter_id", "1003002");
        device.back();
        openDetail("1003");
        Intent going = BookDevice.tapAndCatch(device, "继续阅读");
        assertEquals("1003002", ((BookRecordEntity) going.getSerializableExtra("page_extras")).getBookChapterId());
    }

    @Test
    public void firstChapterExpandsThenOpensTheSecondChapterAndClosesThePage() {
        Activity detail = openDetail("2001");
        assertEquals(View.VISIBLE, device.find("#v_book_chapter_content_mask").getVisibility());
        device.tap("展开全文");
        assertEquals("继续阅读下一章", text("#tv_book_chapter_content_next"));
        // find gives null once the mask is no longer shown after expanding.
        assertNull(device.find("#v_book_chapter_content_mask"));

        Intent next = BookDevice.tapAndCatch(device, "继续阅读下一章");
        BookRecordEntity record = (BookRecordEntity) next.getSerializableExtra("page_extras");
        assertEquals(BookReaderActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("2001", record.getBookId());
        // Index 1 is the second chapter; the detail page also finishes itself after starting the
        // reader.
        assertEquals(1, record.getChapterIndex());
        assertTrue(detail.isFinishing());
    }

    @Test
    public void moreOpensTheFullCatalog() {
        openDetail("2001");
        device.tap("更多");
        assertTrue(device.dialog() instanceof BookCatalogDialog);
    }

    @Test
    public void offlineBookShowsTheTakenDownPageWhoseButtonLeaves() {
        Activity detail = openDetail("1007");
        assertTrue(device.texts().contains("该书已下架"));
        // A taken-down book shows no share button.
        assertNull(device.find("#iv_book_share"));
        device.tap("返回");
        // Either state passes, depending on how far the activity's teardown has run by the time it
        // is checked.
        assertTrue(detail.isFinishing() || detail.isDestroyed());
    }
}
