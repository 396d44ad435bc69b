/*
 * Drives the quick recharge sheet that a reader opens when its coin balance cannot cover a
 * chapter, on a freshly booted device and scripted server per test. Each test reaches the sheet
 * through openSheet, then checks what it lists and selects, how it closes, and which result it
 * hands back to the reader under request code 9000. Without a Payments helper the pay screen
 * reports unpaid; payAndBePaid has the server mark the order paid, after which the balance rises
 * and the waiting chapter unlocks.
 */
package com.obderen.business.payment;

import android.app.Activity;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obderen.business.book.ui.reader.model.ChapterUnlockData;
import com.obderen.business.launch.ui.main.MainActivity;
import com.obderen.business.payment.ui.recharge.RechargeActivity;
import com.obderen.business.payment.ui.recharge.RechargeDialogActivity;
import com.obderen.component.common.api.UserConfigManager;
import com.obderen.component.common.route.RouteClient;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

import standin.device.Device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RechargeDialogTest {
    private Device device;

    @Before
    public void boot() {
        device = Device.boot();
    }

    /**
     * The reader's call when the balance is short of a chapter's price: the sheet for a result
     * under the reader's request code.
     */
    private MainActivity openSheet() {
        Payments.loginToMain(device);
        MainActivity reader = (MainActivity) device.current();
        RouteClient.getInstance().gotoRechargeForBook(reader, "1001");
        // The start is peeked before settling, while it is still pending; 9000 is the code under
        // which the paid test reads the sheet's result.
        assertEquals(9000, shadowOf(reader).peekNextStartedActivityForResult().requestCode);
        device.settle(1500);
        assertEquals(RechargeDialogActivity.class, device.current().getClass());
        return reader;
    }

    private RecyclerView products() {
        return (RecyclerView) device.find("#rv_recharge");
    }

    @Test
    public void quickSheetShowsFourProductsLeadsToMoreClosesAndIgnoresBack() {
        MainActivity reader = openSheet();
        assertEquals("余额：0书币+0阅读券", ((TextView) device.find("#tv_recharge_balance")).getText().toString());
        // The server's default config lists six products (see the recharge page test) but the
        // sheet keeps four, with the default one at position 1 selected.
        assertEquals(4, products().getAdapter().getItemCount());
        assertTrue(products().findViewHolderForLayoutPosition(1).itemView.isSelected());

        // Back is ignored, so the sheet only leaves through its close button, the full page or a
        // payment.
        device.back();
        assertEquals(RechargeDialogActivity.class, device.current().getClass());

        device.tap("#tv_recharge_more");
        device.settle(1000);
        assertEquals(RechargeActivity.class, device.current().getClass());
        assertEquals("1001", device.current().getIntent().getStringExtra("payment_pay_book_id"));
        device.back();
        assertEquals(RechargeDialogActivity.class, device.current().getClass());

        Activity sheet = device.current();
        device.tap("#iv_recharge_close");
        // Closing returns straight to the reader with RESULT_CANCELED, which tells the reader
        // nothing was paid.
        assertEquals(reader, device.current());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(sheet).getResultCode());
    }

    @Test
    public void unpaidOrderFromTheSheetIsToldAndTheSheetStays() {
        openSheet();
        device.tap("立即支付");
        device.settle(1000);
        // With no Payments helper the Alipay answer is not a success, so the toast reports an
        // unfinished payment and the coin count stays 0.
        assertEquals(Collections.singletonList("支付未完成"), device.newToasts());
        assertEquals(RechargeDialogActivity.class, device.current().getClass());
        assertEquals(0, UserConfigManager.getInstance().getCoin());
    }

    @Test
    public void paidOrderRaisesTheBalanceAndUnlocksTheChapterThatWaited() {
        MainActivity reader = openSheet();
        // The chapter the reader stopped at: the balance is short of its price.
        assertEquals(1501, Payments.unlock(device, "1001", "1001004"));

        Activity sheet = device.current();
        // Alipay answers success and the server marks the last order paid; the returned pay screen
        // is the one in front when the payment event fired.
        Activity pay = Payments.payAndBePaid(device);
        assertEquals(Activity.RESULT_OK, shadowOf(pay).getResultCode());
        assertEquals(Collections.singletonList("支付成功"), device.newToasts());
        assertEquals(reader, device.current());
        // What the reader's onActivityResult receives under its request code 9000.
        assertEquals(Activity.RESULT_OK, shadowOf(sheet).getResultCode());
        // The default product adds 3000 coins and 500 reading tickets to a zero balance.
        assertEquals(3000, UserConfigManager.getInstance().getCoin());
        assertEquals(500, UserConfigManager.getInstance().getCoupons());

        // The reader then unlocks the chapter that waited.
        ChapterUnlockData unlocked = (ChapterUnlockData) Payments.unlock(device, "1001", "1001004");
        assertFalse(unlocked.getChapterContent().isEmpty());
        // Worked number: 3000 coins less 2970 left means the chapter costs 30, which the shortfall
        // code 1501 refused at a balance of 0.
        assertEquals(2970, unlocked.getUserAccount().getCoinBalance());
    }

    @Test
    public void defaultPastTheFourthProductIsNotChosenInTheSheet() {
        // The fifth of five products is the default; the sheet keeps four.
        device.server().answer("api/v1/pay/recharge/config", 200, "["
                + "{\"id\":\"r600\",\"coin\":600,\"origin_price\":600},{\"id\":\"r3000\",\"coin\":3000,\"origin_price\":3000},"
                + "{\"id\":\"r5000\",\"coin\":5000,\"origin_price\":5000},{\"id\":\"vip30\",\"recharge_type\":2,\"vip_days\":30,\"origin_price\":2500},"
                + "{\"id\":\"r10000\",\"coin\":10000,\"origin_price\":10000,\"is_default\":1}]");
        openSheet();
        assertEquals(4, products().getAdapter().getItemCount());
        // With no default among the four shown, the first product is selected instead.
        assertTrue(products().findViewHolderForLayoutPosition(0).itemView.isSelected());
        Activity sheet = device.current();
        device.find("立即支付").performClick();
        // The pending start is peeked before the settle below, so its pay id can be read: r600,
        // the first product, not the default r10000 that the sheet dropped.
        assertEquals("r600", shadowOf(sheet).peekNextStartedActivityForResult().intent.getStringExtra("payment_pay_id"));
        // The pay screen opens, says unpaid and closes.
        device.settle(1500);
    }
}
