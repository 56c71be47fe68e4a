/*
 * Holds the profile screen's three views: the root LinearLayout from slot 0, a RecyclerView found
 * by id in slot 1, and a MaterialSection found by id in slot 2. No values are bound, so each pass
 * only clears dirtyFlags.
 */
package co.sylavik.app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;

import co.sylavik.mmf.app.R;

public class FragmentProfileBindingImpl extends FragmentProfileBinding  {

    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    private static final android.util.SparseIntArray viewsWithIds;
    
    static {
        viewsWithIds = new android.util.SparseIntArray();
        viewsWithIds.put(R.id.recyclerView, 1);
        viewsWithIds.put(R.id.footer, 2);
    }
    private long dirtyFlags = -1L;

    public FragmentProfileBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Three slots, 0 to 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, includedLayouts,
                        viewsWithIds));
    }
    private FragmentProfileBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The root at bindings[0] is passed to the parent first, before the footer in slot 2 and
        // the list in slot 1.
        super(bindingComponent, root
                , (android.widget.LinearLayout) bindings[0]
                , (co.sylavik.app.ui.views.drawer.MaterialSection) bindings[2]
                , (android.support.v7.widget.RecyclerView) bindings[1]
                );
        // The root's tag is cleared after mapping.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // The bit only marks a pass as pending.
                dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
            // Returns true for every id and stores nothing.
            return variableSet;
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observables are registered, so this method always returns false.
        return false;
    }

    @Override
    protected final void executeBindings() {
        synchronized(this) {
            // Zeroing the flags leaves hasPendingBindings false until invalidateAll runs again.
            this.dirtyFlags = 0;
        }
    }
}
