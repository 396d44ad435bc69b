/*
 * Gives typed access to the fragment_book_store layout: a search button row, a FrameLayout
 * container and a toolbar. It also supplies the static inflate and bind entry points. Each inflate
 * overload ends in ViewDataBinding.inflateInternal with R.layout.fragment_book_store, and each
 * bind overload in ViewDataBinding.bind with the same id. The library picks the concrete subclass
 * that fills the fields from that id. Overloads without a component argument pass
 * DataBindingUtil.getDefaultComponent().
 */
package com.obderen.business.book.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.obderen.business.book.R;

public abstract class FragmentBookStoreBinding extends ViewDataBinding {

  @NonNull
  public final LinearLayout btnStoreBookSearch;

  @NonNull
  public final FrameLayout flBookStoreContainer;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Only stores views that the subclass has already located. The local field count is forwarded to
   * ViewDataBinding, and the subclass passes 0 for it.
   */
  protected FragmentBookStoreBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout btnStoreBookSearch, FrameLayout flBookStoreContainer, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnStoreBookSearch = btnStoreBookSearch;
    this.flBookStoreContainer = flBookStoreContainer;
    this.toolbar = toolbar;
  }

  @NonNull
  public static FragmentBookStoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentBookStoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentBookStoreBinding>inflateInternal(inflater, R.layout.fragment_book_store, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and attachToRoot false, so the caller adds getRoot() to a container
   * itself.
   */
  @NonNull
  public static FragmentBookStoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentBookStoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentBookStoreBinding>inflateInternal(inflater, R.layout.fragment_book_store, null, false, component);
  }

  /**
   * Wraps an existing view. The cast in the component overload requires that the view was inflated
   * from fragment_book_store.
   */
  public static FragmentBookStoreBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentBookStoreBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentBookStoreBinding)bind(component, view, R.layout.fragment_book_store);
  }
}
