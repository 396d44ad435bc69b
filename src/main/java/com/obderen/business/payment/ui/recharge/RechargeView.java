/*
 * View callback through which the presenter delivers the trimmed list and default selection.
 */
package com.obderen.business.payment.ui.recharge;

import com.obderen.component.base.mvp.BaseView;

import java.util.List;

public interface RechargeView extends BaseView {
    void showRechargeList(int selectedPosition, List<RechargeData> list);
}
