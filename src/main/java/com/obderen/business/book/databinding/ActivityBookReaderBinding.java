/*
 * Holds the reader screen's views as public final fields for callers of the binding. A subclass
 * looks the views up and passes them in, and the constructor stores each one under the field of
 * the same name, so every field is set once and never changes.
 */
package com.obderen.business.book.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import com.obderen.business.book.ui.reader.widget.BookLoading;
import com.obderen.business.book.ui.reader.widget.BookOptionView;
import com.obderen.business.book.ui.reader.widget.BookPageView;
import com.obderen.business.book.ui.reader.widget.BookStatusView;
import com.obderen.business.book.ui.reader.widget.BookToast;

/**
 * Binding for R.layout.activity_book_reader; it holds the views with ids and binds no variables.
 */
public abstract class ActivityBookReaderBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout appbar;

  @NonNull
  public final ImageView ivBookToolbarDownload;

  @NonNull
  public final ImageView ivBookToolbarMore;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final BookStatusView tvBookStatus;

  @NonNull
  public final BookLoading vBookLoading;

  @NonNull
  public final BookOptionView vBookOption;

  @NonNull
  public final BookPageView vBookPage;

  @NonNull
  public final BookToast vBookToast;

  /**
   * Parameters come in field-name order, not layout order. ivBookToolbarDownload and
   * ivBookToolbarMore share a type, so swapping them in a subclass call compiles and silently
   * swaps the views.
   */
  protected ActivityBookReaderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout appbar, ImageView ivBookToolbarDownload, ImageView ivBookToolbarMore,
      Toolbar toolbar, BookStatusView tvBookStatus, BookLoading vBookLoading,
      BookOptionView vBookOption, BookPageView vBookPage, BookToast vBookToast) {
    // Hands the component, root view and observable field count to ViewDataBinding before any view
    // field is assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.appbar = appbar;
    this.ivBookToolbarDownload = ivBookToolbarDownload;
    this.ivBookToolbarMore = ivBookToolbarMore;
    this.toolbar = toolbar;
    this.tvBookStatus = tvBookStatus;
    this.vBookLoading = vBookLoading;
    this.vBookOption = vBookOption;
    this.vBookPage = vBookPage;
    this.vBookToast = vBookToast;
  }
}
