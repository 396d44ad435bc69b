// Stand-in for flowlayout (not served): a flow layout filled with one view per tag of its adapter.
package com.zhy.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;

public class TagFlowLayout extends FlowLayout {
    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @SuppressWarnings("unchecked")
    public void setAdapter(TagAdapter adapter) {
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Adds each view bare; the library wraps it in a checkable TagView.
            addView(adapter.getView(this, i, adapter.getItem(i)));
        }
    }
}
