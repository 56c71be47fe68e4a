/*
 * Binds the big editorial card layout and forwards its rebinds to an included live-challenge badge
 * binding. Construction makes one pass over the view tree to find the card, its inner
 * ConstraintLayout, the badge binding and seven views found by id, hands them to the base class,
 * and schedules a first rebind. No variables are bound. A change reported by the badge sets bit
 * 0x1 and invalidateAll sets bit 0x2; executeBindings clears both and runs the badge's pending
 * bindings. The badge's pending state also counts in hasPendingBindings.
 */
package co.sylavik.app.databinding;

import android.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.View;

import co.sylavik.app.ui.views.CompatCardView;
import co.sylavik.mmf.app.R;

public class LayoutEditorialBigCardBindingImpl extends LayoutEditorialBigCardBinding {

    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new IncludedLayouts(10);
        // Slot 1, the inner ConstraintLayout, holds one include, and its binding goes into slot 2.
        // The ten slots are therefore 0 for the card, 1 for the layout, 2 for the badge, and 3 to
        // 9 for the views keyed by id below.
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

    public LayoutEditorialBigCardBindingImpl(DataBindingComponent bindingComponent, View root) {
        // mapBindings walks the inflated tree once and fills a 10-slot array using the two tables
        // above. The private constructor then casts each slot to the type the base class expects.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private LayoutEditorialBigCardBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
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
        // The card and the inner layout are the tagged views; their tags are cleared once mapping
        // has found them.
        this.cardView.setTag(null);
        this.rootLayout = (android.support.constraint.ConstraintLayout) bindings[1];
        this.rootLayout.setTag(null);
        // Stores this binding on the root view so it can be looked up from the view later.
        setRootTag(root);
        // Runs after every view field is assigned, so the first scheduled executeBindings sees a
        // fully built binding.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        // Invalidates the included badge as well, so a full rebind also refreshes its views.
        liveChallengeBadgeLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the badge counts as pending for the card, even when this binding's own
        // flags are zero.
        if (liveChallengeBadgeLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable)  {
        // The layout declares no variables, so nothing is stored, and true is returned for every
        // id.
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
        // Only field id 0 sets bit 0x1 and returns true, which lets the base class schedule a
        // rebind. Any other id leaves the flags untouched and returns false.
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
            // The flags are cleared under the lock before any work is done. A change that arrives
            // during the pass therefore marks the card dirty again rather than being lost.
            mDirtyFlags = 0;
        }
        // Brings the badge up to date in the same pass as the card.
        executeBindingsOn(liveChallengeBadgeLayout);
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): liveChallengeBadgeBinding
        flag 1 (0x2L): invalidate all
    flag mapping end*/
}
