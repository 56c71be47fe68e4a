/*
 * Binds the challenge list layout, which declares no variables, so the binding only holds
 * references to its container, toolbar and toolbar background. The constructor maps the views and
 * invalidates once; executeBindings() then only clears the flag that hasPendingBindings() reads.
 */
package co.sylavik.app.databinding;

import android.databinding.DataBindingComponent;
import android.support.constraint.ConstraintLayout;
import co.sylavik.mmf.app.R;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

/**
 * This layout declares no variables. Its only flag bit, 0x1, is set by invalidateAll() and cleared by executeBindings().
 */
public class ActivityChallengeListBindingImpl extends ActivityChallengeListBinding  {

    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // The layout has no includes, so mapBindings() is passed null for them.
        sIncludes = null;
        // Values are slot indexes into the mapBindings() array: the toolbar sits in slot 3 and its
        // background in slot 2, and the super call reads them by those indexes.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.container, 1);
        sViewsWithIds.put(R.id.toolbar, 3);
        sViewsWithIds.put(R.id.toolbarBackground, 2);
    }
    /**
     * The root ConstraintLayout at slot 0; the base class gets no reference to it, so it is kept
     * here to clear its tag.
     */
    private final ConstraintLayout mboundView0;
    /**
     * All bits start set, so hasPendingBindings() reports pending work until executeBindings() runs.
     */
    private long mDirtyFlags = -1L;

    public ActivityChallengeListBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Four slots: slot 0 is the root, and slots 1 to 3 are the views listed in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ActivityChallengeListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
                , (FrameLayout) bindings[1]
                , (Toolbar) bindings[3]
                , (View) bindings[2]
        );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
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
     * Stores nothing and returns true for every id.
     */
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    /**
     * Always returns false, so no field change triggers a rebind from here.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    /**
     * Writes to no view; clearing the flag under the lock is all it takes to end the pending state
     * that invalidateAll() started.
     */
    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

}
