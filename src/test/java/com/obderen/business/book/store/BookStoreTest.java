/*
 * Robolectric tests of the book store home tab in the 男生 channel. The tests read the multi-type
 * adapter's view types, tap banners, rankings and modules, and script the home and banner
 * endpoints on the device's server. That scripting drives the refresh, error, empty and mapping
 * cases. moduleTypes turns the store list into its sequence of item view types, which most tests
 * compare against expected lists. showBanner freezes the banner carousel on one page and returns
 * that page's view for tapping.
 */
package com.obderen.business.book.store;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.obderen.business.book.ui.booklist.BookListActivity;
import com.obderen.business.book.ui.ranking.BookRankingActivity;
import com.obderen.business.book.ui.store.BookStoreMultiAdapter;
import com.obderen.business.book.ui.store.model.BookStoreBanner;
import com.obderen.component.common.report.exposure.MobExposureCallback;
import com.obderen.component.common.report.exposure.MobExposureData;
import com.obderen.component.common.report.exposure.MobExposureScheduled;
import com.zhouwei.mzbanner.MZBannerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.device.Device;

import static com.obderen.business.book.Discovery.adapter;
import static com.obderen.business.book.Discovery.openMain;
import static com.obderen.business.book.Discovery.tapOpensDetail;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class BookStoreTest {
    /**
     * The placeholders are book_id and then book_name, and channel and category are fixed. For
     * example, format(BOOK, "2007", name) gives a book with id 2007 in channel 100.
     */
    private static final String BOOK = "{\"book_id\":\"%s\",\"book_name\":\"%s\",\"book_channel\":\"100\",\"book_category_id\":\"101\"}";

    private Device device;

    @Before
    public void boot() {
        device = Device.boot();
    }

    private List<Integer> moduleTypes() {
        BookStoreMultiAdapter adapter = adapter(device, "#rv_book_store_multi");
        List<Integer> types = new ArrayList<>();
        // The banner is an adapter item too, so a home with one module and a banner yields two
        // types.
        for (int i = 0; i < adapter.getItemCount(); i++) {
            types.add(adapter.getItemViewType(i));
        }
        return types;
    }

    /** Stops the banner turning by itself (a page moving under the finger takes the gesture), and shows that page. */
    private View showBanner(int page) {
        MZBannerView<?> banner = (MZBannerView<?>) device.find("#v_banner_container");
        banner.pause();
        ViewPager pager = banner.getViewPager();
        // Without smooth scrolling the pager jumps straight to the page, and the settle then lays
        // it out.
        pager.setCurrentItem(page, false);
        device.settle(300);
        // Pager pages sit side by side, so the shown page is the child whose left edge equals the
        // pager's scroll offset. A pager caught mid-scroll matches no child and the method fails.
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                return pager.getChildAt(i);
            }
        }
        throw new AssertionError("banner page " + page + " not shown");
    }

    @Test
    public void homeShowsBannerAndModulesAndOpensBooksAndLinks() {
        openMain(device, "男生");
        // link banner, marquee, grid, ranking of two channels, list, hybrid, grid (show type 4)
        assertEquals(Arrays.asList(100, 1, 2, 103, 3, 5, 2), moduleTypes());
        // Both texts come from the default home modules, which shows the modules rendered and not
        // only their view types.
        assertTrue(device.texts().contains("主编力荐:"));
        assertTrue(device.texts().contains("精品好书"));
        tapOpensDetail(device, "雾城夜雨", "1003");

        // Here tapOpensDetail gets the banner page's view instead of the device, so the tap lands
        // on that page. The first banner opens book 1001.
        tapOpensDetail(showBanner(0), "1001");
        // the second banner links a curated book list
        showBanner(1);
        // The tap goes through the banner container, which hits the page showBanner just fixed in
        // place.
        device.swipe("#v_banner_container", "tap");
        assertEquals(BookListActivity.class, device.current().getClass());
        assertTrue(device.texts().contains("编辑精选"));
    }

    @Test
    public void rankingWidgetSwitchesChannelAndMoreOpensRankings() {
        openMain(device, "男生");
        // At most three scrolls bring the ranking's 更多 into view. If it never appears, the loop
        // ends and the assertions below fail instead of looping forever.
        for (int i = 0; i < 3 && device.find("更多") == null; i++) {
            device.swipe("#rv_book_store_multi", "up");
        }
        assertTrue(device.texts().contains("长河落日关"));
        // Tapping 女生 inside the ranking widget swaps its list: a 女生 title appears and the 男生 title
        // leaves.
        device.tap("女生");
        List<String> texts = device.texts();
        assertTrue(texts.contains("云笺记"));
        assertFalse(texts.contains("长河落日关"));
        device.tap("更多");
        assertEquals(BookRankingActivity.class, device.current().getClass());
    }

    @Test
    public void pullToRefreshLoadsTheHomeAgain() {
        openMain(device, "男生");
        // Pausing the banner first keeps the carousel from taking the pull gesture.
        showBanner(0);
        // Only the home endpoint is re-scripted, so the refreshed list is the banner (100)
        // followed by the single show-type-3 module (3).
        device.server().answer("api/v1/home", 200, "{\"module_list\":[{\"id\":\"n\",\"module_type\":1,\"show_type\":3,"
                + "\"module_name\":\"今日上新\",\"book_list\":[" + String.format(BOOK, "2007", "狐仙的茶馆") + "]}]}");
        device.swipe("#rv_book_store_multi", "down");
        device.settle(1000);
        assertEquals(Arrays.asList(100, 3), moduleTypes());
        assertTrue(device.texts().contains("今日上新"));
        // The refresh header is gone once the reload has finished.
        assertNull(device.find("#head_refresh"));
    }

    @Test
    public void aRebuiltStoreViewListsTheModulesAgain() {
        openMain(device, "男生");
        Fragment store = FragmentManager.findFragment(device.find("#rv_book_store_multi"));
        // Detach then attach destroys and recreates the fragment's view but keeps the fragment.
        // commitNow applies each transaction at once, so attach runs after detach is done.
        store.getParentFragmentManager().beginTransaction().detach(store).commitNow();
        store.getParentFragmentManager().beginTransaction().attach(store).commitNow();
        device.settle(500);
        // Seven items, as on the first load (100, 1, 2, 103, 3, 5, 2), show that the modules are
        // bound again to the new view.
        assertEquals(7, moduleTypes().size());
    }

    @Test
    public void bannerExposureReportsTheBookOrActivityIdInItsOwnField() {
        List<String> reported = new ArrayList<>();
        // The holder is built with no screen behind it. Its anonymous MobExposureScheduled records
        // bookId/activityId pairs instead of reporting them.
        BookStoreMultiAdapter.BannerViewHolder holder = new BookStoreMultiAdapter.BannerViewHolder("BOOK_STORE",
                new MobExposureScheduled("BOOK_STORE", "") {
                    @Override
                    protected void reportExposureEvent(String moduleId, String moduleName, String bookId, String activityId) {
                        reported.add(bookId + "/" + activityId);
                    }
                });
        Context context = RuntimeEnvironment.getApplication();
        // One thumbnail is taken from the single created view and reused for both binds, as a
        // recycled banner page would be.
        View thumbnail = holder.createView(context).findViewById(com.obderen.business.book.R.id.v_book_thumbnail);
        BookStoreBanner book = new BookStoreBanner(), activity = new BookStoreBanner();
        book.link_type = 1;
        book.book_id = "1001";
        activity.link_type = 3;
        activity.activity_id = "88";
        // The link_type 1 banner carries a book id and the link_type 3 banner an activity id. Each
        // is bound at position 0 and then exposed once.
        for (BookStoreBanner banner : Arrays.asList(book, activity)) {
            holder.onBind(context, 0, banner);
            // what the thumbnail sends when it becomes visible
            ((MobExposureCallback) ReflectionHelpers.getField(thumbnail, "mOnExposureCallback"))
                    .onReceiveExposureEvent(new MobExposureData());
        }
        // Each report fills only its own field and leaves the other null.
        assertEquals(Arrays.asList("1001/null", "null/88"), reported);
    }

    @Test
    public void errorRetriesAndEmptyHomeSaysNothingFound() {
        // A 500 from the home endpoint shows the 重新加载 retry view instead of modules.
        device.server().answer("api/v1/home", 500, null);
        openMain(device, "男生");
        assertTrue(device.texts().contains("重新加载"));

        // After answering with status 0 and no body, the retry loads the same seven modules as the
        // default home.
        device.server().answer("api/v1/home", 0, null);
        device.tap("重新加载");
        device.settle(1000);
        assertEquals(7, moduleTypes().size());
        assertTrue(device.find("#rv_book_store_multi").isShown());

        showBanner(0);
        // With both modules and banners empty, the pull shows 暂未发现 instead of a list.
        device.server().answer("api/v1/home", 200, "{\"module_list\":[]}");
        device.server().answer("api/v1/home/banner", 200, "{\"banner_list\":[]}");
        device.swipe("#rv_book_store_multi", "down");
        device.settle(1000);
        assertTrue(device.texts().contains("暂未发现"));
    }

    /** The presenter's mapping of show types, ranking modules and banners to the adapter's item views. */
    @Test
    public void moduleTypesMapToItemViews() {
        String b1 = String.format(BOOK, "1001", "青岚剑录"), b2 = String.format(BOOK, "1002", "星河拾荒者");
        // There are five modules: show type 4, show type 9, one with no books, a module_type 4
        // ranking limited to one channel, and show type 5.
        device.server().answer("api/v1/home", 200, "{\"module_list\":["
                + "{\"id\":\"a\",\"module_type\":1,\"show_type\":4,\"module_name\":\"四\",\"book_list\":[" + b1 + "]},"
                + "{\"id\":\"b\",\"module_type\":1,\"show_type\":9,\"module_name\":\"九\",\"book_list\":[" + b1 + "]},"
                + "{\"id\":\"c\",\"module_type\":1,\"show_type\":2,\"module_name\":\"空\",\"book_list\":[]},"
                + "{\"id\":\"d\",\"module_type\":4,\"show_type\":2,\"module_name\":\"榜\",\"book_list\":[" + b1 + "," + b2 + "]},"
                + "{\"id\":\"e\",\"module_type\":1,\"show_type\":5,\"module_name\":\"混\",\"book_list\":[" + b1 + "," + b2 + "]}"
                + "],\"channel_type\":{\"100\":\"男生\"}}");
        // A banner reply with show_type 2 and one book-linked banner maps to view type 101 instead
        // of the default 100.
        device.server().answer("api/v1/home/banner", 200, "{\"show_type\":2,\"banner_list\":[{\"name\":\"书\",\"link_type\":1,"
                + "\"book_id\":\"1003\",\"book_info\":" + String.format(BOOK, "1003", "雾城夜雨") + "}]}");
        openMain(device, "男生");
        // book banner first; 4 -> grid; above 5 -> list; no books -> dropped; one channel -> list; hybrid
        assertEquals(Arrays.asList(101, 2, 3, 3, 5), moduleTypes());
        // The book-less module's name is never drawn because the module was dropped.
        assertFalse(device.texts().contains("空"));
        assertTrue(device.texts().contains("雾城夜雨"));
        // the hybrid's first book is a full row, the others covers
        View hybrid = device.find("混");
        // The hybrid module may sit below the visible area, so up to three swipes bring its title
        // into view.
        for (int i = 0; i < 3 && hybrid == null; i++) {
            device.swipe("#rv_book_store_multi", "up");
            hybrid = device.find("混");
        }
        // The title's parent holds the module's own RecyclerView, and its adapter's item types are
        // checked rather than the store's.
        BaseQuickAdapter<?, ?> books = (BaseQuickAdapter<?, ?>) ((androidx.recyclerview.widget.RecyclerView)
                ((View) hybrid.getParent()).findViewById(com.obderen.business.book.R.id.rv_book_store_module)).getAdapter();
        assertEquals(0, books.getItemViewType(0));
        assertEquals(1, books.getItemViewType(1));
    }
}
