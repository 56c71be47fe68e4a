/*
 * Binds the views of a challenge-details dialog layout to typed fields and keeps one included
 * layout, layout_why_am_i_doing_challenge, in step with it. The constructor runs mapBindings over
 * a 16-slot array, passes the slots to the superclass as typed views, clears the tags of the views
 * it took and schedules a first rebind. Pending work is tracked in mDirtyFlags, guarded by
 * synchronizing on the binding. invalidateAll, hasPendingBindings and executeBindings also forward
 * to the included whyLayout binding, so the dialog reports and flushes that child's work together
 * with its own. No variables are bound, so a rebind only clears the flags and runs the child.
 */
package co.sylavik.app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ScrollView;

import co.sylavik.app.ui.views.circularreveal.RevealFrameLayout;
import co.sylavik.mmf.app.R;

import com.devspark.robototextview.widget.RobotoButton;
import com.devspark.robototextview.widget.RobotoTextView;

public class DialogChallengeDetailsBindingImpl extends DialogChallengeDetailsBinding {

    /**
     * Sized for all 16 slots; the view in slot 1 (the reveal layout) holds the include, whose
     * binding object lands in slot 2.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to binding-array slots 3 to 15; slots 0 to 2 are not listed here.
     */
    private static final SparseIntArray sViewsWithIds;
    private final RevealFrameLayout rootLayout;

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(16);
        sIncludes.setIncludes(1, new String[]{"layout_why_am_i_doing_challenge"}, new int[]{2},
                new int[]{R.layout.layout_why_am_i_doing_challenge});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.main_container, 3);
        sViewsWithIds.put(R.id.main_scroll, 4);
        sViewsWithIds.put(R.id.backgroundColor, 5);
        sViewsWithIds.put(R.id.chainSpacer, 6);
        sViewsWithIds.put(R.id.image, 7);
        sViewsWithIds.put(R.id.title, 8);
        sViewsWithIds.put(R.id.close, 9);
        sViewsWithIds.put(R.id.description, 10);
        sViewsWithIds.put(R.id.flag, 11);
        sViewsWithIds.put(R.id.goal, 12);
        sViewsWithIds.put(R.id.goalDescription, 13);
        sViewsWithIds.put(R.id.whyButton, 14);
        sViewsWithIds.put(R.id.beginButton, 15);
    }

    public DialogChallengeDetailsBindingImpl(DataBindingComponent bindingComponent, View root) {
        // mapBindings walks the view tree once and fills the 16-element array that the private
        // constructor then reads by index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }

    private DialogChallengeDetailsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast reads a fixed slot from the static block, so the two must change together; for
        // example beginButton is slot 15 and whyButton slot 14, and swapping one side only would
        // swap the buttons.
        super(bindingComponent, root
                , (View) bindings[5]
                , (RobotoButton) bindings[15]
                , (View) bindings[6]
                , (ImageButton) bindings[9]
                , (RobotoTextView) bindings[10]
                , (ImageView) bindings[11]
                , (RobotoTextView) bindings[12]
                , (RobotoTextView) bindings[13]
                , (ImageView) bindings[7]
                , (FrameLayout) bindings[3]
                , (ScrollView) bindings[4]
                , (RevealFrameLayout) bindings[1]
                , (RobotoTextView) bindings[8]
                , (LayoutWhyAmIDoingChallengeBinding) bindings[2]
                , (RobotoButton) bindings[14]
        );
        this.rootLayout = (RevealFrameLayout) bindings[0];
        // Once the views are held in fields, the tags used to locate them in the layout are
        // cleared.
        this.rootLayout.setTag(null);
        this.revealLayout.setTag(null);
        // Stores this binding on the root view so it can be looked up again from that view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // 0x2 is the bit for a full rebind; 0x1 is set only when the included binding reports
            // a change.
            this.mDirtyFlags = 0x2L;
        }
        // The child is invalidated too, so a full invalidate also refreshes the included layout.
        this.whyLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // Any nonzero flag means work is pending here; otherwise the answer comes from the
            // included binding.
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        if (this.whyLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }


    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the included binding; any other id reports no change.
        switch (localFieldId) {
            case 0: {
                return onChangeWhyAmIDoingChallenge(fieldId);
            }
        }
        return false;
    }

    // fieldId 0 stands for a change of all properties of the included binding
    private boolean onChangeWhyAmIDoingChallenge(int fieldId) {
        // Only a change of all properties sets bit 0x1 and returns true so a rebind follows; a
        // single property id returns false.
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    this.mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }


    @Override
    protected final void executeBindings() {
        synchronized (this) {
            // Flags are cleared under the lock before the child runs, so a change made while it
            // runs sets new bits and is not lost.
            this.mDirtyFlags = 0;
        }
        // Lets the included binding run its own pending bindings as part of this pass.
        executeBindingsOn(this.whyLayout);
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
     * Starts with every bit set; the constructor's invalidateAll replaces it with 0x2.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
