/*
 * Holds the views of the feedback layout R.layout.activity_user_feedback as final typed fields:
 * the content and mobile inputs, the input length text, the LoadImage for adding an image, the
 * commit button, the toolbar and the title. Instances come from the static inflate and bind
 * methods. These resolve a subclass that finds each view and passes it to the protected
 * constructor.
 */
package com.obderen.business.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.obderen.business.user.R;
import com.obderen.component.common.widget.LoadImage;

public abstract class ActivityUserFeedbackBinding extends ViewDataBinding {
  @NonNull
  public final TextView btnUserFeedbackCommit;

  @NonNull
  public final EditText etUserInputContent;

  @NonNull
  public final EditText etUserMobile;

  @NonNull
  public final LoadImage ivUserFeedbackAddImage;

  @NonNull
  public final TextView title;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvUserInputLength;

  /**
   * Parameters arrive in alphabetical field order. etUserInputContent and etUserMobile share the
   * EditText type, so exchanging them would compile but bind the mobile field to the content
   * input.
   */
  protected ActivityUserFeedbackBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView btnUserFeedbackCommit, EditText etUserInputContent, EditText etUserMobile,
      LoadImage ivUserFeedbackAddImage, TextView title, Toolbar toolbar,
      TextView tvUserInputLength) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnUserFeedbackCommit = btnUserFeedbackCommit;
    this.etUserInputContent = etUserInputContent;
    this.etUserMobile = etUserMobile;
    this.ivUserFeedbackAddImage = ivUserFeedbackAddImage;
    this.title = title;
    this.toolbar = toolbar;
    this.tvUserInputLength = tvUserInputLength;
  }

  @NonNull
  public static ActivityUserFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Takes its component from DataBindingUtil.getDefaultComponent, which is null when none was
    // set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityUserFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the feedback layout. Passing true for attachToRoot adds the new view to root; with
    // false, root only provides layout params.
    return ViewDataBinding.<ActivityUserFeedbackBinding>inflateInternal(inflater, R.layout.activity_user_feedback, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityUserFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityUserFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and false, the view is created detached and without layout params from a
    // container.
    return ViewDataBinding.<ActivityUserFeedbackBinding>inflateInternal(inflater, R.layout.activity_user_feedback, null, false, component);
  }

  public static ActivityUserFeedbackBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityUserFeedbackBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds views already inflated from the feedback layout rather than inflating new ones. The
    // cast assumes that layout.
    return (ActivityUserFeedbackBinding)bind(component, view, R.layout.activity_user_feedback);
  }
}
