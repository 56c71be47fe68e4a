/*
 * Binds a day-picker screen: one row per weekday, a scroll view, a floating action button, and one
 * text view whose text comes from a CharSequence variable. setDaysInfo, or setVariable with id 23,
 * stores the text in mText, sets bit 0x1 and requests a rebind; invalidateAll sets bit 0x2.
 * executeBindings copies and clears the flags under the lock, then writes mText to textView if
 * either bit was set. The weekday rows, scroll view and button are only handed to the superclass.
 */
package co.sylavik.app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ScrollView;

import co.sylavik.app.ui.views.FloatingActionButton;
import co.sylavik.app.ui.views.OnboardingRowLayout;

import com.devspark.robototextview.widget.RobotoTextView;
import co.sylavik.mmf.app.R;

public class FragmentChooseDaysBindingImpl extends FragmentChooseDaysBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private final ConstraintLayout rootLayout;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 2 to 12 come from these ids; slot 0 is the root and slot 1 is the text view
        // written in executeBindings.
        sViewsWithIds.put(R.id.spacer, 2);
        sViewsWithIds.put(R.id.divider, 3);
        sViewsWithIds.put(R.id.scroll, 4);
        sViewsWithIds.put(R.id.monday, 5);
        sViewsWithIds.put(R.id.tuesday, 6);
        sViewsWithIds.put(R.id.wednesday, 7);
        sViewsWithIds.put(R.id.thursday, 8);
        sViewsWithIds.put(R.id.friday, 9);
        sViewsWithIds.put(R.id.saturday, 10);
        sViewsWithIds.put(R.id.sunday, 11);
        sViewsWithIds.put(R.id.fab, 12);
    }

    public FragmentChooseDaysBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }

    private FragmentChooseDaysBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts follow the superclass parameter order: friday from slot 9 comes third and monday
        // from slot 5 fourth, so changing either list alone mismatches the rows.
        super(bindingComponent, root
                , (View) bindings[3]
                , (FloatingActionButton) bindings[12]
                , (OnboardingRowLayout) bindings[9]
                , (OnboardingRowLayout) bindings[5]
                , (OnboardingRowLayout) bindings[10]
                , (ScrollView) bindings[4]
                , (View) bindings[2]
                , (OnboardingRowLayout) bindings[11]
                , (RobotoTextView) bindings[1]
                , (OnboardingRowLayout) bindings[8]
                , (OnboardingRowLayout) bindings[6]
                , (OnboardingRowLayout) bindings[7]
        );
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        // The text view's tag is cleared because it is the one view written in executeBindings.
        this.textView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // 0x2 is the full-rebind bit; 0x1 is set when the text changes.
            this.mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // Nonzero here means a text change or an invalidate has not yet been applied.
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
        long dirtyFlags = 0;
        synchronized (this) {
            // The flags are copied and cleared in one locked step so a concurrent setDaysInfo
            // cannot be lost between the read and the reset.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        // Read after the flags are cleared; a setDaysInfo during this pass sets bit 0x1 again and
        // leads to another pass.
        java.lang.CharSequence text = this.mText;
        // Either bit writes the text; for example, after setDaysInfo the flags are 0x1, 0x1 & 0x3
        // is nonzero, and the new text is set. With no bit set the view keeps its old text.
        if ((dirtyFlags & 0x3L) != 0) {

            TextViewBindingAdapter.setText(this.textView, text);
        }
    }


    @Override
    public final boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Id 23 expects a CharSequence or null; any other type makes the cast throw.
        if (23 == variableId) {

                setDaysInfo(((java.lang.CharSequence) variable));
        } else {
            // Any other id leaves the text untouched and reports false.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void setDaysInfo(java.lang.CharSequence Text) {
        // The field is written before the dirty bit, so the pass that bit triggers sees the new
        // text.
        this.mText = Text;
        synchronized(this) {
            this.mDirtyFlags |= 0x1L;
        }
        // Tells observers of this binding that variable 23 changed.
        notifyPropertyChanged(23);
        super.requestRebind();
    }

    /**
     * Starts with every bit set; the constructor's invalidateAll replaces it with 0x2.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
