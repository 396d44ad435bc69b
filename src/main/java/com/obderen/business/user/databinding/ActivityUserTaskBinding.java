/*
 * Abstract base of the task screen binding. It only keeps the four views passed to its constructor
 * in final public fields, which the generated subclass fills from its mapped view array and
 * callers read after inflation.
 */
package com.obderen.business.user.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.obderen.component.ui.UIContentLayout;

/**
 * Binding for R.layout.activity_user_task; it holds the views with ids and binds no variables.
 */
public abstract class ActivityUserTaskBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView rvUserTask;

  @NonNull
  public final TextView title;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final UIContentLayout uiContentLayout;

  protected ActivityUserTaskBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView rvUserTask, TextView title, Toolbar toolbar, UIContentLayout uiContentLayout) {
    // _localFieldCount is the number of observable fields the binding watches; the subclass passes
    // 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.rvUserTask = rvUserTask;
    this.title = title;
    this.toolbar = toolbar;
    this.uiContentLayout = uiContentLayout;
  }
}
