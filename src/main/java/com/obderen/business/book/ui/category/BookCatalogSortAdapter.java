/*
 * Renders a row of tappable filter labels in which only the label at the select position looks
 * selected. Selection starts at position 0, where BookCatalogFragment always puts its "all" item,
 * matching that fragment's initial unfiltered request.
 */
package com.obderen.business.book.ui.category;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obderen.business.book.R;
import com.obderen.business.book.ui.category.model.CategorySortData;
import com.obderen.component.ui.adapter.BaseRecycleAdapter;

import java.util.List;

public class BookCatalogSortAdapter extends BaseRecycleAdapter<CategorySortData, BookCatalogSortAdapter.SortViewHolder> {

    public static class SortViewHolder extends RecyclerView.ViewHolder {

        private TextView tvCategoryName;

        private SortViewHolder(View itemView) {
            super(itemView);
            tvCategoryName = itemView.findViewById(R.id.tv_category_name);
        }
    }

    public BookCatalogSortAdapter(List<CategorySortData> dataList) {
        setData(dataList);
        // Selects index 0 so the "all" label is highlighted before any tap.
        setSelectPosition(0);
    }

    @NonNull
    @Override
    public SortViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SortViewHolder(View.inflate(parent.getContext(), R.layout.item_category_status_label, null));
    }

    @Override
    protected void convertView(@NonNull SortViewHolder holder, int position, CategorySortData item) {
        // Both the selected flag and the background are set in either branch, so a recycled view
        // keeps no stale state from an earlier position.
        boolean selected = getSelectPosition() == position;
        holder.tvCategoryName.setText(item.getName());
        holder.tvCategoryName.setSelected(selected);
        holder.tvCategoryName.setBackgroundResource(selected ? R.drawable.bg_book_category_label_selected : R.drawable.bg_book_category_label_unselect);
    }
}
