/*
 * Holds one recharge package from the config request: public fields for price, coins, gift, type,
 * VIP days and default flag, plus two private display strings. RechargeAdapter fills those two
 * strings while binding.
 */
package com.obderen.business.payment.ui.recharge;

public class RechargeData {
    public String id;
    public String name;
    public long coin;
    public int is_default; // 默认选中套餐 1默认选中
    /**
     * The adapter divides this by 100 for display, so 600.0 shows as "￥6.0".
     */
    public double origin_price; // 原价（人民币）
    public String label_name; // 标签名
    public int recharge_type; // 充值类型 3 VIP年卡
    public long give_num; // 赠送数量(阅读券数, 元*100)
    public int give_type;
    public int vip_days;
    public int isRecharged;

    public String getId() {
        return id;
    }

    public long getCoin() {
        return coin;
    }

    public double getOriginPrice() {
        return origin_price;
    }

    public String getLabelName() {
        return label_name;
    }

    public void setLabelName(String labelName) {
        this.label_name = labelName;
    }

    public int getRechargeType() {
        return recharge_type;
    }

    public long getGiveNum() {
        return give_num;
    }

    public int getVipDays() {
        return vip_days;
    }

    /**
     * RechargePresenter treats only the value 1 as the default selection.
     */
    public int isDefault() {
        return is_default;
    }

    public void setRechargeValue(String rechargeValue) {
        this.recharge_value = rechargeValue;
    }

    /**
     * This field is set only by RechargeAdapter.convert and holds the card's main text.
     */
    private String recharge_value;

    public String getRechargeValue() {
        return recharge_value;
    }

    public void setRechargeSummary(String recharge_summary) {
        this.recharge_summary = recharge_summary;
    }

    /**
     * RechargeAdapter fills this for annual cards, type-2 packages and gifted packages, and the
     * card's summary view is hidden while it is empty.
     */
    private String recharge_summary;

    public String getRechargeSummary() {
        return recharge_summary;
    }
}
