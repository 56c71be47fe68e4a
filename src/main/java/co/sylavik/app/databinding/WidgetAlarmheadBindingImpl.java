/*
 * Binds the alarm-head widget, whose label shows an integer level. setValue, or setVariable with
 * id 9, stores the level, marks it dirty and requests a rebind; executeBindings later snapshots
 * and clears the flags under the lock, turns the level into label text and pushes it to the label
 * view. Bit 0x1 marks a level change and 0x2 a full invalidation, so the 0x3 mask means either.
 */
package co.sylavik.app.databinding;

import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.view.View;

public class WidgetAlarmheadBindingImpl extends WidgetAlarmheadBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Only the button has an id; the label (slot 1) and the root (slot 0) are found through
        // the tags mapBindings scans, which is why both tags are cleared in the constructor.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(co.sylavik.mmf.app.R.id.fab, 2);
    }
    private long mDirtyFlags = -1L;

    public WidgetAlarmheadBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private WidgetAlarmheadBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (com.devspark.robototextview.widget.RobotoTextView) bindings[1]
            , (co.sylavik.app.ui.views.PulseFloatingActionButton) bindings[2]
            , (android.support.constraint.ConstraintLayout) bindings[0]
            );
        this.labelView.setTag(null);
        this.alarmHeadView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Id 9 is the same id setValue notifies. The (int) cast unboxes an Integer, so a null
        // argument throws NullPointerException and any other type throws ClassCastException.
        if (9 == variableId) {
            setValue((int) variable);
        }
            else {
                variableSet = false;
            }
            return variableSet;
    }

    @Override
    public void setValue(int Level) {
        this.mLevel = Level;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock lets the rest of the pass run outside it on
            // local values.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int level = mLevel;
        java.lang.String text = null;
        java.lang.String levelString = null;
        boolean level5 = false;

        if ((dirtyFlags & 0x3L) != 0) {
            if(level > 5) {
                level5 = true;
            }
            if ((dirtyFlags & 0x3L) != 0) {
                if(level5) {
                        // Bit 0x8 is used only in this local copy and marks the "5+" branch; 0x4
                        // marks that the number string is needed, so Integer.toString runs only
                        // for levels of five or less.
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }
        }
        if ((dirtyFlags & 0x4L) != 0) {
            // For example level 3 gives "3", level 5 gives "5" because the test is strictly
            // greater than, and level -1 gives "-1"; level 7 skips this and shows "5+".
            levelString = Integer.toString(level);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // levels above five are shown as "5+"
            text = level5 ? "5+" : levelString;
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // Runs only when the level changed or everything was invalidated, so other rebinds
            // leave the label untouched.
            TextViewBindingAdapter.setText(this.labelView, text);
        }
    }
}
