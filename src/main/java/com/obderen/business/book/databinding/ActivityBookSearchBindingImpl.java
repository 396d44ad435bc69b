/*
 * Creates the search screen's binding in two steps. The public constructor asks mapBindings for
 * ten slots from the view tree, and the private constructor casts slots 1 to 9 into the base class
 * and keeps slot 0 as mboundView0. After that, mDirtyFlags alone decides whether a rebind is
 * pending, and every access to it locks this binding.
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
 * Concrete binding for activity_book_search; with no variables, executeBindings only clears the dirty flag.
 */
public class ActivityBookSearchBindingImpl extends ActivityBookSearchBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 is the root; the others follow document order.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.et_search_input, 1);
        sViewsWithIds.put(R.id.iv_search_states, 2);
        sViewsWithIds.put(R.id.tv_search_cancel, 3);
        sViewsWithIds.put(R.id.ll_search_record, 4);
        sViewsWithIds.put(R.id.btn_search_record_clear, 5);
        sViewsWithIds.put(R.id.tag_search_record, 6);
        sViewsWithIds.put(R.id.tv_search_hot, 7);
        sViewsWithIds.put(R.id.tag_search_hot, 8);
        // The container is slot 9, the highest index, so the array needs ten entries; an index of
        // 10 or more would not fit it.
        sViewsWithIds.put(R.id.fl_book_search_container, 9);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityBookSearchBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ActivityBookSearchBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // For example, tag_search_hot is slot 8 and tag_search_record is slot 6, so bindings[8]
        // becomes tagSearchHot and bindings[6] becomes tagSearchRecord. Swapping these two indices
        // would still compile.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[5]
            , (android.widget.EditText) bindings[1]
            , (android.widget.FrameLayout) bindings[9]
            , (android.widget.TextView) bindings[2]
            , (android.widget.LinearLayout) bindings[4]
            , (com.zhy.view.flowlayout.TagFlowLayout) bindings[8]
            , (com.zhy.view.flowlayout.TagFlowLayout) bindings[6]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[7]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // requestRebind runs after the lock is released, so the binding is not held while
                // the rebind is scheduled.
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
            // Leaves every view unchanged; after this, hasPendingBindings returns false until
            // invalidateAll runs again.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
