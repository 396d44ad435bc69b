package com.obderen.business.payment.ui.pay;

import com.obderen.component.base.mvp.BaseView;
import com.obderen.component.mob.pay.PayOrderData;

/**
 * The pay screen: an order to hand to the payment app, then the order's state on the server.
 */
public interface PaymentPayView extends BaseView {
    void showPayOrder(PayOrderData orderData);

    /**
     * paid is true only when the server holds the order as paid.
     */
    void showPayResult(boolean paid);
}
