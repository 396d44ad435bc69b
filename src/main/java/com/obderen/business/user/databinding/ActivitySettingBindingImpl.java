/*
 * Concrete binding for the settings layout. The public constructor looks up every view in one
 * pass, hands nine of them to the parent constructor, tags the root with this binding and marks
 * the binding dirty. The data binding runtime then calls executeBindings, which only resets the
 * dirty flag because no view values are set here. All flag access is synchronized on this object.
 */
package com.obderen.business.user.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.obderen.business.user.R;

public class ActivitySettingBindingImpl extends ActivitySettingBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot numbers index the array that mapBindings returns. Slot 0 is kept for the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.title, 2);
        sViewsWithIds.put(R.id.ll_user_account_record, 3);
        sViewsWithIds.put(R.id.ll_user_scribe_record, 4);
        sViewsWithIds.put(R.id.ll_user_good_replay, 5);
        sViewsWithIds.put(R.id.ll_user_clear_cache, 6);
        sViewsWithIds.put(R.id.tv_clear_cache, 7);
        sViewsWithIds.put(R.id.ll_user_about_us, 8);
        sViewsWithIds.put(R.id.tv_logout, 9);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivitySettingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The size of 10 covers the root plus the nine ids above, slots 0 to 9.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ActivitySettingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments take their slots from the id table, not in slot order. The first argument,
        // llUserAboutUs, reads slot 8 from R.id.ll_user_about_us, while the next one,
        // llUserAccountRecord, reads slot 3. A wrong view type fails with ClassCastException.
        super(bindingComponent, root, 0
            , (com.obderen.component.ui.widget.TileWidget) bindings[8]
            , (com.obderen.component.ui.widget.TileWidget) bindings[3]
            , (com.obderen.component.ui.widget.TileWidget) bindings[6]
            , (com.obderen.component.ui.widget.TileWidget) bindings[5]
            , (com.obderen.component.ui.widget.TileWidget) bindings[4]
            , (TextView) bindings[2]
            , (androidx.appcompat.widget.Toolbar) bindings[1]
            , (TextView) bindings[7]
            , (TextView) bindings[9]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the tag that mapBindings relied on to find the root, so the view's tag starts
        // empty.
        this.mboundView0.setTag(null);
        // Lets DataBindingUtil.getBinding retrieve this binding from the root view later.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any nonzero value counts as pending. requestRebind schedules
                // executePendingBindings to act on it.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reads the flag under the same lock that invalidateAll and executeBindings use to
            // write it.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false because the constructor registered zero local fields, so no observable
        // change leads to a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Resetting is the entire rebind. hasPendingBindings stays false until the next
            // invalidateAll.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
