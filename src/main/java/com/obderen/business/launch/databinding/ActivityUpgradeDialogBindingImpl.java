/*
 * Binds the upgrade dialog layout to typed view fields. The static table gives nine view ids slots
 * 1 to 9 in a ten-slot array that mapBindings fills, and slot 0 holds the root RelativeLayout. The
 * private constructor casts each slot to its widget type and passes the views to the superclass.
 * The layout declares no variables, so the single dirty flag only records that a first, empty bind
 * is still pending.
 */
package com.obderen.business.launch.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.obderen.business.launch.R;

public class ActivityUpgradeDialogBindingImpl extends ActivityUpgradeDialogBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each value is the array slot for that id; for example, fl_upgrade_progress maps to 5, so
        // bindings[5] is cast to FrameLayout in the constructor.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tv_upgrade_tips, 1);
        sViewsWithIds.put(R.id.tv_upgrade_version, 2);
        sViewsWithIds.put(R.id.iv_upgrade_close, 3);
        sViewsWithIds.put(R.id.tv_upgrade_describe, 4);
        sViewsWithIds.put(R.id.fl_upgrade_progress, 5);
        sViewsWithIds.put(R.id.pb_upgrade_progress, 6);
        sViewsWithIds.put(R.id.tv_upgrade_progress, 7);
        sViewsWithIds.put(R.id.tv_upgrade_browser, 8);
        sViewsWithIds.put(R.id.tv_upgrade_execute, 9);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public ActivityUpgradeDialogBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array has 10 slots: the root at 0 plus the nine mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ActivityUpgradeDialogBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The view arguments are not in slot order (5, 3, 6, ...). Each index must stay paired
        // with the id given that slot in the static block, or a cast fails or the wrong view is
        // bound.
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[5]
            , (android.widget.TextView) bindings[3]
            , (android.widget.ProgressBar) bindings[6]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // This sets the only dirty flag and schedules the first rebind.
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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variables exist, so the id and value are ignored and true is returned.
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
            // There are no expressions to evaluate, so a bind only clears the pending flags.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
