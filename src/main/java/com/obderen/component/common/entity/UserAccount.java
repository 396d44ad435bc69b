/*
 * Account balances and VIP status as received. UserConfigManager.updateAccountData copies the coin
 * and ticket balances (the latter stored as coupons) and is_vip. It parses vip_expired_at as
 * "yyyy-MM-dd", and only when is_vip is 1.
 */
package com.obderen.component.common.entity;

public class UserAccount {
    public String user_id;
    public long coin_balance;
    public long ticket_balance;
    public int is_vip;
    public String vip_expired_at;

    public long getCoinBalance() {
        return coin_balance;
    }

    public long getTicketBalance() {
        return ticket_balance;
    }

    /**
     * is_vip is returned as received; elsewhere only the value 1 counts as VIP.
     */
    public int IsVip() {
        return is_vip;
    }

    public String getVipExpiredAt() {
        return vip_expired_at;
    }

    @Override
    public String toString() {
        return "UserLoginAccount{" +
                ", user_id='" + user_id + '\'' +
                ", coin_balance=" + coin_balance +
                ", ticket_balance=" + ticket_balance +
                ", is_vip=" + is_vip +
                ", vip_expired_at=" + vip_expired_at +
                '}';
    }
}
