/*
 * Gives typed access to the four views of fragment_book_store_multi: a ClassicsHeader, the
 * SmartRefreshLayout, a RecyclerView and a UIContentLayout. It also supplies the static ways to
 * create or attach that access. All inflate overloads reach ViewDataBinding.inflateInternal with
 * R.layout.fragment_book_store_multi, and both bind overloads reach ViewDataBinding.bind with that
 * id. The library resolves that id to the concrete subclass. Calls that omit the component
 * argument substitute DataBindingUtil.getDefaultComponent().
 */
package com.obderen.business.book.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.obderen.business.book.R;
import com.obderen.component.ui.UIContentLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

public abstract class FragmentBookStoreMultiBinding extends ViewDataBinding {

  @NonNull
  public final ClassicsHeader headRefresh;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView rvBookStoreMulti;

  @NonNull
  public final UIContentLayout uiContentLayout;

  /**
   * Stores views that the subclass has already located, in the order header, refresh layout, list,
   * content layout. The local field count goes to ViewDataBinding, and the subclass passes 0 for
   * it.
   */
  protected FragmentBookStoreMultiBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ClassicsHeader headRefresh, SmartRefreshLayout refreshLayout,
      RecyclerView rvBookStoreMulti, UIContentLayout uiContentLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.headRefresh = headRefresh;
    this.refreshLayout = refreshLayout;
    this.rvBookStoreMulti = rvBookStoreMulti;
    this.uiContentLayout = uiContentLayout;
  }

  @NonNull
  public static FragmentBookStoreMultiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentBookStoreMultiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentBookStoreMultiBinding>inflateInternal(inflater, R.layout.fragment_book_store_multi, root, attachToRoot, component);
  }

  /**
   * Inflates detached, with a null parent and attachToRoot false, so the caller is responsible for
   * adding getRoot() to a container.
   */
  @NonNull
  public static FragmentBookStoreMultiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentBookStoreMultiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentBookStoreMultiBinding>inflateInternal(inflater, R.layout.fragment_book_store_multi, null, false, component);
  }

  /**
   * Attaches to a view tree that already exists. The cast in the component overload requires that
   * the tree came from fragment_book_store_multi.
   */
  public static FragmentBookStoreMultiBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentBookStoreMultiBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (FragmentBookStoreMultiBinding)bind(component, view, R.layout.fragment_book_store_multi);
  }
}
