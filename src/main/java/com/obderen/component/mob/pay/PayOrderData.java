/*
 * Read-only holder for payment order parameters. There are no setters and no constructor
 * arguments, so the private fields can only be filled by reflection-based mapping or Java
 * deserialization. Until then every getter returns null.
 */
package com.obderen.component.mob.pay;

import java.io.Serializable;

/**
 * 支付订单：微信支付的预支付参数，或支付宝的订单串
 */
public class PayOrderData implements Serializable {

    private String order_id;
    private String appid;
    private String partnerid;
    private String prepayid;
    private String noncestr;
    private String timestamp;
    private String sign;
    private String order_info;

    public String getOrderId() {
        return order_id;
    }

    public String getAppid() {
        return appid;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getSign() {
        return sign;
    }

    public String getOrderInfo() {
        return order_info;
    }
}
