/*
 * Immutable payment result: a status code and message, both fixed when the event is built.
 */
package com.obderen.component.mob.pay;

/**
 * 支付结果事件：200 成功，500 失败，404 用户取消
 */
public class PayEvent {

    private final int code;
    private final String msg;

    public PayEvent(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
