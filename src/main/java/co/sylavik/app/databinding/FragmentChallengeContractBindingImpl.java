/*
 * Gives typed access to the views of a challenge-contract screen: top and bottom texts, phase
 * texts, two circle views, a fingerprint image and a spacer. No data is bound to them. The
 * constructor maps ten slots by view id, passes them to the superclass, clears the root's tag and
 * requests a first rebind. That rebind, like every later one, only resets the dirty flags.
 */
package co.sylavik.app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import co.sylavik.mmf.app.R;

import com.devspark.robototextview.widget.RobotoTextView;

public class FragmentChallengeContractBindingImpl extends FragmentChallengeContractBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private final ConstraintLayout rootLayout;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 1 to 9 come from these ids; slot 0 is the root.
        sViewsWithIds.put(R.id.topText, 1);
        sViewsWithIds.put(R.id.bottomText, 2);
        sViewsWithIds.put(R.id.outerCircle, 3);
        sViewsWithIds.put(R.id.innerCircle, 4);
        sViewsWithIds.put(R.id.phaseFourText, 5);
        sViewsWithIds.put(R.id.phaseThreeText, 6);
        sViewsWithIds.put(R.id.phaseTwoText, 7);
        sViewsWithIds.put(R.id.fingerprint, 8);
        sViewsWithIds.put(R.id.bottomSpacer, 9);
    }

    public FragmentChallengeContractBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    private FragmentChallengeContractBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts follow the superclass parameter order: bottomSpacer from slot 9 comes first and
        // topText from slot 1 last, so reordering either list alone mismatches the views.
        super(bindingComponent, root
                , (View) bindings[9]
                , (RobotoTextView) bindings[2]
                , (ImageView) bindings[8]
                , (View) bindings[4]
                , (View) bindings[3]
                , (RobotoTextView) bindings[5]
                , (RobotoTextView) bindings[6]
                , (RobotoTextView) bindings[7]
                , (RobotoTextView) bindings[1]
        );
        this.rootLayout = (ConstraintLayout) bindings[0];
        // The root's tag is cleared once it is held in a field; the other views are found by id.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // 0x1 is the only bit this binding uses.
            this.mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // Nonzero here just means invalidateAll ran and no pass has cleared it yet.
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }


    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }


    @Override
    protected final void executeBindings() {
        synchronized (this) {
            // There is nothing to write, so clearing the flags is the whole pass.
            this.mDirtyFlags = 0L;
        }
    }


    @Override
    public final boolean setVariable(int variableId, Object variable) {
        switch (variableId) {
            default:  {
                return true;
            }
        }
    }

    /**
     * Starts with every bit set; the constructor's invalidateAll replaces it with 0x1.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
