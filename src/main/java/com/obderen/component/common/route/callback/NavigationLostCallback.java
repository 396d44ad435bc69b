/*
 * Provides one shared ARouter navigation callback that only acts when a route is lost. An optional
 * listener gets the first chance to handle the lost route. If no listener is set or it returns
 * false, a toast is built from the common_router_lost_msg string using the context held by
 * RouteClient.
 */
package com.obderen.component.common.route.callback;

import android.content.Context;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavigationCallback;
import com.obderen.component.base.utils.ToastUtils;
import com.obderen.component.common.R;
import com.obderen.component.common.route.RouteClient;

public final class NavigationLostCallback implements NavigationCallback {
    private static NavigationLostCallback sInstance;

    /**
     * Creates the shared instance on first use and checks again inside the class lock, so
     * concurrent first calls build only one.
     */
    public static NavigationLostCallback getInstance() {
        if (sInstance == null) {
            synchronized (NavigationLostCallback.class) {
                if (sInstance == null) {
                    sInstance = new NavigationLostCallback();
                }
            }
        }

        return sInstance;
    }

    private OnLostListener mOnLostListener;
    public void setOnLostListener(OnLostListener listener) {
        this.mOnLostListener = listener;
    }

    @Override
    public void onFound(Postcard postcard) {
    }

    @Override
    public void onLost(Postcard postcard) {
        boolean handled = false;
        // A listener that returns true suppresses the default toast. With a null listener the
        // toast is always shown.
        if(mOnLostListener !=null && mOnLostListener.onLost(postcard)) {
            handled = true;
        }

        if (!handled) {
            showLostMsg(postcard);
        }
    }

    @Override
    public void onArrival(Postcard postcard) {
    }

    @Override
    public void onInterrupt(Postcard postcard) {
    }

    private void showLostMsg(Postcard postcard) {
        Context context = RouteClient.getInstance().getContext();
        String msg = String.format(context.getResources().getString(R.string.common_router_lost_msg), "");

        ToastUtils.showToast(context, msg);
    }

    public interface OnLostListener {
        boolean onLost(Postcard postcard);
    }
}
