/*
 * Concrete binding for activity_book_complete. It collects the layout's views into slots of an
 * array, casts each slot into the matching base-class field, and keeps a dirty flag that tracks
 * whether a rebind is pending. The layout has no variables or observed fields, so a rebind only
 * clears the flag and writes to no view. invalidateAll sets the flag and asks for a rebind;
 * executeBindings later clears it under the same lock, and hasPendingBindings reads it under that
 * lock too.
 */
package com.obderen.business.book.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.obderen.business.book.R;
import com.obderen.business.book.ui.book.widget.BookFirstChapterView;
import com.obderen.business.book.widget.book.BookThumbnailRecord;
import com.obderen.component.common.widget.LoadImage;

public class ActivityBookCompleteBindingImpl extends ActivityBookCompleteBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each id gets the array slot its view is stored in. Slot 0 is left for the root layout,
        // so the ids take slots 1 to 13 and the array built by mapBindings needs 14 entries.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.title, 2);
        sViewsWithIds.put(R.id.tv_book_finish_status, 3);
        sViewsWithIds.put(R.id.ll_book_end_recommend_tip, 4);
        sViewsWithIds.put(R.id.btn_book_refresh, 5);
        sViewsWithIds.put(R.id.v_book_thumbnail_complete, 6);
        sViewsWithIds.put(R.id.v_book_card, 7);
        sViewsWithIds.put(R.id.iv_book_cover, 8);
        sViewsWithIds.put(R.id.tv_book_name, 9);
        sViewsWithIds.put(R.id.tv_book_summary, 10);
        sViewsWithIds.put(R.id.tv_book_status, 11);
        sViewsWithIds.put(R.id.tv_book_start_reader, 12);
        sViewsWithIds.put(R.id.fl_book_first_chapter, 13);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;

    public ActivityBookCompleteBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 14 is the array length: the root in slot 0 plus the thirteen ids above. If a view is
        // added to the map, this count must grow with it, or the new slot falls outside the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private ActivityBookCompleteBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow the base constructor's order, not slot order. For example,
        // btn_book_refresh was put in slot 5, so bindings[5] goes first as btnBookRefresh. The 0
        // means no observed fields.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[5]
            , (com.obderen.business.book.ui.book.widget.BookFirstChapterView) bindings[13]
            , (com.obderen.component.common.widget.LoadImage) bindings[8]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (androidx.appcompat.widget.Toolbar) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[10]
            , (androidx.cardview.widget.CardView) bindings[7]
            , (com.obderen.business.book.widget.book.BookThumbnailRecord) bindings[6]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the root's plain view tag. setRootTag then records this binding on the root view,
        // so later bind lookups from that view can return it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Called last, after every field and the root tag are set, so the requested rebind sees a
        // complete binding. It also replaces the all-ones start value of mDirtyFlags with 1.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any nonzero value means a rebind is pending. With nothing bound, a single bit is
                // enough.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * The layout declares no variables, so no id is matched and nothing is stored; every call
     * returns true.
     */
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flag is the whole rebind, because no expression writes to a view.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
