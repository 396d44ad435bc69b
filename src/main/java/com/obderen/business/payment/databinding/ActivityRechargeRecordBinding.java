/*
 * Gives the recharge record screen final, typed access to its refresh layout, recycler view and
 * content layout. The generated subclass casts these views out of its mapBindings array and passes
 * them to the constructor, which stores them.
 */
package com.obderen.business.payment.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.obderen.component.ui.UIContentLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Binding for R.layout.activity_recharge_record; it holds the views with ids and binds no variables.
 */
public abstract class ActivityRechargeRecordBinding extends ViewDataBinding {
  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView rvRechargeRecord;

  @NonNull
  public final UIContentLayout uiContentLayout;

  /**
   * _localFieldCount goes to ViewDataBinding unchanged, and the three views are assigned as
   * passed.
   */
  protected ActivityRechargeRecordBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SmartRefreshLayout refreshLayout, RecyclerView rvRechargeRecord,
      UIContentLayout uiContentLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.refreshLayout = refreshLayout;
    this.rvRechargeRecord = rvRechargeRecord;
    this.uiContentLayout = uiContentLayout;
  }
}
