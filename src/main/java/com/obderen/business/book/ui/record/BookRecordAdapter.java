/*
 * Binds each BookEntity to a BookThumbnailRecord view and makes the whole row trigger that view's
 * click handling. Implementing LoadMoreModule supplies the load-more footer that the activity
 * drives.
 */
package com.obderen.business.book.ui.record;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.obderen.business.book.R;
import com.obderen.business.book.widget.book.BookThumbnailRecord;
import com.obderen.component.common.entity.BookEntity;

import java.util.List;

public class BookRecordAdapter extends BaseQuickAdapter<BookEntity, BaseViewHolder> implements LoadMoreModule {

    public BookRecordAdapter(List<BookEntity> data) {
        super(R.layout.item_book_record, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, BookEntity item) {
        BookThumbnailRecord recordThumbnail = holder.getView(R.id.v_book_thumbnail_record);
        // Page code and action value are set on the view before the entity is given.
        recordThumbnail.setPageCode("READ_RECORD")
                .setActionValue("READ")
                .setBookEntity(item);
        holder.itemView.setOnClickListener(v -> recordThumbnail.onClickBookThumbnail(item));
    }
}
