/*
 * Binds the note-list screen's views, with no layout variables or expressions. The public
 * constructor gathers the views into a four-slot array. The private one hands the slots to the
 * superclass and requests a first rebind. The dirty flag only records whether that rebind is still
 * pending.
 */
package co.sylavik.app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import co.sylavik.app.ui.views.foreground.ForegroundLinearLayout;
import co.sylavik.mmf.app.R;

public class ActivityNoteListBindingImpl extends ActivityNoteListBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views without binding tags are found by id, and each entry names the slot that view gets:
     * statusBar goes to slot 2 and notesContentView to slot 3.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.statusBar, 2);
        sViewsWithIds.put(R.id.notesContentView, 3);
    }
    /**
     * Starts with every bit set, so hasPendingBindings reports true even before the constructor's
     * invalidateAll narrows it to the single 0x1 bit.
     */
    private long mDirtyFlags = -1L;

    public ActivityNoteListBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ActivityNoteListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots 0 and 1 come from the views' binding tags rather than from sViewsWithIds; those
        // tags are cleared just below, once the views are captured.
        super(bindingComponent, root, (LinearLayout) bindings[1]
            , (ForegroundLinearLayout) bindings[0]
            , (RecyclerView) bindings[3]
            , (View) bindings[2]
            );
        this.contentLayout.setTag(null);
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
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
            // With no variables declared, every id is answered true and nothing is stored.
            return variableSet;
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected final void executeBindings() {
        synchronized(this) {
            // There are no expressions to evaluate, so running the bindings only clears the flag,
            // and hasPendingBindings then returns false.
            mDirtyFlags = 0;
        }
    }
}
