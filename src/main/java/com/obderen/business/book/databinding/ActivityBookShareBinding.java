/*
 * Keeps the share screen's LoadImage cover and its TextViews as public final fields, filled once
 * by a subclass through the protected constructor.
 */
package com.obderen.business.book.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.obderen.component.common.widget.LoadImage;

/**
 * Binding for R.layout.activity_book_share; it holds the views with ids and binds no variables.
 */
public abstract class ActivityBookShareBinding extends ViewDataBinding {
  @NonNull
  public final TextView ivBookShareCircle;

  @NonNull
  public final TextView ivBookShareClose;

  @NonNull
  public final LoadImage ivBookShareCover;

  @NonNull
  public final TextView ivBookShareQq;

  @NonNull
  public final TextView ivBookShareWechat;

  @NonNull
  public final TextView ivBookShareZone;

  @NonNull
  public final TextView tvBookShareName;

  /**
   * Six of the seven parameters are TextViews, so the compiler checks only ivBookShareCover's
   * position; the rest depend on the subclass passing the right slots.
   */
  protected ActivityBookShareBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView ivBookShareCircle, TextView ivBookShareClose, LoadImage ivBookShareCover,
      TextView ivBookShareQq, TextView ivBookShareWechat, TextView ivBookShareZone,
      TextView tvBookShareName) {
    // Runs before any field is assigned, giving the base class the component, the root and the
    // field count.
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBookShareCircle = ivBookShareCircle;
    this.ivBookShareClose = ivBookShareClose;
    this.ivBookShareCover = ivBookShareCover;
    this.ivBookShareQq = ivBookShareQq;
    this.ivBookShareWechat = ivBookShareWechat;
    this.ivBookShareZone = ivBookShareZone;
    this.tvBookShareName = tvBookShareName;
  }
}
