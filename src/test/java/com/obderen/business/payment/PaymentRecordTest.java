package com.obderen.business.payment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.obderen.business.book.Discovery;
import com.obderen.business.book.ui.reader.model.ChapterUnlockData;
import com.obderen.business.payment.ui.record.PaymentRecordActivity;
import com.obderen.component.common.route.RouteClient;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.device.Device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Robolectric tests of the payment record screen, a two-tab ViewPager where tab 0 lists recharges
 * and tab 1 lists chapter purchases. Payments logs a user in and creates orders and unlocks on the
 * server. shownPage, shownList and shownAdapter read the page of the tab currently selected, so
 * each assertion follows the tab last chosen. The tests cover 30-record paging, pull-to-refresh,
 * opening on a given tab, recreation, and failure with retry on refresh and on load-more.
 */
@RunWith(RobolectricTestRunner.class)
public class PaymentRecordTest {
    private Device device;

    @Before
    public void boot() {
        device = Device.boot();
    }

    /** The page of the tab chosen. */
    private View shownPage() {
        ViewPager pager = (ViewPager) device.find("#vp_record_container");
        // The page comes from the adapter's getItem for the current index. The fragment must have
        // a view, or the lookups that follow fail.
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem()).getView();
    }

    private RecyclerView shownList() {
        return shownPage().findViewById(R.id.rv_recharge_record);
    }

    private BaseQuickAdapter<?, ?> shownAdapter() {
        return (BaseQuickAdapter<?, ?>) shownList().getAdapter();
    }

    /** The texts shown in the first row of the shown list, but its time. */
    private List<String> firstRow() {
        // Row 0 must be laid out, which is why the list is scrolled back to position 0 before the
        // pull.
        ViewGroup row = (ViewGroup) shownList().findViewHolderForLayoutPosition(0).itemView;
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < row.getChildCount(); i++) {
            View text = row.getChildAt(i);
            // Only visible children count, so hidden labels add no text. Each remaining child is
            // cast to TextView.
            if (text.getVisibility() == View.VISIBLE && text.getId() != R.id.tv_record_time) {
                texts.add(((TextView) text).getText().toString());
            }
        }
        return texts;
    }

    @Test
    public void rechargeAndSpendingRecordsPageAndRefresh() {
        Payments.loginToMain(device);
        // 31 recharges, then 31 paid chapters bought: book, first and last chapter bought.
        Payments.paidOrders(device, "r600", 31);
        // Each row gives a book id and its first and last chapter sort. The spans 5+4+5+4+4+4+3+2
        // make 31 purchases, one for each recharge.
        String[][] paid = {{"1001", "4", "8"}, {"1003", "4", "7"}, {"2001", "4", "8"}, {"2003", "4", "7"},
                {"1005", "5", "8"}, {"2005", "5", "8"}, {"1006", "4", "6"}, {"2006", "4", "5"}};
        for (String[] book : paid) {
            for (int sort = Integer.parseInt(book[1]); sort <= Integer.parseInt(book[2]); sort++) {
                // A chapter id is the book id followed by the sort padded to three digits, so 1001
                // and 4 give 1001004.
                assertTrue(Payments.unlock(device, book[0], book[0] + String.format("%03d", sort)) instanceof ChapterUnlockData);
            }
        }

        // The records screen is reached through the recharge page's 充值记录 button.
        RouteClient.getInstance().gotoRecharge(device.current(), null);
        device.settle(1500);
        device.tap("充值记录");
        device.settle(1500);
        assertEquals(PaymentRecordActivity.class, device.current().getClass());
        // There are 30 rows on the first page and 31 after the scroll, with load-more then off, so
        // a page holds 30 records.
        assertEquals(30, shownAdapter().getData().size());
        assertEquals(Arrays.asList("充值", "+600书币"), firstRow());
        Discovery.scrollToEnd(device, shownList());
        assertEquals(31, shownAdapter().getData().size());
        assertFalse(shownAdapter().getLoadMoreModule().isEnableLoadMore());

        // A new recharge shows on top after a pull.
        Payments.paidOrders(device, "r3000", 1);
        shownList().scrollToPosition(0);
        device.settle(300);
        // The list is at its top, so the downward swipe pulls to refresh instead of scrolling. The
        // reload resets the list to one page of 30.
        device.swipe("#vp_record_container", "down");
        device.settle(1000);
        assertEquals(30, shownAdapter().getData().size());
        assertTrue(firstRow().containsAll(Arrays.asList("+3000书币", "+500阅读券")));

        device.tap("消费记录");
        device.settle(1500);
        assertEquals(1, ((ViewPager) device.find("#vp_record_container")).getCurrentItem());
        assertEquals(30, shownAdapter().getData().size());
        // The newest purchase comes first: the last unlock, chapter 2006005.
        assertEquals(Arrays.asList("海岛来信", "第五章 登岛", "-20书币"), firstRow());
        Discovery.scrollToEnd(device, shownList());
        assertEquals(31, shownAdapter().getData().size());
    }

    @Test
    public void accountRecordsOpenOnSpendingAndShowEmpty() {
        Payments.loginToMain(device);
        // As the settings' 账户记录 opens them.
        RouteClient.getInstance().gotoPaymentRecord(device.current(), 1);
        device.settle(1500);
        assertEquals(1, ((ViewPager) device.find("#vp_record_container")).getCurrentItem());
        // Nothing has been bought yet, so the spending tab shows its empty tips.
        assertEquals(View.VISIBLE, shownPage().findViewById(R.id.tv_content_empty_tips).getVisibility());
    }

    /**
     * This is the history endpoint the recharge list pages through. A 500 answer makes its next
     * request fail.
     */
    private static final String HISTORY = "api/v1/user/order/history";

    @Test
    public void tabTappedAfterSwipeShowsItsPage() {
        Payments.loginToMain(device);
        RouteClient.getInstance().gotoPaymentRecord(device.current(), 0);
        device.settle(1500);
        // The swipe moves to tab 1. Tapping 充值记录 has to bring back tab 0 even though a swipe, not
        // a tap, made the last change.
        device.swipe("#vp_record_container", "left");
        assertEquals(1, ((ViewPager) device.find("#vp_record_container")).getCurrentItem());
        device.tap("充值记录");
        assertEquals(0, ((ViewPager) device.find("#vp_record_container")).getCurrentItem());
    }

    @Test
    public void spendingTabKeepsItsRecordsWhenRecreated() {
        Payments.loginToMain(device);
        // One recharge pays for one unlock of chapter 2006005, which becomes the spending list's
        // first row.
        Payments.paidOrders(device, "r600", 1);
        Payments.unlock(device, "2006", "2006005");
        RouteClient.getInstance().gotoPaymentRecord(device.current(), 1);
        device.settle(1500);
        // As after a rotation; the host's recreate needs the frames to come at once.
        ShadowChoreographer.setPaused(false);
        device.current().recreate();
        device.settle(1500);
        ShadowChoreographer.setPaused(true);
        assertTrue(device.texts().containsAll(Arrays.asList("海岛来信", "第五章 登岛", "-20书币")));
    }

    @Test
    public void failedPullStopsRefreshing() {
        Payments.loginToMain(device);
        RouteClient.getInstance().gotoPaymentRecord(device.current(), 0);
        device.settle(1500);
        // With a 500 answer and the body null, the pull fails and the refresh layout is already no
        // longer refreshing.
        device.server().answer(HISTORY, 500, "null");
        device.swipe("#vp_record_container", "down");
        assertFalse(((RefreshLayout) shownPage().findViewById(R.id.refreshLayout)).isRefreshing());
    }

    @Test
    public void failedPageRetriesAndLaterPagesLoad() {
        Payments.loginToMain(device);
        // 61 orders make pages of 30, 30 and 1.
        Payments.paidOrders(device, "r600", 61);
        RouteClient.getInstance().gotoPaymentRecord(device.current(), 0);
        device.settle(1500);
        // The load of page two fails and shows the retry footer. After the answer is restored,
        // 加载失败，点击重试 loads that page for 60 rows, and the next scroll brings the last record for
        // 61.
        device.server().answer(HISTORY, 500, "null");
        Discovery.scrollToEnd(device, shownList());
        device.server().answer(HISTORY, 0, null);
        device.tap("加载失败，点击重试");
        assertEquals(60, shownAdapter().getData().size());
        Discovery.scrollToEnd(device, shownList());
        assertEquals(61, shownAdapter().getData().size());
    }
}
