/*
 * Binds the challenge intro screen's views to four values (an accent color, a background color,
 * the intro data and a title string) and to one included badge layout. Each setter stores its
 * value, ORs a bit into mDirtyFlags under the object lock and requests a rebind. executeBindings()
 * takes and zeroes the flags in one locked step, then rewrites only the views whose mask matches
 * the bits it took. invalidateAll() marks everything, the badge included, and runs from the
 * constructor, so the first pass writes every bound view. setVariable() is the generic entry that
 * routes variable ids to the typed setters.
 */
package co.sylavik.app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.Converters;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.adapters.ViewBindingAdapter;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.Guideline;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import co.sylavik.app.ui.util.ViewDataBindingConversionsKt;
import co.sylavik.app.util.Logical;
import co.sylavik.mmf.app.R;
import co.sylavik.shared.mvp.challengeonboarding.ChallengeIntroContract;

import com.devspark.robototextview.widget.RobotoButton;
import com.devspark.robototextview.widget.RobotoTextView;

/**
 * Flag bits are 0x1 for badge changed, 0x2 for accent color, 0x4 for background color, 0x8 for
 * intro data, 0x10 for title, and 0x20 for the full refresh set by invalidateAll(). Each block in executeBindings() tests
 * its own bits together with 0x20.
 */
public class ActivityChallengeIntroActivityBindingImpl extends ActivityChallengeIntroActivityBinding {

    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new IncludedLayouts(22);
        // Slot 9 is the view that hosts the included badge layout, and the badge's own binding
        // object goes into slot 10.
        sIncludes.setIncludes(
                9,
                new String[]{"layout_editorial_live_challenge_badge"},
                new int[]{10},
                new int[]{R.layout.layout_editorial_live_challenge_badge});
        // Views located by id fill slots 11 to 21; the lower slots are filled by mapBindings()
        // from the layout itself.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.leftGuideline, 11);
        sViewsWithIds.put(R.id.rightGuideline, 12);
        sViewsWithIds.put(R.id.topContainer, 13);
        sViewsWithIds.put(R.id.closeButton, 14);
        sViewsWithIds.put(R.id.topLabel, 15);
        sViewsWithIds.put(R.id.whiteBackground, 16);
        sViewsWithIds.put(R.id.spacer, 17);
        sViewsWithIds.put(R.id.whyAmIDoingThisButton, 18);
        sViewsWithIds.put(R.id.beginTheChallengeButton, 19);
        sViewsWithIds.put(R.id.statusText, 20);
        sViewsWithIds.put(R.id.statusTextClosed, 21);
    }
    /**
     * The view at slot 9 that hosts the badge include; the base class receives only the badge
     * binding, so this binding keeps the container itself in order to clear its tag.
     */
    private final ConstraintLayout editorialBadge;
    /**
     * Starts with every bit set, so hasPendingBindings() reports pending work until the first executeBindings() clears it.
     */
    private long mDirtyFlags = -1L;

    public ActivityChallengeIntroActivityBindingImpl(DataBindingComponent bindingComponent, View root) {
        // mapBindings() walks the inflated tree once and returns a 22-entry array indexed by slot,
        // which the private constructor casts into typed fields.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
    }
    private ActivityChallengeIntroActivityBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's order, not slot order. A slot holding a
        // different view type fails here with ClassCastException.
        super(bindingComponent, root
                , (RobotoButton) bindings[19]
                , (ImageView) bindings[1]
                , (ImageButton) bindings[14]
                , (RobotoTextView) bindings[3]
                , (ImageView) bindings[4]
                , (RobotoTextView) bindings[5]
                , (RobotoTextView) bindings[6]
                , (ImageView) bindings[7]
                , (Guideline) bindings[11]
                , (LayoutEditorialLiveChallengeBadgeBinding) bindings[10]
                , (Guideline) bindings[12]
                , (ConstraintLayout) bindings[0]
                , (View) bindings[17]
                , (RobotoTextView) bindings[20]
                , (RobotoTextView) bindings[21]
                , (RobotoTextView) bindings[2]
                , (LinearLayout) bindings[13]
                , (RobotoTextView) bindings[15]
                , (View) bindings[16]
                , (RobotoTextView) bindings[8]
                , (Button) bindings[18]
        );
        // Clears the tags of the views mapBindings() found from the layout; the id-mapped views
        // are not touched.
        this.challengeImage.setTag(null);
        this.challengeIntroDateText.setTag(null);
        this.whyButtonIcon.setTag(null);
        this.whyButtonText.setTag(null);
        this.challengeIntroTitle.setTag(null);
        this.beginTheChallengeButtonImage.setTag(null);
        this.editorialBadge = (ConstraintLayout) bindings[9];
        this.editorialBadge.setTag(null);
        this.toolbarTitle.setTag(null);
        this.challengeIntroDescription.setTag(null);
        this.challengeTypeText.setTag(null);
        setRootTag(root);
        // Runs last, after every field is assigned, because the rebind it requests reads those
        // fields.
        invalidateAll();
    }

    /**
     * Assigns 0x20 rather than ORing it, because 0x20 is in every mask in executeBindings(), so
     * the other bits add nothing. The badge binding is invalidated too, so both layouts refresh on
     * the next pass.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
                mDirtyFlags = 0x20L;
        }
        liveChallengeBadge.invalidateAll();
        requestRebind();
    }

    /**
     * Checks this binding's flags first and then the badge binding, so a change inside the badge
     * alone still counts as pending.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
                if (mDirtyFlags != 0) {
                    return true;
                }
        }
        if (liveChallengeBadge.hasPendingBindings()) {
            return true;
        }
        return false;
    }
    /**
     * Returns false for any id other than 26, 24, 4 and 39. The two color values are unboxed
     * through (int), so a null or non-Integer value throws instead of returning false.
     */
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (26 == variableId) {
            setColorCta((int) variable);
        }
        else if (24 == variableId) {
            setBackground((int) variable);
        }
        else if (4 == variableId) {
            setData((ChallengeIntroContract.ChallengeIntroData) variable);
        }
        else if (39 == variableId) {
            setSubtitle((String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * The field is written first, then its bit is set under the same lock executeBindings() uses. A change made
     * during a pass therefore stays flagged for the next pass.
     */
    @Override
    public void setColorCta(int AccentColor) {
        this.accentColor = AccentColor;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(26);
        super.requestRebind();
    }
    /**
     * Bit 0x4 appears only in mask 0x24, so a new background color rewrites the two view
     * backgrounds and no other view.
     */
    @Override
    public void setBackground(int BackgroundColor) {
        this.backgroundColor = BackgroundColor;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(24);
        super.requestRebind();
    }
    /**
     * Bit 0x8 is in masks 0x38 and 0x28, so new data updates the toolbar title visibility and the
     * date and description texts. Null data is accepted; both texts then get null and the
     * visibility is recomputed.
     */
    @Override
    public void setData(ChallengeIntroContract.ChallengeIntroData ChallengeIntroData) {
        this.challengeIntroData = ChallengeIntroData;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }
    /**
     * Writes the title field under variable id 39; bit 0x10 reaches mask 0x30 for the title text
     * and mask 0x38 for the toolbar title visibility.
     */
    @Override
    public void setSubtitle(String Title) {
        this.title = Title;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(39);
        super.requestRebind();
    }

    /**
     * Handles only local field 0 and passes its property id on; every other local field returns
     * false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onLocalFieldChanged(fieldId);
        }
        return false;
    }
    // marks the included badge binding as dirty
    private boolean onLocalFieldChanged(int fieldId) {
        // Only property id 0 sets bit 0x1 and returns true, and a true result makes the base
        // binding request a rebind. No mask in executeBindings() tests 0x1, but
        // hasPendingBindings() reports it until the next pass clears it.
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * The flags are copied and zeroed in one locked block and the pass then works from the copy,
     * so bits a setter sets during the pass survive for the next one. Example: after
     * setBackground() alone the copy is 0x4; 0x4 & 0x24 is nonzero and every other mask gives 0,
     * so only the two backgrounds are rewritten.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        final int accentColor = this.accentColor;
        final int backgroundColor = this.backgroundColor;
        int challengeIntroTitleAndroidVisibilityVISIBLEAndroidVisibilityGONE = 0;
        String challengeIntroDataDescription = null;
        String challengeIntroDataDateText = null;
        final ChallengeIntroContract.ChallengeIntroData challengeIntroData = this.challengeIntroData;
        String title = this.title;

        // Visibility is View.VISIBLE when Logical.and() of the two null checks on title and intro
        // data returns true, and View.GONE otherwise.
        if ((dirtyFlags & 0x38L) != 0) {
            boolean challengeIntroTitleAndroidVisibilityVISIBLE = Logical.and(title != null, challengeIntroData != null);
            if((dirtyFlags & 0x38L) != 0) {
                if(challengeIntroTitleAndroidVisibilityVISIBLE) {
                            dirtyFlags |= 0x80L;
                }
                else {
                            dirtyFlags |= 0x40L;
                }
            }

                challengeIntroTitleAndroidVisibilityVISIBLEAndroidVisibilityGONE = challengeIntroTitleAndroidVisibilityVISIBLE ? View.VISIBLE : View.GONE;
        }
        // When the intro data is null both strings stay null, and those nulls are written to the
        // date and description views below.
        if ((dirtyFlags & 0x28L) != 0) {
                if (challengeIntroData != null) {
                    challengeIntroDataDescription = challengeIntroData.getDescription();
                    challengeIntroDataDateText = challengeIntroData.getDateText();
                }
        }

        if ((dirtyFlags & 0x24L) != 0) {
            ViewBindingAdapter.setBackground(this.challengeImage, ViewDataBindingConversionsKt.convertColorToDrawable(backgroundColor));
            ViewBindingAdapter.setBackground(this.toolbarTitle,
                    ViewDataBindingConversionsKt.convertColorToDrawable(backgroundColor));
        }
        if ((dirtyFlags & 0x28L) != 0) {
            TextViewBindingAdapter.setText(this.challengeIntroDateText, challengeIntroDataDateText);
            TextViewBindingAdapter.setText(this.challengeIntroDescription, challengeIntroDataDescription);
        }
        if ((dirtyFlags & 0x22L) != 0) {
            // setImageTintList needs API 21, so on older builds only the two text colors follow
            // the accent color.
            if (ViewDataBinding.getBuildSdkInt() >= 21) {
                this.whyButtonIcon.setImageTintList(Converters.convertColorToColorStateList(accentColor));
                this.beginTheChallengeButtonImage.setImageTintList(Converters.convertColorToColorStateList(accentColor));
            }
            this.whyButtonText.setTextColor(accentColor);
            this.challengeTypeText.setTextColor(accentColor);
        }
        if ((dirtyFlags & 0x30L) != 0) {
            TextViewBindingAdapter.setText(this.challengeIntroTitle, title);
        }
        // Applies the visibility from the first block to toolbarTitle, under the same 0x38 mask
        // that computed it.
        if ((dirtyFlags & 0x38L) != 0) {
                this.toolbarTitle.setVisibility(challengeIntroTitleAndroidVisibilityVISIBLEAndroidVisibilityGONE);
        }
        // Runs the badge binding's pending work on every pass, whether or not any bit was set
        // here.
        executeBindingsOn(liveChallengeBadge);
    }

}
