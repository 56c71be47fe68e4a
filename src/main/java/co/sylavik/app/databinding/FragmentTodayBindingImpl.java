/*
 * Concrete binding for the today screen layout. mapBindings finds the root coordinator layout and
 * three id-tagged views in a four-slot array, and the constructor passes the two hint bars and the
 * recycler view to the parent. No variables or observables are bound, so the dirty flag only marks
 * a pending rebind and executing bindings clears it.
 */
package co.sylavik.app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.design.widget.CoordinatorLayout;
import android.util.SparseIntArray;
import android.view.View;

import co.sylavik.app.ui.views.HintBar;
import co.sylavik.app.ui.views.PartialPaddingRecyclerView;
import co.sylavik.mmf.app.R;

public class FragmentTodayBindingImpl extends FragmentTodayBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private final CoordinatorLayout rootLayout;
    private long mDirtyFlags = -1L;

    static {
        // No includes; the measuring hint bar is slot 1, the recycler view slot 2 and the hint bar
        // slot 3.
        sIncludes = null;
        (sViewsWithIds = new SparseIntArray()).put(R.id.measuring_hint_bar, 1);
        FragmentTodayBindingImpl.sViewsWithIds.put(R.id.recyclerView, 2);
        FragmentTodayBindingImpl.sViewsWithIds.put(R.id.hint_bar, 3);
    }

    public FragmentTodayBindingImpl(final DataBindingComponent bindingComponent, final View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, FragmentTodayBindingImpl.sIncludes, FragmentTodayBindingImpl.sViewsWithIds));
    }

    private FragmentTodayBindingImpl(final DataBindingComponent bindingComponent,
                                     final View root,
                                     final Object[] bindings) {
        // The parent takes the hint bar from slot 3 before the measuring hint bar from slot 1.
        super(bindingComponent, root, (HintBar) bindings[3], (HintBar) bindings[1], (PartialPaddingRecyclerView) bindings[2]);
        // The root layout is held privately because the parent does not expose it; its tag is
        // cleared after lookup.
        this.rootLayout = (CoordinatorLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Bit 1 is the only flag and means a rebind is pending.
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected final boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        // Nothing is observed, so no field change requests a rebind.
        return false;
    }

    @Override
    protected final void executeBindings() {
        // There are no expressions to evaluate; a rebind only clears the pending flag.
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
    }

    @Override
    public final boolean setVariable(final int variableId, final Object variable) {
        // Reports every variable id as handled and ignores the value.
        return true;
    }
}
