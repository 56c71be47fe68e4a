/*
 * Binds the big-card collection layout, which has no variables or observed fields. One pass over
 * the view tree fills four slots: slot 0 is the root ConstraintLayout, and slots 1 to 3 are the
 * title, the collection button and the recycler view found by id. The three child views go to the
 * base class, and a first rebind is scheduled. The dirty flag only tracks invalidateAll, and
 * executeBindings just clears it.
 */
package co.sylavik.app.databinding;

import android.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.View;

import co.sylavik.mmf.app.R;

public class LayoutEditorialBigCardCollectionBindingImpl extends LayoutEditorialBigCardCollectionBinding {

    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // The layout has no include tags, so mapBindings gets no include table.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title, 1);
        sViewsWithIds.put(R.id.collectionButton, 2);
        sViewsWithIds.put(R.id.recyclerViewBigCardCollection, 3);
    }
    // views
    private final android.support.constraint.ConstraintLayout rootLayout;

    public LayoutEditorialBigCardCollectionBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The count 4 covers the root slot plus the three entries keyed by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private LayoutEditorialBigCardCollectionBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (com.devspark.robototextview.widget.RobotoButton) bindings[2]
            , (android.support.v7.widget.RecyclerView) bindings[3]
            , (com.devspark.robototextview.widget.RobotoTextView) bindings[1]
            );
        this.rootLayout = (android.support.constraint.ConstraintLayout) bindings[0];
        // The root layout is the only tagged view; its tag is cleared after mapping has found it.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only flag. Setting it makes hasPendingBindings return true until the
                // next executeBindings.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable)  {
        // The layout declares no variables, so true is returned for any id without storing
        // anything.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observables are registered, so no field change can ask for a rebind.
        return false;
    }

    @Override
    protected final void executeBindings() {
        synchronized(this) {
            // There is nothing to bind; clearing the flag only marks the pending rebind as done.
            mDirtyFlags = 0;
        }
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): invalidate all
    flag mapping end*/
}
