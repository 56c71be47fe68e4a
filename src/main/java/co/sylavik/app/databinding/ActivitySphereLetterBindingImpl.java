/*
 * Gives the sphere-letter screen direct references to its bottom sheet, container, header bar,
 * status bar and toolbar. The layout declares no variables, so the binding holds no values. Its
 * rebind pass does nothing beyond clearing the pending flag.
 */
package co.sylavik.app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import co.sylavik.mmf.app.R;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.flipboard.bottomsheet.BottomSheetLayout;

public class ActivitySphereLetterBindingImpl extends ActivitySphereLetterBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Four views are matched by id into slots 1 to 4 of a five-slot array; slot 0, the bottomSheet
     * root, is found through its binding tag instead.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.container, 1);
        sViewsWithIds.put(R.id.headerbar, 2);
        sViewsWithIds.put(R.id.statusBar, 3);
        sViewsWithIds.put(R.id.toolbar, 4);
    }
    /**
     * All bits set at first, so a pending rebind is reported even before the constructor's
     * invalidateAll replaces them with 0x1.
     */
    private long mDirtyFlags = -1L;

    public ActivitySphereLetterBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ActivitySphereLetterBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, (BottomSheetLayout) bindings[0]
            , (FrameLayout) bindings[1]
            , (RelativeLayout) bindings[2]
            , (View) bindings[3]
            , (Toolbar) bindings[4]
            );
        this.bottomSheet.setTag(null);
        // After the root's own binding tag is removed, setRootTag associates this binding with the
        // root view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only bit used; setting it makes hasPendingBindings report the
                // scheduled rebind.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
                if (mDirtyFlags != 0L) {
                    return true;
                }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
            // No variables exist, so any id is answered true and nothing is stored.
            return variableSet;
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected final void executeBindings() {
        synchronized(this) {
            // Clearing the flag is the whole pass, since there are no expressions to apply.
            mDirtyFlags = 0;
        }
    }
}
