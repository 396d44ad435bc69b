/*
 * Maps the user module's eight layouts to their binding classes for the data binding runtime.
 * getDataBinder first turns a layout resource id into a local number from 1 to 8 through
 * INTERNAL_LAYOUT_ID_LOOKUP. The root view's tag must then equal that layout's "layout/<name>_0"
 * string before the matching BindingImpl is built. getLayoutId goes the other way, from tag to
 * resource id, through InnerLayoutIdLookup. Layouts outside the table give null or 0, and
 * collectDependencies names one further mapper from the library.
 */
package com.obderen.business.user;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.obderen.business.user.databinding.ActivityAboutUsBindingImpl;
import com.obderen.business.user.databinding.ActivityEditProfileBindingImpl;
import com.obderen.business.user.databinding.ActivityPhoneLoginBindingImpl;
import com.obderen.business.user.databinding.ActivitySettingBindingImpl;
import com.obderen.business.user.databinding.ActivityUserFeedbackBindingImpl;
import com.obderen.business.user.databinding.ActivityUserInfoBindingImpl;
import com.obderen.business.user.databinding.ActivityUserSignBindingImpl;
import com.obderen.business.user.databinding.ActivityUserTaskBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local numbers start at 1 because SparseIntArray.get returns 0 for a missing key, and
   * getDataBinder reads 0 as "not one of these layouts".
   */
  private static final int LAYOUT_ACTIVITYABOUTUS = 1;

  private static final int LAYOUT_ACTIVITYEDITPROFILE = 2;

  private static final int LAYOUT_ACTIVITYPHONELOGIN = 3;

  private static final int LAYOUT_ACTIVITYSETTING = 4;

  private static final int LAYOUT_ACTIVITYUSERFEEDBACK = 5;

  private static final int LAYOUT_ACTIVITYUSERINFO = 6;

  private static final int LAYOUT_ACTIVITYUSERSIGN = 7;

  private static final int LAYOUT_ACTIVITYUSERTASK = 8;

  /**
   * Sized for the eight entries filled in the static block below.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(8);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_about_us, LAYOUT_ACTIVITYABOUTUS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_edit_profile, LAYOUT_ACTIVITYEDITPROFILE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_phone_login, LAYOUT_ACTIVITYPHONELOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_setting, LAYOUT_ACTIVITYSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_user_feedback, LAYOUT_ACTIVITYUSERFEEDBACK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_user_info, LAYOUT_ACTIVITYUSERINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_user_sign, LAYOUT_ACTIVITYUSERSIGN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_user_task, LAYOUT_ACTIVITYUSERTASK);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For example, R.layout.activity_setting gives 4. A layout this module does not list gives 0
    // and falls through to return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        // The tag written by data binding layout processing is needed to pick the binding, so a
        // missing tag fails loudly instead of returning null.
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYABOUTUS: {
          // Only the exact root tag with the _0 suffix is accepted. Any other value, such as
          // another layout's tag, throws below.
          if ("layout/activity_about_us_0".equals(tag)) {
            return new ActivityAboutUsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_about_us is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYEDITPROFILE: {
          if ("layout/activity_edit_profile_0".equals(tag)) {
            return new ActivityEditProfileBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_edit_profile is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPHONELOGIN: {
          if ("layout/activity_phone_login_0".equals(tag)) {
            return new ActivityPhoneLoginBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_phone_login is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSETTING: {
          if ("layout/activity_setting_0".equals(tag)) {
            return new ActivitySettingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_setting is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYUSERFEEDBACK: {
          if ("layout/activity_user_feedback_0".equals(tag)) {
            return new ActivityUserFeedbackBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_user_feedback is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYUSERINFO: {
          if ("layout/activity_user_info_0".equals(tag)) {
            return new ActivityUserInfoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_user_info is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYUSERSIGN: {
          if ("layout/activity_user_sign_0".equals(tag)) {
            return new ActivityUserSignBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_user_sign is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYUSERTASK: {
          if ("layout/activity_user_task_0".equals(tag)) {
            return new ActivityUserTaskBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_user_task is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for layout ids not in the table, since every case in the switch returns or
    // throws.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      // Null and empty arrays give null before any lookup or tag check.
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked. For a listed layout a missing tag throws; otherwise
      // every layout falls through to null.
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
      // Null and unknown tags both come out as 0.
      return 0;
    }
    // For example, "layout/activity_user_info_0" gives R.layout.activity_user_info, while
    // "layout/activity_user_info" without _0 gives 0. The first call here also triggers loading of
    // InnerLayoutIdLookup.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // In data binding, BR id 0 is the catch-all "_all" id. Every other id gives null here.
    return localId == 0 ? "_all" : null;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // One entry, the library's base adapters mapper, where layouts and ids not handled here can be
    // looked up.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * A nested holder, so the JVM builds the string map only when the class is first used, in
   * getLayoutId.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(8);

    static {
      // Keys must equal the strings getDataBinder compares against. Otherwise a tag resolved here
      // would fail the tag check when the binding is built.
      sKeys.put("layout/activity_about_us_0", R.layout.activity_about_us);
      sKeys.put("layout/activity_edit_profile_0", R.layout.activity_edit_profile);
      sKeys.put("layout/activity_phone_login_0", R.layout.activity_phone_login);
      sKeys.put("layout/activity_setting_0", R.layout.activity_setting);
      sKeys.put("layout/activity_user_feedback_0", R.layout.activity_user_feedback);
      sKeys.put("layout/activity_user_info_0", R.layout.activity_user_info);
      sKeys.put("layout/activity_user_sign_0", R.layout.activity_user_sign);
      sKeys.put("layout/activity_user_task_0", R.layout.activity_user_task);
    }
  }
}
