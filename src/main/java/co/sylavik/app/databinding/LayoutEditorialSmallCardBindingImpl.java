/*
 * Binds the small editorial card, whose root view is itself the card. One pass over the tree fills
 * six slots: slot 0 is the card, and slots 1 to 5 are the image, gradient, title, subtitle and
 * sphere icon found by id. These are passed to the base class, and a first rebind is scheduled.
 * There are no variables or observed fields, so the single dirty bit only tracks invalidateAll.
 */
package co.sylavik.app.databinding;

import android.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.View;

import co.sylavik.app.ui.views.CompatCardView;

import co.sylavik.mmf.app.R;

public class LayoutEditorialSmallCardBindingImpl extends LayoutEditorialSmallCardBinding {

    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // The layout has no includes, so no include table is passed to mapBindings.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.image, 1);
        sViewsWithIds.put(R.id.gradientView, 2);
        sViewsWithIds.put(R.id.title, 3);
        sViewsWithIds.put(R.id.subtitle, 4);
        sViewsWithIds.put(R.id.sphereIcon, 5);
    }

    public LayoutEditorialSmallCardBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Six slots: the root card plus the five views keyed by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private LayoutEditorialSmallCardBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (CompatCardView) bindings[0]
            , (android.view.View) bindings[2]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[5]
            , (com.devspark.robototextview.widget.RobotoTextView) bindings[4]
            , (com.devspark.robototextview.widget.RobotoTextView) bindings[3]
            );
        // The card is the only tagged view; its tag is cleared once mapping has found it.
        this.card.setTag(null);
        // Stores this binding on the root view so it can be found from the view later.
        setRootTag(root);
        // Schedules the first rebind once the view fields are assigned.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Bit 0x1 stands for a full invalidation. hasPendingBindings stays true until
                // executeBindings resets it.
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
        // The layout declares no variables, so true is returned for any id and nothing is kept.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so field changes never trigger a rebind.
        return false;
    }

    @Override
    protected final void executeBindings() {
        synchronized(this) {
            // There are no bound expressions; resetting the flag is the whole pass.
            mDirtyFlags = 0;
        }
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): invalidate all
    flag mapping end*/
}
