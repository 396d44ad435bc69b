/*
 * Gives the about screen final, typed access to its views with ids: a toolbar, an image view and
 * six text views. The constructor only stores what the generated subclass casts from its
 * mapBindings array and forwards _localFieldCount to ViewDataBinding.
 */
package com.obderen.business.user.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for R.layout.activity_about_us; it holds the views with ids and binds no variables.
 */
public abstract class ActivityAboutUsBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivAppIcon;

  @NonNull
  public final TextView title;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvAboutPhone;

  @NonNull
  public final TextView tvAboutPrivacy;

  @NonNull
  public final TextView tvAboutProtocol;

  @NonNull
  public final TextView tvAboutQq;

  @NonNull
  public final TextView tvAppInfo;

  /**
   * Parameters run in field-name order, and the subclass's casts must follow that order. Swapping
   * two TextView arguments would still compile but put each view in the other's field.
   */
  protected ActivityAboutUsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivAppIcon, TextView title, Toolbar toolbar, TextView tvAboutPhone,
      TextView tvAboutPrivacy, TextView tvAboutProtocol, TextView tvAboutQq, TextView tvAppInfo) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivAppIcon = ivAppIcon;
    this.title = title;
    this.toolbar = toolbar;
    this.tvAboutPhone = tvAboutPhone;
    this.tvAboutPrivacy = tvAboutPrivacy;
    this.tvAboutProtocol = tvAboutProtocol;
    this.tvAboutQq = tvAboutQq;
    this.tvAppInfo = tvAppInfo;
  }
}
