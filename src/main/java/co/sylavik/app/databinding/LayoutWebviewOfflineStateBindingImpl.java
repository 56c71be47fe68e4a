/*
 * Holds the two views of an offline-state layout, a LinearLayout container and a retry Button, and
 * binds no variables. Construction maps both views, clears the container's tag and calls
 * invalidateAll. executeBindings then resets the flags without writing any view.
 */
package co.sylavik.app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import co.sylavik.mmf.app.R;

public class LayoutWebviewOfflineStateBindingImpl extends LayoutWebviewOfflineStateBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // retry is found by id in slot 1; slot 0 is the LinearLayout root, cast below to
        // offlineContainer.
        sViewsWithIds.put(R.id.retry, 1);
    }

    public LayoutWebviewOfflineStateBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private LayoutWebviewOfflineStateBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0 becomes offlineContainer and slot 1 becomes the retry button, in the base class's
        // parameter order.
        super(bindingComponent, root
            , (LinearLayout) bindings[0]
            , (Button) bindings[1]
            );
        this.offlineContainer.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Sets the single pending bit, so hasPendingBindings reports true until
                // executeBindings runs.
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
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected final void executeBindings() {
        // With no bound expressions, clearing the flags under the lock is all a rebind pass does.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
