/*
 * Exercises the auto-subscribe record screen under Robolectric with a signed-in device on which
 * books 1001 and 2001 have been given auto-subscription through the request the reader sends.
 * Every test opens the screen through the route client and reads the list through its adapter's
 * data rather than only through shown views. Server-side effects are checked by leaving and
 * reopening the screen, because the reopened screen loads its records again. Paging checks use the
 * shared scrollToEnd and loading helpers.
 */
package com.obderen.business.book;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.obderen.business.book.ui.book.detail.BookDetailActivity;
import com.obderen.business.book.ui.scribe.BookScribeRecordActivity;
import com.obderen.business.book.ui.scribe.BookScribeRecordAdapter;
import com.obderen.component.common.entity.BookEntity;
import com.obderen.component.common.route.RouteClient;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.device.Device;

import static com.obderen.business.book.Discovery.loading;
import static com.obderen.business.book.Discovery.scrollToEnd;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class BookScribeRecordTest {
    /**
     * Rebuilt in boot before each test, so no device state carries from one test to the next.
     */
    private Device device;

    @Before
    public void boot() {
        device = BookDevice.signedIn();
        // What the reader's unlock sheet sends when the user ticks auto-subscribe.
        BookDevice.post(device, "api/v1/book/autoscribe", "book_id", "1001");
        // Posted after 1001, and the tests expect it as the first item of the adapter's data while
        // 1001 is the row the device finds.
        BookDevice.post(device, "api/v1/book/autoscribe", "book_id", "2001");
        // Opened only after both posts so that the first page already holds both records.
        openScreen();
    }

    private void openScreen() {
        RouteClient.getInstance().gotoScribeRecord(RuntimeEnvironment.getApplication());
        // Gives the screen time to start and load its first page before the screen class is
        // checked.
        device.settle(1000);
        assertEquals(BookScribeRecordActivity.class, device.current().getClass());
    }

    private BookScribeRecordAdapter records() {
        // The cast throws if the list's adapter is of another type, failing the test early.
        return (BookScribeRecordAdapter) ((RecyclerView) device.find("#rv_book_record")).getAdapter();
    }

    /** The shown row's sliding surface (the book), newest first on screen: the device finds the last row. */
    private View lastRowSurface() {
        return device.find("#v_book_thumbnail_record");
    }

    @Test
    public void swipingARowLeftUncoversDeleteWhichCancelsTheAutoSubscription() {
        // The two records posted in boot.
        assertEquals(2, records().getData().size());
        assertEquals("2001", records().getData().get(0).getBookId());
        // A left of 0 means the row is at rest; sliding moves the surface to a negative left.
        assertEquals(0, lastRowSurface().getLeft());

        // Swiping the row's swipe layout left slides the book surface aside to uncover the delete
        // button.
        device.swipe("#sl_book_record_delete", "left");
        assertTrue(lastRowSurface().getLeft() < 0);
        device.tap("#tv_book_record_delete");
        assertTrue(ShadowToast.showedToast("删除成功!"));
        // One record is left and it is 2001, so the deleted row was 1001, the row the device
        // finds.
        assertEquals(1, records().getData().size());
        assertEquals("2001", records().getData().get(0).getBookId());

        // The server has cancelled it.
        device.back();
        // Reopening loads the records again, so a count of 1 shows the server dropped the
        // subscription, not just the adapter.
        openScreen();
        assertEquals(1, records().getData().size());
    }

    /** A failed later page shows the error view; its retry brings the page, and paging goes on. */
    @Test
    public void aFailedPageIsRetriedFromTheErrorViewAndPagingGoesOn() {
        // With boot's two books this makes 21 records, which the counts below take as two pages of
        // 10 and a third page of 1.
        for (String book : new String[]{"1002", "1003", "1004", "1005", "1006", "1007", "1008", "1009", "1010", "1011",
                "1012", "2002", "2003", "2004", "2005", "2006", "2007", "2008", "2009"}) {
            BookDevice.post(device, "api/v1/book/autoscribe", "book_id", book);
        }
        device.back();
        openScreen();
        // The next record request fails, so scrolling to the end brings the error view instead of
        // page two.
        device.server().answer("api/v1/book/autoscribe/record", 500, null);
        scrollToEnd(device, (RecyclerView) device.find("#rv_book_record"));
        // The retry below is expected to get a normal page after this answer.
        device.server().answer("api/v1/book/autoscribe/record", 0, null);
        device.tap("重新加载");
        device.settle(1000);
        assertEquals(20, records().getData().size());
        // The content layout's loading page must not be left up after a retry from the error view.
        assertFalse(loading(device));
        scrollToEnd(device, (RecyclerView) device.find("#rv_book_record"));
        // 21 shows that load-more still works after the retried page.
        assertEquals(21, records().getData().size());
    }

    @Test
    public void aFingerTapOnARowOpensTheBook() {
        // A tap without a slide on the swipe layout opens the book instead of uncovering delete.
        device.swipe("#sl_book_record_delete", "tap");
        assertEquals(BookDetailActivity.class, device.current().getClass());
        // The book opened is 1001, the row the device finds.
        assertEquals("1001", ((BookEntity) device.current().getIntent().getSerializableExtra("page_extras")).getBookId());
    }
}
