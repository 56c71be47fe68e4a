/*
 * Holds typed references to the views of a dice-roll dialog, among them an animation view and a
 * reveal layout, and binds no data to them. The constructor maps seven slots by view id, hands
 * them to the superclass, passing the root frame as its own typed field as well, and requests a
 * first rebind. The dirty flags only record that a rebind is pending: executeBindings clears them
 * and writes nothing to the views.
 */
package co.sylavik.app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import co.sylavik.app.ui.views.circularreveal.RevealFrameLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.devspark.robototextview.widget.RobotoButton;
import com.devspark.robototextview.widget.RobotoTextView;
import co.sylavik.mmf.app.R;

public class DialogRollTheDiceBindingImpl extends DialogRollTheDiceBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private final FrameLayout rootLayout;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 1 to 6 come from these ids; slot 0 is the root.
        sViewsWithIds.put(R.id.image, 1);
        sViewsWithIds.put(R.id.body, 2);
        sViewsWithIds.put(R.id.negativeButton, 3);
        sViewsWithIds.put(R.id.positiveButton, 4);
        sViewsWithIds.put(R.id.revealingLayout, 5);
        sViewsWithIds.put(R.id.diceAnimation, 6);
    }

    public DialogRollTheDiceBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private DialogRollTheDiceBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts follow the superclass parameter order: body from slot 2 first, the animation from
        // slot 6 second, the image from slot 1 third.
        super(bindingComponent, root
                , (RobotoTextView) bindings[2]
                , (LottieAnimationView) bindings[6]
                , (ImageView) bindings[1]
                , (RobotoButton) bindings[3]
                , (RobotoButton) bindings[4]
                , (RevealFrameLayout) bindings[5]
        , (FrameLayout) bindings[0]);
        this.rootLayout = (FrameLayout) bindings[0];
        // Only the root's tag is cleared here; the other views are found by id.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // 0x1 is the only bit this binding uses.
            this.mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // Nonzero here just means invalidateAll ran and no pass has cleared it yet.
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }


    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }


    @Override
    protected final void executeBindings() {
        synchronized (this) {
            // There is nothing to write, so clearing the flags is the whole pass and ends the
            // pending state.
            this.mDirtyFlags = 0L;
        }
    }


    @Override
    public final boolean setVariable(int variableId, Object variable) {
        switch (variableId) {
            default:  {
                return true;
            }
        }
    }

    /**
     * Starts with every bit set; the constructor's invalidateAll replaces it with 0x1.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
