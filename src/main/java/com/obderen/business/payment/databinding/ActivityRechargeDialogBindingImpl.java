/*
 * Builds the binding for the recharge dialog layout. The constructor walks the inflated tree once
 * through mapBindings, casts the eight views that have ids into ActivityRechargeDialogBinding, and
 * then registers itself on the root. There are no variables or observed fields, so the only state
 * is mDirtyFlags. invalidateAll sets it and asks for a rebind, hasPendingBindings reads it, and
 * executeBindings clears it, each while holding the binding's own monitor.
 */
package com.obderen.business.payment.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.obderen.business.payment.R;

/**
 * Concrete binding for activity_recharge_dialog; with no variables, executeBindings only clears the dirty flag.
 */
public class ActivityRechargeDialogBindingImpl extends ActivityRechargeDialogBinding {

    /**
     * Null, so mapBindings resolves no included layouts for this tree.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 is the root; the others follow document order.
        sViewsWithIds = new SparseIntArray();
        // These numbers are the indexes the private constructor reads back. For example, btn_pay
        // is put at 8 and arrives as bindings[8].
        sViewsWithIds.put(R.id.iv_recharge_close, 1);
        sViewsWithIds.put(R.id.tv_recharge_balance, 2);
        sViewsWithIds.put(R.id.tv_recharge_more, 3);
        sViewsWithIds.put(R.id.rv_recharge, 4);
        sViewsWithIds.put(R.id.rg_recharge, 5);
        sViewsWithIds.put(R.id.rb_wechat_recharge, 6);
        sViewsWithIds.put(R.id.rb_alipay_recharge, 7);
        sViewsWithIds.put(R.id.btn_pay, 8);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityRechargeDialogBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The length 9 is slot 0 for the root plus the eight id slots filled in the static block.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ActivityRechargeDialogBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's parameter order, not slot order, which is why
        // bindings[8] comes first. The 0 tells ViewDataBinding that no observable fields are
        // tracked.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[1]
            , (android.widget.RadioButton) bindings[7]
            , (android.widget.RadioButton) bindings[6]
            , (android.widget.RadioGroup) bindings[5]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Drops the plain layout tag that mapBindings used. setRootTag then stores this binding on
        // the root so it can be found from the view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Runs after the field initializer has set every bit, leaving exactly one pending rebind.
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
        // True from construction until the first executeBindings runs, and again after each
        // invalidateAll.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Ignores both arguments and returns true for any id.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false for every field, so no field change ever schedules a rebind.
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
