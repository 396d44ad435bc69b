/*
 * Tracks live activities through lifecycle callbacks once init registers it with the Application.
 * Each created activity is appended and each destroyed one is removed, so the end of the list is
 * the most recently created activity still alive. The finish methods only call finish on
 * activities in the list; they are removed later, when onActivityDestroyed runs.
 */
package com.obderen.component.base.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the live activities in the order they were created, so that the top one, or every one of
 * a class, can be closed from anywhere.
 */
public class ActivityStackAgent implements Application.ActivityLifecycleCallbacks {

    private static final ActivityStackAgent sInstance = new ActivityStackAgent();

    private final List<Activity> mActivities = new ArrayList<>();

    public static ActivityStackAgent getInstance() {
        return sInstance;
    }

    public void init(Application application) {
        application.registerActivityLifecycleCallbacks(this);
    }

    /**
     * 关闭栈顶页面
     */
    public void finishLastActivity() {
        if (!mActivities.isEmpty()) {
            mActivities.get(mActivities.size() - 1).finish();
        }
    }

    /**
     * 关闭该类的所有页面
     */
    public void finishActivity(Class<? extends Activity> activityClass) {
        // Looping over a copy keeps the loop from failing if mActivities changes while it runs.
        for (Activity activity : new ArrayList<>(mActivities)) {
            // The class must match exactly, so instances of subclasses are left open.
            if (activity.getClass() == activityClass) {
                activity.finish();
            }
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        mActivities.add(activity);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        mActivities.remove(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
