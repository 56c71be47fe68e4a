/*
 * Concrete binding for the close-button layout that other bindings include. mapBindings finds the
 * root container and the button in a two-slot array, and the constructor passes both to the
 * parent. It binds nothing, so its flag only marks a pending rebind. Containing bindings
 * invalidate and execute it together with their own work.
 */
package co.sylavik.app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import co.sylavik.mmf.app.R;

public class LayoutCloseButtonBindingImpl extends LayoutCloseButtonBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags = -1L;

    static {
        // No nested includes; the button is found by id in slot 1, and the root container fills
        // slot 0.
        sIncludes = null;
        (sViewsWithIds = new SparseIntArray()).put(R.id.closeButton, 1);
    }

    public LayoutCloseButtonBindingImpl(final DataBindingComponent component, final View root) {
        this(component, root, mapBindings(component, root, 2, LayoutCloseButtonBindingImpl.sIncludes,
                LayoutCloseButtonBindingImpl.sViewsWithIds));
    }

    private LayoutCloseButtonBindingImpl(final DataBindingComponent component,
                                         final View root,
                                         final Object[] bindings) {
        // The button is passed before the container, so slot 1 precedes slot 0 in the argument
        // list.
        super(component, root, (ImageButton) bindings[1], (FrameLayout) bindings[0]);
        // Clears the tag mapBindings used to identify the root container.
        this.closeButtonContainer.setTag((Object) null);
        setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Bit 1 is the only flag; a containing binding's invalidateAll also reaches this
            // method.
            this.mDirtyFlags = 1L;
        }
        this.requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected final boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        // Nothing is observed, so field changes never request a rebind.
        return false;
    }

    @Override
    protected final void executeBindings() {
        // Only clears the flag, after which a containing binding's hasPendingBindings sees this
        // child as settled.
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
    }

    @Override
    public final boolean setVariable(final int variableId, final Object variable) {
        // Reports every variable id as handled and ignores the value.
        return true;
    }
}
