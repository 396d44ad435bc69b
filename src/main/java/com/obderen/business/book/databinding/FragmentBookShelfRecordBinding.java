/*
 * Gives typed access to the fragment_book_shelf_record layout: a SmartRefreshLayout, a
 * RecyclerView named for records and a UIContentLayout. It also supplies the static inflate and
 * bind entry points. Every inflate overload ends in ViewDataBinding.inflateInternal with
 * R.layout.fragment_book_shelf_record. Both bind overloads use ViewDataBinding.bind with that id,
 * and the library chooses the subclass that fills the fields from it. Overloads lacking a
 * component use DataBindingUtil.getDefaultComponent().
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

public abstract class FragmentBookShelfRecordBinding extends ViewDataBinding {

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView rvBookRecord;

  @NonNull
  public final UIContentLayout uiContentLayout;

  /**
   * Stores views the subclass has already located and forwards the local field count to
   * ViewDataBinding. The subclass passes 0 for that count.
   */
  protected FragmentBookShelfRecordBinding(Object _bindingComponent, View _root,
      int _localFieldCount, SmartRefreshLayout refreshLayout, RecyclerView rvBookRecord,
      UIContentLayout uiContentLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.refreshLayout = refreshLayout;
    this.rvBookRecord = rvBookRecord;
    this.uiContentLayout = uiContentLayout;
  }

  @NonNull
  public static FragmentBookShelfRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentBookShelfRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentBookShelfRecordBinding>inflateInternal(inflater, R.layout.fragment_book_shelf_record, root, attachToRoot, component);
  }

  /**
   * Inflates with a null parent and attachToRoot false, so the root is returned unattached and
   * must be added to a container by the caller.
   */
  @NonNull
  public static FragmentBookShelfRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentBookShelfRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentBookShelfRecordBinding>inflateInternal(inflater, R.layout.fragment_book_shelf_record, null, false, component);
  }

  /**
   * Binds to a view that was already inflated. The cast in the component overload assumes the view
   * came from fragment_book_shelf_record.
   */
  public static FragmentBookShelfRecordBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentBookShelfRecordBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (FragmentBookShelfRecordBinding)bind(component, view, R.layout.fragment_book_shelf_record);
  }
}
