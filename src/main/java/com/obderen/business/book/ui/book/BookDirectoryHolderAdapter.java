/*
 * Always reports five rows, each inflated from item_book_catalog_chapter_holder. No data is bound,
 * so every row looks as the layout defines it.
 */
package com.obderen.business.book.ui.book;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obderen.business.book.R;

/**
 * Function：固定显示 5 个章节条目的适配器
 */
public class BookDirectoryHolderAdapter extends RecyclerView.Adapter {

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The null parent means the item layout's own root layout parameters are dropped, and
        // RecyclerView supplies default ones.
        View bindView = View.inflate(parent.getContext(), R.layout.item_book_catalog_chapter_holder, null);
        return new BindViewHolder(bindView);
    }

    /**
     * Left empty: rows show the inflated layout unchanged.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    public int getItemCount() {
        // Fixed count, independent of any data.
        return 5;
    }

    /**
     * Plain holder with no cached child views.
     */
    public static class BindViewHolder extends RecyclerView.ViewHolder {

        public BindViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
