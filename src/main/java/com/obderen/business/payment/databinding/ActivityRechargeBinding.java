package com.obderen.business.payment.databinding;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.obderen.component.ui.UIContentLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Binding for R.layout.activity_recharge; it holds the views with ids and binds no variables.
 */
public abstract class ActivityRechargeBinding extends ViewDataBinding {
  @NonNull
  public final TextView btnPay;

  @NonNull
  public final RadioButton rbAlipayRecharge;

  @NonNull
  public final RadioButton rbWechatRecharge;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RadioGroup rgRecharge;

  @NonNull
  public final RecyclerView rvRecharge;

  @NonNull
  public final TextView title;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvRechargeCoin;

  @NonNull
  public final TextView tvRechargeCoupons;

  @NonNull
  public final TextView tvRechargeRecord;

  @NonNull
  public final UIContentLayout uiContentLayout;

  protected ActivityRechargeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView btnPay, RadioButton rbAlipayRecharge, RadioButton rbWechatRecharge,
      SmartRefreshLayout refreshLayout, RadioGroup rgRecharge, RecyclerView rvRecharge,
      TextView title, Toolbar toolbar, TextView tvRechargeCoin, TextView tvRechargeCoupons,
      TextView tvRechargeRecord, UIContentLayout uiContentLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnPay = btnPay;
    this.rbAlipayRecharge = rbAlipayRecharge;
    this.rbWechatRecharge = rbWechatRecharge;
    this.refreshLayout = refreshLayout;
    this.rgRecharge = rgRecharge;
    this.rvRecharge = rvRecharge;
    this.title = title;
    this.toolbar = toolbar;
    this.tvRechargeCoin = tvRechargeCoin;
    this.tvRechargeCoupons = tvRechargeCoupons;
    this.tvRechargeRecord = tvRechargeRecord;
    this.uiContentLayout = uiContentLayout;
  }
}
