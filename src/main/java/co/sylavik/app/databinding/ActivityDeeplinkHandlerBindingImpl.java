/*
 * Binds the deep-link handler layout, which declares no variables: a background container and a
 * progress bar. The constructor invalidates once, and executeBindings() only clears that flag.
 */
package co.sylavik.app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import co.sylavik.mmf.app.R;

/**
 * This layout has no variables. executeBindings() only clears the single 0x1 flag that invalidateAll() sets.
 */
public class ActivityDeeplinkHandlerBindingImpl extends ActivityDeeplinkHandlerBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The progress bar is found by id in slot 1; the background container in slot 0 is found
        // by mapBindings() from the layout.
        sViewsWithIds.put(R.id.indicatorProgress, 1);
    }
    /**
     * Starts as all ones, so the binding is pending before invalidateAll() narrows the flags to
     * 0x1.
     */
    private long mDirtyFlags = -1L;

    public ActivityDeeplinkHandlerBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Two slots, read back by the private constructor as the FrameLayout and the ProgressBar.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private ActivityDeeplinkHandlerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
                , (FrameLayout) bindings[0]
                , (ProgressBar) bindings[1]
        );
        // Only the container at slot 0 has its tag cleared, since the progress bar was found by
        // id.
        this.backgroundView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
                if (mDirtyFlags != 0) {
                    return true;
                }
        }
        return false;
    }

    /**
     * Returns true for any id and stores nothing.
     */
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    /**
     * Clearing the flags under the lock is the whole pass; no view is written.
     */
    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

}
