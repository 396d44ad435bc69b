/*
 * Exposes the report screen's views as public final fields: five CheckBoxes, an EditText, four
 * TextViews and a Toolbar, each set once by a subclass through the protected constructor.
 */
package com.obderen.business.book.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for R.layout.activity_report; it holds the views with ids and binds no variables.
 */
public abstract class ActivityReportBinding extends ViewDataBinding {
  @NonNull
  public final CheckBox cbReport1;

  @NonNull
  public final CheckBox cbReport2;

  @NonNull
  public final CheckBox cbReport3;

  @NonNull
  public final CheckBox cbReport4;

  @NonNull
  public final CheckBox cbReport5;

  @NonNull
  public final EditText et;

  @NonNull
  public final TextView title;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvChapter;

  @NonNull
  public final TextView tvEtLength;

  @NonNull
  public final TextView tvSubmit;

  /**
   * The five CheckBox parameters in a row take cbReport1 to cbReport5 in that order; swapping two
   * of them in a subclass call compiles and changes which box each field names.
   */
  protected ActivityReportBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CheckBox cbReport1, CheckBox cbReport2, CheckBox cbReport3, CheckBox cbReport4,
      CheckBox cbReport5, EditText et, TextView title, Toolbar toolbar, TextView tvChapter,
      TextView tvEtLength, TextView tvSubmit) {
    // Comes before the assignments, as Java requires; the view fields are then copied one by one
    // from the parameters.
    super(_bindingComponent, _root, _localFieldCount);
    this.cbReport1 = cbReport1;
    this.cbReport2 = cbReport2;
    this.cbReport3 = cbReport3;
    this.cbReport4 = cbReport4;
    this.cbReport5 = cbReport5;
    this.et = et;
    this.title = title;
    this.toolbar = toolbar;
    this.tvChapter = tvChapter;
    this.tvEtLength = tvEtLength;
    this.tvSubmit = tvSubmit;
  }
}
