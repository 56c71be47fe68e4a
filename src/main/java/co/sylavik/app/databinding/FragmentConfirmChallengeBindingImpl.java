/*
 * Binds a challenge-confirmation layout that has no variables. The class collects ten views,
 * including the root, into binding slots for the superclass and keeps one invalidation bit in
 * pendingFlags. invalidateAll sets the bit under the lock and requests a rebind, and
 * executeBindings clears it without changing any view. hasPendingBindings stays true until that
 * pass has run.
 */
package co.sylavik.app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ScrollView;

import co.sylavik.app.ui.views.OnboardingRowLayout;
import co.sylavik.mmf.app.R;

import com.devspark.robototextview.widget.RobotoButton;
import com.devspark.robototextview.widget.RobotoTextView;

public class FragmentConfirmChallengeBindingImpl extends FragmentConfirmChallengeBinding {

    // views
    private final ConstraintLayout rootLayout;

    // values
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    private static final SparseIntArray viewIdsMap;

    // dirty flags
    private long pendingFlags = -1L;

    public FragmentConfirmChallengeBindingImpl(DataBindingComponent component, View root) {
        this(component, root, mapBindings(component, root, 10,
                includedLayouts, viewIdsMap));
    }

    private FragmentConfirmChallengeBindingImpl(
            DataBindingComponent component, View root, Object[] bindings) {
        super(component, root,
                (OnboardingRowLayout) bindings[7],
                (View) bindings[3],
                (OnboardingRowLayout) bindings[6],
                (RobotoButton) bindings[9],
                (OnboardingRowLayout) bindings[8],
                (ScrollView) bindings[4],
                (View) bindings[2],
                (OnboardingRowLayout) bindings[5],
                (RobotoTextView) bindings[1]
        );
        this.rootLayout = (ConstraintLayout) bindings[0];
        // Only the root has its tag cleared, because the other nine views are found by id.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // The value 1 is the only flag this class uses.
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
        // No view depends on a variable, so a pass only resets the flags under the lock.
        synchronized (this) {
            this.pendingFlags = 0;
        }
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so this never asks for a rebind.
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // Reports true for every id and stores nothing.
        boolean variableSet = true;
        return variableSet;
    }


    static {
        // No included layouts. The map fills slots 1 to 9 from view ids, and slot 0 is the root
        // ConstraintLayout.
        includedLayouts = null;
        viewIdsMap = new SparseIntArray();
        viewIdsMap.put(R.id.topText, 1);
        viewIdsMap.put(R.id.spacer, 2);
        viewIdsMap.put(R.id.divider, 3);
        viewIdsMap.put(R.id.scroll, 4);
        viewIdsMap.put(R.id.timeRow, 5);
        viewIdsMap.put(R.id.locationRow, 6);
        viewIdsMap.put(R.id.dayRow, 7);
        viewIdsMap.put(R.id.ritualNameRow, 8);
        viewIdsMap.put(R.id.readyButton, 9);
    }

}
