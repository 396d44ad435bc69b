/*
 * Binds the reader screen without data. mapBindings walks the tree once into a ten-slot array, the
 * private constructor hands the slots to the base fields and keeps the FrameLayout root, and
 * invalidateAll schedules one pass. hasPendingBindings then reports whether mDirtyFlags is
 * non-zero, reading it under the same lock on this binding that every write uses.
 */
package com.obderen.business.book.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.obderen.business.book.R;

/**
 * Concrete binding for activity_book_reader; with no variables, executeBindings only clears the dirty flag.
 */
public class ActivityBookReaderBindingImpl extends ActivityBookReaderBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 is the root; the others follow document order.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.v_book_page, 1);
        sViewsWithIds.put(R.id.appbar, 2);
        sViewsWithIds.put(R.id.toolbar, 3);
        sViewsWithIds.put(R.id.iv_book_toolbar_download, 4);
        sViewsWithIds.put(R.id.iv_book_toolbar_more, 5);
        sViewsWithIds.put(R.id.v_book_option, 6);
        sViewsWithIds.put(R.id.v_book_loading, 7);
        sViewsWithIds.put(R.id.v_book_toast, 8);
        sViewsWithIds.put(R.id.tv_book_status, 9);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    public ActivityBookReaderBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The size of 10 is the root slot plus the nine ids registered above, numbered 1 through
        // 9; any new slot index has to stay below this count.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ActivityBookReaderBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's parameter order, while indices follow
        // sViewsWithIds. For example, toolbar is slot 3, so bindings[3] goes fourth. A view of
        // another type at any slot throws ClassCastException here.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[5]
            , (androidx.appcompat.widget.Toolbar) bindings[3]
            , (com.obderen.business.book.ui.reader.widget.BookStatusView) bindings[9]
            , (com.obderen.business.book.ui.reader.widget.BookLoading) bindings[7]
            , (com.obderen.business.book.ui.reader.widget.BookOptionView) bindings[6]
            , (com.obderen.business.book.ui.reader.widget.BookPageView) bindings[1]
            , (com.obderen.business.book.ui.reader.widget.BookToast) bindings[8]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // One bit is enough because the layout has no variables to track separately; any
                // non-zero value means a rebind is pending.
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

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
