/*
 * Gives typed access to the views of a challenge list screen: three header images, a background, a
 * recycler view, an empty-state group with its texts and a floating action button. No data is
 * bound to them. The binding keeps no separate root field: slot 0 goes to the superclass as
 * challengeListConstraintLayout, and the root's tag is cleared through that field. A rebind only
 * resets the dirty flags.
 */
package co.sylavik.app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.Group;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;

import co.sylavik.app.ui.views.FloatingActionButton;
import co.sylavik.mmf.app.R;

import com.cesards.cropimageview.CropImageView;
import com.devspark.robototextview.widget.RobotoTextView;

public class FragmentChallengeListBindingImpl extends FragmentChallengeListBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 1 to 11 come from these ids; slot 0 is the root.
        sViewsWithIds.put(R.id.imageHeaderBottom, 1);
        sViewsWithIds.put(R.id.imageHeaderMiddle, 2);
        sViewsWithIds.put(R.id.imageHeaderTop, 3);
        sViewsWithIds.put(R.id.background, 4);
        sViewsWithIds.put(R.id.recyclerView, 5);
        // The view at slot 6 is a constraint-layout Group, which shows or hides its member views
        // together.
        sViewsWithIds.put(R.id.emptyTexts, 6);
        sViewsWithIds.put(R.id.textStart, 7);
        sViewsWithIds.put(R.id.textDescription, 8);
        sViewsWithIds.put(R.id.textUnlock, 9);
        sViewsWithIds.put(R.id.fab_spacer, 10);
        sViewsWithIds.put(R.id.fab, 11);
    }

    public FragmentChallengeListBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }

    private FragmentChallengeListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts follow the superclass parameter order, not slot order; the root in slot 0 is
        // passed in ninth position.
        super(bindingComponent, root
                , (View) bindings[4]
                , (Group) bindings[6]
                , (FloatingActionButton) bindings[11]
                , (View) bindings[10]
                , (CropImageView) bindings[1]
                , (CropImageView) bindings[2]
                , (CropImageView) bindings[3]
                , (RecyclerView) bindings[5]
                , (ConstraintLayout) bindings[0]
                , (RobotoTextView) bindings[8]
                , (RobotoTextView) bindings[7]
                , (RobotoTextView) bindings[9]
        );
        // Clears the root's tag through the superclass field, since slot 0 is stored only there.
        this.challengeListConstraintLayout.setTag(null);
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
        // There is nothing to write, so clearing the flags is the whole pass.
        synchronized (this) {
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
