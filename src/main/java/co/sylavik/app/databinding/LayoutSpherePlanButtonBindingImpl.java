/*
 * Binds five strings to a plan button layout: a banner text plus type, price, currency and
 * recurrence texts. The setters are named for their views but write fields of other names: setType
 * writes mTitle to typeText, setPrice writes mSubtitle to priceText, setCurrency writes
 * mDescription to currencyText, setBestDealText writes mHint to bannerView, and setRecurrence
 * writes mButtonText to recurrenceText. Each setter sets one bit from 0x1 to 0x10 and requests a
 * rebind. executeBindings writes each view whose bit or the invalidate bit 0x20 is set, and also
 * hides the banner when its text is empty.
 */
package co.sylavik.app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import co.sylavik.mmf.app.R;

import com.devspark.robototextview.widget.RobotoTextView;

public class LayoutSpherePlanButtonBindingImpl extends LayoutSpherePlanButtonBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Only rootLayout is found by id, in slot 6. The other six slots are passed to the base
        // class as shown below.
        sViewsWithIds.put(R.id.rootLayout, 6);
    }

    public LayoutSpherePlanButtonBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Seven slots, indices 0 to 6, match the casts in the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private LayoutSpherePlanButtonBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are passed in the base class's parameter order. For example, slot 1 becomes
        // bannerView and slot 2 becomes priceText.
        super(bindingComponent, root
            , (RobotoTextView) bindings[1]
            , (FrameLayout) bindings[0]
            , (RobotoTextView) bindings[4]
            , (RobotoTextView) bindings[3]
            , (RobotoTextView) bindings[5]
            , (ConstraintLayout) bindings[6]
            , (RobotoTextView) bindings[2]
            );
        this.bannerView.setTag(null);
        this.container.setTag(null);
        this.currencyText.setTag(null);
        this.typeText.setTag(null);
        this.recurrenceText.setTag(null);
        this.priceText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // 0x20 appears in every mask in executeBindings, so one full pass rewrites all
                // five texts and the banner visibility.
                mDirtyFlags = 0x20L;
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
        if (16 == variableId) {
            setType((String) variable);
        }
        else if (12 == variableId) {
            setPrice((String) variable);
        }
        else if (20 == variableId) {
            setCurrency((String) variable);
        }
        else if (34 == variableId) {
            setBestDealText((String) variable);
        }
        else if (31 == variableId) {
            setRecurrence((String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void setType(String Title) {
        this.mTitle = Title;
        synchronized(this) {
            // Bit 0x1 pairs with 0x20 in mask 0x21, which rewrites typeText.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(16);
        super.requestRebind();
    }
    @Override
    public final void setPrice(String Subtitle) {
        this.mSubtitle = Subtitle;
        synchronized(this) {
            // Bit 0x2 selects mask 0x22, which rewrites priceText.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }
    @Override
    public final void setCurrency(String Description) {
        this.mDescription = Description;
        synchronized(this) {
            // Bit 0x4 selects mask 0x24, which rewrites currencyText.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(20);
        super.requestRebind();
    }
    @Override
    public final void setBestDealText(String Hint) {
        this.mHint = Hint;
        synchronized(this) {
            // Bit 0x8 selects mask 0x28, which rewrites both the text and the visibility of
            // bannerView.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(34);
        super.requestRebind();
    }
    @Override
    public final void setRecurrence(String ButtonText) {
        this.mButtonText = ButtonText;
        synchronized(this) {
            // Bit 0x10 selects mask 0x30, which rewrites recurrenceText.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(31);
        super.requestRebind();
    }

    @Override
    protected final void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // The flags are taken and zeroed together, so a setter called during the pass
            // schedules a new rebind instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        String title = mTitle;
        String subtitle = mSubtitle;
        String description = mDescription;
        String hint = mHint;
        // The initial 0 is only a placeholder; the banner visibility is applied only under the
        // same 0x28 mask that computes it.
        int hintViewVisibility = 0;
        String buttonText = mButtonText;

                if ((dirtyFlags & 0x28L) != 0) {
                    // read TextUtils.isEmpty(hint)
                    boolean hintEmpty = TextUtils.isEmpty(hint);

                    if((dirtyFlags & 0x28L) != 0) {
                        if(hintEmpty) {
                                dirtyFlags |= 0x80L;
                        }
                        else {
                                dirtyFlags |= 0x40L;
                        }
                    }
                        // read TextUtils.isEmpty(hint) ? View.INVISIBLE : View.VISIBLE
                        hintViewVisibility = ((hintEmpty) ? View.INVISIBLE : View.VISIBLE);
                }
        if ((dirtyFlags & 0x28L) != 0) {
            // The text is written even when it is empty, so an earlier banner text does not linger
            // in a hidden view.
            TextViewBindingAdapter.setText(this.bannerView, hint);
            this.bannerView.setVisibility(hintViewVisibility);
        }
        // Each remaining view is written only when its own bit or the invalidate bit is set; a
        // null value is passed straight to the adapter.
        if ((dirtyFlags & 0x24L) != 0) {
            TextViewBindingAdapter.setText(this.currencyText, description);
        }
        if ((dirtyFlags & 0x21L) != 0) {
            TextViewBindingAdapter.setText(this.typeText, title);
        }
        if ((dirtyFlags & 0x30L) != 0) {
            TextViewBindingAdapter.setText(this.recurrenceText, buttonText);
        }
        if ((dirtyFlags & 0x22L) != 0) {
            TextViewBindingAdapter.setText(this.priceText, subtitle);
        }
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    // dirty flag: bits 0-4 are title, subtitle, description, hint and buttonText, bit 5 invalidates all
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
