/*
 * Binds each BookEntity to a row that holds a book thumbnail and a swipe layout revealing the
 * delete button. Tapping the row forwards to the thumbnail's own click handling for that book. One
 * swipe listener per row view records the row that opened last in a field shared by all rows.
 * Opening another row closes that previous one, so at most one row stays swiped open.
 */
package com.obderen.business.book.ui.scribe;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.obderen.business.book.R;
import com.obderen.business.book.widget.book.BookThumbnailRecord;
import com.obderen.business.book.widget.swipe.SwipeLayout;
import com.obderen.component.common.entity.BookEntity;

import java.util.List;

public class BookScribeRecordAdapter extends BaseQuickAdapter<BookEntity, BaseViewHolder> implements LoadMoreModule {

    /**
     * The row that most recently reported onOpen; shared by every row's listener.
     */
    private SwipeLayout currentLayout;

    public BookScribeRecordAdapter(List<BookEntity> data) {
        super(R.layout.item_book_scribe_record, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, BookEntity item) {
        BookThumbnailRecord thumbnailRecord = helper.getView(R.id.v_book_thumbnail_record);
        // The page code matches the one BookScribeRecordActivity reports.
        thumbnailRecord.setPageCode("READ_SCRIBE").setBookEntity(item);
        // Set again on every bind, so a recycled row opens the book it currently shows.
        helper.itemView.setOnClickListener(view -> thumbnailRecord.onClickBookThumbnail(item));
        SwipeLayout swipeLayout = helper.getView(R.id.sl_book_record_delete);
        // The listener only tracks the open row, so a recycled row keeps the one added at its
        // first bind; the tag marks it.
        if (swipeLayout.getTag() != null) return;
        // Any non-null tag works; the adapter itself is used as the marker.
        swipeLayout.setTag(this);
        swipeLayout.addSwipeListener(new SwipeLayout.SwipeListener() {
            @Override
            public void onStartOpen(SwipeLayout layout) {

            }

            @Override
            public void onOpen(SwipeLayout layout) {
                // 只保留一个展开的条目
                if (currentLayout != null && layout != currentLayout) {
                    // Closes the previously open row before the newly opened one replaces it in
                    // currentLayout.
                    currentLayout.close();
                }
                currentLayout = layout;
            }

            @Override
            public void onStartClose(SwipeLayout layout) {

            }

            @Override
            public void onClose(SwipeLayout layout) {

            }

            @Override
            public void onUpdate(SwipeLayout layout, int leftOffset, int topOffset) {

            }

            @Override
            public void onHandRelease(SwipeLayout layout, float xvel, float yvel) {

            }
        });
    }
}
