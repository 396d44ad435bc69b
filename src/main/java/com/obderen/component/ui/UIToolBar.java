/*
 * Subclass of the AppCompat Toolbar that adds no behavior; each constructor forwards its arguments
 * unchanged to the matching Toolbar constructor.
 */
package com.obderen.component.ui;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.Toolbar;

/**
 * toolbar
 */
public class UIToolBar extends Toolbar {
    public UIToolBar(Context context) {
        super(context);
    }

    public UIToolBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UIToolBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
