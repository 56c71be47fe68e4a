/*
 * Builds the navigation item binding from its root views by mapping the icon to slot 0 and the
 * title to slot 1, then tracks a pending rebind with a single dirty flag. The constructor clears
 * the icon's tag, attaches this binding to the roots and calls invalidateAll. executeBindings
 * later sets the flag to zero under the same lock that hasPendingBindings reads it under.
 */
package co.sylavik.app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import co.sylavik.app.ui.views.bottomnavigation.TabIconView;
import co.sylavik.mmf.app.R;
import com.devspark.robototextview.widget.RobotoTextView;

public class LayoutSimpleBottomNavigationItemBindingImpl extends LayoutSimpleBottomNavigationItemBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Here the icon itself takes slot 0, with no separate root slot, so two slots cover both
        // views.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.icon, 0);
        sViewsWithIds.put(R.id.title, 1);
    }
    /**
     * Starts at -1, which is already nonzero, and each invalidateAll sets it to 0x1. Either way,
     * hasPendingBindings reports true until executeBindings zeroes it.
     */
    private long mDirtyFlags = -1L;

    public LayoutSimpleBottomNavigationItemBindingImpl(DataBindingComponent bindingComponent, View[] roots) {
        this(bindingComponent, roots, mapBindings(bindingComponent, roots, 2, sIncludes, sViewsWithIds));
    }
    private LayoutSimpleBottomNavigationItemBindingImpl(DataBindingComponent bindingComponent, View[] roots, Object[] bindings) {
        super(bindingComponent, roots[0]
            , (TabIconView) bindings[0]
            , (RobotoTextView) bindings[1]
            );
        this.icon.setTag(null);
        setRootTag(roots);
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
