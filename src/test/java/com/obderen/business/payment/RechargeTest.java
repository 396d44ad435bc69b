/*
 * Exercises the full recharge page opened as the task and profile screens open it, against the
 * scripted server each Device.boot sets up. Tests cover product listing and selection, the two pay
 * channels, a paid order, an unpaid order that stays payable, a failed order creation, failed
 * product loading with retry, and the login gate for visitors. Paying goes through
 * Payments.payAndBePaid; otherwise the pay screen reports unpaid and the balance is unchanged.
 */
package com.obderen.business.payment;

import android.app.Activity;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.obderen.business.book.Discovery;
import com.obderen.business.payment.ui.pay.PaymentPayActivity;
import com.obderen.business.payment.ui.recharge.RechargeActivity;
import com.obderen.business.payment.ui.record.PaymentRecordActivity;
import com.obderen.business.user.ui.login.PhoneLoginActivity;
import com.obderen.component.common.api.UserConfigManager;
import com.obderen.component.common.route.RouteClient;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;

import standin.device.Device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RechargeTest {
    private Device device;

    @Before
    public void boot() {
        device = Device.boot();
    }

    /** The recharge page as the task and profile screens open it. */
    private void openRecharge() {
        Payments.loginToMain(device);
        RouteClient.getInstance().gotoRecharge(device.current(), null);
        device.settle(1500);
        assertEquals(RechargeActivity.class, device.current().getClass());
    }

    /**
     * The position must already be laid out, or findViewHolderForLayoutPosition returns null.
     */
    private boolean cardSelected(int position) {
        RecyclerView list = (RecyclerView) device.find("#rv_recharge");
        return list.findViewHolderForLayoutPosition(position).itemView.isSelected();
    }

    @Test
    public void rechargePageShowsBalanceAndProductsAndPaysTheChosenOne() {
        openRecharge();
        assertEquals("0", ((TextView) device.find("#tv_recharge_coin")).getText().toString());
        assertEquals("0", ((TextView) device.find("#tv_recharge_coupons")).getText().toString());
        // Six products come from the server's default recharge config; the quick sheet shows only
        // four of them.
        assertEquals(6, ((RecyclerView) device.find("#rv_recharge")).getAdapter().getItemCount());
        // The default product (3000 coins, 500 tickets, tagged) is chosen.
        assertTrue(cardSelected(1));
        assertFalse(cardSelected(0));
        // Texts of the default card: its price, coins plus tickets, and its bonus and hot-sale
        // tags.
        assertTrue(device.texts().containsAll(Arrays.asList("￥30.0", "3000书币+500阅读券", "赠5元", "热卖")));

        // WeChat is not installed here.
        device.tap("微信支付");
        device.tap("立即支付");
        // With WeChat chosen and no WeChat app on the device, the pay tap only toasts; no pay
        // screen opens.
        assertEquals(Collections.singletonList("请您先安装微信户端!"), device.newToasts());
        assertEquals(RechargeActivity.class, device.current().getClass());

        device.tap("支付宝支付");
        // Tapping a price selects that card, moving the selection from position 1 to 2.
        device.tap("￥50.0");
        assertTrue(cardSelected(2));
        assertFalse(cardSelected(1));
        Activity pay = Payments.payAndBePaid(device);
        assertEquals(PaymentPayActivity.class, pay.getClass());
        assertEquals("r5000", pay.getIntent().getStringExtra("payment_pay_id"));
        // Alipay is sent as pay channel 2, the same value Payments.paidOrders posts.
        assertEquals("2", pay.getIntent().getStringExtra("payment_pay_channel"));
        assertTrue(device.texts().contains("支付成功"));
        device.tap("确定");
        // The paid order shows in the balance.
        assertEquals("5000", ((TextView) device.find("#tv_recharge_coin")).getText().toString());
        assertEquals("1500", ((TextView) device.find("#tv_recharge_coupons")).getText().toString());

        device.tap("充值记录");
        device.settle(1000);
        assertEquals(PaymentRecordActivity.class, device.current().getClass());
        assertEquals(0, ((ViewPager) device.find("#vp_record_container")).getCurrentItem());
    }

    @Test
    public void unpaidOrderSaysSoAndLeavesTheBalance() {
        openRecharge();
        device.tap("立即支付");
        Activity pay = device.current();
        // Nothing chosen: the default product is paid for.
        assertEquals("r3000", pay.getIntent().getStringExtra("payment_pay_id"));
        device.settle(1000);
        assertTrue(device.texts().contains("支付未完成"));
        // An order was created on the server even though it was never paid.
        String orderId = device.server().lastOrderId();
        assertNotNull(orderId);
        // Confirming the unpaid dialog closes the pay screen with RESULT_CANCELED and leaves the
        // page at 0 coins.
        device.tap("确定");
        assertEquals(RechargeActivity.class, device.current().getClass());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(pay).getResultCode());
        assertEquals("0", ((TextView) device.find("#tv_recharge_coin")).getText().toString());
        assertEquals(0, UserConfigManager.getInstance().getCoin());
        // The order was left unpaid: the provider can still pay it.
        assertTrue(device.server().payOrder(orderId));
    }

    @Test
    public void orderThatCannotBeMadeIsToldAndThePayScreenCloses() {
        // A 500 with a null body for order creation makes the pay screen show the server-error
        // toast and close back to the recharge page.
        device.server().answer("api/v1/pay/order/create", 500, "null");
        openRecharge();
        device.tap("立即支付");
        device.settle(1000);
        assertEquals(Collections.singletonList("服务器开小差了，请稍后再试"), device.newToasts());
        assertEquals(RechargeActivity.class, device.current().getClass());
    }

    @Test
    public void loggedOutUserIsSentToLoginFirst() {
        // The same steps as loginToMain but without the login flag, so the user stays a visitor.
        device.server().setUpgradeOffered(false);
        Discovery.openMain(device, "男生");
        RouteClient.getInstance().gotoRecharge(device.current(), null);
        device.settle(1000);
        assertEquals(Collections.singletonList("为了您的账户安全，请登录后再充值"), device.newToasts());
        assertEquals(PhoneLoginActivity.class, device.current().getClass());
        device.back();

        // The quick sheet shows, but its pay button goes to login too.
        RouteClient.getInstance().gotoRechargeForBook(device.current(), "1001");
        device.settle(1000);
        device.tap("立即支付");
        device.settle(500);
        assertEquals(PhoneLoginActivity.class, device.current().getClass());
        // No order exists, so the gate comes before order creation.
        assertNull(device.server().lastOrderId());
    }

    @Test
    public void productsThatFailToLoadOfferARetry() {
        // A 500 for the product config replaces the list with an error view and hides the pay
        // button.
        device.server().answer("api/v1/pay/recharge/config", 500, "null");
        openRecharge();
        assertNotNull(device.find("网络不给力，请稍后再试"));
        assertNull(device.find("立即支付"));
        // Status 0 with no body lets the config load normally again, as the six products after the
        // retry show.
        device.server().answer("api/v1/pay/recharge/config", 0, null);
        device.tap("重新加载");
        device.settle(1000);
        assertNull(device.find("网络不给力，请稍后再试"));
        assertEquals(6, ((RecyclerView) device.find("#rv_recharge")).getAdapter().getItemCount());
    }
}
