/*
 * Concrete binding for the profile layout. The public constructor maps the whole view tree in one
 * pass into a 19-slot array and forwards eighteen of those views to the parent constructor. It
 * keeps the root LinearLayout itself, tags the root and marks the binding dirty. The data binding
 * runtime later calls executeBindings, which has no view values to set and only clears the dirty
 * flag. The flag is read and written under this object's lock.
 */
package com.obderen.business.user.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.obderen.business.user.R;

public class ActivityUserInfoBindingImpl extends ActivityUserInfoBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Ids take slots 1 to 18. Slot 0 holds the root and is not listed.
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.title, 2);
        sViewsWithIds.put(R.id.layout_user_avatar, 3);
        sViewsWithIds.put(R.id.iv_user_aver, 4);
        sViewsWithIds.put(R.id.layout_user_name, 5);
        sViewsWithIds.put(R.id.tv_user_nick, 6);
        sViewsWithIds.put(R.id.layout_user_sign, 7);
        sViewsWithIds.put(R.id.tv_user_sign, 8);
        sViewsWithIds.put(R.id.layout_user_sex, 9);
        sViewsWithIds.put(R.id.tv_user_sex, 10);
        sViewsWithIds.put(R.id.layout_id, 11);
        sViewsWithIds.put(R.id.tv_user_id, 12);
        sViewsWithIds.put(R.id.layout_bind_phone, 13);
        sViewsWithIds.put(R.id.tv_phone_num, 14);
        sViewsWithIds.put(R.id.layout_bind_weChat, 15);
        sViewsWithIds.put(R.id.tv_weChat, 16);
        sViewsWithIds.put(R.id.layout_bind_qq, 17);
        sViewsWithIds.put(R.id.tv_qq, 18);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityUserInfoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 19 is the root plus the eighteen ids registered above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    private ActivityUserInfoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments pick their slots through the table, so their order does not follow the slots:
        // ivUserAver is slot 4, layoutBindPhone slot 13 and layoutBindQq slot 17. A view of
        // another type at any of these ids fails here with ClassCastException.
        super(bindingComponent, root, 0
            , (com.obderen.component.common.widget.LoadImage) bindings[4]
            , (com.obderen.component.ui.widget.TileWidget) bindings[13]
            , (com.obderen.component.ui.widget.TileWidget) bindings[17]
            , (com.obderen.component.ui.widget.TileWidget) bindings[15]
            , (com.obderen.component.ui.widget.TileWidget) bindings[11]
            , (com.obderen.component.ui.widget.TileWidget) bindings[3]
            , (com.obderen.component.ui.widget.TileWidget) bindings[5]
            , (com.obderen.component.ui.widget.TileWidget) bindings[9]
            , (com.obderen.component.ui.widget.TileWidget) bindings[7]
            , (TextView) bindings[2]
            , (androidx.appcompat.widget.Toolbar) bindings[1]
            , (TextView) bindings[14]
            , (TextView) bindings[18]
            , (TextView) bindings[12]
            , (TextView) bindings[6]
            , (TextView) bindings[10]
            , (TextView) bindings[8]
            , (TextView) bindings[16]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Drops the tag that mapBindings used to find the root, so the view's tag starts empty.
        this.mboundView0.setTag(null);
        // Records this binding on the root so DataBindingUtil.getBinding can return it.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets the only dirty bit. requestRebind then schedules executePendingBindings to
                // act on it.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // A nonzero flag means pending. It stays set from construction until executeBindings
            // first runs.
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
        // Returns false because the local field count is 0, so there is no observed field whose
        // change needs handling.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing completes the rebind. hasPendingBindings stays false from here until
            // invalidateAll runs again.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
