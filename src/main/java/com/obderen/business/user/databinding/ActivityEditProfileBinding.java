/*
 * Gives the edit profile screen final, typed access to its views with ids: an edit text, a toolbar
 * and five text views. The generated subclass supplies each one from its mapBindings array, and
 * the constructor stores it.
 */
package com.obderen.business.user.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for R.layout.activity_edit_profile; it holds the views with ids and binds no variables.
 */
public abstract class ActivityEditProfileBinding extends ViewDataBinding {
  @NonNull
  public final EditText etContent;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView titleRight;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvContentRemark;

  @NonNull
  public final TextView tvCurrentLength;

  @NonNull
  public final TextView tvMaxLength;

  /**
   * Parameters are in field-name order, and the subclass's casts must follow it. Mixing two of the
   * five TextView arguments would compile but swap their fields.
   */
  protected ActivityEditProfileBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText etContent, TextView title, TextView titleRight, Toolbar toolbar,
      TextView tvContentRemark, TextView tvCurrentLength, TextView tvMaxLength) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etContent = etContent;
    this.title = title;
    this.titleRight = titleRight;
    this.toolbar = toolbar;
    this.tvContentRemark = tvContentRemark;
    this.tvCurrentLength = tvCurrentLength;
    this.tvMaxLength = tvMaxLength;
  }
}
