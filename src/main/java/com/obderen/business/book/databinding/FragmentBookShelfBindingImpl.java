/*
 * Fills the abstract shelf binding's fields by mapping the inflated view tree once. It keeps a
 * single dirty flag, because no variables or expressions are bound here. The constructor maps the
 * views, clears the root's tag, records itself on the root and calls invalidateAll, which sets the
 * flag and requests a rebind. executeBindings only clears the flag, so hasPendingBindings turns
 * false after the first rebind.
 */
package com.obderen.business.book.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.obderen.business.book.R;

public class FragmentBookShelfBindingImpl extends FragmentBookShelfBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Maps each view id to its slot in the bindings array. Slot 0 is reserved for the root, so the
    // four ids take slots 1 to 4 and mapBindings is asked for 5 slots.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.toolbar, 1);
    sViewsWithIds.put(R.id.tab_shelf_indicator, 2);
    sViewsWithIds.put(R.id.btn_book_shelf_search, 3);
    sViewsWithIds.put(R.id.vp_shelf_container, 4);
  }
  // views
  @NonNull
  private final LinearLayout boundView0;

  public FragmentBookShelfBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }
  private FragmentBookShelfBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.LinearLayout) bindings[3]
        , (com.obderen.component.common.widget.tablayout.TabIndicator) bindings[2]
        , (androidx.appcompat.widget.Toolbar) bindings[1]
        , (androidx.viewpager.widget.ViewPager) bindings[4]
        );
    // The root LinearLayout in slot 0 is kept privately because the abstract class has no field
    // for it. Its tag is cleared once mapping no longer needs it.
    this.boundView0 = (android.widget.LinearLayout) bindings[0];
    this.boundView0.setTag(null);
    // Stores this binding on the root, so a later bind of the same view returns this instance
    // rather than mapping again.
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
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // Nothing is stored here, and true is returned for any variable id.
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
        mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
