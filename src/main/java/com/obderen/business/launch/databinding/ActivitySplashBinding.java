/*
 * Keeps typed, final references to the splash layout's ImageView and CountdownTextView, both set
 * once when a subclass calls the constructor.
 */
package com.obderen.business.launch.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.obderen.component.ui.widget.CountdownTextView;

/**
 * Binding for R.layout.activity_splash; it holds the views with ids and binds no variables.
 */
public abstract class ActivitySplashBinding extends ViewDataBinding {
  @NonNull
  public final ImageView bgSplashAd;

  @NonNull
  public final CountdownTextView tvSplashCountdown;

  /**
   * A subclass passes the views it found in the inflated tree, in the order of these parameters.
   */
  protected ActivitySplashBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView bgSplashAd, CountdownTextView tvSplashCountdown) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bgSplashAd = bgSplashAd;
    this.tvSplashCountdown = tvSplashCountdown;
  }
}
