package com.obderen.component.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.core.content.ContextCompat;

/**
 * 弹窗基类：加载 getLayoutResId() 为内容，再依次调用 initView 和 initData；点击外部关闭
 */
public abstract class UIPopupWindow extends PopupWindow implements View.OnClickListener {
    protected Context mContext;

    public UIPopupWindow(Context context) {
        super(context);
        mContext = context;
        // getLayoutResId runs before the subclass constructor, so it must not read subclass
        // fields; the null root drops the layout's own layout_ parameters.
        View contentView = LayoutInflater.from(context).inflate(getLayoutResId(), null);
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable lets the popup take key events, so back dismisses it.
        setFocusable(true);
        setOutsideTouchable(true);
        // A background is needed for a touch outside to dismiss on older platforms; the layout
        // draws its own.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Runs before the subclass constructor body, so subclass fields must not have
        // initialisers that overwrite what initView sets.
        initView(contentView);
        initData();
    }

    protected abstract int getLayoutResId();

    protected abstract void initView(View view);

    protected abstract void initData();

    /**
     * Resolves a colour resource id to a colour value.
     */
    protected int getColor(int colorRes) {
        // Resolved against the context given to the constructor, so that context's theme applies.
        return ContextCompat.getColor(mContext, colorRes);
    }
}
