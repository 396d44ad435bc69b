/*
 * Checks the category tab of the main screen, whose pager page carries chip rows and a book list
 * filtered by them. openCategories saves the current pager page in a field, and list, books and
 * names read from that saved view, so a test that reaches the tab another way must set that field
 * itself. Page failures are forced through server answers for the bookstore request, and filtering
 * is driven by chip taps with Discovery.tapIn.
 */
package com.obderen.business.book.category;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.obderen.business.book.R;
import com.obderen.business.book.ui.search.BookSearchActivity;
import com.obderen.business.launch.ui.main.MainActivity;
import com.obderen.component.common.entity.BookEntity;
import com.obderen.component.common.rxbus.RxEvent;
import com.obderen.component.ui.tab.TabHostWithFragment;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.device.Device;

import static com.obderen.business.book.Discovery.currentPage;
import static com.obderen.business.book.Discovery.openMain;
import static com.obderen.business.book.Discovery.scrollToEnd;
import static com.obderen.business.book.Discovery.tapIn;
import static com.obderen.business.book.Discovery.tapOpensDetail;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class BookCategoryTest {
    private Device device;
    /**
     * The pager page under test; null until set, so list() would throw before openCategories or a
     * direct assignment.
     */
    private View page;

    @Before
    public void boot() {
        device = Device.boot();
    }

    private void openCategories(String taste) {
        openMain(device, taste);
        device.tap("分类");
        device.settle(1000);
        page = currentPage(device, "#vp_category_container");
    }

    private RecyclerView list() {
        // Looked up within the saved page, since other pager pages hold views with the same id.
        return page.findViewById(R.id.rv_book_category_catalog);
    }

    private BaseQuickAdapter<?, ?> books() {
        return (BaseQuickAdapter<?, ?>) list().getAdapter();
    }

    private List<String> names() {
        List<String> names = new ArrayList<>();
        // Each item is cast to BookEntity, so names keeps the adapter's order.
        for (Object book : books().getData()) {
            names.add(((BookEntity) book).getBookName());
        }
        return names;
    }

    @Test
    public void categoryTabPagesTheChannelUntilTheLastPage() {
        openCategories("男生");
        List<String> texts = device.texts();
        assertTrue(texts.contains("男频"));
        assertTrue(texts.contains("女频"));
        assertTrue(texts.contains("玄幻"));
        // First page of 10 with load-more still on.
        assertEquals(10, books().getData().size());
        assertTrue(books().getLoadMoreModule().isEnableLoadMore());
        tapOpensDetail(device, "青岚剑录", "1001");

        scrollToEnd(device, list());
        // The second page adds 2, giving 12, and load-more stops.
        assertEquals(12, books().getData().size());
        assertFalse(books().getLoadMoreModule().isEnableLoadMore());
    }

    @Test
    public void aFailedPageIsAskedForAgainByTheFootersRetry() {
        openCategories("男生");
        // The second page request fails, so the list footer shows its failure view.
        device.server().answer("api/v1/book/bookstore", 500, null);
        scrollToEnd(device, list());
        device.server().answer("api/v1/book/bookstore", 0, null);
        // Tapping the footer's failure view asks for the same page again, which brings the total
        // to 12.
        device.tap("#tv_load_more_fail");
        assertEquals(12, books().getData().size());
    }

    /** The chips are sent as category_id and finish_status; each choice keeps the other row's. */
    @Test
    public void categoryAndStatusChipsFilterTheList() {
        openCategories("男生");
        // Three suspense books; the status chips below narrow this set.
        tapIn(device, page, "悬疑");
        assertEquals(Arrays.asList("雾城夜雨", "灯塔守望人", "消失的第七页"), names());
        tapIn(device, page, "完结");
        // Finished only: one of the three suspense books.
        assertEquals(Arrays.asList("雾城夜雨"), names());
        tapIn(device, page, "连载");
        // Ongoing: the other two suspense books, since the category choice is kept.
        assertEquals(Arrays.asList("灯塔守望人", "消失的第七页"), names());
        tapIn(device, page, "历史");
        // Another category with the ongoing status kept matches nothing, so the empty view shows.
        assertTrue(names().isEmpty());
        assertTrue(page.findViewById(R.id.v_book_catalog_empty).isShown());

        // the category row's 全部 comes first
        tapIn(device, page, "全部");
        // Seven books again and the empty view hidden.
        assertEquals(7, names().size());
        assertFalse(page.findViewById(R.id.v_book_catalog_empty).isShown());
    }

    /** Reached here by event 130, the one that names the category tab. */
    @Test
    public void readTasteChoosesTheTabAndSearchIconOpensSearch() {
        openMain(device, "女生");
        // The event is posted on EventBus with code 130 while the main screen is showing the
        // default tab.
        EventBus.getDefault().post(new RxEvent(130));
        device.settle(1000);
        assertEquals(MainActivity.BOOK_CATEGORY, ((TabHostWithFragment) device.find("#tab_host_with_fragment")).getCurrentTabTag());
        // The page is set here because openCategories is not used in this test.
        page = currentPage(device, "#vp_category_container");
        // The taste chosen at start decides which channel's categories and books show.
        assertTrue(device.texts().contains("古言"));
        assertTrue(names().contains("云笺记"));
        // The search icon opens the search screen.
        device.tap("#iv_category_search");
        assertEquals(BookSearchActivity.class, device.current().getClass());
    }
}
