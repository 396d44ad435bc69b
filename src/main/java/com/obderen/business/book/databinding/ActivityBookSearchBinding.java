/*
 * Holds the search screen's views as public final fields: the input, the record and hot tag flows,
 * several TextViews and a FrameLayout container. A subclass hands each one in once through the
 * protected constructor.
 */
package com.obderen.business.book.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.zhy.view.flowlayout.TagFlowLayout;

/**
 * Binding for R.layout.activity_book_search; it holds the views with ids and binds no variables.
 */
public abstract class ActivityBookSearchBinding extends ViewDataBinding {
  @NonNull
  public final TextView btnSearchRecordClear;

  @NonNull
  public final EditText etSearchInput;

  @NonNull
  public final FrameLayout flBookSearchContainer;

  @NonNull
  public final TextView ivSearchStates;

  @NonNull
  public final LinearLayout llSearchRecord;

  @NonNull
  public final TagFlowLayout tagSearchHot;

  @NonNull
  public final TagFlowLayout tagSearchRecord;

  @NonNull
  public final TextView tvSearchCancel;

  @NonNull
  public final TextView tvSearchHot;

  /**
   * Five parameters are TextViews and two are TagFlowLayouts, so mix-ups among them still compile.
   * tagSearchHot comes before tagSearchRecord, matching field-name order.
   */
  protected ActivityBookSearchBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView btnSearchRecordClear, EditText etSearchInput, FrameLayout flBookSearchContainer,
      TextView ivSearchStates, LinearLayout llSearchRecord, TagFlowLayout tagSearchHot,
      TagFlowLayout tagSearchRecord, TextView tvSearchCancel, TextView tvSearchHot) {
    // The base class receives the number of observable fields it must track before any view field
    // is assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnSearchRecordClear = btnSearchRecordClear;
    this.etSearchInput = etSearchInput;
    this.flBookSearchContainer = flBookSearchContainer;
    this.ivSearchStates = ivSearchStates;
    this.llSearchRecord = llSearchRecord;
    this.tagSearchHot = tagSearchHot;
    this.tagSearchRecord = tagSearchRecord;
    this.tvSearchCancel = tvSearchCancel;
    this.tvSearchHot = tvSearchHot;
  }
}
