/*
 * Holds the views of a layout with a title, a description and a confirmation button inside a
 * LinearLayout, and binds no variables. Construction maps four slots, clears the container's tag
 * and calls invalidateAll. executeBindings only resets the pending flag.
 */
package co.sylavik.app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import co.sylavik.mmf.app.R;

import com.devspark.robototextview.widget.RobotoButton;
import com.devspark.robototextview.widget.RobotoTextView;

public class LayoutWhyAmIDoingChallengeBindingImpl extends LayoutWhyAmIDoingChallengeBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // whyTitle, whyDescription and okGotItButton go to slots 1, 2 and 3; slot 0 is the
        // LinearLayout root.
        sViewsWithIds.put(R.id.whyTitle, 1);
        sViewsWithIds.put(R.id.whyDescription, 2);
        sViewsWithIds.put(R.id.okGotItButton, 3);
    }

    public LayoutWhyAmIDoingChallengeBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Four slots, indices 0 to 3, match the casts in the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private LayoutWhyAmIDoingChallengeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are passed in the base class's parameter order. For example, slot 3, the button,
        // comes first and slot 1, the title, comes last.
        super(bindingComponent, root
            , (RobotoButton) bindings[3]
            , (LinearLayout) bindings[0]
            , (RobotoTextView) bindings[2]
            , (RobotoTextView) bindings[1]
            );
        this.whyContainer.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Replaces the all-ones start value with bit 0x1, which keeps hasPendingBindings
                // true until the next pass.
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
        // No view is written here. Clearing the flags under the lock is the whole binding pass.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
