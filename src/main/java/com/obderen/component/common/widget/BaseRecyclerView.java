/*
 * A RecyclerView that keeps its own typed reference to the BaseQuickAdapter it is given, so
 * callers can swap the whole list through the view. setAdapter must run before setNewData, because
 * setNewData reaches the adapter through that reference.
 */
package com.obderen.component.common.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.ArrayList;

public class BaseRecyclerView<T, VH extends BaseViewHolder> extends RecyclerView {

    private BaseQuickAdapter<T,VH> mAdapter;


    public BaseRecyclerView(@NonNull Context context) {
        super(context);
    }

    public BaseRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * This overloads rather than overrides RecyclerView.setAdapter, so mAdapter is only set when a
     * BaseQuickAdapter goes through this method.
     */
    public void setAdapter(BaseQuickAdapter<T, VH> adapter) {
        mAdapter = adapter;
        super.setAdapter(adapter);
    }

    /**
     * mAdapter is null until setAdapter(BaseQuickAdapter) has run, so calling this first throws a
     * NullPointerException.
     */
    public void setNewData(ArrayList<T> arrayList) {
        mAdapter.setNewInstance(arrayList);
    }

}
