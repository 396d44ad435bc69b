/*
 * Response model of the sign endpoint, read through its getters by UserSignActivity. getSignList
 * turns sign_info.sign_day_num and the list map into seven day cells.
 */
package com.obderen.business.user.ui.task;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserSignData {

    public int sign_day;

    public List<String> content;

    public UserSignInData sign_info;

    public int ticket_award;

    public Map<String, Integer> list;

    public int getSignDay() {
        return sign_day;
    }

    public int getSignCoupons() {
        return ticket_award;
    }

    public UserSignInData getSignInfo() {
        return sign_info;
    }

    /**
     * Day i, from 1 to 7, counts as signed when i ≤ sign_day_num, and its coupons come from key
     * String.valueOf(i), or 0 when that key is missing. For example, sign_day_num 2 with list
     * {"1":5,"3":10} gives signed days 1 and 2 and coupons 5,0,10,0,0,0,0. A null list is replaced
     * by an empty map on this object.
     */
    public List<SignItem> getSignList() {
        int signDayNum = sign_info != null ? sign_info.sign_day_num : 0;
        List<SignItem> items = new ArrayList<>();
        String[] days = new String[]{"零", "一", "二", "三", "四", "五", "六", "七", "八", "九"};
        if (list == null) list = new HashMap<>();
        for (int i = 1; i < 8; i++) {
            SignItem sign = new SignItem();
            sign.signDay = String.format("第%s天", days[i]);
            sign.isSignIn = i <= signDayNum;
            Integer coupons = list.get(String.valueOf(i));
            sign.signCoupons = coupons != null ? coupons : 0;
            items.add(sign);
        }
        return items;
    }

    /**
     * True only when sign_info is present and is_sign equals 1.
     */
    public boolean isSign() {
        return sign_info != null && sign_info.is_sign == 1;
    }

    public static class SignItem {
        public String signDay;

        public boolean isSignIn;

        public int signCoupons;
    }
}
