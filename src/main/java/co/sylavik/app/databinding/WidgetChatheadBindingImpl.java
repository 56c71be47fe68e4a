/*
 * Binds the chat-head widget: one scan of the layout fills a three-slot array with the root
 * ConstraintLayout and the two id-tagged views, which the constructor casts and passes to the base
 * class. No variables or expressions exist, so the dirty flag only tracks whether the initial
 * rebind has run.
 */
package co.sylavik.app.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;

public class WidgetChatheadBindingImpl extends WidgetChatheadBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // habitHeadFab takes slot 1 and fabPause slot 2; slot 0 is the root.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(co.sylavik.mmf.app.R.id.habitHeadFab, 1);
        sViewsWithIds.put(co.sylavik.mmf.app.R.id.fabPause, 2);
    }
    private long mDirtyFlags = -1L;
    private final android.support.constraint.ConstraintLayout mboundView0;

    public WidgetChatheadBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private WidgetChatheadBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The pause image (slot 2) is passed before the fab (slot 1), following the base parameter
        // order; the root goes both to the base class and to mboundView0.
        super(bindingComponent, root
            , (android.widget.ImageView) bindings[2]
            , (co.sylavik.app.ui.views.ScaleFloatingActionButton) bindings[1]
            , (android.support.constraint.ConstraintLayout) bindings[0]);
        this.mboundView0 = (android.support.constraint.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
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
        // Returns true for any id without storing a value.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
