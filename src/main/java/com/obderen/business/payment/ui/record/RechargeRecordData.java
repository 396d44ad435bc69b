/*
 * One recharge-history entry: a type code that picks the row layout, coin and ticket amounts, VIP
 * days and a creation time, each read by the recharge adapter through its getter.
 */
package com.obderen.business.payment.ui.record;

public class RechargeRecordData {

    public int type;

    public int coin;
    public int ticket;
    public int vip_days;

    public String created_at;

    public int getType() {
        return type;
    }

    public int getCoin() {
        return coin;
    }

    public int getTicket() {
        return ticket;
    }

    public int getVipDays() {
        return vip_days;
    }

    public String getCreatedTime() {
        return created_at;
    }

}
