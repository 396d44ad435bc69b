/*
 * Holds typed references to the views of the activity_book_complete layout and offers two ways to
 * get them: inflate builds a new view tree from that layout, and bind attaches to a tree that
 * already exists. The overloads without a component fetch DataBindingUtil.getDefaultComponent()
 * and forward to the overloads that take one. Those overloads hand the layout id to
 * ViewDataBinding. The class is abstract, so a subclass fills the thirteen final view fields once
 * through the protected constructor, and they cannot be reassigned after that.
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
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.obderen.business.book.R;
import com.obderen.business.book.ui.book.widget.BookFirstChapterView;
import com.obderen.business.book.widget.book.BookThumbnailRecord;
import com.obderen.component.common.widget.LoadImage;

public abstract class ActivityBookCompleteBinding extends ViewDataBinding {
  @NonNull
  public final TextView btnBookRefresh;

  @NonNull
  public final BookFirstChapterView flBookFirstChapter;

  @NonNull
  public final LoadImage ivBookCover;

  @NonNull
  public final LinearLayout llBookEndRecommendTip;

  @NonNull
  public final TextView title;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvBookFinishStatus;

  @NonNull
  public final TextView tvBookName;

  @NonNull
  public final TextView tvBookStartReader;

  @NonNull
  public final TextView tvBookStatus;

  @NonNull
  public final TextView tvBookSummary;

  @NonNull
  public final CardView vBookCard;

  @NonNull
  public final BookThumbnailRecord vBookThumbnailComplete;

  /**
   * Takes each view already looked up and cast by the subclass. The argument order must match the
   * subclass call exactly: many neighbours share the type TextView, so a swap would still compile
   * but put the wrong view in a field. _localFieldCount is passed to ViewDataBinding as the number
   * of observed fields.
   */
  protected ActivityBookCompleteBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView btnBookRefresh, BookFirstChapterView flBookFirstChapter, LoadImage ivBookCover,
      LinearLayout llBookEndRecommendTip, TextView title, Toolbar toolbar,
      TextView tvBookFinishStatus, TextView tvBookName, TextView tvBookStartReader,
      TextView tvBookStatus, TextView tvBookSummary, CardView vBookCard,
      BookThumbnailRecord vBookThumbnailComplete) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnBookRefresh = btnBookRefresh;
    this.flBookFirstChapter = flBookFirstChapter;
    this.ivBookCover = ivBookCover;
    this.llBookEndRecommendTip = llBookEndRecommendTip;
    this.title = title;
    this.toolbar = toolbar;
    this.tvBookFinishStatus = tvBookFinishStatus;
    this.tvBookName = tvBookName;
    this.tvBookStartReader = tvBookStartReader;
    this.tvBookStatus = tvBookStatus;
    this.tvBookSummary = tvBookSummary;
    this.vBookCard = vBookCard;
    this.vBookThumbnailComplete = vBookThumbnailComplete;
  }

  @NonNull
  public static ActivityBookCompleteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root and attachToRoot behave as in LayoutInflater.inflate: with attachToRoot true the new
    // tree is added to root, and with a null root it is returned unattached.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityBookCompleteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The component argument is kept only for callers that pass their own component; the shorter
    // overloads use the default component instead.
    return ViewDataBinding.<ActivityBookCompleteBinding>inflateInternal(inflater, R.layout.activity_book_complete, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityBookCompleteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityBookCompleteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the three-argument form with no parent and no attaching. Because there is no parent,
    // the layout_ attributes on the layout's root element are not turned into layout params.
    return ViewDataBinding.<ActivityBookCompleteBinding>inflateInternal(inflater, R.layout.activity_book_complete, null, false, component);
  }

  public static ActivityBookCompleteBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityBookCompleteBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an inflated activity_book_complete tree. The cast relies on the
    // binding found for that layout id being this type.
    return (ActivityBookCompleteBinding)bind(component, view, R.layout.activity_book_complete);
  }
}
