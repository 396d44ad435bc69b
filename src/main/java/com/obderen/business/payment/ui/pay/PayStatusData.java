package com.obderen.business.payment.ui.pay;

/**
 * Order state from the server: 0 unpaid, 1 paid.
 */
public class PayStatusData {
    public String order_id;
    public int status;

    /**
     * Any status other than 1 counts as unpaid.
     */
    public boolean isPaid() {
        return status == 1;
    }
}
