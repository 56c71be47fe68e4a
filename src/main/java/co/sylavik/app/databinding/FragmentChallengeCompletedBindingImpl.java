/*
 * Gives typed access to the views of a challenge-completed screen, with confetti, bottom and star
 * images and several text views, and binds no data to them. The constructor maps ten slots by view
 * id, passes them and the root to the superclass, clears the root's tag and requests a first
 * rebind. That rebind, like every later one, only resets the dirty flags.
 */
package co.sylavik.app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import co.sylavik.mmf.app.R;

import com.devspark.robototextview.widget.RobotoTextView;

public class FragmentChallengeCompletedBindingImpl extends FragmentChallengeCompletedBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private final ConstraintLayout rootLayout;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 1 to 9 come from these ids; slot 0 is the root.
        sViewsWithIds.put(R.id.confetti, 1);
        sViewsWithIds.put(R.id.imageBottom, 2);
        sViewsWithIds.put(R.id.closeButton, 3);
        sViewsWithIds.put(R.id.challengeTitle, 4);
        sViewsWithIds.put(R.id.successfulChallengeText, 5);
        sViewsWithIds.put(R.id.numberText, 6);
        sViewsWithIds.put(R.id.goalDescriptionText, 7);
        sViewsWithIds.put(R.id.wellDoneText, 8);
        sViewsWithIds.put(R.id.starSeparator, 9);
    }

    public FragmentChallengeCompletedBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    private FragmentChallengeCompletedBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts follow the superclass parameter order, not slot order: challengeTitle from slot 4
        // comes first and closeButton from slot 3 second.
        super(bindingComponent, root
                , (RobotoTextView) bindings[4]
                , (ImageButton) bindings[3]
                , (ImageView) bindings[1]
                , (RobotoTextView) bindings[7]
                , (ImageView) bindings[2]
                , (RobotoTextView) bindings[6]
                , (ImageView) bindings[9]
                , (RobotoTextView) bindings[5]
                , (RobotoTextView) bindings[8]
        , (ConstraintLayout) bindings[0]);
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
