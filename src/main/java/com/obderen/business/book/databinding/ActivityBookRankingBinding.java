/*
 * Holds typed references to the four views of the activity_book_ranking layout: a tab indicator, a
 * toolbar, a content layout and a view pager. inflate builds the tree from that layout, and bind
 * wraps an existing one. The overloads without a component add
 * DataBindingUtil.getDefaultComponent() and delegate to the component-taking ones, and only those
 * call ViewDataBinding, always with R.layout.activity_book_ranking.
 */
package com.obderen.business.book.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.obderen.business.book.R;
import com.obderen.component.common.widget.tablayout.TabIndicator;
import com.obderen.component.ui.UIContentLayout;

public abstract class ActivityBookRankingBinding extends ViewDataBinding {
  @NonNull
  public final TabIndicator tabIndicatorRanking;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final UIContentLayout uiContentLayout;

  @NonNull
  public final ViewPager vpBookRanking;

  /**
   * A subclass supplies the four views already cast. Their types are all different, so a
   * misordered call does not compile. _localFieldCount goes to ViewDataBinding as the number of
   * observed fields.
   */
  protected ActivityBookRankingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TabIndicator tabIndicatorRanking, Toolbar toolbar, UIContentLayout uiContentLayout,
      ViewPager vpBookRanking) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tabIndicatorRanking = tabIndicatorRanking;
    this.toolbar = toolbar;
    this.uiContentLayout = uiContentLayout;
    this.vpBookRanking = vpBookRanking;
  }

  @NonNull
  public static ActivityBookRankingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root and attachToRoot follow LayoutInflater.inflate: a non-null root gives layout params,
    // and attachToRoot true also adds the new tree to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityBookRankingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityBookRankingBinding>inflateInternal(inflater, R.layout.activity_book_ranking, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityBookRankingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityBookRankingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the tree is returned unattached, and the root element's layout_ attributes
    // are not applied as layout params.
    return ViewDataBinding.<ActivityBookRankingBinding>inflateInternal(inflater, R.layout.activity_book_ranking, null, false, component);
  }

  public static ActivityBookRankingBinding bind(@NonNull View view) {
    // view must be the root of an activity_book_ranking tree.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityBookRankingBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the binding found for this layout id being an ActivityBookRankingBinding.
    return (ActivityBookRankingBinding)bind(component, view, R.layout.activity_book_ranking);
  }
}
