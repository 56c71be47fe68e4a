/*
 * Switches the profile tab image and shows or hides a view group according to the sphereMember
 * value. setSphereMember, also reached through setVariable with id 27, stores the value, sets
 * dirty bit 0x1 and requests a rebind; invalidateAll sets bit 0x2. executeBindings copies and
 * clears the bits under the lock. When either bit is set, it picks the drawable and the group
 * visibility from the stored value and applies both.
 */
package co.sylavik.app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.ImageViewBindingAdapter;
import android.graphics.drawable.Drawable;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.Group;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import co.sylavik.mmf.app.R;

import com.devspark.robototextview.widget.RobotoButton;
import com.devspark.robototextview.widget.RobotoTextView;

public class ActivityProfileAndSettingsBindingImpl extends ActivityProfileAndSettingsBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Slots 0 to 3 come from binding tags; these id-matched views fill slots 4 to 8 of the
        // nine-slot array.
        sViewsWithIds.put(R.id.toolbar, 4);
        sViewsWithIds.put(R.id.container, 5);
        sViewsWithIds.put(R.id.imgSphere, 6);
        sViewsWithIds.put(R.id.textJoinSphere, 7);
        sViewsWithIds.put(R.id.joinSphereButton, 8);
    }
    private final ConstraintLayout rootConstraint;
    /**
     * Bit 0x1 marks a new sphereMember value and bit 0x2 a full invalidation; the initial -1 keeps
     * hasPendingBindings true until the constructor resets it.
     */
    private long mDirtyFlags = -1L;

    public ActivityProfileAndSettingsBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ActivityProfileAndSettingsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, (FrameLayout) bindings[5]
            , (ConstraintLayout) bindings[1]
            , (ImageView) bindings[2]
            , (ImageView) bindings[6]
            , (RobotoButton) bindings[8]
            , (Group) bindings[3]
            , (RobotoTextView) bindings[7]
            , (View) bindings[4]
            );
        this.rootLayout.setTag(null);
        this.sphereImage.setTag(null);
        this.sphereGroup.setTag(null);
        // The outermost layout is kept privately as rootConstraint; only its tag is cleared, since
        // no expression targets it.
        this.rootConstraint = (ConstraintLayout) bindings[0];
        this.rootConstraint.setTag(null);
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
        if (27 == variableId) {
            // A null value fails when unboxed to boolean; any id other than 27 is reported as not
            // handled.
            setSphereMember((Boolean) variable);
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
    public final void setSphereMember(boolean sphereMember) {
        this.sphereMember = sphereMember;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Listeners of property 27 are told at once, while the view update waits for the scheduled
        // executeBindings.
        notifyPropertyChanged(27);
        super.requestRebind();
    }

    @Override
    protected final void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing the flags under the lock means a change arriving during this
            // pass sets fresh bits and triggers its own rebind.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean sphereMember = this.sphereMember;
        int groupVisibility = 0;
        Drawable sphereDrawable = null;

        // Both the value bit and the full-invalidation bit lead here, so the first pass after
        // construction applies the default false: the non-sphere drawable with the group visible.
        if ((dirtyFlags & 0x3L) != 0) {
            if ((dirtyFlags & 0x3L) != 0) {
                if(sphereMember) {
                        dirtyFlags |= 0x8L;
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x4L;
                        dirtyFlags |= 0x10L;
                }
            }


                // read sphereMember ? View.GONE : View.VISIBLE
                groupVisibility = ((sphereMember) ? (View.GONE) : (View.VISIBLE));

                // read sphereMember ? @drawable/img_profile_tab_sphere : @drawable/img_profile_tab_non_sphere
                sphereDrawable = getDrawableFromResource(sphereImage, sphereMember ?R.drawable.img_profile_tab_sphere:R.drawable.img_profile_tab_non_sphere);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // Example: sphereMember true gives the img_profile_tab_sphere drawable and View.GONE
            // for sphereGroup; false gives img_profile_tab_non_sphere and View.VISIBLE.
            ImageViewBindingAdapter.setImageDrawable(this.sphereImage, sphereDrawable);
            this.sphereGroup.setVisibility(groupVisibility);
        }
    }
}
