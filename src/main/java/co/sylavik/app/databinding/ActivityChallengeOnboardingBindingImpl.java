/*
 * Binds the challenge onboarding layout, which declares no variables, by locating five views and
 * handing them to the base class. The constructor invalidates once, and executeBindings() only
 * clears that flag so hasPendingBindings() turns false.
 */
package co.sylavik.app.databinding;

import android.databinding.DataBindingComponent;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import co.sylavik.mmf.app.R;

import com.devspark.robototextview.widget.RobotoTextView;

/**
 * This layout has no variables. The 0x1 bit from invalidateAll() is its only flag, and executeBindings() just clears it.
 */
public class ActivityChallengeOnboardingBindingImpl extends ActivityChallengeOnboardingBinding  {

    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // No includes, so mapBindings() gets null here.
        sIncludes = null;
        // Slots 2 to 4 are found by id; slots 0 and 1 are found by mapBindings() from the layout
        // itself.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.imageBottom, 2);
        sViewsWithIds.put(R.id.stepText, 3);
        sViewsWithIds.put(R.id.container, 4);
    }
    /**
     * Starts as all ones, so the binding counts as pending even before the constructor's
     * invalidateAll() narrows it to 0x1.
     */
    private long mDirtyFlags = -1L;

    public ActivityChallengeOnboardingBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Five slots in total; the constructor below casts each one to the view type the base
        // class expects.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ActivityChallengeOnboardingBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
                , (FrameLayout) bindings[4]
                , (LinearLayout) bindings[1]
                , (ImageView) bindings[2]
                , (ConstraintLayout) bindings[0]
                , (RobotoTextView) bindings[3]
        );
        // Only the two views that were not found by id have their tag cleared.
        this.appBarLayout.setTag(null);
        this.backgroundColorLayout.setTag(null);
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
     * Always false, so a field change never causes a rebind here.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    /**
     * Touches no view and only resets the flags under the same lock that hasPendingBindings()
     * uses.
     */
    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

}
