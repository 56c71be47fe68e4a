/*
 * Binds an onboarding row made of several top-level views: an image, a main text, a secondary text
 * and a space. It pushes two string variables into the two texts. Each setter stores its value,
 * sets its own dirty bit and requests a rebind. executeBindings then reads and clears the bits
 * under the lock, and writes only the texts whose bits (or the invalidate-all bit 0x4) are set.
 * The secondary text is hidden whenever its value is empty or null.
 */
package co.sylavik.app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.adapters.TextViewBindingAdapter;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;

public class LayoutOnboardingRowBindingImpl extends LayoutOnboardingRowBinding  {

    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // With no include or id tables, mapBindings finds all four views by their binding tags
        // alone.
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    private final android.widget.ImageView imageView;

    public LayoutOnboardingRowBindingImpl(DataBindingComponent bindingComponent, View[] roots) {
        // Four slots: the image in slot 0, the main and secondary texts in slots 1 and 2, and the
        // space in slot 3.
        this(bindingComponent, roots, mapBindings(bindingComponent, roots, 4, sIncludes, sViewsWithIds));
    }
    private LayoutOnboardingRowBindingImpl(DataBindingComponent bindingComponent, View[] roots, Object[] bindings) {
        // The first top-level view becomes the base class root.
        super(bindingComponent, roots[0]
            , (android.widget.Space) bindings[3]
            , (com.devspark.robototextview.widget.RobotoTextView) bindings[1]
            , (com.devspark.robototextview.widget.RobotoTextView) bindings[2]
            );
        // All four views were found by tags, so each tag is cleared after mapping.
        this.space.setTag(null);
        this.mainTextView.setTag(null);
        this.imageView = (android.widget.ImageView) bindings[0];
        this.imageView.setTag(null);
        this.secondaryTextView.setTag(null);
        // Tags every top-level view with this binding so it can be found from any of them.
        setRootTag(roots);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Bit 0x4 makes both texts rebind, because it falls inside the 0x5 and 0x6 masks
                // used in executeBindings.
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

    // 30 is the id of the subtitle variable, 10 the id of the title variable
    @Override
    public final boolean setVariable(int variableId, Object variable)  {
        // An unknown id returns false without changing anything. A value of the wrong type fails
        // at the String cast.
        boolean variableSet = true;
        if (30 == variableId) {
            setSecondaryText((java.lang.String) variable);
        }
        else if (10 == variableId) {
            setMainText((java.lang.String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void setSecondaryText(java.lang.String Subtitle) {
        // The value is stored before the bit is set, so the scheduled pass reads the new string.
        this.subtitle = Subtitle;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies listeners of property 30, then schedules a rebind that will read the stored
        // value.
        notifyPropertyChanged(30);
        super.requestRebind();
    }
    @Override
    public final void setMainText(java.lang.String Title) {
        // Sets bit 0x2, which only the title mask 0x6 tests, so the subtitle is not rewritten.
        this.title = Title;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    protected final void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // The flags are copied and reset under the lock. A setter that runs after this point
            // marks the row dirty for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String subtitle = this.subtitle;
        java.lang.String title = this.title;
        int subtitleVisibility = View.VISIBLE;
        // Mask 0x5 combines the subtitle bit 0x1 and the invalidate-all bit 0x4. For example,
        // after setSecondaryText(""), the flags are 0x1, and 0x1 AND 0x5 is nonzero, so emptiness
        // is checked.
        if ((dirtyFlags & 0x5L) != 0) {
            boolean isSubtitleEmpty = TextUtils.isEmpty(subtitle);
            if ((dirtyFlags & 0x5L) != 0) {
                if(isSubtitleEmpty) {
                        dirtyFlags |= 0x10L;
                } else {
                        dirtyFlags |= 0x8L;
                }
            }
            // TextUtils.isEmpty treats null and "" alike, so both hide the secondary text; any
            // other value keeps it VISIBLE.
            if (isSubtitleEmpty) {
                subtitleVisibility = View.GONE;
            }
        }
        // Mask 0x6 covers the title bit and invalidate-all. With flags of 0x1 alone, 0x1 AND 0x6
        // is 0, so the main text is left as it is.
        if ((dirtyFlags & 0x6L) != 0) {
            TextViewBindingAdapter.setText(this.mainTextView, title);
        }
        if ((dirtyFlags & 0x5L) != 0) {
            // Text and visibility are set together, so the view shows the same state it was
            // checked against.
            TextViewBindingAdapter.setText(this.secondaryTextView, subtitle);
            this.secondaryTextView.setVisibility(subtitleVisibility);
        }
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observables are registered, so field changes never ask for a rebind.
        return false;
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): subtitle
        flag 1 (0x2L): title
        flag 2 (0x4L): invalidate all
        flag 3 (0x8L): subtitle not empty
        flag 4 (0x10L): subtitle empty
    flag mapping end*/
}
