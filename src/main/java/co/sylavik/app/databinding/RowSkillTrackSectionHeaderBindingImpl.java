/*
 * Holds the views of a section-header row, a LinearLayout root with an overline, a title and a
 * description, and binds no variables. Construction maps four slots, clears the root's tag and
 * calls invalidateAll. executeBindings only clears the flag.
 */
package co.sylavik.app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import co.sylavik.mmf.app.R;

import com.devspark.robototextview.widget.RobotoTextView;

public class RowSkillTrackSectionHeaderBindingImpl extends RowSkillTrackSectionHeaderBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // overline, title and description go to slots 1, 2 and 3; slot 0 is the LinearLayout root.
        sViewsWithIds.put(R.id.overline, 1);
        sViewsWithIds.put(R.id.title, 2);
        sViewsWithIds.put(R.id.description, 3);
    }
    private final LinearLayout mboundView0;

    public RowSkillTrackSectionHeaderBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Four slots, indices 0 to 3, match the casts in the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private RowSkillTrackSectionHeaderBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots follow the base class's parameter order. Slot 3 comes first, and slot 1 is passed
        // as a plain View rather than a text view.
        super(bindingComponent, root
            , (RobotoTextView) bindings[3]
            , (View) bindings[1]
            , (RobotoTextView) bindings[2]
            );
        // Slot 0 holds the LinearLayout root, which is kept privately rather than passed to the
        // base class.
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Bit 0x1 marks a pending pass, which hasPendingBindings reports until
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
        // With no bound expressions, resetting the flags under the lock is the entire binding
        // pass.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
