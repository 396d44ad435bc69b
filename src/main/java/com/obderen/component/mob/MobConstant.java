/*
 * Fixed integer codes for payment success, cancel and error results, plus a payment request code.
 */
package com.obderen.component.mob;

public class MobConstant {
    public static final int MOB_PAY_SUCCESS = 200;
    public static final int MOB_PAY_CANCEL = 404;
    public static final int MOB_PAY_ERROR = 500;
    public static final int MOB_PAY_REQUEST_CODE = 9000;
}
