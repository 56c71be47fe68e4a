/*
 * Binds the reorderable habit row: the root and five id-tagged views are collected into a six-slot
 * array in one scan, cast, and passed to the base class as view fields. With no variables or
 * expressions, setVariable and onFieldChange do nothing, and executeBindings only clears the dirty
 * flags that invalidateAll sets before it requests a rebind.
 */
package co.sylavik.app.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;

public class RowUserhabitReorderBindingImpl extends RowUserhabitReorderBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is the root ForegroundRelativeLayout, so the ids occupy slots 1 to 5 and
        // mapBindings is sized 6.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(co.sylavik.mmf.app.R.id.dragDots, 1);
        sViewsWithIds.put(co.sylavik.mmf.app.R.id.habitActionButton, 2);
        // Slot 3 is cast as the last RobotoTextView passed to super.
        sViewsWithIds.put(co.sylavik.mmf.app.R.id.text, 3);
        sViewsWithIds.put(co.sylavik.mmf.app.R.id.habitCompletionTime, 4);
        sViewsWithIds.put(co.sylavik.mmf.app.R.id.habitIconImageView, 5);
    }
    /**
     * A value of -1 sets every bit, so hasPendingBindings is true from construction until the
     * first executeBindings.
     */
    private long mDirtyFlags = -1L;
    private final co.sylavik.app.ui.views.foreground.ForegroundRelativeLayout mboundView0;

    public RowUserhabitReorderBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private RowUserhabitReorderBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Order matches the base constructor parameters: drag handle (slot 1), action button (2),
        // completion time (4), icon (5), then the text view (3).
        super(bindingComponent, root
            , (co.sylavik.app.ui.views.GripView) bindings[1]
            , (android.widget.ImageButton) bindings[2]
            , (com.devspark.robototextview.widget.RobotoTextView) bindings[4]
            , (android.widget.ImageView) bindings[5]
            , (com.devspark.robototextview.widget.RobotoTextView) bindings[3]
            );
        this.mboundView0 = (co.sylavik.app.ui.views.foreground.ForegroundRelativeLayout) bindings[0];
        // The root's lookup tag is cleared before setRootTag records this binding on it.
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
        // Reports success for any id without keeping the value; nothing in this layout reads it.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no field change ever triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
