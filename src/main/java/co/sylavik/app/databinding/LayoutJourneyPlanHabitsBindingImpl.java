/*
 * Binds the journey-plan habits row, which has no variables. One pass over the view tree fills
 * five slots: the root ConstraintLayout in slot 0, then two images and two habit-name texts found
 * by id. Those four views go to the base class, and a rebind is scheduled. The single dirty bit
 * only tracks invalidateAll, and executeBindings clears it.
 */
package co.sylavik.app.databinding;

import android.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.View;

import co.sylavik.mmf.app.R;

public class LayoutJourneyPlanHabitsBindingImpl extends LayoutJourneyPlanHabitsBinding {

    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // The layout has no includes, so mapBindings needs no include table.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.image1, 1);
        sViewsWithIds.put(R.id.image2, 2);
        sViewsWithIds.put(R.id.habitName1, 3);
        sViewsWithIds.put(R.id.habitName2, 4);
    }
    // views
    private final android.support.constraint.ConstraintLayout rootLayout;

    public LayoutJourneyPlanHabitsBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Five slots: slot 0 for the root, plus the four views keyed by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private LayoutJourneyPlanHabitsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots 3 and 4 are the habit-name texts and slots 1 and 2 are the images, in the order
        // the base constructor takes them.
        super(bindingComponent, root
            , (com.devspark.robototextview.widget.RobotoTextView) bindings[3]
            , (com.devspark.robototextview.widget.RobotoTextView) bindings[4]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[2]
            );
        this.rootLayout = (android.support.constraint.ConstraintLayout) bindings[0];
        // The root layout is the tagged view; its tag is cleared after mapping.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Schedules the first rebind once the view fields are set.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Bit 0x1 records a full invalidation and keeps hasPendingBindings true until the
                // next pass.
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
        // No variables are declared, so every id is answered with true and nothing is stored.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so no field change asks for a rebind.
        return false;
    }

    @Override
    protected final void executeBindings() {
        synchronized(this) {
            // Resetting the flag completes the pass; there are no expressions to evaluate.
            mDirtyFlags = 0;
        }
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): invalidate all
    flag mapping end*/
}
