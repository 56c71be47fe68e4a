/*
 * Binds a time-choice layout to one CharSequence of time info, which sets a label's text and
 * whether an icon and that label are shown. mapBindings gathers the root and the views into a
 * 12-slot array, and the constructors pass it to the superclass. setTimeInfo stores the value,
 * sets bit 0x1 in pendingFlags under the object lock and requests a rebind. executeBindings later
 * takes and clears the bits and updates the views only when bit 0x1 or the full-invalidation bit
 * 0x2 is set.
 */
package co.sylavik.app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;

import co.sylavik.app.ui.views.OnboardingRowLayout;
import co.sylavik.mmf.app.R;
import co.sylavik.shared.util.Strings;

import com.devspark.robototextview.widget.RobotoTextView;

public class FragmentChooseTimeBindingImpl extends FragmentChooseTimeBinding {

    // views
    private final ConstraintLayout rootLayout;

    // values
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    private static final SparseIntArray viewIdsMap;

    // dirty flags
    private long pendingFlags = -1L;

    public FragmentChooseTimeBindingImpl(DataBindingComponent component, View root) {
        this(component, root, mapBindings(component, root, 12,
                includedLayouts, viewIdsMap));
    }

    private FragmentChooseTimeBindingImpl(
            DataBindingComponent component, View root, Object[] bindings) {
        super(component, root,
                (RobotoTextView) bindings[4],
                (View) bindings[6],
                (OnboardingRowLayout) bindings[8],
                (ImageView) bindings[1],
                (RobotoTextView) bindings[2],
                (OnboardingRowLayout) bindings[11],
                (ScrollView) bindings[7],
                (OnboardingRowLayout) bindings[9],
                (View) bindings[5],
                (OnboardingRowLayout) bindings[10],
                (RobotoTextView) bindings[3]
        );
        // Clears the binding tags that mapBindings read from these views, which leaves each tag
        // free for other use.
        this.textIcon.setTag(null);
        this.textLabel.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Schedules the first binding pass, so the views reflect the current state before any
        // setter runs.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Bit 0x2 falls inside the 0x3 mask tested in executeBindings, so the next pass
            // refreshes every bound view.
            pendingFlags = 2;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (pendingFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Id 23 is the same id that setTimeInfo passes to notifyPropertyChanged. A value that is
        // not a CharSequence throws ClassCastException. Any other id returns false and changes
        // nothing.
        if (23 == variableId) {
            setTimeInfo((CharSequence) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public final void setTimeInfo(CharSequence text) {
        this.text = text;
        synchronized (this) {
            pendingFlags |= 0x1L;
        }
        notifyPropertyChanged(23);
        super.requestRebind();
    }


    @Override
    protected final void executeBindings() {
        long pendingFlags;
        synchronized (this) {
            // Copying and clearing the flags under the lock that setters also take means a setter
            // running during the pass sets a fresh bit and asks for another pass, so its change is
            // not lost.
            pendingFlags = this.pendingFlags;
            this.pendingFlags = 0;
        }
        CharSequence text = this.text;
        boolean textIsEmpty = false;

        long dirtyFlags = pendingFlags;
        int cleanFlags = 0;

        if ((dirtyFlags & 0x3L) != 0) {

            // Example: if Strings.isNullOrEmpty reports true for the text, cleanFlags becomes 8
            // (View.GONE), so both views take no layout space; otherwise it is 0 (View.VISIBLE).
            textIsEmpty = Strings.isNullOrEmpty(text);
            if ((dirtyFlags & 0x3) != 0) {
                if (textIsEmpty) {
                    pendingFlags |= 0x8L;
                } else {
                    pendingFlags |= 0x4L;
                }
            }
            // the icon and the label are hidden while the text is empty
            cleanFlags = textIsEmpty? 8 : 0;
        }

        // Either bit in 0x3 refreshes all three updates together: icon visibility, label text and
        // label visibility.
        if ((pendingFlags & 0x3L) != 0) {
            this.textIcon.setVisibility(cleanFlags);
            TextViewBindingAdapter.setText(this.textLabel, text);
            this.textLabel.setVisibility(cleanFlags);
        }
    }


    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are watched, so a field change never triggers a rebind.
        return false;
    }

    static {
        // No included layouts. Slots 3 to 11 hold views that have ids but no expressions, slots 1
        // and 2 hold the icon and the label, and slot 0 holds the root.
        includedLayouts = null;
        viewIdsMap = new SparseIntArray();
        viewIdsMap.put(R.id.topText, 3);
        viewIdsMap.put(R.id.bottomText, 4);
        viewIdsMap.put(R.id.spacer, 5);
        viewIdsMap.put(R.id.divider, 6);
        viewIdsMap.put(R.id.scroll, 7);
        viewIdsMap.put(R.id.firstChoice, 8);
        viewIdsMap.put(R.id.secondChoice, 9);
        viewIdsMap.put(R.id.thirdChoice, 10);
        viewIdsMap.put(R.id.pickMyOwnTime, 11);
    }
}
