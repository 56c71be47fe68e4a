/*
 * Binds the login layout, which declares no variables, by mapping nine views: seven go to the base
 * class and two root containers stay private. The constructor invalidates once, and
 * executeBindings() then clears the only flag without writing any view.
 */
package co.sylavik.app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import co.sylavik.mmf.app.R;

/**
 * This layout has no variables. The single 0x1 flag from invalidateAll() is cleared by executeBindings() without touching
 * any view.
 */
public class ActivityLoginBindingImpl extends ActivityLoginBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 2 to 8 are found by id; slots 0 and 1, the two containers, are found by
        // mapBindings() from the layout.
        sViewsWithIds.put(R.id.backgroundImage, 2);
        sViewsWithIds.put(R.id.moonImage, 3);
        sViewsWithIds.put(R.id.pyramidImage, 4);
        sViewsWithIds.put(R.id.sphereImage, 5);
        sViewsWithIds.put(R.id.amberImage, 6);
        sViewsWithIds.put(R.id.statusBar, 7);
        sViewsWithIds.put(R.id.container, 8);
    }
    /**
     * Root container at slot 0 and the LinearLayout at slot 1; the base class gets neither, so
     * they are held here to clear their tags.
     */
    private final RelativeLayout mboundView0;
    private final LinearLayout mboundView1;
    /**
     * Starts as all ones, so the binding is pending until the constructor's invalidateAll()
     * narrows it to 0x1 and a pass clears it.
     */
    private long mDirtyFlags = -1L;

    public ActivityLoginBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Nine slots: the two private containers plus the seven views in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ActivityLoginBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's order, not slot order, so slot 6 comes first and
        // slot 2 second.
        super(bindingComponent, root
                , (ImageView) bindings[6]
                , (ImageView) bindings[2]
                , (FrameLayout) bindings[8]
                , (ImageView) bindings[3]
                , (ImageView) bindings[4]
                , (ImageView) bindings[5]
                , (View) bindings[7]
        );
        // Clears the tags on the two containers; the id-mapped views keep theirs untouched.
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
                if (mDirtyFlags != 0) {
                    return true;
                }
        }
        return false;
    }

    /**
     * Returns true for every id without storing a value.
     */
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    /**
     * Only resets the flags under the lock, which makes hasPendingBindings() return false.
     */
    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
