/*
 * Base ARouter provider that keeps the application context passed to init, so subclasses can read
 * it. getContext returns null until init runs.
 */
package com.obderen.component.common.route.provider;

import android.content.Context;

public class IProvider implements com.alibaba.android.arouter.facade.template.IProvider {
    private Context mContext;

    @Override
    public void init(Context context) {
        mContext = context.getApplicationContext();
    }

    public Context getContext() {
        return mContext;
    }
}
