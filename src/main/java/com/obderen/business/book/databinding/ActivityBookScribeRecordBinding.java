/*
 * Gives callers the scribe record screen's refresh layout, list, title, toolbar and content layout
 * as public final fields, each set once by a subclass through the protected constructor.
 */
package com.obderen.business.book.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.obderen.component.ui.UIContentLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Binding for R.layout.activity_book_scribe_record; it holds the views with ids and binds no variables.
 */
public abstract class ActivityBookScribeRecordBinding extends ViewDataBinding {
  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView rvBookRecord;

  @NonNull
  public final TextView title;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final UIContentLayout uiContentLayout;

  /**
   * Each parameter lands in the field of the same name. The subclass passes them in this order,
   * taking each one from the slot that sViewsWithIds gave its id.
   */
  protected ActivityBookScribeRecordBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SmartRefreshLayout refreshLayout, RecyclerView rvBookRecord, TextView title, Toolbar toolbar,
      UIContentLayout uiContentLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.refreshLayout = refreshLayout;
    this.rvBookRecord = rvBookRecord;
    this.title = title;
    this.toolbar = toolbar;
    this.uiContentLayout = uiContentLayout;
  }
}
