/*
 * Holds the views of the onboarding welcome screen, whose layout binds no variables. Nineteen ids
 * map to slots 1 to 19, and the root frame layout sits in slot 0. The constructor hands slots 1 to
 * 19 to the parent, keeps the root itself, and schedules one pass whose only effect is to clear
 * dirtyFlags.
 */
package co.sylavik.app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;

import co.sylavik.mmf.app.R;

public class FragmentOnboardingWelcomeBindingImpl extends FragmentOnboardingWelcomeBinding  {

    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    private static final android.util.SparseIntArray viewsWithIds;
    
    static {
        // The ids map to slots 1 to 19 in order, and the casts in the private constructor must use
        // the same numbers.
        viewsWithIds = new android.util.SparseIntArray();
        viewsWithIds.put(R.id.backgroundImageView, 1);
        viewsWithIds.put(R.id.titleTextView, 2);
        viewsWithIds.put(R.id.subtitleTextView, 3);
        viewsWithIds.put(R.id.journeyEnergyContainer, 4);
        viewsWithIds.put(R.id.journeyFocusContainer, 5);
        viewsWithIds.put(R.id.journeyFocusLockMask, 6);
        viewsWithIds.put(R.id.focusRevealLayout, 7);
        viewsWithIds.put(R.id.focusHintRevealView, 8);
        viewsWithIds.put(R.id.focusHintRevealText, 9);
        viewsWithIds.put(R.id.journeyWeightContainer, 10);
        viewsWithIds.put(R.id.journeyWeightLockMask, 11);
        viewsWithIds.put(R.id.weightRevealLayout, 12);
        viewsWithIds.put(R.id.weightHintRevealView, 13);
        viewsWithIds.put(R.id.weightHintRevealText, 14);
        viewsWithIds.put(R.id.journeySleepContainer, 15);
        viewsWithIds.put(R.id.journeySleepLockMask, 16);
        viewsWithIds.put(R.id.sleepRevealLayout, 17);
        viewsWithIds.put(R.id.sleepHintRevealView, 18);
        viewsWithIds.put(R.id.sleepHintRevealText, 19);
    }
    // views
    private final android.widget.FrameLayout frameLayout;
    // Other fields
    private long dirtyFlags = -1L;

    public FragmentOnboardingWelcomeBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Twenty slots, 0 to 19; the count must stay one above the highest slot.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, includedLayouts,
                        viewsWithIds));
    }
    private FragmentOnboardingWelcomeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow the parent's parameter order, not slot order: bindings[9] is passed
        // second, ahead of bindings[8] and bindings[7], and bindings[15] comes before
        // bindings[10].
        super(bindingComponent, root
                , (android.widget.ImageView) bindings[1]
                , (com.devspark.robototextview.widget.RobotoTextView) bindings[9]
                , (android.view.View) bindings[8]
                , (co.sylavik.app.ui.views.circularreveal.RevealFrameLayout) bindings[7]
                , (android.support.v7.widget.CardView) bindings[4]
                , (android.support.v7.widget.CardView) bindings[5]
                , (android.widget.ImageView) bindings[6]
                , (android.support.v7.widget.CardView) bindings[15]
                , (android.widget.ImageView) bindings[16]
                , (android.support.v7.widget.CardView) bindings[10]
                , (android.widget.ImageView) bindings[11]
                , (com.devspark.robototextview.widget.RobotoTextView) bindings[19]
                , (android.view.View) bindings[18]
                , (co.sylavik.app.ui.views.circularreveal.RevealFrameLayout) bindings[17]
                , (com.devspark.robototextview.widget.RobotoTextView) bindings[3]
                , (com.devspark.robototextview.widget.RobotoTextView) bindings[2]
                , (com.devspark.robototextview.widget.RobotoTextView) bindings[14]
                , (android.view.View) bindings[13]
                , (co.sylavik.app.ui.views.circularreveal.RevealFrameLayout) bindings[12]
                );
        // The root from slot 0 is not passed to the parent; it is kept in this class, and its tag
        // is cleared after mapping.
        this.frameLayout = (android.widget.FrameLayout) bindings[0];
        this.frameLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // The bit only marks a pass as pending; no values are applied.
                dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction until the first pass clears the flags.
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
