/*
 * Resolves the launch module's layouts to binding objects. A numeric layout id is first turned
 * into a small local index through a SparseIntArray. The root view's tag must then equal the one
 * expected string before the matching binding is constructed. getLayoutId goes the other way, from
 * tag string to layout id, through a HashMap held in a nested class. Unknown layouts give null or
 * 0, and collectDependencies adds the base adapters mapper alongside this one.
 */
package com.obderen.business.launch;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.obderen.business.launch.databinding.ActivityGuideBindingImpl;
import com.obderen.business.launch.databinding.ActivityPopupDialogBindingImpl;
import com.obderen.business.launch.databinding.ActivitySplashBindingImpl;
import com.obderen.business.launch.databinding.ActivityUpgradeDialogBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local indices start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 can
   * stand for a layout outside this module.
   */
  private static final int LAYOUT_ACTIVITYGUIDE = 1;

  private static final int LAYOUT_ACTIVITYPOPUPDIALOG = 2;

  private static final int LAYOUT_ACTIVITYSPLASH = 3;

  private static final int LAYOUT_ACTIVITYUPGRADEDIALOG = 4;

  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(4);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_guide, LAYOUT_ACTIVITYGUIDE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_popup_dialog, LAYOUT_ACTIVITYPOPUPDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_splash, LAYOUT_ACTIVITYSPLASH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_upgrade_dialog, LAYOUT_ACTIVITYUPGRADEDIALOG);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // For example, R.layout.activity_splash maps to 3 and reaches the splash case, while a layout
    // id from elsewhere maps to 0 and the method returns null.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A known layout whose root carries no tag is treated as an error rather than a miss, since
      // the tag picks the binding to build.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYGUIDE: {
          if ("layout/activity_guide_0".equals(tag)) {
            return new ActivityGuideBindingImpl(component, view);
          }
          // A known layout with any other tag throws instead of returning null, so a mismatched
          // tag fails at once.
          throw new IllegalArgumentException("The tag for activity_guide is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPOPUPDIALOG: {
          if ("layout/activity_popup_dialog_0".equals(tag)) {
            return new ActivityPopupDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_popup_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSPLASH: {
          if ("layout/activity_splash_0".equals(tag)) {
            return new ActivitySplashBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_splash is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYUPGRADEDIALOG: {
          if ("layout/activity_upgrade_dialog_0".equals(tag)) {
            return new ActivityUpgradeDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_upgrade_dialog is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup; for a known layout the first view must
    // still carry a tag, but no layout here has a case in this form, so the result is null either
    // way.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // Being a nested class, InnerLayoutIdLookup fills its map the first time getLayoutId reads it;
    // an unknown tag gives 0, like a null one.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Only id 0 has a name here; every other id gives null.
    return localId == 0 ? "_all" : null;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // A new base adapters mapper is created on each call and not cached.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(4);

    static {
      sKeys.put("layout/activity_guide_0", R.layout.activity_guide);
      sKeys.put("layout/activity_popup_dialog_0", R.layout.activity_popup_dialog);
      sKeys.put("layout/activity_splash_0", R.layout.activity_splash);
      sKeys.put("layout/activity_upgrade_dialog_0", R.layout.activity_upgrade_dialog);
    }
  }
}
