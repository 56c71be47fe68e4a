/*
 * Concrete binding for the skill-track layout. mapBindings locates the root frame and seven
 * id-tagged views in an eight-slot array, and the constructor passes them to the parent, wrapping
 * the empty-state view stub in a ViewStubProxy. No variables or observables are bound. The only
 * rebind work is executing the stub's own binding once the stub has been inflated.
 */
package co.sylavik.app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.ViewStubProxy;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import co.sylavik.app.ui.views.TintableRoundedImageView;
import co.sylavik.mmf.app.R;

import com.devspark.robototextview.widget.RobotoTextView;
import com.linearlistview.LinearListView;

public class FragmentSkillTrackBindingImpl extends FragmentSkillTrackBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private final FrameLayout rootLayout;
    private long mDirtyFlags = -1L;

    static {
        // No includes; slots 1 to 7 are looked up by id in the order listed, and slot 0 is the
        // root frame.
        sIncludes = null;
        (sViewsWithIds = new SparseIntArray()).put(R.id.skillTrackContainer, 1);
        FragmentSkillTrackBindingImpl.sViewsWithIds.put(R.id.trackHeaderImageView, 2);
        FragmentSkillTrackBindingImpl.sViewsWithIds.put(R.id.trackTitle, 3);
        FragmentSkillTrackBindingImpl.sViewsWithIds.put(R.id.eventNumber, 4);
        FragmentSkillTrackBindingImpl.sViewsWithIds.put(R.id.skillProgression, 5);
        FragmentSkillTrackBindingImpl.sViewsWithIds.put(R.id.skillList, 6);
        FragmentSkillTrackBindingImpl.sViewsWithIds.put(R.id.skillTrackEmptyView, 7);
    }

    public FragmentSkillTrackBindingImpl(final DataBindingComponent bindingComponent, final View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, FragmentSkillTrackBindingImpl.sIncludes, FragmentSkillTrackBindingImpl.sViewsWithIds));
    }

    private FragmentSkillTrackBindingImpl(final DataBindingComponent bindingComponent,
                                          final View root,
                                          final Object[] bindings) {
        // Slots are read in parameter order, not slot order: event number 4, skill list 6,
        // progression 5, container 1, empty-state stub 7, header image 2, title 3.
        super(bindingComponent, root, (RobotoTextView) bindings[4], (LinearListView) bindings[6], (RobotoTextView) bindings[5], (LinearLayout) bindings[1], new ViewStubProxy((ViewStub) bindings[7]), (TintableRoundedImageView) bindings[2], (RobotoTextView) bindings[3]);
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Gives the proxy this binding as parent, so a binding created when the stub inflates is
        // attached to it.
        this.emptyState.setContainingBinding(this);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Bit 1 is the only flag and means a rebind is pending.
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
        // Nothing is observed, so field changes never request a rebind.
        return false;
    }

    @Override
    protected final void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
        // Until the stub is inflated it has no binding, and there is nothing to execute.
        if (this.emptyState.getBinding() != null) {
            executeBindingsOn(this.emptyState.getBinding());
        }
    }

    @Override
    public final boolean setVariable(final int variableId, final Object variable) {
        // Accepts and ignores every variable id.
        return true;
    }
}
