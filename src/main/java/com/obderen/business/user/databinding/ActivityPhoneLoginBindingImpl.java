/*
 * Concrete binding for the phone login layout. The public constructor walks the view tree once
 * into an array, passes nine views to the parent constructor, keeps the root LinearLayout, tags
 * the root and marks the binding dirty. The data binding runtime later calls executeBindings,
 * which sets no view values and only clears the dirty flag. That flag is read and written under
 * this object's lock.
 */
package com.obderen.business.user.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.obderen.business.user.R;

public class ActivityPhoneLoginBindingImpl extends ActivityPhoneLoginBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Each id names its slot in the array that mapBindings returns. Slot 0 is kept for the
        // root, so these nine ids fill slots 1 to 9.
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.title, 2);
        sViewsWithIds.put(R.id.et_user_login_mobile, 3);
        sViewsWithIds.put(R.id.et_user_login_code, 4);
        sViewsWithIds.put(R.id.tv_user_login_send_code, 5);
        sViewsWithIds.put(R.id.btn_user_login, 6);
        sViewsWithIds.put(R.id.cb_login_checked, 7);
        sViewsWithIds.put(R.id.tv_user_login_protocol, 8);
        sViewsWithIds.put(R.id.tv_user_login_privacy, 9);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityPhoneLoginBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The size of 10 is the root plus the nine ids registered above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ActivityPhoneLoginBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 0 means no observable is watched. Each argument reads its slot through
        // the id table, so btnUserLogin comes from slot 6 because R.id.btn_user_login maps to 6. A
        // view of another type at that id fails here with ClassCastException.
        super(bindingComponent, root, 0
            , (TextView) bindings[6]
            , (androidx.appcompat.widget.AppCompatCheckBox) bindings[7]
            , (EditText) bindings[4]
            , (EditText) bindings[3]
            , (TextView) bindings[2]
            , (androidx.appcompat.widget.Toolbar) bindings[1]
            , (TextView) bindings[9]
            , (TextView) bindings[8]
            , (com.obderen.component.ui.widget.CountdownTextView) bindings[5]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Removes the marker tag that mapBindings used to recognise the root.
        this.mboundView0.setTag(null);
        // Stores this binding on the root so DataBindingUtil.getBinding(root) can find it.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A value of 1 marks a rebind as pending. requestRebind then schedules
                // executePendingBindings, which runs executeBindings while hasPendingBindings is
                // true.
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
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false, because no local fields were registered and no field change can call for a
        // rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flag is the whole rebind. After it, hasPendingBindings returns false
            // until invalidateAll runs again.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
