/*
 * Binds a ritual checkbox card whose only dynamic part is the title text. setHeader, which
 * setVariable reaches for id 33, stores the string in the title field, sets bit 0x1 and requests a
 * rebind; invalidateAll sets bit 0x2. executeBindings copies and clears the bits under the lock.
 * When either bit is set, it writes the stored string into titleText.
 */
package co.sylavik.app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.AppCompatImageView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import co.sylavik.app.ui.views.CompatCardView;
import co.sylavik.mmf.app.R;

import com.devspark.robototextview.widget.RobotoTextView;

public class CardRitualCheckboxBindingImpl extends CardRitualCheckboxBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * The four views found by id take slots 2 to 5; the card root and titleText come from binding
     * tags in slots 0 and 1.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.backgroundColor, 2);
        sViewsWithIds.put(R.id.ritualImage, 3);
        sViewsWithIds.put(R.id.foregroundFilter, 4);
        sViewsWithIds.put(R.id.tickMark, 5);
    }
    /**
     * All bits are set at first, so a pending rebind is reported until the constructor's
     * invalidateAll replaces them with 0x2.
     */
    private long mDirtyFlags = -1L;

    public CardRitualCheckboxBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private CardRitualCheckboxBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, (ConstraintLayout) bindings[2]
            , (View) bindings[4]
            , (CompatCardView) bindings[0]
            , (AppCompatImageView) bindings[3]
            , (RobotoTextView) bindings[1]
            , (ImageView) bindings[5]
            );
        this.card.setTag(null);
        this.titleText.setTag(null);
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
        if (33 == variableId) {
            // A value that is not a String fails the cast; null passes and leaves titleText
            // showing no text.
            setHeader((String) variable);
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
    public final void setHeader(String title) {
        // The value goes into the title field rather than a field named after the header, and
        // executeBindings reads it from there.
        this.title = title;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(33);
        super.requestRebind();
    }

    @Override
    protected final void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Clearing under the lock means a header set while this pass runs marks fresh bits and
            // gets its own rebind.
            mDirtyFlags = 0;
        }
        String title = this.title;
        if ((dirtyFlags & 0x3L) != 0) {
            // Runs for bit 0x1 or 0x2, so a header set before the first frame and the initial
            // invalidation are both applied by one call.
            TextViewBindingAdapter.setText(this.titleText, title);
        }
    }
}
