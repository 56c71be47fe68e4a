/*
 * Binds the account header, which inflates to several top-level views rather than one root. One
 * pass over all the roots fills seven slots. Slots 0 to 2 hold the tagged views: a background
 * image, the LinearLayout and the separator. Slots 3 to 6 hold the views found by id: the
 * anonymous image, the photo, the user name and the sphere-privilege text. The first root is
 * passed as the binding root. No variables are bound, so the single dirty bit only tracks
 * invalidateAll.
 */
package co.sylavik.app.databinding;

import android.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.View;

import co.sylavik.mmf.app.R;

public class LayoutMaterialAccountBindingImpl extends LayoutMaterialAccountBinding {

    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // The layout has no includes, so no include table is passed.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.userAnonymous, 3);
        sViewsWithIds.put(R.id.userPhoto, 4);
        sViewsWithIds.put(R.id.userName, 5);
        sViewsWithIds.put(R.id.spherePrivilege, 6);
    }
    // views
    private final android.widget.LinearLayout accountLayout;

    public LayoutMaterialAccountBindingImpl(DataBindingComponent bindingComponent, View[] roots) {
        // mapBindings searches every top-level view, so views can be found under any of the roots.
        this(bindingComponent, roots, mapBindings(bindingComponent, roots, 7, sIncludes, sViewsWithIds));
    }
    private LayoutMaterialAccountBindingImpl(DataBindingComponent bindingComponent, View[] roots, Object[] bindings) {
        // Only the first top-level view becomes the base class root; the full array is kept for
        // setRootTag below.
        super(bindingComponent, roots[0]
            , (android.view.View) bindings[2]
            , (com.devspark.robototextview.widget.RobotoTextView) bindings[6]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[0]
            , (com.devspark.robototextview.widget.RobotoTextView) bindings[5]
            , (android.widget.ImageView) bindings[4]
            );
        // The separator, the account layout and the user background were located by tags, and each
        // tag is cleared once mapping has found them.
        this.separatorView.setTag(null);
        this.accountLayout = (android.widget.LinearLayout) bindings[1];
        this.accountLayout.setTag(null);
        this.userBackground.setTag(null);
        // Tags every top-level view with this binding, so a lookup from any of them finds it.
        setRootTag(roots);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Bit 0x1 records a full invalidation until executeBindings runs.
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
        // No variables are declared, so true is returned for every id.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so no field change needs a rebind.
        return false;
    }

    @Override
    protected final void executeBindings() {
        synchronized(this) {
            // There are no expressions to evaluate; the pass only clears the flag.
            mDirtyFlags = 0;
        }
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): invalidate all
    flag mapping end*/
}
