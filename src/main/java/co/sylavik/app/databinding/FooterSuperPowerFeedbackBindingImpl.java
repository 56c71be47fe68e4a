/*
 * Binds a feedback footer row whose root layout, when clicked, passes the row's FooterViewModel to
 * an OnItemClickListener. setVariable stores the presenter (id 25) or the listener (id 6) and sets
 * bit 0x1 or 0x2. executeBindings attaches the single mCallback1 to the root only when bit 0x4,
 * set by invalidateAll, is dirty. Because onCallbackClick reads mPresenter and mListener at click
 * time, a later change to either takes effect without attaching the listener again. A click while
 * no listener is set does nothing.
 */
package co.sylavik.app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import co.sylavik.app.generated.callback.OnClickListener;
import co.sylavik.app.ui.screen.challengeonboarding.superpower.viewmodel.FooterViewModel;
import co.sylavik.app.ui.screen.challengeonboarding.superpower.viewmodel.OnItemClickListener;
import co.sylavik.mmf.app.R;

import com.devspark.robototextview.widget.RobotoTextView;

public class FooterSuperPowerFeedbackBindingImpl extends FooterSuperPowerFeedbackBinding implements co.sylavik.app.generated.callback.OnClickListener.Listener {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private final ConstraintLayout rootLayout;
    /**
     * One callback object with source id 1, created once and reused by every pass that attaches
     * it.
     */
    private final View.OnClickListener mCallback1;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.divider, 1);
        sViewsWithIds.put(R.id.icon, 2);
        sViewsWithIds.put(R.id.feedbackText, 3);
    }

    public FooterSuperPowerFeedbackBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private FooterSuperPowerFeedbackBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
                , (View) bindings[1]
                , (RobotoTextView) bindings[3]
                , (ImageView) bindings[2]
        );
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Created before invalidateAll so the first pass finds it non-null when it attaches it to
        // the root.
        this.mCallback1 = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // 0x4 is the full-rebind bit; the variable bits 0x1 and 0x2 never cause the listener
            // to be attached again.
            this.mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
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
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        // Only a full invalidate attaches the listener; for example, after setting only the
        // presenter the flags are 0x1, this test fails and the listener attached earlier stays in
        // place.
        if ((dirtyFlags & 0x4L) != 0) {

            this.rootLayout.setOnClickListener(this.mCallback1);
        }
    }


    @Override
    public final boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
            // Id 25 is the presenter; the value must be a FooterViewModel or null, otherwise the
            // cast throws.
            if (25 == variableId) {

                this.mPresenter = (FooterViewModel) variable;
                synchronized(this) {
                    this.mDirtyFlags |= 0x1L;
                }
                notifyPropertyChanged(25);
                super.requestRebind();
            } else {
                // Id 6 is the listener; same cast rule, with OnItemClickListener.
                if (6 == variableId) {

                    this.mListener = (OnItemClickListener) variable;
                    synchronized(this) {
                        this.mDirtyFlags |= 0x2L;
                    }
                    notifyPropertyChanged(6);
                    super.requestRebind();
                } else {
                    // Unknown ids leave both fields untouched and report false.
                    variableSet = false;
                }
            }
        return variableSet;
    }

    @Override
    public final void onCallbackClick(int sourceId) {
        FooterViewModel Presenter = this.mPresenter;
        OnItemClickListener Listener = this.mListener;
        // A null presenter is passed on as it is; only a null listener stops the call.
        if ((Listener != null)) {
            Listener.onItemClick(Presenter);
        }
    }

    /**
     * Starts with every bit set; the constructor's invalidateAll replaces it with 0x4.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
