/*
 * Binds the main bottom-navigation layout, which declares no variables, by locating ten views and
 * passing them to the base class. The constructor invalidates once, and executeBindings() only
 * clears that flag, so the binding's pending state goes from set to cleared after the first pass.
 */
package co.sylavik.app.databinding;

import android.databinding.DataBindingComponent;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import co.sylavik.app.ui.views.FloatingActionMenu;
import co.sylavik.app.ui.views.RitualBubble;
import co.sylavik.app.ui.views.bottomnavigation.SimpleBottomNavigationView;
import co.sylavik.app.ui.views.foreground.ForegroundFrameLayout;
import co.sylavik.mmf.app.R;

/**
 * This layout has no variables. invalidateAll() sets the single 0x1 flag and executeBindings() only clears it.
 */
public class ActivityMainBottomNavBindingImpl extends ActivityMainBottomNavBinding  {

    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // No includes, so mapBindings() receives null for them.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 1 to 9 are found by id; only the root CoordinatorLayout at slot 0 is found by
        // mapBindings() from the layout.
        sViewsWithIds.put(R.id.foregroundView, 1);
        sViewsWithIds.put(R.id.linearLayout, 2);
        sViewsWithIds.put(R.id.coordinator, 3);
        sViewsWithIds.put(R.id.container, 4);
        sViewsWithIds.put(R.id.header, 5);
        sViewsWithIds.put(R.id.toolbar, 6);
        sViewsWithIds.put(R.id.bottomNavigation, 7);
        sViewsWithIds.put(R.id.fab, 8);
        sViewsWithIds.put(R.id.ritualBubble, 9);
    }
    /**
     * Starts as all ones, so the binding is pending before invalidateAll() narrows it to 0x1.
     */
    private long mDirtyFlags = -1L;

    public ActivityMainBottomNavBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Ten slots, one per view passed to the base class.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ActivityMainBottomNavBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's order rather than slot order, so the navigation
        // view at slot 7 is first and the root at slot 0 is third; a type mismatch in any slot
        // throws ClassCastException here.
        super(bindingComponent, root
                , (SimpleBottomNavigationView) bindings[7]
                , (FrameLayout) bindings[4]
                , (CoordinatorLayout) bindings[0]
                , (CoordinatorLayout) bindings[3]
                , (FloatingActionMenu) bindings[8]
                , (ForegroundFrameLayout) bindings[1]
                , (FrameLayout) bindings[5]
                , (LinearLayout) bindings[2]
                , (RitualBubble) bindings[9]
                , (Toolbar) bindings[6]
        );
        // Only the root has its tag cleared; the other nine views were found by id.
        this.rootLayout.setTag(null);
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
     * Returns true for every id and keeps no value.
     */
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    /**
     * Always false, so no field change triggers a rebind here.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    /**
     * Writes no view; resetting the flags under the lock is the whole pass.
     */
    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

}
