/*
 * Concrete binding for the group-title layout. It maps the root LinearLayout, holds no variables
 * and binds nothing, leaving only the dirty-flag bookkeeping guarded by a lock on this object.
 */
package co.sylavik.app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

public class LayoutChallengeListGroupTitleBindingImpl extends LayoutChallengeListGroupTitleBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    private final LinearLayout mboundView0;
    /**
     * Initially all bits are set, and the constructor's invalidateAll sets it to 0x1. For example,
     * right after construction the value is 1 and hasPendingBindings returns true.
     */
    private long mDirtyFlags = -1L;

    public LayoutChallengeListGroupTitleBindingImpl(DataBindingComponent bindingComponent, View root) {
        // mapBindings returns an array of length 1 whose only element is the root. It is cast to
        // LinearLayout below, which throws ClassCastException for a different root type.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private LayoutChallengeListGroupTitleBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            );
        this.mboundView0 = (LinearLayout) bindings[0];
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
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and zeroing share one lock, so a later hasPendingBindings call sees 0 and
            // returns false.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
