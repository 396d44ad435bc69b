package com.obderen.business.payment;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.obderen.business.payment.databinding.ActivityPaymentPayBindingImpl;
import com.obderen.business.payment.databinding.ActivityPaymentRecordBindingImpl;
import com.obderen.business.payment.databinding.ActivityRechargeBindingImpl;
import com.obderen.business.payment.databinding.ActivityRechargeDialogBindingImpl;
import com.obderen.business.payment.databinding.ActivityRechargeRecordBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Maps this module's layout resource ids to binding classes, and hands lookups for other modules
 * to the mappers listed in collectDependencies.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  private static final int LAYOUT_ACTIVITYPAYMENTPAY = 1;

  private static final int LAYOUT_ACTIVITYPAYMENTRECORD = 2;

  private static final int LAYOUT_ACTIVITYRECHARGE = 3;

  private static final int LAYOUT_ACTIVITYRECHARGEDIALOG = 4;

  private static final int LAYOUT_ACTIVITYRECHARGERECORD = 5;

  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(5);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_payment_pay, LAYOUT_ACTIVITYPAYMENTPAY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_payment_record, LAYOUT_ACTIVITYPAYMENTRECORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_recharge, LAYOUT_ACTIVITYRECHARGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_recharge_dialog, LAYOUT_ACTIVITYRECHARGEDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_recharge_record, LAYOUT_ACTIVITYRECHARGERECORD);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYPAYMENTPAY: {
          if ("layout/activity_payment_pay_0".equals(tag)) {
            return new ActivityPaymentPayBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_payment_pay is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPAYMENTRECORD: {
          if ("layout/activity_payment_record_0".equals(tag)) {
            return new ActivityPaymentRecordBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_payment_record is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYRECHARGE: {
          if ("layout/activity_recharge_0".equals(tag)) {
            return new ActivityRechargeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_recharge is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYRECHARGEDIALOG: {
          if ("layout/activity_recharge_dialog_0".equals(tag)) {
            return new ActivityRechargeDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_recharge_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYRECHARGERECORD: {
          if ("layout/activity_recharge_record_0".equals(tag)) {
            return new ActivityRechargeRecordBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_recharge_record is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    return localId == 0 ? "_all" : null;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(5);

    static {
      sKeys.put("layout/activity_payment_pay_0", R.layout.activity_payment_pay);
      sKeys.put("layout/activity_payment_record_0", R.layout.activity_payment_record);
      sKeys.put("layout/activity_recharge_0", R.layout.activity_recharge);
      sKeys.put("layout/activity_recharge_dialog_0", R.layout.activity_recharge_dialog);
      sKeys.put("layout/activity_recharge_record_0", R.layout.activity_recharge_record);
    }
  }
}
