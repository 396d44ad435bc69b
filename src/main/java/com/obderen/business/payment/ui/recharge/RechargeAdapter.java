/*
 * Grid adapter for recharge packages that tracks one selected position and builds each card's text
 * from its package type while binding. convert writes the value and summary strings back onto the
 * RechargeData before showing them, so they are rebuilt on every bind. notifyRechargeProduct is
 * used after a successful payment to remove the tag from a selected annual card.
 */
package com.obderen.business.payment.ui.recharge;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.obderen.business.payment.R;

import java.util.List;

public class RechargeAdapter extends BaseQuickAdapter<RechargeData, BaseViewHolder> implements LoadMoreModule {
    /**
     * Both activities set this directly before setNewInstance, and it is not range-checked here;
     * it defaults to the first item.
     */
    public int selectedPosition = 0;

    public RechargeAdapter(List<RechargeData> data) {
        super(R.layout.item_recharge, data);
    }

    public void setSelectedItem(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        // A full refresh is used so the previously highlighted card is redrawn unselected as well.
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder holder, RechargeData data) {
        // The checks run in order: type 3, then type 2, then gift amount. For example, coin 600
        // with giveNum 250 gives "600书币+250阅读券" and summary "赠2元", because 250/100 uses integer
        // division.
        if (data.getRechargeType() == 3) { // VIP 年卡
            data.setRechargeValue(data.getVipDays() + "天免费阅读");
            data.setRechargeSummary("VIP年卡");
        } else if (data.getRechargeType() == 2) {
            data.setRechargeValue("全站小说免费读");
            data.setRechargeSummary(data.getVipDays() + "天免费阅读");
        } else if (data.getGiveNum() > 0) {
            data.setRechargeValue(data.getCoin() + "书币+" + data.getGiveNum() + "阅读券");
            data.setRechargeSummary("赠" + data.getGiveNum() / 100 + "元");
        } else {
            // This branch sets no summary, so the summary stays null unless it was set earlier,
            // and the summary view is then hidden.
            data.setRechargeValue(data.getCoin() + "书币");
        }
        // selected
        holder.getView(R.id.cl_recharge_card).setSelected(selectedPosition == holder.getLayoutPosition());
        // price
        holder.setText(R.id.tv_recharge_price, "￥" + data.getOriginPrice() / 100);
        // value
        TextView tvRechargeValue = holder.getView(R.id.tv_recharge_value);
        // The ARGB values make annual-card values red and all other values gray.
        tvRechargeValue.setTextColor(data.getRechargeType() == 3 ? 0xFFF15A55 : 0xFF999999);
        tvRechargeValue.setText(data.getRechargeValue());
        // label_name
        TextView tvRechargeTag = holder.getView(R.id.tv_recharge_tag);
        // A null or empty label hides the tag, which is how notifyRechargeProduct's empty string
        // hides it.
        if (TextUtils.isEmpty(data.getLabelName())) {
            tvRechargeTag.setVisibility(View.GONE);
        } else {
            tvRechargeTag.setText(data.getLabelName());
            tvRechargeTag.setVisibility(View.VISIBLE);
        }
        // summary
        TextView tvRechargeSummary = holder.getView(R.id.tv_recharge_summary);
        if (TextUtils.isEmpty(data.getRechargeSummary())) {
            tvRechargeSummary.setVisibility(View.GONE);
        } else {
            tvRechargeSummary.setText(data.getRechargeSummary());
            tvRechargeSummary.setVisibility(View.VISIBLE);
        }
    }

    public void notifyRechargeProduct() { // 充值成功后，刷新数据
        if (getData() == null) {
            return;
        }
        // This guards against a selectedPosition that lies past the current list.
        if (selectedPosition < getData().size()) {
            RechargeData rechargeData = getData().get(selectedPosition);
            if (rechargeData.getRechargeType() == 3) { // VIP 年卡
                // The label is cleared only for an annual card that has a label, and the refresh
                // redraws it with the tag hidden.
                if (rechargeData.getLabelName() != null) {
                    rechargeData.setLabelName(""); // 去掉标签
                    notifyDataSetChanged();
                }
            }
        }
    }
}
