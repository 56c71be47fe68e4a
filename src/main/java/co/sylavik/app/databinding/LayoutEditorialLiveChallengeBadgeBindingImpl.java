/*
 * Builds the badge binding from a set of root views and keeps one dirty flag that marks whether a
 * rebind is pending. mapBindings first collects the four id-tagged views into an array, and the
 * private constructor casts each slot into its field. The constructor then clears the background
 * view's tag, attaches this binding to the roots and requests the first rebind. executeBindings
 * later clears the flag under the same lock that invalidateAll and hasPendingBindings use.
 */
package co.sylavik.app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import co.sylavik.mmf.app.R;
import com.devspark.robototextview.widget.RobotoTextView;

public class LayoutEditorialLiveChallengeBadgeBindingImpl extends LayoutEditorialLiveChallengeBadgeBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the array that mapBindings returns. These slots must match
     * the casts in the private constructor; for example, R.id.info lands in slot 3 and is cast to
     * RobotoTextView.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.stateBackground, 0);
        sViewsWithIds.put(R.id.icon, 1);
        sViewsWithIds.put(R.id.state, 2);
        sViewsWithIds.put(R.id.info, 3);
    }
    private long mDirtyFlags = -1L;

    public LayoutEditorialLiveChallengeBadgeBindingImpl(DataBindingComponent bindingComponent, View[] roots) {
        this(bindingComponent, roots, mapBindings(bindingComponent, roots, 4, sIncludes, sViewsWithIds));
    }
    private LayoutEditorialLiveChallengeBadgeBindingImpl(DataBindingComponent bindingComponent, View[] roots, Object[] bindings) {
        super(bindingComponent, roots[0]
            , (View) bindings[0]
            , (ImageView) bindings[1]
            , (RobotoTextView) bindings[2]
            , (RobotoTextView) bindings[3]
            );
        this.stateBackground.setTag(null);
        setRootTag(roots);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any nonzero value means a rebind is pending, and 0x1 is the only bit this layout
                // sets.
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
