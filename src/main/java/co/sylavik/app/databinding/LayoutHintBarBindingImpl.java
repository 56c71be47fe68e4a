/*
 * Builds the hint bar binding from its root views. mapBindings collects the seven id-tagged views
 * into an array, and the private constructor casts each slot to its field type. A single dirty
 * flag then tracks whether a rebind is pending. invalidateAll sets the flag and requests a rebind,
 * hasPendingBindings reads it and executeBindings clears it, each under the binding's own lock.
 */
package co.sylavik.app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import co.sylavik.mmf.app.R;
import com.devspark.robototextview.widget.RobotoButton;
import com.devspark.robototextview.widget.RobotoTextView;

public class LayoutHintBarBindingImpl extends LayoutHintBarBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slot numbers here decide which cast in the private constructor each view receives, so a
     * change here needs the matching change there. For example, slot 4 must hold ctaButton because
     * that slot is cast to RobotoButton.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.clickArea, 0);
        sViewsWithIds.put(R.id.icon, 1);
        sViewsWithIds.put(R.id.bodyAnchor, 2);
        sViewsWithIds.put(R.id.bodyText, 3);
        sViewsWithIds.put(R.id.ctaButton, 4);
        sViewsWithIds.put(R.id.dismissButton, 5);
        sViewsWithIds.put(R.id.cornerDecoration, 6);
    }
    private long mDirtyFlags = -1L;

    public LayoutHintBarBindingImpl(DataBindingComponent bindingComponent, View[] roots) {
        // The 7 is the array size and must cover the highest slot in sViewsWithIds, which is 6.
        this(bindingComponent, roots, mapBindings(bindingComponent, roots, 7, sIncludes, sViewsWithIds));
    }
    private LayoutHintBarBindingImpl(DataBindingComponent bindingComponent, View[] roots, Object[] bindings) {
        super(bindingComponent, roots[0]
            , (View) bindings[0]
            , (ImageView) bindings[1]
            , (View) bindings[2]
            , (RobotoTextView) bindings[3]
            , (RobotoButton) bindings[4]
            , (ImageView) bindings[5]
            , (ImageView) bindings[6]
            );
        this.clickArea.setTag(null);
        setRootTag(roots);
        // Called last, so the first rebind is requested only after every field has been assigned.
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
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
