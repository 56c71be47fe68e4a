/*
 * Concrete binding for the training-selection layout, which has no variables and no includes.
 * mapBindings fills a three-slot array with the root frame, the header image and the training
 * list, and the constructor passes the last two to the parent. The dirty flag only records that a
 * rebind is pending, and executing bindings just clears it.
 */
package co.sylavik.app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import co.sylavik.mmf.app.R;

import com.github.ksoichiro.android.observablescrollview.ObservableRecyclerView;

public class FragmentSelectTrainingBindingImpl extends FragmentSelectTrainingBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private final FrameLayout rootLayout;
    private long mDirtyFlags = -1L;

    static {
        // No included layouts; the header image (slot 1) and training list (slot 2) are located by
        // id, and the root fills slot 0.
        sIncludes = null;
        (sViewsWithIds = new SparseIntArray()).put(R.id.headerImageView, 1);
        FragmentSelectTrainingBindingImpl.sViewsWithIds.put(R.id.trainingListView, 2);
    }

    public FragmentSelectTrainingBindingImpl(final DataBindingComponent bindingComponent, final View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, FragmentSelectTrainingBindingImpl.sIncludes, FragmentSelectTrainingBindingImpl.sViewsWithIds));
    }

    private FragmentSelectTrainingBindingImpl(final DataBindingComponent bindingComponent,
                                              final View root,
                                              final Object[] bindings) {
        super(bindingComponent, root, (ImageView) bindings[1], (ObservableRecyclerView) bindings[2]);
        // The root frame is kept privately because the parent exposes only the image and the list;
        // its tag is then cleared after mapBindings has used it.
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Bit 1 is the only flag; once set, hasPendingBindings reports true until
            // executeBindings runs.
            this.mDirtyFlags = 1L;
        }
        requestRebind();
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
        // Nothing is observed, so no field change ever triggers a rebind.
        return false;
    }

    @Override
    protected final void executeBindings() {
        // There are no expressions to evaluate, so a rebind only resets the pending state.
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
    }

    @Override
    public final boolean setVariable(final int variableId, final Object variable) {
        // Every variable id is reported as handled and ignored.
        return true;
    }
}
