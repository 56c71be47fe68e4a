/*
 * Hides a flat card's text and buttons while the card is in the PRE_ADD state, and shows them
 * otherwise. setState, also reached through setVariable with id 21, stores the state, marks bit
 * 0x1 and schedules a rebind; invalidateAll marks bit 0x2. executeBindings then applies one
 * visibility to both buttons, the title and the subtitle, and leaves the image and position
 * adjuster alone.
 */
package co.sylavik.app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import co.sylavik.app.ui.screen.main.viewholder.FlatCardViewHolder;
import co.sylavik.app.ui.views.CompatCardView;

import com.devspark.robototextview.widget.RobotoButton;
import com.devspark.robototextview.widget.RobotoTextView;
import co.sylavik.mmf.app.R;

public class CardFlatBindingImpl extends CardFlatBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // These fill slots 5 and 6.
        sViewsWithIds.put(R.id.image, 5);
        sViewsWithIds.put(R.id.position_adjuster, 6);
    }
    private long mDirtyFlags = -1L;

    public CardFlatBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Seven slots: the card container is slot 0, and the subtitle, title, negative and
        // positive buttons fill slots 1 to 4, all found by their binding tags.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private CardFlatBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, (RobotoButton) bindings[4]
            , (RobotoButton) bindings[3]
            , (ImageView) bindings[5]
            , (CompatCardView) bindings[0]
            , (View) bindings[6]
            , (RobotoTextView) bindings[2]
            , (RobotoTextView) bindings[1]
            );
        this.positiveButton.setTag(null);
        this.negativeButton.setTag(null);
        this.container.setTag(null);
        this.title.setTag(null);
        this.subtitle.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
                if (mDirtyFlags != 0L) {
                    return true;
                }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (21 == variableId) {
            // The cast lets null through, which executeBindings treats as a state other than
            // PRE_ADD.
            setState((FlatCardViewHolder.State) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void setState(FlatCardViewHolder.State state) {
        this.state = state;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Listeners of property 21 hear about the change now; the views only change when the
        // scheduled executeBindings runs.
        notifyPropertyChanged(21);
        super.requestRebind();
    }

    @Override
    protected final void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Taking and clearing the bits together under the lock lets a state set during this
            // pass schedule a fresh rebind instead of being lost.
            mDirtyFlags = 0;
        }
        FlatCardViewHolder.State state = this.state;
        int visibility = 0;
        boolean preAdd = false;

        if ((dirtyFlags & 0x3L) != 0) {
            // read state == FlatCardViewHolder.State.PRE_ADD
            preAdd = (state) == (FlatCardViewHolder.State.PRE_ADD);
            if((dirtyFlags & 0x3L) != 0) {
                if(preAdd) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }


                // read state == PRE_ADD ? View.INVISIBLE : View.VISIBLE
                visibility = ((preAdd) ? (View.INVISIBLE) : (View.VISIBLE));
        }
        // Either the state bit or the full-invalidation bit applies the result, so the first pass
        // after construction, with state still null, makes all four views visible.
        if ((dirtyFlags & 0x3L) != 0) {
            this.positiveButton.setVisibility(visibility);
            this.negativeButton.setVisibility(visibility);
            this.title.setVisibility(visibility);
            this.subtitle.setVisibility(visibility);
        }
    }
}
