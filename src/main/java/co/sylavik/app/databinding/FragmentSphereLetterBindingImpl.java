/*
 * Concrete binding for the sphere letter layout. The static tables let mapBindings find two
 * included layouts and five id-tagged views in an eight-slot array, which the constructor
 * distributes to the parent's fields. No variables are bound. Its dirty bits record a full refresh
 * or a change reported by either included binding, and each rebind clears them and executes both
 * children, offline state first.
 */
package co.sylavik.app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import co.sylavik.mmf.app.R;

import com.github.ksoichiro.android.observablescrollview.ObservableScrollView;

public class FragmentSphereLetterBindingImpl extends FragmentSphereLetterBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags = -1L;

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(8);
        // Both includes sit directly under the root: the offline-state layout fills slot 1 and the
        // close-button layout slot 2.
        sIncludes.setIncludes(0, new String[] {"layout_webview_offline_state", "layout_close_button"}, new int[] {1, 2}, new int[] {R.layout.layout_webview_offline_state, R.layout.layout_close_button});
        sViewsWithIds = new SparseIntArray();
        // Remaining slots by id: scroll view 3, web view 4, spinner 5, button container 6, button
        // 7.
        sViewsWithIds.put(R.id.observableScrollView, 3);
        sViewsWithIds.put(R.id.webViewSkillLevel, 4);
        sViewsWithIds.put(R.id.spinnerProgress, 5);
        sViewsWithIds.put(R.id.floatingButtonContainer, 6);
        sViewsWithIds.put(R.id.floatingButton, 7);
    }

    public FragmentSphereLetterBindingImpl(final DataBindingComponent bindingComponent, final View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, FragmentSphereLetterBindingImpl.sIncludes, FragmentSphereLetterBindingImpl.sViewsWithIds));
    }

    private FragmentSphereLetterBindingImpl(final DataBindingComponent bindingComponent,
                                            final View root,
                                            final Object[] bindings) {
        // Slots are passed in parameter order, not slot order; for example the button comes from
        // slot 7 and its container from slot 6.
        super(bindingComponent, root, (FrameLayout) bindings[0], (Button) bindings[7], (FrameLayout) bindings[6], (LayoutCloseButtonBinding) bindings[2], (ObservableScrollView) bindings[3], (LayoutWebviewOfflineStateBinding) bindings[1], (ProgressBar) bindings[5], (WebView) bindings[4]);
        this.rootContainer.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Bit 4 marks a full refresh; bits 1 and 2 are set by offline-state and close-button
            // changes respectively.
            this.mDirtyFlags = 4L;
        }
        // Both children are invalidated so a full refresh reaches both included layouts.
        this.offlineStateBinding.invalidateAll();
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
        // Reports pending work if either child still has some, even when this binding's own flags
        // are clear.
        if (!this.offlineStateBinding.hasPendingBindings() &&
            !this.closeButtonBinding.hasPendingBindings()) {
            return false;
        }
        return true;
    }

    @Override
    protected final boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        // Slot 0 is the offline-state binding and slot 1 the close-button binding; any other slot
        // is ignored.
        switch (localFieldId) {
            case 0: {
                return this.onChangeOfflineStateBinding(fieldId);
            }
            case 1: {
                return this.onChangeCloseButtonBinding(fieldId);
            }
            default: {
                return false;
            }
        }
    }

    private boolean onChangeOfflineStateBinding(final int fieldId) {
        // Only field id 0, the generic change notice, sets bit 1 and requests a rebind.
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeCloseButtonBinding(final int fieldId) {
        // Same rule for the close button, setting bit 2 instead.
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected final void executeBindings() {
        synchronized (this) {
            // Flags are cleared without being read, since both children are executed on every
            // rebind.
            this.mDirtyFlags = 0L;
        }
        executeBindingsOn(this.offlineStateBinding);
        executeBindingsOn(this.closeButtonBinding);
    }

    @Override
    public final boolean setVariable(final int variableId, final Object variable) {
        // Every variable id is reported as handled and ignored.
        return true;
    }
}
