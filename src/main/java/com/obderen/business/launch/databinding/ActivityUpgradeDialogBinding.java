/*
 * Declares typed, final references to the nine id-bearing views of the upgrade dialog layout: a
 * FrameLayout, a ProgressBar and seven TextViews. A subclass's constructor assigns each of them
 * once. Callers reach the views only through these fields, since no variables are bound.
 */
package com.obderen.business.launch.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for R.layout.activity_upgrade_dialog; it holds the views with ids and binds no variables.
 */
public abstract class ActivityUpgradeDialogBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout flUpgradeProgress;

  /**
   * Declared as a TextView, so only TextView methods are available on it without a cast.
   */
  @NonNull
  public final TextView ivUpgradeClose;

  /**
   * The only progress view among the fields; the FrameLayout and the tvUpgradeProgress TextView
   * are separate views.
   */
  @NonNull
  public final ProgressBar pbUpgradeProgress;

  @NonNull
  public final TextView tvUpgradeBrowser;

  @NonNull
  public final TextView tvUpgradeDescribe;

  @NonNull
  public final TextView tvUpgradeExecute;

  @NonNull
  public final TextView tvUpgradeProgress;

  @NonNull
  public final TextView tvUpgradeTips;

  @NonNull
  public final TextView tvUpgradeVersion;

  /**
   * All nine parameters follow alphabetical field order, so a subclass mapping views by tree
   * position must reorder them to match the names; passing two TextViews in swapped positions
   * would compile but wire the wrong views.
   */
  protected ActivityUpgradeDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout flUpgradeProgress, TextView ivUpgradeClose, ProgressBar pbUpgradeProgress,
      TextView tvUpgradeBrowser, TextView tvUpgradeDescribe, TextView tvUpgradeExecute,
      TextView tvUpgradeProgress, TextView tvUpgradeTips, TextView tvUpgradeVersion) {
    super(_bindingComponent, _root, _localFieldCount);
    this.flUpgradeProgress = flUpgradeProgress;
    this.ivUpgradeClose = ivUpgradeClose;
    this.pbUpgradeProgress = pbUpgradeProgress;
    this.tvUpgradeBrowser = tvUpgradeBrowser;
    this.tvUpgradeDescribe = tvUpgradeDescribe;
    this.tvUpgradeExecute = tvUpgradeExecute;
    this.tvUpgradeProgress = tvUpgradeProgress;
    this.tvUpgradeTips = tvUpgradeTips;
    this.tvUpgradeVersion = tvUpgradeVersion;
  }
}
