// Stand-in for ARouter's runtime (the served one scans an installed APK's dex files): a service provider.
package com.alibaba.android.arouter.facade.template;

import android.content.Context;

public interface IProvider {
    void init(Context context);
}
