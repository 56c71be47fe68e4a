/*
 * Binds the full-bleed editorial card and keeps the included live-challenge badge binding in step
 * with it. One pass over the view tree fills ten slots: the card, the inner ConstraintLayout, the
 * badge binding and seven views found by id. These go to the base class, and a first rebind is
 * scheduled. The card binds no variables of its own. Bit 0x1 records a change reported by the
 * badge and bit 0x2 records invalidateAll. executeBindings clears both and then runs the badge's
 * pending bindings.
 */
package co.sylavik.app.databinding;

import android.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.View;

import co.sylavik.app.ui.views.CompatCardView;
import co.sylavik.mmf.app.R;

public class LayoutEditorialFullBleedCardBindingImpl extends LayoutEditorialFullBleedCardBinding {

    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new IncludedLayouts(10);
        // The include sits inside slot 1, the ConstraintLayout, and its binding is stored in slot
        // 2. Slots 3 to 9 come from the id table below.
        sIncludes.setIncludes(1, new String[] {"layout_editorial_live_challenge_badge"}, new int[] {2}, new int[] {R.layout.layout_editorial_live_challenge_badge});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.backgroundView, 3);
        sViewsWithIds.put(R.id.image, 4);
        sViewsWithIds.put(R.id.gradientView, 5);
        sViewsWithIds.put(R.id.label, 6);
        sViewsWithIds.put(R.id.title, 7);
        sViewsWithIds.put(R.id.subtitle, 8);
        sViewsWithIds.put(R.id.button, 9);
    }
    // views
    private final android.support.constraint.ConstraintLayout rootLayout;

    public LayoutEditorialFullBleedCardBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The count 10 must cover every slot index used, from 0 for the card up to 9 for the
        // button.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private LayoutEditorialFullBleedCardBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (android.view.View) bindings[3]
            , (com.devspark.robototextview.widget.RobotoButton) bindings[9]
            , (CompatCardView) bindings[0]
            , (android.view.View) bindings[5]
            , (android.widget.ImageView) bindings[4]
            , (com.devspark.robototextview.widget.RobotoTextView) bindings[6]
            , (co.sylavik.app.databinding.LayoutEditorialLiveChallengeBadgeBinding) bindings[2]
            , (com.devspark.robototextview.widget.RobotoTextView) bindings[8]
            , (com.devspark.robototextview.widget.RobotoTextView) bindings[7]
            );
        // The tags on the card and the inner layout were only needed to locate them during
        // mapping.
        this.cardView.setTag(null);
        this.rootLayout = (android.support.constraint.ConstraintLayout) bindings[1];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Runs last, so the scheduled rebind happens only after all view fields are set.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        // The badge is invalidated too, so a full invalidation also redraws its views.
        liveChallengeBadgeBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // The card reports pending work while the badge still has bindings to run, even if its own
        // flags are zero.
        if (liveChallengeBadgeBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable)  {
        // No variables exist in this layout, so every id is reported as set without anything being
        // stored.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeModel(fieldId);
        }
        return false;
    }
    // field id 0 stands for a change of the whole included binding
    private boolean onChangeModel(int fieldId) {
        // Field ids other than 0 return false and leave the flags as they are. Id 0 sets bit 0x1
        // and returns true, so that a rebind is requested.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected final void executeBindings() {
        synchronized(this) {
            // The flags are reset under the lock before the badge runs. Any change raised while it
            // runs sets the bits again and is picked up by the next pass.
            mDirtyFlags = 0;
        }
        // Runs the badge's pending bindings within this pass.
        executeBindingsOn(liveChallengeBadgeBinding);
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): liveChallengeBadgeBinding
        flag 1 (0x2L): invalidate all
    flag mapping end*/
}
