/*
 * Binds a community card layout to seven variables: an accent color, a secondary color, a title, a
 * subtitle, a description, a footer text and the root's visibility. Each setter stores its value
 * and sets its own bit in pendingFlags (0x1 up to 0x40) under the lock. It then notifies observers
 * with its variable id and requests a rebind. executeBindings takes and clears the bits, then runs
 * each view update only when that variable's bit or the full-invalidation bit 0x80 is set, so one
 * setter touches only its own views. mapBindings fills 14 slots, with the root FrameLayout in slot
 * 0.
 */
package co.sylavik.app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.Converters;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import co.sylavik.app.ui.views.CompatCardView;
import co.sylavik.mmf.app.R;

import com.cesards.cropimageview.CropImageView;
import com.devspark.robototextview.widget.RobotoTextView;

public class FragmentCommunityBindingImpl extends FragmentCommunityBinding {

    // values
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    private static final SparseIntArray viewIdsMap;

    // dirty flags
    private long pendingFlags = -1L;

    public FragmentCommunityBindingImpl(DataBindingComponent component, View root) {
        this(component, root, mapBindings(component, root, 14,
                includedLayouts, viewIdsMap));
    }

    private FragmentCommunityBindingImpl(
            DataBindingComponent component, View root, Object[] bindings) {
        super(component, root,
                (RobotoTextView) bindings[2],
                (CropImageView) bindings[12],
                (RobotoTextView) bindings[1],
                (ImageView) bindings[9],
                (View) bindings[11],
                (RobotoTextView) bindings[7],
                (ImageView) bindings[8],
                (FrameLayout) bindings[0],
                (ImageView) bindings[3],
                (RobotoTextView) bindings[4],
                (CompatCardView) bindings[10],
                (RobotoTextView) bindings[5],
                (View) bindings[13],
                (ImageView) bindings[6]
        );
        // Clears the binding tags on the ten views that receive values, the root included, which
        // leaves each tag free.
        this.footerText.setTag(null);
        this.titleText.setTag(null);
        this.accentIcon.setTag(null);
        this.descriptionText.setTag(null);
        this.thirdIcon.setTag(null);
        this.rootLayout.setTag(null);
        this.firstIcon.setTag(null);
        this.secondaryText.setTag(null);
        this.subtitleText.setTag(null);
        this.secondIcon.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // 128 is 0x80, the bit that every mask in executeBindings includes, so the next pass
            // refreshes every view.
            pendingFlags = 128;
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
        // Each id matches the one its setter passes to notifyPropertyChanged. The int variables
        // are unboxed from the Object, so a null or non-Integer value throws. An unknown id
        // returns false and changes nothing.
        if (19 == variableId) {
            setAccentColor((int) variable);
        }
        else if (26 == variableId) {
            setSecondaryColor((int) variable);
        }
        else if (11 == variableId) {
            setTitle((String) variable);
        }
        else if (2 == variableId) {
            setSubtitle((String) variable);
        }
        else if (14 == variableId) {
            setVisibility((int) variable);
        }
        else if (15 == variableId) {
            setDescription((String) variable);
        }
        else if (8 == variableId) {
            setFooter((String) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Bit 0x1 drives the text color of the footer, the title and the description, and also the
     * accent icon's tint.
     */
    @Override
    public final void setAccentColor(int accentColor) {
        this.accentColor = accentColor;
        synchronized (this) {
            pendingFlags |= 0x1L;
        }
        notifyPropertyChanged(19);
        super.requestRebind();
    }
    /**
     * Bit 0x2 drives the tints of the three numbered icons and the secondary text color.
     */
    @Override
    public final void setSecondaryColor(int secondaryColor) {
        this.secondaryColor = secondaryColor;
        synchronized (this) {
            pendingFlags |= 0x2L;
        }
        notifyPropertyChanged(26);
        super.requestRebind();
    }
    /**
     * Bit 0x4 updates only the title text.
     */
    @Override
    public final void setTitle(String title) {
        this.title = title;
        synchronized (this) {
            pendingFlags |= 0x4L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }
    @Override
    public final void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
        synchronized (this) {
            pendingFlags |= 0x8L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    /**
     * Bit 0x10 drives rootLayout's visibility, so it shows or hides the whole card.
     */
    @Override
    public final void setVisibility(int visibility) {
        this.visibility = visibility;
        synchronized (this) {
            pendingFlags |= 0x10L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }
    @Override
    public final void setDescription(String description) {
        this.description = description;
        synchronized (this) {
            pendingFlags |= 0x20L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }
    @Override
    public final void setFooter(String footer) {
        this.footer = footer;
        synchronized (this) {
            pendingFlags |= 0x40L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }


    @Override
    protected final void executeBindings() {
        long pendingFlags;
        synchronized (this) {
            // Taking and clearing the flags under the lock means a setter that runs mid-pass
            // schedules another pass instead of being lost.
            pendingFlags = this.pendingFlags;
            this.pendingFlags = 0;
        }
        int accentColor = this.accentColor;
        int secondaryColor = this.secondaryColor;
        String title = this.title;
        String subtitle = this.subtitle;
        int visibility = this.visibility;
        String description = this.description;
        String footer = this.footer;

        // Each mask is one variable's bit plus 0x80. Example: setFooter alone leaves 0x40. Then
        // 0x40 & 0xc0 is nonzero while every other mask gives zero, so only footerText's text is
        // set.
        if ((pendingFlags & 0xc0L) != 0) {
            TextViewBindingAdapter.setText(this.footerText, footer);
        }
        if ((pendingFlags & 0x81L) != 0) {
            this.footerText.setTextColor(accentColor);
            this.titleText.setTextColor(accentColor);
            this.descriptionText.setTextColor(accentColor);
            // setImageTintList exists from API 21. On older builds the accent icon keeps its tint
            // while the text colors still change.
            if (ViewDataBinding.getBuildSdkInt() >= 21) {
                this.accentIcon.setImageTintList(Converters.convertColorToColorStateList(accentColor));
            }
        }
        if ((pendingFlags & 0x84L) != 0) {
            TextViewBindingAdapter.setText(this.titleText, title);
        }
        if ((pendingFlags & 0xa0L) != 0) {
            TextViewBindingAdapter.setText(this.descriptionText, description);
        }
        // Example: setSecondaryColor alone leaves 0x2, which only this mask (0x82) matches.
        if ((pendingFlags & 0x82L) != 0) {
            if (ViewDataBinding.getBuildSdkInt() >= 21) {
                this.thirdIcon.setImageTintList(Converters.convertColorToColorStateList(secondaryColor));
                this.firstIcon.setImageTintList(Converters.convertColorToColorStateList(secondaryColor));
                this.secondIcon.setImageTintList(Converters.convertColorToColorStateList(secondaryColor));
            }
            this.secondaryText.setTextColor(secondaryColor);
        }
        if ((pendingFlags & 0x90L) != 0) {
            this.rootLayout.setVisibility(visibility);
        }
        if ((pendingFlags & 0x88L) != 0) {
            TextViewBindingAdapter.setText(this.subtitleText, subtitle);
        }
    }


    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    static {
        // No included layouts. Slots 10 to 13 hold views that have ids but no expressions. Slots 0
        // to 9 hold the root and the nine bound views whose tags the constructor clears.
        includedLayouts = null;
        viewIdsMap = new SparseIntArray();
        viewIdsMap.put(R.id.goalCard, 10);
        viewIdsMap.put(R.id.communityClickBox, 11);
        viewIdsMap.put(R.id.challengeImage, 12);
        viewIdsMap.put(R.id.gradientView, 13);
    }
}
