/*
 * Gives typed access to the four views of the fragment_book_shelf layout: a search button row, a
 * tab indicator, a toolbar and a view pager. It also provides the static entry points that produce
 * this binding. Every inflate overload ends in ViewDataBinding.inflateInternal with
 * R.layout.fragment_book_shelf, and both bind overloads go through ViewDataBinding.bind with the
 * same layout id. The library therefore picks the concrete subclass that fills the fields from
 * that id. Overloads without a component argument pass DataBindingUtil.getDefaultComponent().
 */
package com.obderen.business.book.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.obderen.business.book.R;
import com.obderen.component.common.widget.tablayout.TabIndicator;

public abstract class FragmentBookShelfBinding extends ViewDataBinding {

  @NonNull
  public final LinearLayout btnBookShelfSearch;

  @NonNull
  public final TabIndicator tabShelfIndicator;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ViewPager vpShelfContainer;

  /**
   * Only stores view references that the subclass has already located. The int is the number of
   * observable local fields handed to ViewDataBinding, and the shelf subclass passes 0 for it.
   */
  protected FragmentBookShelfBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout btnBookShelfSearch, TabIndicator tabShelfIndicator, Toolbar toolbar,
      ViewPager vpShelfContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnBookShelfSearch = btnBookShelfSearch;
    this.tabShelfIndicator = tabShelfIndicator;
    this.toolbar = toolbar;
    this.vpShelfContainer = vpShelfContainer;
  }

  @NonNull
  public static FragmentBookShelfBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentBookShelfBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentBookShelfBinding>inflateInternal(inflater, R.layout.fragment_book_shelf, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and attachToRoot false, so the caller must place the root view from
   * getRoot() into a container itself.
   */
  @NonNull
  public static FragmentBookShelfBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentBookShelfBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentBookShelfBinding>inflateInternal(inflater, R.layout.fragment_book_shelf, null, false, component);
  }

  /**
   * Wraps a view that was already inflated elsewhere. The result is cast to this type, so the view
   * must come from fragment_book_shelf.
   */
  public static FragmentBookShelfBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentBookShelfBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentBookShelfBinding)bind(component, view, R.layout.fragment_book_shelf);
  }
}
