/*
 * Holds typed, final references to the popup dialog layout's two LoadImage views and the
 * FrameLayout around the cover image, assigned once when a subclass calls the constructor.
 */
package com.obderen.business.launch.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.obderen.component.common.widget.LoadImage;

/**
 * Binding for R.layout.activity_popup_dialog; it holds the views with ids and binds no variables.
 */
public abstract class ActivityPopupDialogBinding extends ViewDataBinding {
  @NonNull
  public final LoadImage ivBookCover;

  @NonNull
  public final LoadImage ivPopupImage;

  @NonNull
  public final FrameLayout uiBookCover;

  /**
   * Parameters run in field-name order, not in view-tree order, so a subclass must pass each slot
   * to the parameter whose name matches.
   */
  protected ActivityPopupDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LoadImage ivBookCover, LoadImage ivPopupImage, FrameLayout uiBookCover) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBookCover = ivBookCover;
    this.ivPopupImage = ivPopupImage;
    this.uiBookCover = uiBookCover;
  }
}
