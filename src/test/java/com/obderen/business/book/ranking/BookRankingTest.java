/*
 * Checks the ranking screen opened from the store's ranking module: its channel tabs, each a pager
 * page with its own ranking list, the marks on the top three rows, the finished-books tab, pages
 * rebuilt from saved state, and error and empty answers. shownList searches only the pager's
 * current page, because every page carries a list with the same id.
 */
package com.obderen.business.book.ranking;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.obderen.business.book.R;
import com.obderen.business.book.ui.ranking.BookRankingActivity;
import com.obderen.component.common.entity.BookEntity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import standin.device.Device;

import static com.obderen.business.book.Discovery.currentPage;
import static com.obderen.business.book.Discovery.openMain;
import static com.obderen.business.book.Discovery.tapOpensDetail;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class BookRankingTest {
    private Device device;

    @Before
    public void boot() {
        device = Device.boot();
    }

    /** The store's ranking module, scrolled to, and its "more". */
    private void openRankings() {
        openMain(device, "男生");
        // Up to three swipes are tried until the module's "更多" shows; if it never shows, the tap
        // below finds nothing.
        for (int i = 0; i < 3 && device.find("更多") == null; i++) {
            device.swipe("#rv_book_store_multi", "up");
        }
        device.tap("更多");
        device.settle(1000);
        assertEquals(BookRankingActivity.class, device.current().getClass());
    }

    private RecyclerView shownList() {
        return currentPage(device, "#vp_book_ranking").findViewById(R.id.rv_ranking_list);
    }

    @Test
    public void channelTabsListBooksWithTopThreeMarks() {
        openRankings();
        List<String> texts = device.texts();
        assertTrue(texts.contains("男生热榜"));
        assertTrue(texts.contains("女生热榜"));
        assertTrue(texts.contains("完结榜"));
        RecyclerView list = shownList();
        for (int i = 0; i < 4; i++) {
            // Scrolling first makes sure the row at this position is laid out, so its view holder
            // exists.
            list.scrollToPosition(i);
            device.settle(300);
            View mark = list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.iv_book_ranking_no);
            // Rows 0 to 2 show a rank mark and row 3 does not.
            assertEquals("row " + i, i < 3 ? View.VISIBLE : View.GONE, mark.getVisibility());
        }
        // by heat, the offline book left out
        List<?> books = ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) list.getAdapter()).getData();
        // Eleven books with the hottest first; the offline book is not among them.
        assertEquals(11, books.size());
        assertEquals("青岚剑录", ((BookEntity) books.get(0)).getBookName());

        device.tap("完结榜");
        list = shownList();
        for (Object book : ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) list.getAdapter()).getData()) {
            // Each book on the finished tab has finish_status 1.
            assertEquals(1, ((BookEntity) book).finish_status);
        }
        // The first row of the finished tab opens the detail of book 2001.
        tapOpensDetail(list.findViewHolderForAdapterPosition(0).itemView, "2001");
    }

    @Test
    public void recreatedPagesKeepTheirChannel() {
        openRankings();
        // as after process death: the saved state brings the pages back without their factory
        Bundle state = new Bundle();
        // Saves state the same way the system does before the activity is destroyed.
        InstrumentationRegistry.getInstrumentation().callActivityOnSaveInstanceState(device.current(), state);
        // A fresh activity is built with the old intent and the saved state, so its pages come
        // back from that state.
        FragmentActivity recreated = Robolectric.buildActivity(BookRankingActivity.class, device.current().getIntent()).setup(state).get();
        device.settle(1000);
        View page = recreated.getSupportFragmentManager().getFragments().get(0).getView();
        // Eleven items show that the restored first page loaded its channel's list.
        assertEquals(11, ((RecyclerView) page.findViewById(R.id.rv_ranking_list)).getAdapter().getItemCount());
    }

    @Test
    public void errorRetriesAndNoChannelIsEmpty() {
        // Set before opening, so the screen's first load fails and shows the retry text.
        device.server().answer("api/v1/book/rank", 500, null);
        openRankings();
        assertTrue(device.texts().contains("重新加载"));
        device.server().answer("api/v1/book/rank", 0, null);
        // The retry loads the ranking again and the channel tabs appear.
        device.tap("重新加载");
        device.settle(1000);
        assertTrue(device.texts().contains("男生热榜"));

        device.back();
        // An empty ranking list is answered when the screen opens again.
        device.server().answer("api/v1/book/rank", 200, "[]");
        device.tap("更多");
        device.settle(1000);
        // With no channels the screen shows its no-data text.
        assertTrue(device.texts().contains("暂无数据"));
    }
}
