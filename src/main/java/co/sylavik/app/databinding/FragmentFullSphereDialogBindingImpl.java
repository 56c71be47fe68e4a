/*
 * Binds a full-sphere dialog layout that has no variables. mapBindings fills 18 slots: the root
 * ConstraintLayout in slot 0 and seventeen views found by id, such as the progress bar, the scroll
 * view, three plan buttons, the billing texts and the close and continue buttons. The private
 * constructor casts each slot to its view type and passes the views to the superclass in that
 * class's parameter order. pendingFlags holds one invalidation bit, which invalidateAll sets and
 * executeBindings clears without touching views.
 */
package co.sylavik.app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;

import co.sylavik.app.ui.views.SpherePlanButton;
import co.sylavik.mmf.app.R;

import com.devspark.robototextview.widget.RobotoButton;
import com.devspark.robototextview.widget.RobotoTextView;
import com.github.ksoichiro.android.observablescrollview.ObservableScrollView;

public class FragmentFullSphereDialogBindingImpl extends FragmentFullSphereDialogBinding  {

    // values
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    private static final SparseIntArray viewIdsMap;

    // dirty flags
    private long pendingFlags = -1L;

    public FragmentFullSphereDialogBindingImpl(DataBindingComponent component, View root) {
        this(component, root, mapBindings(component, root, 18,
                includedLayouts, viewIdsMap));
    }

    private FragmentFullSphereDialogBindingImpl(
            DataBindingComponent component, View root, Object[] bindings) {
        // The argument order follows the superclass parameters, not the slot numbers. For example,
        // slot 4 (the background image) comes first and slot 0 (the root) comes thirteenth. A slot
        // whose view type does not match its cast throws ClassCastException.
        super(component, root,
                (ImageView) bindings[4],
                (RobotoTextView) bindings[12],
                (RobotoTextView) bindings[13],
                (ImageButton) bindings[17],
                (ConstraintLayout) bindings[3],
                (RobotoButton) bindings[16],
                (ConstraintLayout) bindings[15],
                (RobotoTextView) bindings[7],
                (SpherePlanButton) bindings[9],
                (ImageView) bindings[5],
                (ProgressBar) bindings[1],
                (ConstraintLayout) bindings[8],
                (ConstraintLayout) bindings[0],
                (ObservableScrollView) bindings[2],
                (SpherePlanButton) bindings[10],
                (RobotoTextView) bindings[14],
                (SpherePlanButton) bindings[11],
                (RobotoTextView) bindings[6]
        );
        // Only the root had a binding tag to clear, because every other view is mapped by id.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Setting bit 0x1 makes hasPendingBindings true until the scheduled pass runs.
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
        // Nothing is bound to a value, so the pass only clears the flags under the lock.
        synchronized (this) {
            this.pendingFlags = 0;
        }
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so field changes never cause a rebind.
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // Reports true for every id and stores nothing.
        boolean variableSet = true;
        return variableSet;
    }


    static {
        // No included layouts. Ids fill slots 1 to 17 in layout order, and these match the casts
        // in the private constructor.
        includedLayouts = null;
        viewIdsMap = new SparseIntArray();
        viewIdsMap.put(R.id.loadingProgress, 1);
        viewIdsMap.put(R.id.scrollLayout, 2);
        viewIdsMap.put(R.id.contentLayout, 3);
        viewIdsMap.put(R.id.backgroundImage, 4);
        viewIdsMap.put(R.id.joinImage, 5);
        viewIdsMap.put(R.id.title, 6);
        viewIdsMap.put(R.id.description, 7);
        viewIdsMap.put(R.id.plans, 8);
        viewIdsMap.put(R.id.firstPlan, 9);
        viewIdsMap.put(R.id.secondPlan, 10);
        viewIdsMap.put(R.id.thirdPlan, 11);
        viewIdsMap.put(R.id.billingInfo, 12);
        viewIdsMap.put(R.id.billingNote, 13);
        viewIdsMap.put(R.id.terms, 14);
        viewIdsMap.put(R.id.continueButtonLayout, 15);
        viewIdsMap.put(R.id.continueButton, 16);
        viewIdsMap.put(R.id.closeButton, 17);
    }

}
