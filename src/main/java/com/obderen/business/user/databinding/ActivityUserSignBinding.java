/*
 * Gives the sign-in screen final, typed access to its views with ids: a recycler view, a toolbar,
 * a UIContentLayout and four text views. A generated subclass casts them from its mapBindings
 * array, and this constructor stores them.
 */
package com.obderen.business.user.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.obderen.component.ui.UIContentLayout;

/**
 * Binding for R.layout.activity_user_sign; it holds the views with ids and binds no variables.
 */
public abstract class ActivityUserSignBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView rvUserSign;

  @NonNull
  public final TextView title;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvUserSign;

  @NonNull
  public final TextView tvUserSignCoupon;

  @NonNull
  public final TextView tvUserSignDay;

  @NonNull
  public final UIContentLayout uiContentLayout;

  /**
   * The subclass must pass views in this parameter order. Two of the four TextView arguments
   * placed in each other's spot would compile but bind the wrong views.
   */
  protected ActivityUserSignBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView rvUserSign, TextView title, Toolbar toolbar, TextView tvUserSign,
      TextView tvUserSignCoupon, TextView tvUserSignDay, UIContentLayout uiContentLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rvUserSign = rvUserSign;
    this.title = title;
    this.toolbar = toolbar;
    this.tvUserSign = tvUserSign;
    this.tvUserSignCoupon = tvUserSignCoupon;
    this.tvUserSignDay = tvUserSignDay;
    this.uiContentLayout = uiContentLayout;
  }
}
