/*
 * Builds the bottom navigation binding from its root views. mapBindings fills a seven-slot array
 * with the root LinearLayout in slot 0 and the touch area and five tabs in slots 1 to 6, and the
 * private constructor casts them into fields. A single dirty flag, guarded by the binding's lock,
 * records that a rebind is pending. The constructor sets the flag through invalidateAll, and
 * executeBindings clears it.
 */
package co.sylavik.app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import co.sylavik.app.ui.views.bottomnavigation.SimpleBottomNavigationSingleTabView;
import co.sylavik.mmf.app.R;

public class LayoutSimpleBottomNavigationBindingImpl extends LayoutSimpleBottomNavigationBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Slots start at 1 because slot 0 is the root. fifthTab sits in slot 6, the highest, so
        // the array passed to mapBindings needs size 7.
        sViewsWithIds.put(R.id.touchArea, 1);
        sViewsWithIds.put(R.id.firstTab, 2);
        sViewsWithIds.put(R.id.secondTab, 3);
        sViewsWithIds.put(R.id.thirdTab, 4);
        sViewsWithIds.put(R.id.fourthTab, 5);
        sViewsWithIds.put(R.id.fifthTab, 6);
    }
    private final LinearLayout mboundView0;
    private long mDirtyFlags = -1L;

    public LayoutSimpleBottomNavigationBindingImpl(DataBindingComponent bindingComponent, View[] roots) {
        this(bindingComponent, roots, mapBindings(bindingComponent, roots, 7, sIncludes, sViewsWithIds));
    }
    private LayoutSimpleBottomNavigationBindingImpl(DataBindingComponent bindingComponent, View[] roots, Object[] bindings) {
        // The root passed up is roots[0], the first of the layout's root views, while mboundView0
        // comes from the bindings array.
        super(bindingComponent, roots[0]
            , (View) bindings[1]
            , (SimpleBottomNavigationSingleTabView) bindings[2]
            , (SimpleBottomNavigationSingleTabView) bindings[3]
            , (SimpleBottomNavigationSingleTabView) bindings[4]
            , (SimpleBottomNavigationSingleTabView) bindings[5]
            , (SimpleBottomNavigationSingleTabView) bindings[6]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(roots);
        // Runs after all fields are set, so the requested rebind sees a complete binding.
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
