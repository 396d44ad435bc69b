/*
 * Declares typed, final references to the search fragment layout's RecyclerView and
 * UIContentLayout; a subclass's constructor sets each of them once.
 */
package com.obderen.business.book.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.obderen.component.ui.UIContentLayout;

/**
 * Binding for R.layout.fragment_book_search; it holds the views with ids and binds no variables.
 */
public abstract class FragmentBookSearchBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView rvBookSearch;

  @NonNull
  public final UIContentLayout uiContentLayout;

  /**
   * Parameters follow field-name order, not the view-tree slot order a subclass maps into, so each
   * view must go to the parameter with the matching name.
   */
  protected FragmentBookSearchBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView rvBookSearch, UIContentLayout uiContentLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rvBookSearch = rvBookSearch;
    this.uiContentLayout = uiContentLayout;
  }
}
