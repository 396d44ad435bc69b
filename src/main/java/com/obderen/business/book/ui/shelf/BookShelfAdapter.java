/*
 * Shows the books of one shelf row in a vertical or horizontal item layout, chosen by each
 * entity's type, and runs the shelf's edit mode. A long press on a real book turns edit mode on.
 * While edit mode is on, taps flip an item's delete mark instead of opening the book. Click
 * handlers read the shared flag when they fire, so a toggle also applies to rows bound earlier.
 */
package com.obderen.business.book.ui.shelf;

import android.content.Context;
import android.os.Vibrator;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.obderen.business.book.R;
import com.obderen.business.book.ui.shelf.model.BookShelfEntity;
import com.obderen.business.book.widget.book.BookThumbnailRecord;

import java.util.List;

public class BookShelfAdapter extends BaseMultiItemQuickAdapter<BookShelfEntity, BaseViewHolder> implements LoadMoreModule {
    private BookShelfCallback mBookCallback;
    /**
     * Public so the owning holder can write it directly; a direct write neither clears delete
     * marks nor redraws, unlike toggleEditorMode.
     */
    public boolean isEditorMode;

    public BookShelfAdapter(List<BookShelfEntity> data, BookShelfCallback bookCallback) {
        super(data);
        this.mBookCallback = bookCallback;
        addItemType(BookShelfEntity.BOOK_VERTICAL_TYPE, R.layout.item_book_shelf_vertical_content);
        addItemType(BookShelfEntity.BOOK_HORIZONTAL_TYPE, R.layout.item_book_shelf_horizontal_content);
    }

    /**
     * Toggles editor mode and clears every delete mark, so both entering and leaving edit mode
     * start with nothing selected.
     */
    public void toggleEditorMode() {
        isEditorMode = !isEditorMode;
        for (BookShelfEntity item : getData()) {
            item.setDelete(false);
        }
        notifyDataSetChanged();
    }

    /**
     * Tags the thumbnail with the shelf page code and an action value of RECOMMEND or DETAIL, then
     * sets edit-mode visibility from the shared flag and the item's delete mark.
     */
    @Override
    protected void convert(BaseViewHolder holder, BookShelfEntity item) {
        if (item == null) return;
        BookThumbnailRecord bookThumbnail = holder.getView(R.id.v_book_thumbnail_shelf);
        ImageView ivSelector = holder.getView(R.id.iv_book_editor_selector);
        View vCoverShadow = holder.getView(R.id.v_book_cover_shadow);
        TextView tvUpdateFlag = holder.getView(R.id.tv_book_update_flag);
        bookThumbnail
                .setPageCode("BOOK_SHELF")
                .setActionValue(item.isRecommend() ? "RECOMMEND" : "DETAIL")
                .setBookEntity(item);
        // Recommended entries never take part in editing: they get no selector or shadow, and
        // edit-mode taps and long presses ignore them.
        boolean isBookItem = !item.isRecommend();
        ivSelector.setSelected(item.isDelete());
        ivSelector.setVisibility(isEditorMode && isBookItem ? View.VISIBLE : View.GONE);
        vCoverShadow.setVisibility(isEditorMode && isBookItem && !item.isDelete() ? View.VISIBLE : View.GONE);
        tvUpdateFlag.setVisibility(!item.isRecommend() ? View.GONE : View.VISIBLE);
        holder.itemView.setOnClickListener(view -> {
            if (isEditorMode) {
                if (isBookItem) {
                    item.setDelete(!item.isDelete());
                    ivSelector.setSelected(item.isDelete());
                    // Views are updated in place without a rebind; e.g. tapping an unmarked book
                    // selects its selector and hides its shadow, and a second tap restores both.
                    vCoverShadow.setVisibility(item.isDelete() ? View.GONE : View.VISIBLE);
                }
            } else {
                bookThumbnail.onClickBookThumbnail(item);
            }
        });
        holder.itemView.setOnLongClickListener(view -> {
            if (!isEditorMode && isBookItem) {
                toggleEditorMode();
                // Vibration and the position callback happen only when a callback was supplied;
                // edit mode is toggled either way.
                if (mBookCallback != null) {
                    Vibrator vibrator = (Vibrator) view.getContext().getSystemService(Context.VIBRATOR_SERVICE);
                    vibrator.vibrate(100);
                    mBookCallback.onItemLongClick(holder.getLayoutPosition());
                }
            }
            return false;
        });
    }
}
