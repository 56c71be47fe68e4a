/*
 * Concrete binding for the regular web-view layout. The static tables tell mapBindings where the
 * included close-button layout and the two id-tagged views sit in a four-slot array, and the
 * constructor hands those slots to the parent. No variables are bound; the dirty flags only track
 * a full refresh or a change reported by the close-button binding. Each rebind clears them and
 * forwards execution to that child.
 */
package co.sylavik.app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import co.sylavik.mmf.app.R;

public class FragmentRegularWebViewBindingImpl extends FragmentRegularWebViewBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    /**
     * Starts with every bit set; the constructor's invalidateAll then replaces it with the
     * full-refresh bit 2.
     */
    private long mDirtyFlags = -1L;

    static {
        // Four slots: 0 is the root frame, 1 the included close-button binding, 2 the web view and
        // 3 the spinner; include index 0 places the include directly under the root.
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(0, new String[] {"layout_close_button"}, new int[] {1},
                new int[] {R.layout.layout_close_button});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.webView, 2);
        sViewsWithIds.put(R.id.spinnerProgress, 3);
    }

    public FragmentRegularWebViewBindingImpl(final DataBindingComponent bindingComponent, final View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private FragmentRegularWebViewBindingImpl(final DataBindingComponent bindingComponent, final View root,
            final Object[] bindings) {
        // Slot order differs from parameter order: the spinner comes from slot 3 and the web view
        // from slot 2.
        super(bindingComponent, root, (FrameLayout) bindings[0], (LayoutCloseButtonBinding) bindings[1],
                (ProgressBar) bindings[3], (WebView) bindings[2]);
        // Clears the tag on the root frame that mapBindings read to find it.
        this.rootContainer.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Bit 2 marks a full refresh; bit 1 is set when the close-button binding reports a
            // change.
            this.mDirtyFlags = 2L;
        }
        // The child is invalidated too, so a full refresh also reaches the included layout.
        this.closeButtonBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }
        // Pending work in the included binding counts as pending here, even when this binding's
        // own flags are clear.
        if (this.closeButtonBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected final boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        // Slot 0, holding the close-button binding, is the only observed slot; any other slot id
        // is ignored.
        if (localFieldId != 0) {
            return false;
        }
        return this.onChangeCloseButtonBinding(fieldId);
    }

    private boolean onChangeCloseButtonBinding(final int fieldId) {
        // Only field id 0, the generic change notice, sets bit 1 and returns true so that a rebind
        // is requested.
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected final void executeBindings() {
        synchronized (this) {
            // Flags are cleared without being read, because the only work, executing the child,
            // happens on every rebind.
            this.mDirtyFlags = 0L;
        }
        executeBindingsOn(this.closeButtonBinding);
    }

    @Override
    public final boolean setVariable(final int variableId, final Object variable) {
        // Reports every variable id as handled and stores nothing.
        return true;
    }
}
