/*
 * Holds the six views of the onboarding loading screen and binds no values. Five views are found
 * by id in slots 1 to 5 and the root frame layout comes from slot 0, and all six are passed to the
 * parent. Each pass of executeBindings only clears dirtyFlags.
 */
package co.sylavik.app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;

import co.sylavik.mmf.app.R;

public class FragmentOnboardingLoadingBindingImpl extends FragmentOnboardingLoadingBinding  {

    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    private static final android.util.SparseIntArray viewsWithIds;
    
    static {
        // Ids map to slots 1 to 5, matching the casts in the private constructor.
        viewsWithIds = new android.util.SparseIntArray();
        viewsWithIds.put(R.id.animatedLogo, 1);
        viewsWithIds.put(R.id.progressLayout, 2);
        viewsWithIds.put(R.id.progressBar, 3);
        viewsWithIds.put(R.id.errorText, 4);
        viewsWithIds.put(R.id.retryButton, 5);
    }
    private long dirtyFlags = -1L;

    public FragmentOnboardingLoadingBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Six slots, 0 to 5.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, includedLayouts,
                        viewsWithIds));
    }
    private FragmentOnboardingLoadingBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow the parent's parameter order: the root at bindings[0] is passed
        // second.
        super(bindingComponent, root
                , (com.airbnb.lottie.LottieAnimationView) bindings[1]
                , (android.widget.FrameLayout) bindings[0]
                , (com.devspark.robototextview.widget.RobotoTextView) bindings[4]
                , (android.widget.ProgressBar) bindings[3]
                , (android.widget.LinearLayout) bindings[2]
                , (com.devspark.robototextview.widget.RobotoButton) bindings[5]
                );
        // rootLayout is the root frame layout from slot 0. Its tag is cleared after mapping.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // The bit only marks a pass as pending.
                dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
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
        synchronized(this) {
            // Zeroing the flags leaves hasPendingBindings false until invalidateAll runs again.
            this.dirtyFlags = 0;
        }
    }
}
