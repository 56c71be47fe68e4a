/*
 * Shows a CharSequence, passed through setBottomText, in the name text view, and shows or hides
 * that view and the image together. setBottomText stores the value, sets bit 0x1 and requests a
 * rebind, while invalidateAll sets bit 0x2. executeBindings runs its updates when either bit is
 * set and applies the text and one shared visibility to both views.
 */
package co.sylavik.app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;

import co.sylavik.mmf.app.R;

public class FragmentNewRitualNameBindingImpl extends FragmentNewRitualNameBinding  {

    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    private static final android.util.SparseIntArray viewsWithIds;
    
    static {
        // The ids cover slots 3 to 8. Slots 1 and 2 (the image and name views) and slot 0 (the
        // root) are absent from this map.
        viewsWithIds = new android.util.SparseIntArray();
        // Each value must match the slot cast in the private constructor.
        viewsWithIds.put(R.id.text, 3);
        viewsWithIds.put(R.id.spacer, 4);
        viewsWithIds.put(R.id.divider, 5);
        viewsWithIds.put(R.id.scroll, 6);
        viewsWithIds.put(R.id.editRitualName, 7);
        viewsWithIds.put(R.id.fab, 8);
    }
    // views
    private final android.support.constraint.ConstraintLayout rootLayout;
    // Other fields
    private long dirtyFlags = -1L;

    public FragmentNewRitualNameBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Nine slots, 0 to 8. The count must stay one above the highest slot used.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, includedLayouts,
                        viewsWithIds));
    }
    private FragmentNewRitualNameBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow the parent constructor's parameter order, not slot order:
        // bindings[5] is passed first.
        super(bindingComponent, root
                , (android.view.View) bindings[5]
                , (com.devspark.robototextview.widget.RobotoEditText) bindings[7]
                , (co.sylavik.app.ui.views.FloatingActionButton) bindings[8]
                , (android.widget.ImageView) bindings[1]
                , (com.devspark.robototextview.widget.RobotoTextView) bindings[2]
                , (android.widget.ScrollView) bindings[6]
                , (android.view.View) bindings[4]
                , (com.devspark.robototextview.widget.RobotoTextView) bindings[3]
                );
        // Clears the tags on the two bound views and the root once they have been mapped.
        this.imageView.setTag(null);
        this.nameTextView.setTag(null);
        this.rootLayout = (android.support.constraint.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // 0x2 differs from setBottomText's bit 0x1, but the 0x3 mask in executeBindings
                // covers both, so invalidateAll reapplies the current text.
                dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // 23 matches the id that setBottomText passes to notifyPropertyChanged. Any other id
        // returns false.
        if (23 == variableId) {

            setBottomText((java.lang.CharSequence) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void setBottomText(java.lang.CharSequence name) {
        this.name = name;
        synchronized(this) {
            // The bit is set under the lock, so a pass already running in executeBindings cannot
            // clear it before it is read.
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(23);
        super.requestRebind();
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected final void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Takes the pending bits and clears the field in one locked step.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.CharSequence name = this.name;
        int nameIsEmptyViewGONEViewVISIBLE = 0;
        boolean nameIsEmpty = false;

        // Runs after setBottomText (0x1) or invalidateAll (0x2), computing whether the text counts
        // as empty.
        if ((dirtyFlags & 0x3L) != 0) {

                // read Strings.isNullOrEmpty(name)
                nameIsEmpty = co.sylavik.shared.util.Strings.isNullOrEmpty(name);
            // Records the chosen branch in the local copy of the flags only.
            if((dirtyFlags & 0x3L) != 0) {
                if(nameIsEmpty) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }
                // read Strings.isNullOrEmpty(name) ? View.GONE : View.VISIBLE
                nameIsEmptyViewGONEViewVISIBLE = ((nameIsEmpty) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }

        // The image and the name text share one visibility value: GONE (no layout space) when
        // Strings.isNullOrEmpty(name) is true, VISIBLE otherwise. The text is set in both cases.
        if ((dirtyFlags & 0x3L) != 0) {

            this.imageView.setVisibility(nameIsEmptyViewGONEViewVISIBLE);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.nameTextView, name);
            this.nameTextView.setVisibility(nameIsEmptyViewGONEViewVISIBLE);
        }
    }
}
