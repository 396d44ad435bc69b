/*
 * Checks the curated book list screen, reached from the main screen through the category tab's
 * search page and its hot word, which opens BookListActivity. The list is read through its
 * BaseQuickAdapter: the data size tells how many pages have arrived and the load-more module
 * whether another page will be asked for. Server answers for the hot-words list request are
 * replaced before a load to force a failed page or an empty list.
 */
package com.obderen.business.book.booklist;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.obderen.business.book.ui.booklist.BookListActivity;
import com.obderen.business.launch.ui.main.MainActivity;
import com.obderen.component.ui.tab.TabHostWithFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

import standin.device.Device;

import static com.obderen.business.book.Discovery.loading;
import static com.obderen.business.book.Discovery.openMain;
import static com.obderen.business.book.Discovery.scrollToEnd;
import static com.obderen.business.book.Discovery.tapOpensDetail;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class BookListTest {
    private Device device;

    @Before
    public void boot() {
        // Booted without sign-in; openMain then takes the device from launch to the main screen.
        device = Device.boot();
    }

    /** A curated list is a link (type 4): here the search page's hot word 编辑精选. */
    private void openList() {
        openMain(device, "男生");
        device.tap("分类");
        device.settle(1000);
        device.tap("#iv_category_search");
        device.tap("编辑精选");
        device.settle(1000);
        assertEquals(BookListActivity.class, device.current().getClass());
    }

    private BaseQuickAdapter<?, ?> books() {
        return (BaseQuickAdapter<?, ?>) ((RecyclerView) device.find("#rv_book_record")).getAdapter();
    }

    @Test
    public void curatedListPagesAndRefreshes() {
        openList();
        assertTrue(device.texts().contains("编辑精选"));
        // The first page holds 10 books.
        assertEquals(10, books().getData().size());
        tapOpensDetail(device, "青岚剑录", "1001");
        scrollToEnd(device, (RecyclerView) device.find("#rv_book_record"));
        // The second page adds 2 books, 12 in all, and load-more is then switched off.
        assertEquals(12, books().getData().size());
        assertFalse(books().getLoadMoreModule().isEnableLoadMore());

        ((RecyclerView) device.find("#rv_book_record")).scrollToPosition(0);
        device.settle(300);
        device.swipe("#rv_book_record", "down");
        device.settle(1000);
        // The refresh loads only the first page again, back to 10 books, and turns load-more back
        // on.
        assertEquals(10, books().getData().size());
        assertTrue(books().getLoadMoreModule().isEnableLoadMore());
    }

    /** A failed later page shows the error view; its retry brings the page, and a full page pages on. */
    @Test
    public void aFailedPageIsRetriedFromTheErrorViewAndPagingGoesOn() {
        openList();
        // The next page request fails, so scrolling to the end shows the error view.
        device.server().answer("api/v1/book/hotwords/list", 500, null);
        scrollToEnd(device, (RecyclerView) device.find("#rv_book_record"));
        // The retry gets a full page of ten copies of one book, and this answer also serves the
        // page after it.
        device.server().answer("api/v1/book/hotwords/list", 200,
                "[" + String.join(",", Collections.nCopies(10, "{\"book_id\":\"1001\",\"book_name\":\"青岚剑录\"}")) + "]");
        device.tap("重新加载");
        // The first page's 10 plus the retried 10.
        assertEquals(20, books().getData().size());
        assertFalse(loading(device));
        scrollToEnd(device, (RecyclerView) device.find("#rv_book_record"));
        // A full retried page leaves load-more on, so the next scroll adds another ten: 30.
        assertEquals(30, books().getData().size());
    }

    @Test
    public void emptyListSendsTheUserToTheStore() {
        // Set before opening so the list's first load comes back empty.
        device.server().answer("api/v1/book/hotwords/list", 200, "[]");
        openList();
        // The empty view's button leaves the list for another screen.
        device.tap("去找书");
        assertFalse(device.current() instanceof BookListActivity);
        // out of search, the main screen has turned to the store
        device.back();
        // Leaving the search page shows the main screen, whose tab host must now be on the store
        // tab.
        assertEquals(MainActivity.BOOK_STORE, ((TabHostWithFragment) device.find("#tab_host_with_fragment")).getCurrentTabTag());
    }
}
