/*
 * Holds typed references to the views of the activity_book_detail layout, including a scrolling
 * container, a chapter list and several custom book widgets. The static methods are the only
 * public way to get an instance. inflate creates a new tree from the layout, and bind wraps a tree
 * that was inflated earlier. The overloads without a component pass
 * DataBindingUtil.getDefaultComponent() on to the component-taking overloads. Only those overloads
 * reach ViewDataBinding, and they always name R.layout.activity_book_detail, so every instance
 * describes that one layout.
 */
package com.obderen.business.book.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.obderen.business.book.R;
import com.obderen.business.book.ui.book.widget.BookFirstChapterView;
import com.obderen.business.book.ui.book.widget.BookSummaryView;
import com.obderen.business.book.ui.reader.widget.BookStatusView;
import com.obderen.component.common.widget.LoadImage;

public abstract class ActivityBookDetailBinding extends ViewDataBinding {
  @NonNull
  public final BookFirstChapterView flBookFirstChapter;

  @NonNull
  public final BookSummaryView flBookSummary;

  @NonNull
  public final LoadImage ivBookCover;

  @NonNull
  public final TextView ivBookShare;

  @NonNull
  public final LinearLayout llBookChapterMore;

  @NonNull
  public final LinearLayout llBookDetailTools;

  @NonNull
  public final NestedScrollView nsvBookDetail;

  @NonNull
  public final RecyclerView rvBookChapters;

  @NonNull
  public final TextView title;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvBookAuthor;

  @NonNull
  public final TextView tvBookName;

  @NonNull
  public final TextView tvBookReading;

  @NonNull
  public final TextView tvBookShelfAdded;

  @NonNull
  public final TextView tvBookStatus;

  @NonNull
  public final BookStatusView uiBookOfflineView;

  @NonNull
  public final CardView vBookCard;

  /**
   * Stores the seventeen views a subclass has already resolved and cast. The parameters are in
   * alphabetical field order, and many share a type: TextView and LinearLayout each appear more
   * than once. A subclass that swaps two of them compiles but wires the wrong view to the field.
   * _localFieldCount goes to ViewDataBinding as the count of observed fields.
   */
  protected ActivityBookDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      BookFirstChapterView flBookFirstChapter, BookSummaryView flBookSummary, LoadImage ivBookCover,
      TextView ivBookShare, LinearLayout llBookChapterMore, LinearLayout llBookDetailTools,
      NestedScrollView nsvBookDetail, RecyclerView rvBookChapters, TextView title, Toolbar toolbar,
      TextView tvBookAuthor, TextView tvBookName, TextView tvBookReading,
      TextView tvBookShelfAdded, TextView tvBookStatus, BookStatusView uiBookOfflineView,
      CardView vBookCard) {
    // The super call must come first in Java, and ViewDataBinding records the component and root
    // there before any field below is set.
    super(_bindingComponent, _root, _localFieldCount);
    this.flBookFirstChapter = flBookFirstChapter;
    this.flBookSummary = flBookSummary;
    this.ivBookCover = ivBookCover;
    this.ivBookShare = ivBookShare;
    this.llBookChapterMore = llBookChapterMore;
    this.llBookDetailTools = llBookDetailTools;
    this.nsvBookDetail = nsvBookDetail;
    this.rvBookChapters = rvBookChapters;
    this.title = title;
    this.toolbar = toolbar;
    this.tvBookAuthor = tvBookAuthor;
    this.tvBookName = tvBookName;
    this.tvBookReading = tvBookReading;
    this.tvBookShelfAdded = tvBookShelfAdded;
    this.tvBookStatus = tvBookStatus;
    this.uiBookOfflineView = uiBookOfflineView;
    this.vBookCard = vBookCard;
  }

  @NonNull
  public static ActivityBookDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root and attachToRoot act as in LayoutInflater.inflate. A non-null root supplies layout
    // params for the new tree, and when attachToRoot is true the tree is also added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityBookDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Every public inflate path ends here or in the two-argument variant below. Both go through
    // inflateInternal with the detail layout id, which decides the concrete type returned.
    return ViewDataBinding.<ActivityBookDetailBinding>inflateInternal(inflater, R.layout.activity_book_detail, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityBookDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Useful when no parent is at hand, for example when the returned root is later passed to
    // setContentView.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityBookDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attachToRoot false, the tree is returned unattached, and the layout_
    // attributes on its root element are not turned into layout params.
    return ViewDataBinding.<ActivityBookDetailBinding>inflateInternal(inflater, R.layout.activity_book_detail, null, false, component);
  }

  public static ActivityBookDetailBinding bind(@NonNull View view) {
    // The view must be the root of an activity_book_detail tree; if it is not, the cast in the
    // overload below cannot hold.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityBookDetailBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up the binding for the given root and layout id and casts it. This is why a view from
    // another layout must not be passed here.
    return (ActivityBookDetailBinding)bind(component, view, R.layout.activity_book_detail);
  }
}
