/*
 * Exposes the views of the phone login layout R.layout.activity_phone_login as final, typed,
 * non-null fields: the login button, agreement checkbox, mobile and code inputs, toolbar and
 * title, protocol and privacy texts, and the countdown send-code view. The class is abstract and
 * its constructor protected. Callers get an instance through the static inflate or bind methods,
 * which return a subclass that has already found every view and passed it in.
 */
package com.obderen.business.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.obderen.business.user.R;
import com.obderen.component.ui.widget.CountdownTextView;

public abstract class ActivityPhoneLoginBinding extends ViewDataBinding {
  @NonNull
  public final TextView btnUserLogin;

  @NonNull
  public final AppCompatCheckBox cbLoginChecked;

  @NonNull
  public final EditText etUserLoginCode;

  @NonNull
  public final EditText etUserLoginMobile;

  @NonNull
  public final TextView title;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvUserLoginPrivacy;

  @NonNull
  public final TextView tvUserLoginProtocol;

  @NonNull
  public final CountdownTextView tvUserLoginSendCode;

  /**
   * Only stores the views it is given. Arguments follow alphabetical field order, not layout
   * order. etUserLoginCode and etUserLoginMobile share a type, so swapping them would still
   * compile but wire each field to the other input.
   */
  protected ActivityPhoneLoginBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView btnUserLogin, AppCompatCheckBox cbLoginChecked, EditText etUserLoginCode,
      EditText etUserLoginMobile, TextView title, Toolbar toolbar, TextView tvUserLoginPrivacy,
      TextView tvUserLoginProtocol, CountdownTextView tvUserLoginSendCode) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnUserLogin = btnUserLogin;
    this.cbLoginChecked = cbLoginChecked;
    this.etUserLoginCode = etUserLoginCode;
    this.etUserLoginMobile = etUserLoginMobile;
    this.title = title;
    this.toolbar = toolbar;
    this.tvUserLoginPrivacy = tvUserLoginPrivacy;
    this.tvUserLoginProtocol = tvUserLoginProtocol;
    this.tvUserLoginSendCode = tvUserLoginSendCode;
  }

  @NonNull
  public static ActivityPhoneLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the component registered with DataBindingUtil.setDefaultComponent, which is null when
    // none was set. When attachToRoot is false, root only supplies layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPhoneLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the phone login layout through DataBindingUtil and returns its
    // binding, cast to this type.
    return ViewDataBinding.<ActivityPhoneLoginBinding>inflateInternal(inflater, R.layout.activity_phone_login, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityPhoneLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPhoneLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with false leaves the returned root detached and without layout params from a
    // container.
    return ViewDataBinding.<ActivityPhoneLoginBinding>inflateInternal(inflater, R.layout.activity_phone_login, null, false, component);
  }

  public static ActivityPhoneLoginBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityPhoneLoginBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps a view tree already inflated from this layout instead of creating new views. The cast
    // assumes that layout.
    return (ActivityPhoneLoginBinding)bind(component, view, R.layout.activity_phone_login);
  }
}
