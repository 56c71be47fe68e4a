/*
 * Binds the web-view screen, including a nested binding for the offline-state layout that is
 * included inside a frame layout. The calls below are forwarded to that nested binding:
 * invalidateAll invalidates it, hasPendingBindings also asks it, and executeBindings runs its
 * pending work through executeBindingsOn. The parent and child therefore refresh in one pass. The
 * parent itself binds no variables.
 */
package co.sylavik.app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import co.sylavik.mmf.app.R;

import com.flipboard.bottomsheet.BottomSheetLayout;

public class ActivityWebviewBindingImpl extends ActivityWebviewBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Eight slots in all. The include inside the view in slot 1 is built from
        // layout_webview_offline_state, and its binding is placed in slot 2, which the constructor
        // passes on as offline.
        sIncludes = new ViewDataBinding.IncludedLayouts(8);
        sIncludes.setIncludes(1, new String[] {"layout_webview_offline_state"},
            new int[] {2}, new int[] {R.layout.layout_webview_offline_state});
        sViewsWithIds = new SparseIntArray();
        // Slots 3 to 7 are matched by id; slots 0 and 1 come from binding tags.
        sViewsWithIds.put(R.id.webview, 3);
        sViewsWithIds.put(R.id.spinnerProgress, 4);
        sViewsWithIds.put(R.id.headerbar, 5);
        sViewsWithIds.put(R.id.statusBar, 6);
        sViewsWithIds.put(R.id.toolbar, 7);
    }
    private final FrameLayout frameLayout;
    private long mDirtyFlags = -1L;

    public ActivityWebviewBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ActivityWebviewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, (BottomSheetLayout) bindings[0]
            , (RelativeLayout) bindings[5]
            , (LayoutWebviewOfflineStateBinding) bindings[2]
            , (ProgressBar) bindings[4]
            , (View) bindings[6]
            , (Toolbar) bindings[7]
            , (WebView) bindings[3]
            );
        this.sheetContainer.setTag(null);
        // The frame layout hosting the include is held privately and has no expressions of its
        // own.
        this.frameLayout = (FrameLayout) bindings[1];
        this.frameLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 marks a full invalidation, and bit 0x1 a change reported through
                // onFieldChange.
                mDirtyFlags = 0x2L;
        }
        offline.invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
                if (mDirtyFlags != 0L) {
                    return true;
                }
        }
        // The parent counts as pending while the nested binding still has work, even if its own
        // flags are zero.
        if (offline.hasPendingBindings()) {
            return true;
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
        switch (localFieldId) {
            case 0 :
                // Only local field 0 is handled; any other local id returns false and leaves the
                // flags untouched.
                return markDirtyOnZero(fieldId);
        }
        return false;
    }

    // Changes to the included offline-state layout mark this binding dirty
    private boolean markDirtyOnZero(int fieldId) {
        // Field id 0 means the whole observed object changed; a change to any single property
        // returns false and sets no bit.
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected final void executeBindings() {
        synchronized(this) {
            // The parent's flags are cleared before the nested binding runs, so the parent reports
            // no pending work of its own afterwards.
            mDirtyFlags = 0;
        }
        // Applies the nested binding's pending changes inside this same pass.
        executeBindingsOn(offline);
    }
}
