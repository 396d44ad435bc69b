// Stand-in for SmartRefreshLayout v1: the header line shown while a refresh runs.
package com.scwang.smartrefresh.layout.header;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

public class ClassicsHeader extends TextView {
    public ClassicsHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setText("正在刷新...");
        // Starts hidden and stays so, unlike the library's header, which shows while pulled down.
        setVisibility(GONE);
    }
}
