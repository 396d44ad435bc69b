/*
 * Builds the share screen's binding by having mapBindings sort the tree's views into eight slots.
 * It then passes slots 1 to 7 to the base class and keeps the LinearLayout root. It binds no data,
 * so its rebind cycle is just invalidateAll setting mDirtyFlags and executeBindings resetting it.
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
 * Concrete binding for activity_book_share; with no variables, executeBindings only clears the dirty flag.
 */
public class ActivityBookShareBindingImpl extends ActivityBookShareBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 is the root; the others follow document order.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_book_share_cover, 1);
        sViewsWithIds.put(R.id.tv_book_share_name, 2);
        sViewsWithIds.put(R.id.iv_book_share_wechat, 3);
        sViewsWithIds.put(R.id.iv_book_share_circle, 4);
        sViewsWithIds.put(R.id.iv_book_share_qq, 5);
        sViewsWithIds.put(R.id.iv_book_share_zone, 6);
        sViewsWithIds.put(R.id.iv_book_share_close, 7);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityBookShareBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The count of 8 is the root plus seven ids; iv_book_share_close, at slot 7, is the
        // largest index the array must hold.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ActivityBookShareBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The cover is the only slot that is not a TextView: bindings[1] is cast to LoadImage and
        // passed third, while TextView slots 4 and 7 come first in field-name order.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[7]
            , (com.obderen.component.common.widget.LoadImage) bindings[1]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[2]
            );
        // Slot 0 is the root view itself, a LinearLayout here; a layout with a different root type
        // fails this cast.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // This is non-zero right after construction, since the constructor leaves 0x1 set
            // until the first executeBindings.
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
