/*
 * Declares typed, final references to the two id-bearing views of the book catalog fragment
 * layout, a RecyclerView and a TextView; a subclass's constructor sets both once.
 */
package com.obderen.business.book.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Binding for R.layout.fragment_book_catalog; it holds the views with ids and binds no variables.
 */
public abstract class FragmentBookCatalogBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView rvBookCategoryCatalog;

  @NonNull
  public final TextView vBookCatalogEmpty;

  /**
   * A subclass passes views it has already found in the inflated tree, and because the fields are
   * final they stay the same for the life of the binding.
   */
  protected FragmentBookCatalogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView rvBookCategoryCatalog, TextView vBookCatalogEmpty) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rvBookCategoryCatalog = rvBookCategoryCatalog;
    this.vBookCatalogEmpty = vBookCatalogEmpty;
  }
}
