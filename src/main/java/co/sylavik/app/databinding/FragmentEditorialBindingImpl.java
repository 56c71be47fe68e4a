/*
 * Binds an editorial layout made of a root FrameLayout and a RecyclerView. It has no variables.
 * mapBindings fills two slots, and the RecyclerView is found by its id. pendingFlags holds one
 * invalidation bit, which the constructor sets through invalidateAll and the binding pass clears.
 */
package co.sylavik.app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import co.sylavik.mmf.app.R;

public class FragmentEditorialBindingImpl extends FragmentEditorialBinding {

    // values
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    private static final SparseIntArray viewIdsMap;

    // dirty flags
    private long pendingFlags = -1L;

    public FragmentEditorialBindingImpl(DataBindingComponent component, View root) {
        this(component, root, mapBindings(component, root, 2,
                includedLayouts, viewIdsMap));
    }

    private FragmentEditorialBindingImpl(
            DataBindingComponent component, View root, Object[] bindings) {
        super(component, root,
                (RecyclerView) bindings[1],
                (FrameLayout) bindings[0]
        );
        // The root's binding tag is cleared after mapping, which leaves it free for other use.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            pendingFlags = 1;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (pendingFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected final void executeBindings() {
        // No bound values exist, so the pass only resets the flags under the lock.
        synchronized (this) {
            this.pendingFlags = 0;
        }
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        return variableSet;
    }


    static {
        // No included layouts. Slot 1 is the RecyclerView and slot 0 is the root.
        includedLayouts = null;
        viewIdsMap = new SparseIntArray();
        viewIdsMap.put(R.id.recyclerView, 1);
    }

}
