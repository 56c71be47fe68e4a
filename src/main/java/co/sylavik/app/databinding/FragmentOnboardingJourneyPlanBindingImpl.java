/*
 * Holds the views of the onboarding journey plan screen, whose layout binds no values. The
 * constructor gets seventeen views by id in slots 1 to 17 and the root reveal container from slot
 * 0, and passes all of them to the parent. The constructor then schedules one pass, and that pass,
 * like every later one, only clears dirtyFlags.
 */
package co.sylavik.app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;

import co.sylavik.mmf.app.R;

public class FragmentOnboardingJourneyPlanBindingImpl extends FragmentOnboardingJourneyPlanBinding  {

    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    private static final android.util.SparseIntArray viewsWithIds;
    
    static {
        // Each id maps to its slot in the bindings array. The casts in the private constructor
        // must use the same numbers.
        viewsWithIds = new android.util.SparseIntArray();
        viewsWithIds.put(R.id.content, 1);
        viewsWithIds.put(R.id.guideline, 2);
        viewsWithIds.put(R.id.img_animation, 3);
        viewsWithIds.put(R.id.container_progress, 4);
        viewsWithIds.put(R.id.progressBar, 5);
        viewsWithIds.put(R.id.welcomeText, 6);
        viewsWithIds.put(R.id.nestedScroll, 7);
        viewsWithIds.put(R.id.chip, 8);
        viewsWithIds.put(R.id.title, 9);
        viewsWithIds.put(R.id.subtitle, 10);
        viewsWithIds.put(R.id.recyclerView, 11);
        viewsWithIds.put(R.id.fog, 12);
        viewsWithIds.put(R.id.bottomText, 13);
        viewsWithIds.put(R.id.downArrow, 14);
        viewsWithIds.put(R.id.containerButton, 15);
        viewsWithIds.put(R.id.continueButton, 16);
        viewsWithIds.put(R.id.welcomeViewsGroup, 17);
    }
    private long dirtyFlags = -1L;

    public FragmentOnboardingJourneyPlanBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Eighteen slots, 0 to 17: the root plus each id mapped above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, includedLayouts,
                        viewsWithIds));
    }
    private FragmentOnboardingJourneyPlanBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments go in the parent's parameter order, not slot order: bindings[13] comes
        // first, and the root at bindings[0] comes fourteenth.
        super(bindingComponent, root
                , (com.devspark.robototextview.widget.RobotoTextView) bindings[13]
                , (com.devspark.robototextview.widget.RobotoTextView) bindings[8]
                , (android.widget.LinearLayout) bindings[15]
                , (android.widget.FrameLayout) bindings[4]
                , (android.support.constraint.ConstraintLayout) bindings[1]
                , (android.widget.Button) bindings[16]
                , (android.widget.ImageView) bindings[14]
                , (android.widget.ImageView) bindings[12]
                , (android.support.constraint.Guideline) bindings[2]
                , (com.airbnb.lottie.LottieAnimationView) bindings[3]
                , (android.support.v4.widget.NestedScrollView) bindings[7]
                , (android.widget.ProgressBar) bindings[5]
                , (android.support.v7.widget.RecyclerView) bindings[11]
                , (co.sylavik.app.ui.views.circularreveal.RevealFrameLayout) bindings[0]
                , (com.devspark.robototextview.widget.RobotoTextView) bindings[10]
                , (com.devspark.robototextview.widget.RobotoTextView) bindings[9]
                , (com.devspark.robototextview.widget.RobotoTextView) bindings[6]
                , (android.support.constraint.Group) bindings[17]
                );
        // The root at slot 0 is the only view not in the id map. Its tag is cleared after mapping.
        this.revealContainer.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // The bit only keeps hasPendingBindings true until the next pass runs.
                dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            // Reports true from construction until the first pass clears the flags.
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
        // No observables are registered, so this method always returns false.
        return false;
    }

    @Override
    protected final void executeBindings() {
        // There is nothing to bind. Clearing the flags makes hasPendingBindings() return false after the first
        // pass.
        synchronized(this) {
            this.dirtyFlags = 0;
        }
    }
}
