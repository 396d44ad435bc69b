/*
 * Tests reading history, both as the history tab on the main screen's shelf and as the standalone
 * record screen. Records are created by posting the same save request the reader sends. The server
 * can be made to fail the record list with answer(path, 500, null) and to answer normally again
 * with code 0. The counts here show pages of 10 records: 12 records load as 10 plus 2, and 21 as
 * 10, 20, then 21.
 */
package com.obderen.business.book;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import androidx.recyclerview.widget.RecyclerView;

import com.obderen.business.book.ui.reader.BookReaderActivity;
import com.obderen.business.book.ui.record.BookRecordActivity;
import com.obderen.business.book.ui.record.BookRecordAdapter;
import com.obderen.business.launch.ui.main.MainActivity;
import com.obderen.component.common.entity.BookRecordEntity;
import com.obderen.component.common.route.RouteClient;
import com.obderen.component.ui.UIDialog;
import com.obderen.component.ui.tab.TabHostWithFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.device.Device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BookRecordTest {
    private Device device;

    @Before
    public void boot() {
        device = BookDevice.signedIn();
    }

    /** What the reader sends when a chapter is read. */
    private void read(String bookId, String chapterId) {
        BookDevice.post(device, "api/v1/book/readrecord/save", "book_id", bookId, "chapter_id", chapterId);
    }

    private int rows() {
        // Counts the adapter's data, not laid-out rows, so rows scrolled off screen are included.
        return records().getData().size();
    }

    private BookRecordAdapter records() {
        return (BookRecordAdapter) ((RecyclerView) device.find("#rv_book_record")).getAdapter();
    }

    private void openRecordScreen() {
        // The class check makes sure later finds run on the record screen.
        RouteClient.getInstance().gotoReadingRecord(RuntimeEnvironment.getApplication());
        device.settle(1000);
        assertEquals(BookRecordActivity.class, device.current().getClass());
    }

    @Test
    public void historyTabListsRecentReadsNewestFirstAndPullingDownReloads() {
        // Saved in this order, so newest first puts 2002 above 1002.
        read("1002", "1002003");
        read("2002", "2002001");
        BookDevice.openShelf(device);
        BookDevice.tapTab(device, "阅读历史");
        assertEquals("2002", records().getData().get(0).getBookId());
        assertEquals("1002", records().getData().get(1).getBookId());
        // The progress line names the chapter the record was saved at.
        assertTrue(device.texts().contains("已读至第三章 一百二十年的日志"));

        // A record saved after the list loaded appears only after the pull-down refresh.
        read("1004", "1004002");
        device.swipe("#rv_book_record", "down");
        device.settle(500);
        assertEquals(3, rows());
        assertEquals("1004", records().getData().get(0).getBookId());

        // This row belongs to book 1002, so the reader opens at its saved chapter 1002003.
        Intent reader = BookDevice.tapAndCatch(device, "星河拾荒者");
        assertEquals(BookReaderActivity.class.getName(), reader.getComponent().getClassName());
        BookRecordEntity record = (BookRecordEntity) reader.getSerializableExtra("page_extras");
        assertEquals("1002", record.getBookId());
        assertEquals("1002003", record.getBookChapterId());
    }

    @Test
    public void aFailedNextPageOfHistoryIsAskedForAgainOnRetry() {
        for (String bookId : new String[]{"1001", "1002", "1003", "1004", "1005", "1006", "2001", "2002", "2003", "2004", "2005", "2006"}) {
            // Twelve records with empty chapter ids; more than one page.
            read(bookId, "");
        }
        BookDevice.openShelf(device);
        BookDevice.tapTab(device, "阅读历史");
        assertEquals(10, rows());
        // From here the list request fails; the loop swipes up at most five times until the retry
        // footer appears.
        device.server().answer("api/v1/book/readrecord", 500, null);
        for (int i = 0; i < 5 && device.find("加载失败，点击重试") == null; i++) {
            device.swipe("#rv_book_record", "up");
            device.settle(500);
        }
        // Normal answers are restored so that the retry succeeds.
        device.server().answer("api/v1/book/readrecord", 0, null);
        device.tap("加载失败，点击重试");
        device.settle(800);
        // The first page of 10 plus the 2 records on the retried page.
        assertEquals(12, rows());
    }

    @Test
    public void emptyHistoryOffersTheStore() {
        MainActivity main = BookDevice.openShelf(device);
        BookDevice.tapTab(device, "阅读历史");
        device.tap("去找书");
        TabHostWithFragment tabs = main.findViewById(com.obderen.business.launch.R.id.tab_host_with_fragment);
        // The empty-state button switches the main screen's tab host to the store tab.
        assertEquals(MainActivity.BOOK_STORE, tabs.getCurrentTabTag());
    }

    @Test
    public void recordScreenClearsEveryRecordOnlyAfterConfirming() {
        read("1002", "1002003");
        read("2002", "2002001");
        openRecordScreen();
        assertEquals(2, rows());

        // The first tap hits the screen's clear button, which opens the confirm dialog.
        device.tap("清空");
        assertTrue(device.dialog() instanceof UIDialog);
        assertTrue(device.texts().contains("是否要清空最近阅读记录?"));
        device.tap("取消");
        // Cancel closes the dialog and no record is removed.
        assertNull(device.dialog());
        assertEquals(2, rows());

        device.tap("清空");
        // The second tap hits the dialog's confirm button, which carries the same label.
        device.tap("清空");
        assertTrue(ShadowToast.showedToast("清空成功!"));
        assertEquals(0, rows());
        assertTrue(device.texts().contains("暂无数据"));

        // The server has none left either.
        device.back();
        // Reopening reloads from the server, which shows the records were removed there too.
        openRecordScreen();
        assertEquals(0, rows());
        assertTrue(device.texts().contains("去找书"));
    }

    /** A failed page comes with its retry; after a full later page the next one still loads. */
    @Test
    public void recordScreenRetriesAFailedPageAndPagesOn() {
        // 21 records: two full pages and a third page of one.
        String[] books = {"1001", "1002", "1003", "1004", "1005", "1006", "1007", "1008", "1009", "1010", "1011",
                "1012", "2001", "2002", "2003", "2004", "2005", "2006", "2007", "2008", "2009"};
        for (String book : books) {
            read(book, book + "001");
        }
        openRecordScreen();
        // The next-page request fails while scrolling to the end, which leaves the retry footer.
        device.server().answer("api/v1/book/readrecord", 500, null);
        Discovery.scrollToEnd(device, (RecyclerView) device.find("#rv_book_record"));
        device.server().answer("api/v1/book/readrecord", 0, null);
        device.tap("#tv_load_more_fail");
        device.settle(1000);
        // The retried second page brings the total to 20.
        assertEquals(20, rows());
        Discovery.scrollToEnd(device, (RecyclerView) device.find("#rv_book_record"));
        // A full second page means another page may exist, so scrolling to the end again loads the
        // 21st record.
        assertEquals(21, rows());
    }

    @Test
    public void pullingDownWithoutNetworkKeepsTheListAndSaysSo() {
        read("1002", "1002003");
        openRecordScreen();
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the pull-down shows the offline toast and keeps the one row it
        // had.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        device.swipe("#rv_book_record", "down");
        assertTrue(ShadowToast.showedToast("哎呦,貌似断网了!"));
        assertEquals(1, rows());
    }
}
