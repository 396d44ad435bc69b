/*
 * Shows a book's chapters in item_book_chapter_directory rows. Each row shows the chapter name and
 * a lock icon. The row whose layout position equals mCatalogPosition is coloured colorPrimary, and
 * every other row uses color_333333. Load-more behaviour comes from the LoadMoreModule interface
 * of BaseQuickAdapter.
 */
package com.obderen.business.book.ui.book;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.obderen.business.book.R;
import com.obderen.component.common.entity.BookChapterEntity;

import org.jetbrains.annotations.NotNull;

import java.util.List;

/**
 * Function：书籍章节目录
 */
public class BookCatalogAdapter extends BaseQuickAdapter<BookChapterEntity, BaseViewHolder>
    implements LoadMoreModule {

    /**
     * Compared with the holder's layout position, not a data index; the default 0 highlights the
     * first row.
     */
    public int mCatalogPosition = 0;

    public BookCatalogAdapter(@Nullable List<BookChapterEntity> data) {
        super(R.layout.item_book_chapter_directory, data);
    }

    /**
     * Changes the highlight without redrawing; rows pick it up only when next bound.
     */
    public void setCatalogPosition(int position) {
        this.mCatalogPosition = position;
    }

    /**
     * Redraws every row so the old highlight is cleared and the new one shown.
     */
    public void notifyCatalogPosition(int position) {
        this.mCatalogPosition = position;
        this.notifyDataSetChanged();
    }

    @Override
    protected void convert(@NotNull BaseViewHolder helper, BookChapterEntity item) {
        // Read from the holder at bind time, so it tracks the row's current place in the list.
        int position = helper.getLayoutPosition();
        TextView tvBookTitle = helper.getView(R.id.tv_book_catalog_chapter_name);
        tvBookTitle.setText(item.chapter_name);
        tvBookTitle.setTextColor(
            getContext().getResources().getColor(
                position == mCatalogPosition ? R.color.colorPrimary : R.color.color_333333));
        // The lock shows only when getPayStatus() is 0; any other value hides it.
        helper.getView(R.id.iv_book_catalog_chapter_lock).setVisibility(
            item.getPayStatus() == 0 ? View.VISIBLE : View.GONE
        );
    }

}
