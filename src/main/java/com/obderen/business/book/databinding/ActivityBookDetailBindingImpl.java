/*
 * Concrete binding for activity_book_detail. It turns the layout's views into an array of eighteen
 * slots, casts each slot into the base class's fields, and keeps one dirty flag. The layout binds
 * no variables and observes no fields, so requesting a rebind leads to executeBindings, which only
 * resets the flag. invalidateAll and executeBindings change that flag inside synchronized blocks,
 * and hasPendingBindings reads it inside one, so they all share the same lock.
 */
package com.obderen.business.book.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.obderen.business.book.R;
import com.obderen.business.book.ui.book.widget.BookFirstChapterView;
import com.obderen.business.book.ui.book.widget.BookSummaryView;
import com.obderen.business.book.ui.reader.widget.BookStatusView;
import com.obderen.component.common.widget.LoadImage;

public class ActivityBookDetailBindingImpl extends ActivityBookDetailBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its array slot. Slot 0 is kept for the root RelativeLayout, which
        // has no entry here, so the seventeen ids use slots 1 to 17.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.title, 2);
        sViewsWithIds.put(R.id.iv_book_share, 3);
        sViewsWithIds.put(R.id.ll_book_detail_tools, 4);
        sViewsWithIds.put(R.id.tv_book_shelf_added, 5);
        sViewsWithIds.put(R.id.tv_book_reading, 6);
        sViewsWithIds.put(R.id.nsv_book_detail, 7);
        sViewsWithIds.put(R.id.v_book_card, 8);
        sViewsWithIds.put(R.id.iv_book_cover, 9);
        sViewsWithIds.put(R.id.tv_book_name, 10);
        sViewsWithIds.put(R.id.tv_book_author, 11);
        sViewsWithIds.put(R.id.tv_book_status, 12);
        sViewsWithIds.put(R.id.fl_book_summary, 13);
        sViewsWithIds.put(R.id.rv_book_chapters, 14);
        sViewsWithIds.put(R.id.ll_book_chapter_more, 15);
        sViewsWithIds.put(R.id.fl_book_first_chapter, 16);
        sViewsWithIds.put(R.id.ui_book_offline_view, 17);
    }
    // views
    @NonNull
    private final RelativeLayout mboundView0;

    public ActivityBookDetailBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 18 is the number of slots: one for the root and seventeen for the ids above. Adding an
        // id to sViewsWithIds without raising this count would place the new view past the end of
        // the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private ActivityBookDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow the base constructor's parameter order, not the slot order.
        // fl_book_first_chapter was given slot 16, so bindings[16] is passed first, and
        // bindings[17] (ui_book_offline_view) is passed second to last. The 0 tells
        // ViewDataBinding there are no observed fields.
        super(bindingComponent, root, 0
            , (com.obderen.business.book.ui.book.widget.BookFirstChapterView) bindings[16]
            , (com.obderen.business.book.ui.book.widget.BookSummaryView) bindings[13]
            , (com.obderen.component.common.widget.LoadImage) bindings[9]
            , (android.widget.TextView) bindings[3]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.LinearLayout) bindings[4]
            , (androidx.core.widget.NestedScrollView) bindings[7]
            , (androidx.recyclerview.widget.RecyclerView) bindings[14]
            , (android.widget.TextView) bindings[2]
            , (androidx.appcompat.widget.Toolbar) bindings[1]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[12]
            , (com.obderen.business.book.ui.reader.widget.BookStatusView) bindings[17]
            , (androidx.cardview.widget.CardView) bindings[8]
            );
        // Slot 0 holds the root view. The cast to RelativeLayout must match the root element of
        // the layout.
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Resets the root's plain tag. setRootTag then ties this binding to the root view, so a
        // later bind call on the same root can find it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Runs only after every field and the root tag exist, so the rebind it schedules works on
        // a fully built object. It also overwrites the all-ones initial flag with 1.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A single bit stands for pending work, since there are no variables whose changes
                // need separate bits.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero flag counts as pending, so the flag set by invalidateAll keeps this true
            // until executeBindings runs.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * No variables are declared for this layout, so the id is never compared, the value is
     * dropped, and the result is true.
     */
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // There are no observed fields, so no change notification can mark this binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Resetting the flag is the only effect of a rebind; no view property is written.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
