/*
 * Binds the login step screen, which has no variables. One pass over the view tree fills eleven
 * slots: slot 0 is the root FrameLayout, and slots 1 to 10 are the views found by id. These
 * include a title, a description and a question text, an error label layout, a text input, main
 * and second action buttons, two text progress views, and a mask view. The views go to the base
 * class, and a rebind is scheduled. The single dirty bit tracks invalidateAll, and executeBindings
 * clears it.
 */
package co.sylavik.app.databinding;

import android.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.View;

import co.sylavik.mmf.app.R;

public class LayoutLoginStepBindingImpl extends LayoutLoginStepBinding {

    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // The layout has no include tags, so no include table is passed.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title, 1);
        sViewsWithIds.put(R.id.description, 2);
        sViewsWithIds.put(R.id.question, 3);
        sViewsWithIds.put(R.id.error, 4);
        sViewsWithIds.put(R.id.input, 5);
        sViewsWithIds.put(R.id.mainAction, 6);
        sViewsWithIds.put(R.id.loading, 7);
        sViewsWithIds.put(R.id.secondAction, 8);
        sViewsWithIds.put(R.id.mask, 9);
        sViewsWithIds.put(R.id.maskLoading, 10);
    }
    // views
    private final android.widget.FrameLayout rootLayout;

    public LayoutLoginStepBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Eleven slots: slot 0 for the root, plus the ten views keyed by id, numbered 1 to 10.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private LayoutLoginStepBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The base constructor takes the views in its own order, so the slot indexes here are not
        // sequential. Description is slot 2, the error layout slot 4, the input slot 5 and the
        // loading view slot 7.
        super(bindingComponent, root
            , (com.devspark.robototextview.widget.RobotoTextView) bindings[2]
            , (co.sylavik.app.ui.views.ErrorLabelLayout) bindings[4]
            , (com.devspark.robototextview.widget.RobotoEditText) bindings[5]
            , (co.sylavik.app.ui.views.TextProgressView) bindings[7]
            , (com.devspark.robototextview.widget.RobotoButton) bindings[6]
            , (android.view.View) bindings[9]
            , (co.sylavik.app.ui.views.TextProgressView) bindings[10]
            , (com.devspark.robototextview.widget.RobotoTextView) bindings[3]
            , (com.devspark.robototextview.widget.RobotoButton) bindings[8]
            , (com.devspark.robototextview.widget.RobotoTextView) bindings[1]
            );
        this.rootLayout = (android.widget.FrameLayout) bindings[0];
        // The FrameLayout is the only tagged view; its tag is cleared after mapping.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Schedules the first rebind after all view fields are in place.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only flag, and it stands for a full invalidation.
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
        // Every id is answered with true because the layout declares no variables.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so field changes never cause a rebind.
        return false;
    }

    @Override
    protected final void executeBindings() {
        synchronized(this) {
            // Clearing the flag is all a pass does here.
            mDirtyFlags = 0;
        }
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): invalidate all
    flag mapping end*/
}
