package com.obderen.business.payment.databinding;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Binding for R.layout.activity_recharge_dialog; it holds the views with ids and binds no variables.
 */
public abstract class ActivityRechargeDialogBinding extends ViewDataBinding {
  @NonNull
  public final TextView btnPay;

  @NonNull
  public final TextView ivRechargeClose;

  @NonNull
  public final RadioButton rbAlipayRecharge;

  @NonNull
  public final RadioButton rbWechatRecharge;

  @NonNull
  public final RadioGroup rgRecharge;

  @NonNull
  public final RecyclerView rvRecharge;

  @NonNull
  public final TextView tvRechargeBalance;

  @NonNull
  public final TextView tvRechargeMore;

  protected ActivityRechargeDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView btnPay, TextView ivRechargeClose, RadioButton rbAlipayRecharge,
      RadioButton rbWechatRecharge, RadioGroup rgRecharge, RecyclerView rvRecharge,
      TextView tvRechargeBalance, TextView tvRechargeMore) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnPay = btnPay;
    this.ivRechargeClose = ivRechargeClose;
    this.rbAlipayRecharge = rbAlipayRecharge;
    this.rbWechatRecharge = rbWechatRecharge;
    this.rgRecharge = rgRecharge;
    this.rvRecharge = rvRecharge;
    this.tvRechargeBalance = tvRechargeBalance;
    this.tvRechargeMore = tvRechargeMore;
  }
}
