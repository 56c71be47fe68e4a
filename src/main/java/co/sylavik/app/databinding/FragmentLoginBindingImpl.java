/*
 * Holds the login screen's views, whose layout binds no values. Three views are found by id and
 * the root comes from slot 0, and each pass of executeBindings only clears dirtyFlags.
 */
package co.sylavik.app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;

import co.sylavik.mmf.app.R;

public class FragmentLoginBindingImpl extends FragmentLoginBinding  {

    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    private static final android.util.SparseIntArray viewsWithIds;
    
    static {
        viewsWithIds = new android.util.SparseIntArray();
        // The three ids map to slots 1 to 3; slot 0 is the root LinearLayout kept in this class.
        viewsWithIds.put(R.id.googleLogInButton, 1);
        viewsWithIds.put(R.id.termAndUse, 2);
        viewsWithIds.put(R.id.loginWithEmail, 3);
    }
    // views
    private final android.widget.LinearLayout rootLayout;
    // Other fields
    private long dirtyFlags = -1L;

    public FragmentLoginBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Four slots, 0 to 3, so this count must stay one above the highest slot.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, includedLayouts,
                        viewsWithIds));
    }
    private FragmentLoginBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
                , (co.sylavik.app.ui.views.GoogleLoginProgressButton) bindings[1]
                , (com.devspark.robototextview.widget.RobotoButton) bindings[3]
                , (com.devspark.robototextview.widget.RobotoTextView) bindings[2]
                );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // The root's tag is cleared after mapBindings has located it.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // The single bit only marks a pass as pending, because executeBindings applies no
                // values.
                dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // Returns true for every id and stores nothing.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observables are registered, so this method always reports no change.
        return false;
    }

    @Override
    protected final void executeBindings() {
        synchronized(this) {
            // After this, dirtyFlags is zero, and hasPendingBindings reports no work until
            // invalidateAll sets the bit again.
            this.dirtyFlags = 0;
        }
    }
}
