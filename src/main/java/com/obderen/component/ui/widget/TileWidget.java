/*
 * Provides a clickable row for settings screens that lays out its children horizontally. It
 * applies vertical centring, a 48dp minimum height and the theme's selectable background only when
 * the layout leaves them unset, and it draws a hairline divider along its bottom edge.
 */
package com.obderen.component.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;

/**
 * 设置项的一行：横向排列布局里的子控件，可点击，按下有反馈，底部一条分割线
 */
public class TileWidget extends LinearLayout {
    /**
     * Raw XML attributes are looked up in this namespace to tell whether the layout set them.
     */
    private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";

    private final Paint mDividerPaint = new Paint();

    public TileWidget(Context context) {
        this(context, null);
    }

    public TileWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attributes given in the layout win; these are only defaults.
        if (attrs == null || attrs.getAttributeValue(ANDROID_NS, "gravity") == null) {
            setGravity(Gravity.CENTER_VERTICAL);
        }
        if (attrs == null || attrs.getAttributeValue(ANDROID_NS, "minHeight") == null) {
            // The int cast truncates: at density 1.5 this is 72px, at 2.75 it is 132px.
            setMinimumHeight((int) (48 * context.getResources().getDisplayMetrics().density));
        }
        // Checked after the super constructor, so a background set in XML or a style is kept.
        if (getBackground() == null) {
            // The theme drawable gives pressed feedback; the TypedArray must be recycled once
            // read.
            TypedArray a = context.obtainStyledAttributes(new int[]{android.R.attr.selectableItemBackground});
            setBackground(a.getDrawable(0));
            a.recycle();
        }
        setClickable(true);
        setFocusable(true);
        // Without this, a LinearLayout with no divider skips onDraw and the line below would never
        // appear.
        setWillNotDraw(false);
        mDividerPaint.setColor(0x14000000);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A hairline across the bottom, starting at the left padding like the row's content.
        int height = getHeight();
        // The line covers the last pixel row from the left padding to the full width, ignoring
        // right padding; onDraw runs before the children draw, so a child at the bottom can cover
        // it.
        canvas.drawRect(getPaddingLeft(), height - 1, getWidth(), height, mDividerPaint);
    }
}
