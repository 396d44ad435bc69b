package com.obderen.business.payment.databinding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for R.layout.activity_payment_pay; it holds the views with ids and binds no variables.
 */
public abstract class ActivityPaymentPayBinding extends ViewDataBinding {
  @NonNull
  public final ProgressBar pbPayLoading;

  @NonNull
  public final TextView tvPayConfirm;

  @NonNull
  public final TextView tvPayState;

  protected ActivityPaymentPayBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ProgressBar pbPayLoading, TextView tvPayConfirm, TextView tvPayState) {
    super(_bindingComponent, _root, _localFieldCount);
    this.pbPayLoading = pbPayLoading;
    this.tvPayConfirm = tvPayConfirm;
    this.tvPayState = tvPayState;
  }
}
