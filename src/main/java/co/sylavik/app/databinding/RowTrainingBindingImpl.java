/*
 * Binds the training row layout: at construction the view tree is scanned once, each view with a
 * listed id lands in a fixed array slot, and those slots are cast and handed to the base class as
 * its view fields. The layout has no variables or binding expressions, so the dirty-flag cycle
 * (invalidateAll marks, requestRebind schedules, executeBindings clears) only ever resets state.
 */
package co.sylavik.app.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;

public class RowTrainingBindingImpl extends RowTrainingBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slot numbers are positions in the array mapBindings returns; slot 0 is the root, so the
        // six ids take slots 1 to 6 and the array needs 7 entries.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(co.sylavik.mmf.app.R.id.trainingImageView, 1);
        sViewsWithIds.put(co.sylavik.mmf.app.R.id.trainingSubtitle, 2);
        sViewsWithIds.put(co.sylavik.mmf.app.R.id.trainingTitle, 3);
        sViewsWithIds.put(co.sylavik.mmf.app.R.id.trainingSphere, 4);
        sViewsWithIds.put(co.sylavik.mmf.app.R.id.trainingDuration, 5);
        sViewsWithIds.put(co.sylavik.mmf.app.R.id.trainingProgressbar, 6);
    }
    /**
     * Starts with every bit set, so the binding reports pending work until the first
     * executeBindings.
     */
    private long mDirtyFlags = -1L;
    private final co.sylavik.app.ui.views.CompatCardView mboundView0;

    public RowTrainingBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private RowTrainingBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Argument order follows the base constructor, not slot order: slot 5 (duration) comes
        // first, then 1, 6, 4, 2 and 3.
        super(bindingComponent, root
            , (com.devspark.robototextview.widget.RobotoTextView) bindings[5]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ProgressBar) bindings[6]
            , (android.widget.ImageView) bindings[4]
            , (com.devspark.robototextview.widget.RobotoTextView) bindings[2]
            , (com.devspark.robototextview.widget.RobotoTextView) bindings[3]
            );
        this.mboundView0 = (co.sylavik.app.ui.views.CompatCardView) bindings[0];
        // Clears the tag that mapBindings used to find the root view; setRootTag then ties the
        // root to this binding.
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
        // Accepts any variable id and returns true without storing the value, since this layout
        // declares no variables.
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
            // There are no expressions to evaluate, so a rebind only marks the binding as up to
            // date.
            mDirtyFlags = 0;
        }
    }
}
