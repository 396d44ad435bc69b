package com.obderen.business.payment;

import android.app.Activity;

import com.alipay.sdk.app.PayTask;
import com.obderen.business.book.Discovery;
import com.obderen.business.book.ui.reader.model.ChapterUnlockData;
import com.obderen.component.common.api.UserConfigManager;
import com.obderen.component.common.rxhttp.RxHttp;
import com.obderen.component.common.rxhttp.callback.ResponseDataCallback;
import com.obderen.component.mob.pay.PayEvent;
import com.obderen.component.mob.pay.PayOrderData;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import standin.device.Device;

import static org.junit.Assert.assertTrue;

/**
 * Set-up shared by the payment tests.
 */
final class Payments {

    private Payments() {
    }

    /**
     * The main screen of a user who agreed, got a visitor account and then logged in as the phone
     * login screen does (the login flag on the user manager).
     */
    static void loginToMain(Device device) {
        // Same start as a logged-out test, with the login flag added after the main screen is
        // open.
        device.server().setUpgradeOffered(false);
        Discovery.openMain(device, "男生");
        UserConfigManager.getInstance().setIsLogin(1);
    }

    /**
     * Taps 立即支付 with the payment provider taking the money: Alipay answers paid, and before the
     * app asks, the server learns the order is paid. Gives the pay screen that handled it.
     */
    static Activity payAndBePaid(Device device) {
        // Built before the tap so its subscriber can be registered before the pay screen posts its
        // event.
        PaidProvider provider = new PaidProvider(device);
        // Set before the tap, since the tap is what starts the payment.
        PayTask.setNextResultStatus("9000");
        // Must be registered before the tap, or the pay screen's PayEvent is handled before the
        // server knows the order is paid.
        EventBus.getDefault().register(provider);
        try {
            device.tap("立即支付");
            device.settle(1000);
        } finally {
            // Unregistered even when the tap or settle throws, so later tests on the shared
            // default bus don't reach this provider.
            EventBus.getDefault().unregister(provider);
        }
        // Null if no PayEvent arrived during the second of settling.
        return provider.payScreen;
    }

    /** Registered on the event bus ahead of the pay screen. */
    public static final class PaidProvider {
        private final Device device;
        private Activity payScreen;

        PaidProvider(Device device) {
            this.device = device;
        }

        /**
         * Priority 1 runs before subscribers at EventBus's default priority 0, so the order is
         * paid before the pay screen's own handler asks the server.
         */
        @Subscribe(priority = 1)
        public void onPayEvent(PayEvent event) {
            // Taken while the pay screen is still current; by the time the tap returns it may have
            // closed.
            payScreen = device.current();
            device.server().payOrder(device.server().lastOrderId());
        }
    }

    /** Creates orders for the product with the pay screen's request, and has each paid. */
    static void paidOrders(Device device, String payId, int count) {
        for (int i = 0; i < count; i++) {
            // One-slot holder the callback can write to; null means no answer yet.
            Object[] done = new Object[1];
            RxHttp.post("api/v1/pay/order/create")
                    .addParams("pay_id", payId)
                    .addParams("pay_type", "1")
                    .addParams("pay_channel", "2")
                    .execute(PayOrderData.class, new ResponseDataCallback<PayOrderData>() {
                        @Override
                        public void onSuccess(PayOrderData data) {
                            done[0] = data;
                        }
                    });
            await(device, done);
            // The cast holds because await has already asserted an answer arrived.
            assertTrue(device.server().payOrder(((PayOrderData) done[0]).getOrderId()));
        }
    }

    /** Unlocks a chapter with the reader's request; the answer, or the error code. */
    static Object unlock(Device device, String bookId, String chapterId) {
        Object[] done = new Object[1];
        RxHttp.post("api/v1/book/chapter/unlock")
                .addParams("book_id", bookId)
                .addParams("chapter_id", chapterId)
                .execute(ChapterUnlockData.class, new ResponseDataCallback<ChapterUnlockData>() {
                    @Override
                    public void onSuccess(ChapterUnlockData data) {
                        done[0] = data;
                    }

                    @Override
                    public boolean onFail(int code, String msg) {
                        // The error code goes in place of data; callers tell the two apart by
                        // type, e.g. 1501 for a short balance.
                        done[0] = code;
                        return true;
                    }
                });
        await(device, done);
        return done[0];
    }

    private static void await(Device device, Object[] done) {
        // At most 250 rounds of 20 ms, about five seconds of device time, before failing.
        for (int i = 0; i < 250 && done[0] == null; i++) {
            device.settle(20);
        }
        assertTrue("no answer", done[0] != null);
    }
}
