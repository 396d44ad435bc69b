/*
 * Creates the popup dialog binding from an inflated layout. The view tree is mapped into four
 * slots: the root FrameLayout in slot 0, then the popup image, the cover frame and the cover image
 * in slots 1 to 3. These slots are then reordered into the parent's parameter list. The dirty flag
 * starts with every bit set. invalidateAll sets it to 1 and schedules a rebind, and
 * executeBindings only resets it to 0.
 */
package com.obderen.business.launch.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.obderen.business.launch.R;

/**
 * Concrete binding for activity_popup_dialog; with no variables, executeBindings only clears the dirty flag.
 */
public class ActivityPopupDialogBindingImpl extends ActivityPopupDialogBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 is the root; the others follow document order.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_popup_image, 1);
        sViewsWithIds.put(R.id.ui_book_cover, 2);
        sViewsWithIds.put(R.id.iv_book_cover, 3);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    public ActivityPopupDialogBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots hold the root and the three ids registered in the static block; sIncludes is
        // null as nothing is included.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ActivityPopupDialogBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 3 goes first because the parent lists the cover image before the popup image (slot
        // 1) and the frame (slot 2); wrong slots would fail the casts.
        super(bindingComponent, root, 0
            , (com.obderen.component.common.widget.LoadImage) bindings[3]
            , (com.obderen.component.common.widget.LoadImage) bindings[1]
            , (android.widget.FrameLayout) bindings[2]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Starting dirty means hasPendingBindings reports true until the first scheduled pass
        // clears the flag.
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
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Any id is accepted and its value ignored, because this layout declares no variables.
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
