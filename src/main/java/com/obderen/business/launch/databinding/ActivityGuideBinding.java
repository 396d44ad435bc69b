/*
 * Gives typed access to the six id-bearing views of the guide activity layout: a Toolbar, a title
 * TextView, and two LinearLayouts, each with a TextView of its own. Every field is final and set
 * once by the constructor, which a subclass calls with views it has already found.
 */
package com.obderen.business.launch.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for R.layout.activity_guide; it holds the views with ids and binds no variables.
 */
public abstract class ActivityGuideBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout llGuideBoy;

  @NonNull
  public final LinearLayout llGuideGirl;

  @NonNull
  public final TextView title;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvBoyGuide;

  @NonNull
  public final TextView tvGirlGuide;

  /**
   * Parameters come in alphabetical field order, not the slot order a subclass maps the views
   * into, so each argument has to be matched by name.
   */
  protected ActivityGuideBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout llGuideBoy, LinearLayout llGuideGirl, TextView title, Toolbar toolbar,
      TextView tvBoyGuide, TextView tvGirlGuide) {
    super(_bindingComponent, _root, _localFieldCount);
    this.llGuideBoy = llGuideBoy;
    this.llGuideGirl = llGuideGirl;
    this.title = title;
    this.toolbar = toolbar;
    this.tvBoyGuide = tvBoyGuide;
    this.tvGirlGuide = tvGirlGuide;
  }
}
