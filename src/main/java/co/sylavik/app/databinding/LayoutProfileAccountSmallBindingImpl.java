/*
 * Binds four inputs (freePlan, privileged, signedIn and a login label) to a small profile-account
 * layout, turning them into a plan text, a login text and three view visibilities. Each setter
 * stores its value, ORs its own bit into mDirtyFlags under the object lock, notifies its property
 * id and requests a rebind. executeBindings later takes and clears those bits and rewrites only
 * the view groups whose inputs changed. invalidateAll sets bit 0x10, which the 0x13, 0x14 and 0x1b
 * masks all include, so the first pass after construction writes every bound view.
 */
package co.sylavik.app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.Guideline;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import co.sylavik.app.util.Logical;
import co.sylavik.mmf.app.R;

import com.devspark.robototextview.widget.RobotoButton;
import com.devspark.robototextview.widget.RobotoTextView;

public class LayoutProfileAccountSmallBindingImpl extends LayoutProfileAccountSmallBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Puts the view with id keyline into slot 6 of the bindings array, which the private
        // constructor casts to Guideline.
        sViewsWithIds.put(R.id.keyline, 6);
    }
    private final ConstraintLayout mboundView0;

    public LayoutProfileAccountSmallBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Seven slots, indices 0 to 6, match the casts in the private constructor; slot 0 becomes
        // the ConstraintLayout root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private LayoutProfileAccountSmallBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base class's parameter order, not slot order. For example, slot 4
        // is the second argument and slot 1 is the fifth.
        super(bindingComponent, root
            , (Guideline) bindings[6]
            , (RobotoTextView) bindings[4]
            , (RobotoTextView) bindings[3]
            , (RobotoButton) bindings[5]
            , (ImageView) bindings[1]
            , (ImageView) bindings[2]
            );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.planView.setTag(null);
        this.loginLabelView.setTag(null);
        this.freePlanView.setTag(null);
        this.signInView.setTag(null);
        this.signedInView.setTag(null);
        setRootTag(root);
        // Runs last, after every view field is assigned, so the first rebind can reach all of
        // them.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, replacing the all-ones start value with 0x10 alone.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            // True from any setter or invalidateAll call until the next executeBindings clears the
            // flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Matches a property id to its setter. An unknown id returns false and changes nothing. A
        // wrong type throws ClassCastException, and a null passed for a boolean throws
        // NullPointerException on unboxing.
        if (37 == variableId) {
            setFreePlan((boolean) variable);
        }
        else if (27 == variableId) {
            setPrivileged((boolean) variable);
        }
        else if (1 == variableId) {
            setSignedIn((boolean) variable);
        }
        else if (42 == variableId) {
            setLoginLabel((String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void setFreePlan(boolean FreePlan) {
        this.mFreePlan = FreePlan;
        synchronized(this) {
            // Bit 0x1 falls in masks 0x13 and 0x1b, so a freePlan change recomputes the plan text,
            // freePlanView visibility and the login text.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(37);
        super.requestRebind();
    }
    @Override
    public final void setPrivileged(boolean Privileged) {
        this.mPrivileged = Privileged;
        synchronized(this) {
            // Bit 0x2 hits the same masks as freePlan, so privileged drives the same three
            // outputs.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(27);
        super.requestRebind();
    }
    @Override
    public final void setSignedIn(boolean SignedIn) {
        this.mSignedIn = SignedIn;
        synchronized(this) {
            // Bit 0x4 is only in mask 0x14, so signedIn changes only the two sign-in visibilities.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @Override
    public final void setLoginLabel(String LoginLabel) {
        this.mLoginLabel = LoginLabel;
        synchronized(this) {
            // Bit 0x8 is only in mask 0x1b, so a new label rewrites loginLabelView and leaves the
            // plan view and visibilities untouched.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(42);
        super.requestRebind();
    }

    @Override
    protected final void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // The flags are read and zeroed in one locked step. A setter that runs during the pass
            // then sets a fresh bit and schedules another rebind instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        boolean freePlan = mFreePlan;
        boolean privileged = mPrivileged;
        boolean signedIn = mSignedIn;
        String loginLabel = mLoginLabel;
        boolean createProfile;
        int freePlanViewVisibility;

        // 0x1b covers freePlan, privileged, loginLabel and the invalidate-all bit; signedIn alone
        // skips this block.
        if ((dirtyFlags & 0x1bL) != 0) {
                if ((dirtyFlags & 0x200L) != 0) {
                    if(freePlan) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }
                if ((dirtyFlags & 0x80L) != 0) {
                    if(freePlan) {
                            dirtyFlags |= 0x10000L;
                    }
                    else {
                            dirtyFlags |= 0x8000L;
                    }
                }
                // Records in local bit 0x80 that privileged is false; 0x80 later tells the
                // plan-text step to choose between the two freePlan strings.
                if ((dirtyFlags & 0x13L) != 0) {
                    if(privileged) {
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                    }
                }
                    // read Logical.and(privileged, !freePlan)
                    createProfile = Logical.and(privileged, !freePlan);
                // Local bit 0x200 marks createProfile false, which later lets the sign-in resource
                // string replace the label.
                if ((dirtyFlags & 0x1bL) != 0) {
                    if(createProfile) {
                            dirtyFlags |= 0x400L;
                    }
                    else {
                            dirtyFlags |= 0x200L;
                    }
                }
                if ((dirtyFlags & 0x13L) != 0) {
                    // read Logical.and(freePlan, !privileged)
                    boolean showFreePlanView = Logical.and(freePlan, !privileged);
                    if(showFreePlanView) {
                            dirtyFlags |= 0x4000L;
                    }
                    else {
                            dirtyFlags |= 0x2000L;
                    }
                    freePlanViewVisibility = showFreePlanView ? View.VISIBLE : View.GONE;
                }
                else {
                    // This placeholder is never applied, because freePlanView is only updated
                    // under the same 0x13 mask.
                    freePlanViewVisibility = 0;
                }
        }
        else {
            // Neither placeholder here reaches a view, because both are only used under masks
            // contained in 0x1b.
            createProfile = false;
            freePlanViewVisibility = 0;
        }
        int signedInViewVisibility;
        int signInViewVisibility;
        // 0x14 is signedIn or invalidate-all.
        if ((dirtyFlags & 0x14L) != 0) {
                if(signedIn) {
                        dirtyFlags |= 0x1000L | 0x40000L;
                }
                else {
                        dirtyFlags |= 0x800L | 0x20000L;
                }
                    // read (signedIn) ? View.GONE : View.VISIBLE
                    signedInViewVisibility = ((signedIn) ? View.GONE : View.VISIBLE);
                    // read (signedIn) ? View.VISIBLE : View.GONE
                    signInViewVisibility = ((signedIn) ? View.VISIBLE : View.GONE);
        }
        else {
            // These zeros are placeholders; the visibility calls below run only under the same
            // 0x14 mask.
            signInViewVisibility = 0;
            signedInViewVisibility = 0;
        }
        String planText;
        // 0x80 is set only when the 0x13 branch found privileged false. Example: freePlan=true
        // picks standard_fabulous_free_plan, and freePlan=false picks
        // required_to_save_your_journey.
        if ((dirtyFlags & 0x80L) != 0) {
            planText = freePlan
                    ? planView.getResources().getString(R.string.standard_fabulous_free_plan)
                    : planView.getResources().getString(R.string.required_to_save_your_journey);
        }
        else {
            planText = null;
        }
        // With createProfile false, freePlan=false swaps in the pref_account_sign_in string, while
        // freePlan=true keeps the label passed to setLoginLabel.
        if ((dirtyFlags & 0x200L) != 0) {
            if (!freePlan) {
                loginLabel = loginLabelView.getResources().getString(R.string.pref_account_sign_in);
            }
        }
        else {
            loginLabel = null;
        }
        long planDirtyFlags = dirtyFlags & 0x13L;
        // privileged wins over planText. Example: privileged=true shows privileged_member whatever
        // freePlan is.
        String planViewText = planDirtyFlags != 0
                ? (privileged ? planView.getResources().getString(R.string.privileged_member) : planText)
                : null;
        long loginDirtyFlags = dirtyFlags & 0x1bL;
        // Example: privileged=true and freePlan=false show login_create_profile. privileged=false
        // and freePlan=false show the sign-in string. freePlan=true shows the set label.
        String loginLabelViewText = loginDirtyFlags != 0
                ? (createProfile ? loginLabelView.getResources().getString(R.string.login_create_profile) : loginLabel)
                : null;
        // Writes to the views only for groups whose inputs are dirty, so unchanged views keep
        // their current values.
        if (planDirtyFlags != 0) {
            TextViewBindingAdapter.setText(this.planView, planViewText);
            this.freePlanView.setVisibility(freePlanViewVisibility);
        }
        if (loginDirtyFlags != 0) {
            TextViewBindingAdapter.setText(this.loginLabelView, loginLabelViewText);
        }
        if ((dirtyFlags & 0x14L) != 0) {
            this.signInView.setVisibility(signInViewVisibility);
            this.signedInView.setVisibility(signedInViewVisibility);
        }
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always returns false, so no observed object can add dirty bits to this binding.
        return false;
    }

    // dirty flag: bits 0-3 are freePlan, privileged, signedIn and loginLabel, bit 4 invalidates all
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
