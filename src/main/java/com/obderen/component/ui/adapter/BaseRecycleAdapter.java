/*
 * Provides list storage, bounds-checked item lookup, a single selected position and item click
 * dispatch for RecyclerView adapters, and leaves subclasses to fill each row in convertView.
 * Binding fetches the item, lets the subclass draw it, and then attaches a click handler that may
 * move the selection.
 */
package com.obderen.component.ui.adapter;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 基础适配器
 */
public abstract class BaseRecycleAdapter<DATA, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    private List<DATA> mData;
    /**
     * The value -1 means no selection; getItem returns null for it, so getSelectItem yields null.
     */
    private int mSelectPosition = -1;
    private OnClickItemListener<DATA> mOnClickItemListener;

    public BaseRecycleAdapter() {
        this(null);
    }

    public BaseRecycleAdapter(List<DATA> list) {
        mData = list;
    }

    public void setOnItemClickListener(OnClickItemListener<DATA> listener) {
        mOnClickItemListener = listener;
    }

    public List<DATA> getData() {
        return mData;
    }

    /**
     * Stores the given list itself; neither this method nor addItem or clearData notifies the
     * RecyclerView, so callers must do that.
     */
    public void setData(List<DATA> list) {
        mData = list;
    }

    public void addItem(DATA data) {
        if (mData == null) {
            mData = new ArrayList();
        }
        mData.add(data);
    }

    public void clearData() {
        if (mData != null) {
            mData.clear();
        }
    }

    public DATA getItem(int position) {
        if (mData == null || position < 0 || position >= mData.size()) {
            return null;
        }
        return mData.get(position);
    }

    public DATA getSelectItem() {
        return getItem(mSelectPosition);
    }

    public void setSelectPosition(int selectPosition) {
        mSelectPosition = selectPosition;
    }

    public int getSelectPosition() {
        return mSelectPosition;
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        DATA item = getItem(position);
        // Rows whose item is null get neither content nor a click handler.
        if (item != null) {
            convertView(holder, position, item);
            bindViewClickListener(holder, position, item);
        }
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    protected void bindViewClickListener(VH holder, int position, DATA data) {
        holder.itemView.setOnClickListener(v -> {
            if (data != null && mOnClickItemListener != null) {
                // The position is captured at bind time; a true result makes it the selection and
                // rebinds all rows.
                if (mOnClickItemListener.onItemClick(this, position, data)) {
                    mSelectPosition = position;
                    notifyDataSetChanged();
                }
            }
        });
    }

    protected abstract void convertView(VH holder, int position, DATA data);

    public interface OnClickItemListener<DATA> {
        boolean onItemClick(BaseRecycleAdapter adapter, int position, DATA data);
    }

}
