/*
 * Gives typed, non-null access to the views of the settings layout R.layout.activity_setting: five
 * TileWidget rows, the toolbar and title, the cache text and the logout text. The class is
 * abstract with a protected constructor. Callers obtain an instance through the static inflate or
 * bind methods, which return a subclass that has already looked up every view. The fields are
 * final and are set only in that constructor.
 */
package com.obderen.business.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.obderen.business.user.R;
import com.obderen.component.ui.widget.TileWidget;

public abstract class ActivitySettingBinding extends ViewDataBinding {
  @NonNull
  public final TileWidget llUserAboutUs;

  @NonNull
  public final TileWidget llUserAccountRecord;

  @NonNull
  public final TileWidget llUserClearCache;

  @NonNull
  public final TileWidget llUserGoodReplay;

  @NonNull
  public final TileWidget llUserScribeRecord;

  @NonNull
  public final TextView title;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvClearCache;

  @NonNull
  public final TextView tvLogout;

  /**
   * Stores each view as given. Parameters follow alphabetical field order, so any two of the five
   * TileWidget parameters can be swapped without a compile error. The rows would then be wired to
   * the wrong fields.
   */
  protected ActivitySettingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TileWidget llUserAboutUs, TileWidget llUserAccountRecord, TileWidget llUserClearCache,
      TileWidget llUserGoodReplay, TileWidget llUserScribeRecord, TextView title, Toolbar toolbar,
      TextView tvClearCache, TextView tvLogout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.llUserAboutUs = llUserAboutUs;
    this.llUserAccountRecord = llUserAccountRecord;
    this.llUserClearCache = llUserClearCache;
    this.llUserGoodReplay = llUserGoodReplay;
    this.llUserScribeRecord = llUserScribeRecord;
    this.title = title;
    this.toolbar = toolbar;
    this.tvClearCache = tvClearCache;
    this.tvLogout = tvLogout;
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates using the default component from DataBindingUtil, which is null unless one was
    // registered. With attachToRoot false, root only lends layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.activity_setting through DataBindingUtil and returns the binding for the
    // new views.
    return ViewDataBinding.<ActivitySettingBinding>inflateInternal(inflater, R.layout.activity_setting, root, attachToRoot, component);
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the root view has no layout params from a container.
    return ViewDataBinding.<ActivitySettingBinding>inflateInternal(inflater, R.layout.activity_setting, null, false, component);
  }

  public static ActivitySettingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitySettingBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps a view hierarchy already inflated from the settings layout instead of creating a new
    // one. The cast assumes that layout.
    return (ActivitySettingBinding)bind(component, view, R.layout.activity_setting);
  }
}
