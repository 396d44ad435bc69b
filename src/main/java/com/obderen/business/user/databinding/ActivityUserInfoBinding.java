/*
 * Exposes the views of the user profile layout R.layout.activity_user_info as final typed fields.
 * These are the avatar LoadImage; eight TileWidget rows for avatar, name, signature, sex, id,
 * phone, WeChat and QQ; seven value TextViews; and the toolbar and title. Callers get an instance
 * through the static inflate or bind methods. These produce a subclass that passes all eighteen
 * views to the protected constructor, and the fields do not change afterwards.
 */
package com.obderen.business.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.obderen.business.user.R;
import com.obderen.component.common.widget.LoadImage;
import com.obderen.component.ui.widget.TileWidget;

public abstract class ActivityUserInfoBinding extends ViewDataBinding {
  @NonNull
  public final LoadImage ivUserAver;

  @NonNull
  public final TileWidget layoutBindPhone;

  @NonNull
  public final TileWidget layoutBindQq;

  @NonNull
  public final TileWidget layoutBindWeChat;

  @NonNull
  public final TileWidget layoutId;

  @NonNull
  public final TileWidget layoutUserAvatar;

  @NonNull
  public final TileWidget layoutUserName;

  @NonNull
  public final TileWidget layoutUserSex;

  @NonNull
  public final TileWidget layoutUserSign;

  @NonNull
  public final TextView title;

  @NonNull
  public final androidx.appcompat.widget.Toolbar toolbar;

  @NonNull
  public final TextView tvPhoneNum;

  @NonNull
  public final TextView tvQq;

  @NonNull
  public final TextView tvUserId;

  @NonNull
  public final TextView tvUserNick;

  @NonNull
  public final TextView tvUserSex;

  @NonNull
  public final TextView tvUserSign;

  @NonNull
  public final TextView tvWeChat;

  /**
   * Eighteen views arrive in alphabetical field order. Eight TileWidget and eight TextView
   * parameters share a type within each group, so swapping a pair still compiles but would point a
   * field at the wrong row.
   */
  protected ActivityUserInfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LoadImage ivUserAver, TileWidget layoutBindPhone, TileWidget layoutBindQq,
      TileWidget layoutBindWeChat, TileWidget layoutId, TileWidget layoutUserAvatar,
      TileWidget layoutUserName, TileWidget layoutUserSex, TileWidget layoutUserSign, TextView title,
      androidx.appcompat.widget.Toolbar toolbar, TextView tvPhoneNum, TextView tvQq,
      TextView tvUserId, TextView tvUserNick, TextView tvUserSex, TextView tvUserSign,
      TextView tvWeChat) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivUserAver = ivUserAver;
    this.layoutBindPhone = layoutBindPhone;
    this.layoutBindQq = layoutBindQq;
    this.layoutBindWeChat = layoutBindWeChat;
    this.layoutId = layoutId;
    this.layoutUserAvatar = layoutUserAvatar;
    this.layoutUserName = layoutUserName;
    this.layoutUserSex = layoutUserSex;
    this.layoutUserSign = layoutUserSign;
    this.title = title;
    this.toolbar = toolbar;
    this.tvPhoneNum = tvPhoneNum;
    this.tvQq = tvQq;
    this.tvUserId = tvUserId;
    this.tvUserNick = tvUserNick;
    this.tvUserSex = tvUserSex;
    this.tvUserSign = tvUserSign;
    this.tvWeChat = tvWeChat;
  }

  @NonNull
  public static ActivityUserInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default DataBindingUtil component, which is null if none is registered. root gives
    // layout params and becomes the parent only when attachToRoot is true.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityUserInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.activity_user_info via DataBindingUtil and returns the binding for the new
    // tree.
    return ViewDataBinding.<ActivityUserInfoBinding>inflateInternal(inflater, R.layout.activity_user_info, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityUserInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form that takes the default component and leaves the view without a parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityUserInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the returned root is detached and has no layout params from a container.
    return ViewDataBinding.<ActivityUserInfoBinding>inflateInternal(inflater, R.layout.activity_user_info, null, false, component);
  }

  public static ActivityUserInfoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityUserInfoBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps an already inflated profile view tree instead of creating new views. The cast assumes
    // that tree came from this layout.
    return (ActivityUserInfoBinding)bind(component, view, R.layout.activity_user_info);
  }
}
