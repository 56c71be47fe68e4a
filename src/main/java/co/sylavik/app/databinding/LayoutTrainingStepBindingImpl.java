/*
 * Holds references to the views of a training-step layout that is inflated from several root
 * views, and binds no variables. The constructor maps sixteen slots: slot 0 is the CompatCardView,
 * and slots 1 to 15 are views found by their ids. It then calls invalidateAll, which sets bit 0x1
 * and requests a rebind. executeBindings only clears that flag, so the views are changed solely by
 * code that holds these references.
 */
package co.sylavik.app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.design.widget.FloatingActionButton;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import co.sylavik.app.ui.views.CompatCardView;
import co.sylavik.app.ui.views.HoloCircularProgressBar;
import co.sylavik.mmf.app.R;

import com.devspark.robototextview.widget.RobotoTextView;

public class LayoutTrainingStepBindingImpl extends LayoutTrainingStepBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Each id is mapped to a fixed slot from 1 to 15, and the private constructor reads those
        // slots by index. A layout id that moves to a different slot must be matched by its cast
        // below.
        sViewsWithIds.put(R.id.trainingStepFullScreenImageView, 1);
        sViewsWithIds.put(R.id.trainingCloseButton, 2);
        sViewsWithIds.put(R.id.trainingStepProgression, 3);
        sViewsWithIds.put(R.id.trainingMuteButton, 4);
        sViewsWithIds.put(R.id.trainingStepLongDescription, 5);
        sViewsWithIds.put(R.id.finalStepContainer, 6);
        sViewsWithIds.put(R.id.trainingStepFinalText, 7);
        sViewsWithIds.put(R.id.trainingStepImageView, 8);
        sViewsWithIds.put(R.id.trainingProgressBarContainer, 9);
        sViewsWithIds.put(R.id.trainingProgressBar, 10);
        sViewsWithIds.put(R.id.trainingPauseResumeButton, 11);
        sViewsWithIds.put(R.id.trainingSkipButton, 12);
        sViewsWithIds.put(R.id.trainingStepTitleContainer, 13);
        sViewsWithIds.put(R.id.trainingStepDuration, 14);
        sViewsWithIds.put(R.id.trainingStepTitle, 15);
    }
    private final CompatCardView mboundView0;

    public LayoutTrainingStepBindingImpl(DataBindingComponent bindingComponent, View[] roots) {
        // Takes an array of roots rather than a single view, and all of them are scanned into
        // sixteen slots.
        this(bindingComponent, roots, mapBindings(bindingComponent, roots, 16, sIncludes, sViewsWithIds));
    }
    private LayoutTrainingStepBindingImpl(DataBindingComponent bindingComponent, View[] roots, Object[] bindings) {
        // The first root becomes the binding's root view, and the slots are passed in the base
        // class's parameter order. For example, slot 6 becomes the first argument, the
        // LinearLayout.
        super(bindingComponent, roots[0]
            , (LinearLayout) bindings[6]
            , (ImageView) bindings[2]
            , (ImageView) bindings[4]
            , (FloatingActionButton) bindings[11]
            , (HoloCircularProgressBar) bindings[10]
            , (RelativeLayout) bindings[9]
            , (ImageView) bindings[12]
            , (RobotoTextView) bindings[14]
            , (RobotoTextView) bindings[7]
            , (ImageView) bindings[1]
            , (ImageView) bindings[8]
            , (RobotoTextView) bindings[5]
            , (RobotoTextView) bindings[3]
            , (RobotoTextView) bindings[15]
            , (RelativeLayout) bindings[13]
            );
        // Slot 0 holds the CompatCardView, which is kept privately rather than passed to the base
        // class.
        this.mboundView0 = (CompatCardView) bindings[0];
        this.mboundView0.setTag(null);
        // Receives the whole roots array, not just the first root.
        setRootTag(roots);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Bit 0x1 keeps hasPendingBindings true until the next executeBindings.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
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
        return false;
    }

    @Override
    protected final void executeBindings() {
        // There are no bound expressions, so a rebind pass only resets the flags under the lock.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
