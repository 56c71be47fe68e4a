/*
 * Binds a title and a subtitle string to the text views of a bubble layout built from several
 * roots. Each setter stores its value, sets bit 0x1 or 0x2 under the object lock, notifies its
 * property id and requests a rebind. invalidateAll sets bit 0x4. executeBindings takes and clears
 * the flags, then writes titleView under mask 0x5 and subtitleView under mask 0x6, so each view is
 * written when its own value changes or on a full invalidate.
 */
package co.sylavik.app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import com.devspark.robototextview.widget.RobotoTextView;

public class RitualBubbleBindingImpl extends RitualBubbleBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        // No views are looked up by id. All five slots are filled by mapBindings' own scan of the
        // roots.
        sViewsWithIds = null;
    }

    public RitualBubbleBindingImpl(DataBindingComponent bindingComponent, View[] roots) {
        // Five slots, indices 0 to 4, match the casts in the private constructor.
        this(bindingComponent, roots, mapBindings(bindingComponent, roots, 5, sIncludes, sViewsWithIds));
    }
    private RitualBubbleBindingImpl(DataBindingComponent bindingComponent, View[] roots, Object[] bindings) {
        // The first root is the binding root, and slots follow the base class's parameter order:
        // slot 4 becomes titleContainer and slot 0 becomes iconView.
        super(bindingComponent, roots[0]
            , (RobotoTextView) bindings[4]
            , (View) bindings[1]
            , (RobotoTextView) bindings[3]
            , (ImageView) bindings[0]
            , (RobotoTextView) bindings[2]
            );
        this.titleContainer.setTag(null);
        this.dividerView.setTag(null);
        this.titleView.setTag(null);
        this.iconView.setTag(null);
        this.subtitleView.setTag(null);
        setRootTag(roots);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Bit 0x4 is part of both masks in executeBindings, so one full pass writes both
                // texts.
                mDirtyFlags = 0x4L;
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
        // Matches a property id to its setter. An unknown id returns false, and a non-String value
        // throws ClassCastException.
        if (38 == variableId) {
            setTitle((String) variable);
        }
        else if (33 == variableId) {
            setSubtitle((String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void setTitle(String Title) {
        this.title = Title;
        synchronized(this) {
            // Bit 0x1 only triggers the titleView write.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(38);
        super.requestRebind();
    }
    @Override
    public final void setSubtitle(String Subtitle) {
        this.subtitle = Subtitle;
        synchronized(this) {
            // Bit 0x2 only triggers the subtitleView write.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(33);
        super.requestRebind();
    }

    @Override
    protected final void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // The flags are read and zeroed together, so a setter that runs mid-pass schedules
            // another rebind instead of being dropped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        String title = this.title;
        String subtitle = this.subtitle;

        // Example: after setTitle alone the flags are 0x1, so 0x1 & 0x5 is nonzero and only
        // titleView is written. A null title is passed straight to the adapter.
        if ((dirtyFlags & 0x5L) != 0) {
            TextViewBindingAdapter.setText(this.titleView, title);
        }
        // 0x6 matches a subtitle change or a full invalidate, and a title-only change leaves
        // subtitleView untouched.
        if ((dirtyFlags & 0x6L) != 0) {
            TextViewBindingAdapter.setText(this.subtitleView, subtitle);
        }
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    // dirty flag: bit 0 is title, bit 1 subtitle, bit 2 invalidates all
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
