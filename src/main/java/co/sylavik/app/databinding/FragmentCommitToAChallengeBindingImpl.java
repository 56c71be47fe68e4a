/*
 * Binds a commit-to-a-challenge layout that has no variables. The class only gathers nine views
 * into binding slots and hands them to the superclass. pendingFlags holds a single invalidation
 * bit: invalidateAll sets it, hasPendingBindings reports it and executeBindings clears it without
 * touching any view.
 */
package co.sylavik.app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ScrollView;

import co.sylavik.app.ui.views.FloatingActionButton;
import co.sylavik.app.ui.views.OnboardingRowLayout;
import co.sylavik.mmf.app.R;

import com.devspark.robototextview.widget.RobotoTextView;

public class FragmentCommitToAChallengeBindingImpl extends FragmentCommitToAChallengeBinding {

    // views
    private final ConstraintLayout rootLayout;

    // values
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    private static final SparseIntArray viewIdsMap;

    // dirty flags
    private long pendingFlags = -1L;

    public FragmentCommitToAChallengeBindingImpl(DataBindingComponent component, View root) {
        this(component, root, mapBindings(component, root, 9,
                includedLayouts, viewIdsMap));
    }

    private FragmentCommitToAChallengeBindingImpl(
            DataBindingComponent component, View root, Object[] bindings) {
        super(component, root,
                (RobotoTextView) bindings[2],
                (View) bindings[4],
                (FloatingActionButton) bindings[8],
                (OnboardingRowLayout) bindings[7],
                (ScrollView) bindings[5],
                (View) bindings[3],
                (RobotoTextView) bindings[1],
                (OnboardingRowLayout) bindings[6]
        );
        this.rootLayout = (ConstraintLayout) bindings[0];
        // The root keeps the only cleared tag here, because every other view is found through
        // viewIdsMap.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Marks the binding dirty so that a pass runs once, which clears the flag.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            pendingFlags = 1;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (pendingFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected final void executeBindings() {
        // No view depends on a variable, so a pass only resets the flags, under the same lock that
        // invalidateAll takes.
        synchronized (this) {
            this.pendingFlags = 0;
        }
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields exist, so nothing ever requests a rebind from here.
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // Reports true for every id and stores nothing.
        boolean variableSet = true;
        return variableSet;
    }


    static {
        // No included layouts. Slots 1 to 8 come from view ids and slot 0 is the root
        // ConstraintLayout.
        includedLayouts = null;
        viewIdsMap = new SparseIntArray();
        viewIdsMap.put(R.id.topText, 1);
        viewIdsMap.put(R.id.bottomText, 2);
        viewIdsMap.put(R.id.spacer, 3);
        viewIdsMap.put(R.id.divider, 4);
        viewIdsMap.put(R.id.scroll, 5);
        viewIdsMap.put(R.id.yesButton, 6);
        viewIdsMap.put(R.id.noButton, 7);
        viewIdsMap.put(R.id.fab, 8);
    }

}
