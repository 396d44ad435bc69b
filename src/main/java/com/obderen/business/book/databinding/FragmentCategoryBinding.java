/*
 * Exposes the five views of the fragment_category layout as final public fields: search box, tab
 * indicator, toolbar, content layout and pager. The static inflate and bind overloads are the only
 * ways to obtain an instance. Overloads without a component argument pass
 * DataBindingUtil.getDefaultComponent() to the overload that takes one. Those overloads hand
 * R.layout.fragment_category to ViewDataBinding, which creates the concrete subclass and supplies
 * the already-found views to the constructor.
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
import com.obderen.component.ui.UIContentLayout;

public abstract class FragmentCategoryBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout ivCategorySearch;

  @NonNull
  public final TabIndicator tabCategoryIndicator;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final UIContentLayout uiContentLayout;

  @NonNull
  public final ViewPager vpCategoryContainer;

  /**
   * The view references arrive already found by the subclass; _localFieldCount tells
   * ViewDataBinding how many observable fields to track, and the subclass passes 0.
   */
  protected FragmentCategoryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout ivCategorySearch, TabIndicator tabCategoryIndicator, Toolbar toolbar,
      UIContentLayout uiContentLayout, ViewPager vpCategoryContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivCategorySearch = ivCategorySearch;
    this.tabCategoryIndicator = tabCategoryIndicator;
    this.toolbar = toolbar;
    this.uiContentLayout = uiContentLayout;
    this.vpCategoryContainer = vpCategoryContainer;
  }

  @NonNull
  public static FragmentCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the four-argument overload, using the global default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated tree is added to root; with false, root only supplies
    // layout parameters.
    return ViewDataBinding.<FragmentCategoryBinding>inflateInternal(inflater, R.layout.fragment_category, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root view gets no layout parameters from a container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Null root and false attach: the caller must add binding.getRoot() to a container itself.
    return ViewDataBinding.<FragmentCategoryBinding>inflateInternal(inflater, R.layout.fragment_category, null, false, component);
  }

  @NonNull
  public static FragmentCategoryBinding bind(@NonNull View view) {
    // Binds an already inflated view instead of inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static FragmentCategoryBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind returns a plain ViewDataBinding, so the cast is required; it succeeds only
    // when the view came from fragment_category.
    return (FragmentCategoryBinding)bind(component, view, R.layout.fragment_category);
  }
}
