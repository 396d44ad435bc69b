/*
 * Gives typed access to the fragment_book_shelf_multi layout: a SmartRefreshLayout, a RecyclerView
 * and a UIContentLayout. It also provides the static ways to obtain that access. The four inflate
 * overloads all reach ViewDataBinding.inflateInternal with R.layout.fragment_book_shelf_multi. The
 * two bind overloads reach ViewDataBinding.bind with the same id, and the library maps that id to
 * the concrete subclass. Calls without a component argument substitute
 * DataBindingUtil.getDefaultComponent().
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

public abstract class FragmentBookShelfMultiBinding extends ViewDataBinding {

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView rvBookShelf;

  @NonNull
  public final UIContentLayout uiContentLayout;

  /**
   * Receives views already found by the subclass. The local field count goes to ViewDataBinding,
   * and the subclass passes 0 for it.
   */
  protected FragmentBookShelfMultiBinding(Object _bindingComponent, View _root,
      int _localFieldCount, SmartRefreshLayout refreshLayout, RecyclerView rvBookShelf,
      UIContentLayout uiContentLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.refreshLayout = refreshLayout;
    this.rvBookShelf = rvBookShelf;
    this.uiContentLayout = uiContentLayout;
  }

  @NonNull
  public static FragmentBookShelfMultiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentBookShelfMultiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentBookShelfMultiBinding>inflateInternal(inflater, R.layout.fragment_book_shelf_multi, root, attachToRoot, component);
  }

  /**
   * Inflates detached, with a null parent and attachToRoot false, so layout params from a parent
   * are not applied and the caller adds getRoot() to a container.
   */
  @NonNull
  public static FragmentBookShelfMultiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentBookShelfMultiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentBookShelfMultiBinding>inflateInternal(inflater, R.layout.fragment_book_shelf_multi, null, false, component);
  }

  /**
   * Attaches to an existing view tree. The cast in the two-argument overload requires that the
   * view was inflated from fragment_book_shelf_multi.
   */
  public static FragmentBookShelfMultiBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentBookShelfMultiBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentBookShelfMultiBinding)bind(component, view, R.layout.fragment_book_shelf_multi);
  }
}
