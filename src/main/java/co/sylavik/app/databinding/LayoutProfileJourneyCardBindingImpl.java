/*
 * Holds the views of a card layout, the card root and the view with id journey, and binds no
 * variables. Construction maps two slots and calls invalidateAll, which sets bit 0x1 and requests
 * a rebind. executeBindings then only clears the flags and writes no view.
 */
package co.sylavik.app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import co.sylavik.app.ui.views.CompatCardView;
import co.sylavik.app.ui.views.drawer.MaterialJourney;
import co.sylavik.mmf.app.R;

public class LayoutProfileJourneyCardBindingImpl extends LayoutProfileJourneyCardBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // The journey view is found by id and placed in slot 1; slot 0 is the CompatCardView root.
        sViewsWithIds.put(R.id.journey, 1);
    }

    public LayoutProfileJourneyCardBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Two slots match the two casts in the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private LayoutProfileJourneyCardBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (CompatCardView) bindings[0]
            , (MaterialJourney) bindings[1]
            );
        // Only the root card is bound directly, and its tag is reset here.
        this.cardView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Sets the single invalidate bit. hasPendingBindings stays true until
                // executeBindings runs.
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
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected final void executeBindings() {
        synchronized(this) {
            // With no bound expressions, clearing the flags under the lock is all a rebind pass
            // does.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
