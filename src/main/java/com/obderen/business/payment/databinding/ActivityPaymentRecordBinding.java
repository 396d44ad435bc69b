package com.obderen.business.payment.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.obderen.component.common.widget.tablayout.TabIndicator;

/**
 * Binding for R.layout.activity_payment_record; it holds the views with ids and binds no variables.
 */
public abstract class ActivityPaymentRecordBinding extends ViewDataBinding {
  @NonNull
  public final TabIndicator tabRecordIndicator;

  @NonNull
  public final TextView title;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ViewPager vpRecordContainer;

  protected ActivityPaymentRecordBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TabIndicator tabRecordIndicator, TextView title, Toolbar toolbar,
      ViewPager vpRecordContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tabRecordIndicator = tabRecordIndicator;
    this.title = title;
    this.toolbar = toolbar;
    this.vpRecordContainer = vpRecordContainer;
  }
}
