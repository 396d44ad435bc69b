/*
 * Callbacks the presenter uses to hand a loaded page to the fragment, one for each kind of record.
 */
package com.obderen.business.payment.ui.record;

import com.obderen.component.base.mvp.BaseView;

import java.util.List;

public interface RechargeRecordView extends BaseView {

    void showRechargeRecordData(List<RechargeRecordData> list);

    void showPurchaseRecordData(List<PurchaseRecordData.ItemData> list);
    
}
