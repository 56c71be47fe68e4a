/*
 * Renders a super-power selection card from a SuperPowerViewModel and forwards taps on it to an
 * item-click listener. The model and listener arrive through setVariable, with ids 25 and 6. The
 * model is also observed, so its own change notifications set dirty bits through onFieldChange.
 * executeBindings reads the model's selected, enabled and available flags, title, image URL and
 * color, and derives visibilities, clickability and colors from them. A tap reaches
 * onCallbackClick, which passes the current model to the current listener.
 */
package co.sylavik.app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.adapters.ViewBindingAdapter;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import co.sylavik.app.generated.callback.OnClickListener;
import co.sylavik.app.ui.screen.challengeonboarding.superpower.viewmodel.OnItemClickListener;
import co.sylavik.app.ui.screen.challengeonboarding.superpower.viewmodel.SuperPowerViewModel;
import co.sylavik.app.ui.util.ColorUtils;
import co.sylavik.app.ui.util.ViewDataBindingConversionsKt;
import co.sylavik.app.ui.views.CompatCardView;
import co.sylavik.app.util.Logical;
import co.sylavik.app.util.bindingadapters.ImageViewBindingAdaptersKt;

import com.devspark.robototextview.widget.RobotoTextView;

public class CardSuperPowerBindingImpl extends CardSuperPowerBinding implements OnClickListener.Listener {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Every view here carries a binding tag, so no id table is needed and all eight slots are
     * filled from tags.
     */
    private static final SparseIntArray sViewsWithIds = null;
    private final ImageView imageView;
    private final View overlayView;
    private final ImageView selectedImage;
    /**
     * Built once in the constructor and reused on every rebind; source id 1 is the value
     * onCallbackClick receives.
     */
    private final View.OnClickListener clickListener;
    /**
     * Bits: 0x1 model replaced or wholly changed, 0x2 listener replaced, 0x4 model property 5
     * changed, 0x8 full invalidation.
     */
    private long mDirtyFlags = -1L;

    public CardSuperPowerBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private CardSuperPowerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, (CompatCardView) bindings[0]
            , (ConstraintLayout) bindings[1]
            , (ImageView) bindings[4]
            , (RobotoTextView) bindings[2]
            , (RobotoTextView) bindings[5]
            );
        this.card.setTag(null);
        this.contentLayout.setTag(null);
        this.image.setTag(null);
        this.imageView = (ImageView) bindings[3];
        this.imageView.setTag(null);
        this.overlayView = (View) bindings[6];
        this.overlayView.setTag(null);
        this.selectedImage = (ImageView) bindings[7];
        this.selectedImage.setTag(null);
        this.labelText.setTag(null);
        this.titleText.setTag(null);
        setRootTag(root);
        this.clickListener = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8L;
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
        if (25 == variableId) {
            // Observes the new model under local field 0, which onFieldChange routes to onFieldChanged.
            updateRegistration(0, (SuperPowerViewModel) variable);
            this.model = (SuperPowerViewModel) variable;
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            notifyPropertyChanged(25);
            super.requestRebind();
        }
        else if (6 == variableId) {
            // The listener drives no expression, and bit 0x2 falls outside every mask
            // executeBindings checks, because onCallbackClick reads this field at tap time.
            this.onItemClickListener = (OnItemClickListener) variable;
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            notifyPropertyChanged(6);
            super.requestRebind();
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        case 0 :
            // Only the model's registration slot, local field 0, is routed; other slots return
            // false.
            return onFieldChanged(fieldId);
        }
        return false;
    }

    // Field id 0 is the whole model, field id 5 one of its bindable properties
    private boolean onFieldChanged(int fieldId) {
        switch (fieldId) {
            case 0 :
                {
                    synchronized(this) {
                        mDirtyFlags |= 0x1L;
                    }
                    return true;
                }
            case 5 :
                {
                    synchronized(this) {
                        mDirtyFlags |= 0x4L;
                    }
                    return true;
                }
        }
        return false;
    }

    @Override
    protected final void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        SuperPowerViewModel model = this.model;
        // 0xd covers bits 0x1, 0x4 and 0x8. A change to model property 5 alone (0x4) passes this
        // mask but not the 0x9 mask below, so it refreshes only clickability, the selected image
        // and the label visibility.
        long modelDirtyFlags = dirtyFlags & 0xdL;
        int color = 0;
        int imageVisibility;
        boolean clickable;
        int overlayVisibility;
        int labelVisibility;
        String title;
        String inactiveImageUrl;
        int labelColor;

        if (modelDirtyFlags != 0) {
            boolean selected;
            boolean enabled;
            boolean available;
            // A null model acts as not selected, not enabled and not available, with no title, no
            // image URL and color 0.
            if (model != null) {
                selected = model.selected;
                enabled = model.enabled;
                available = model.available;
            }
            else {
                available = false;
                selected = false;
                enabled = false;
            }
            if (modelDirtyFlags != 0) {
                if(selected) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
            if ((dirtyFlags & 0x9L) != 0) {
                if(enabled) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }
            boolean notSelected = !selected;
            // Example: selected true gives imageView VISIBLE; false gives INVISIBLE, which keeps
            // its space in the layout.
            imageVisibility = ((selected) ? (View.VISIBLE) : (View.INVISIBLE));
            boolean notEnabled = !enabled;
            // The label depends on available and not-selected, and clickability on not-enabled and
            // not-selected, each pair combined through Logical.and.
            boolean labelShown = Logical.and(available, notSelected);
            clickable = Logical.and(notEnabled, notSelected);
            if ((dirtyFlags & 0xdL) != 0) {
                if(labelShown) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
            }
            overlayVisibility = View.GONE;
            labelVisibility = ((labelShown) ? (View.VISIBLE) : (View.GONE));
            long modelValuesDirtyFlags = dirtyFlags & 0x9L;
            // When the model values are not dirty, this value goes unused, because it is applied
            // only under the 0x9 mask; otherwise enabled gives VISIBLE and not enabled gives GONE.
            if (modelValuesDirtyFlags == 0 || enabled) {
                overlayVisibility = View.VISIBLE;
            }
            // Title, image URL and colors are read only when bit 0x1 or 0x8 is set; labelColor is
            // the model color passed through ColorUtils.adjustColor with a factor of 1.2.
            if (modelValuesDirtyFlags != 0 && model != null) {
                title = model.title;
                inactiveImageUrl = model.inactiveImageUrl;
                color = model.color;
                labelColor = ColorUtils.adjustColor(model.color, 1.2F);
            }
            else {
                labelColor = 0;
                title = null;
                inactiveImageUrl = null;
            }
        }
        else {
            // Only the listener bit can be set here, and these defaults reach no view because both
            // apply blocks below are skipped.
            labelColor = 0;
            clickable = false;
            overlayVisibility = 0;
            labelVisibility = 0;
            title = null;
            inactiveImageUrl = null;
            imageVisibility = 0;
        }
        if ((dirtyFlags & 0xdL) != 0) {
            // setOnClick attaches the listener first and then sets the card's clickable state from
            // clickable, so the listener stays attached even when clickable is false.
            ViewBindingAdapter.setOnClick(this.card, this.clickListener, clickable);
            this.imageView.setVisibility(imageVisibility);
            this.labelText.setVisibility(labelVisibility);
        }
        if ((dirtyFlags & 0x9L) != 0) {
            // The content background uses the raw model color, while the label background uses the
            // adjusted labelColor; each is turned into a drawable through convertColorToDrawable.
            ViewBindingAdapter.setBackground(this.contentLayout, ViewDataBindingConversionsKt.convertColorToDrawable(color));
            // Receives a null URL when the model is null.
            ImageViewBindingAdaptersKt.loadImageUrl(this.image, inactiveImageUrl);
            this.overlayView.setVisibility(overlayVisibility);
            // The selected-image view shares the overlay's visibility, not imageVisibility.
            this.selectedImage.setVisibility(overlayVisibility);
            ViewBindingAdapter.setBackground(this.labelText, ViewDataBindingConversionsKt.convertColorToDrawable(labelColor));
            TextViewBindingAdapter.setText(this.titleText, title);
        }
    }

    @Override
    public final void onCallbackClick(int sourceId) {
        // Both fields are read at tap time, so the latest model and listener given to setVariable
        // are used. With no listener the tap does nothing, and a null model is passed on as it is.
        SuperPowerViewModel model = this.model;
        OnItemClickListener itemClickListener = this.onItemClickListener;
        boolean hasListener = (itemClickListener) != (null);
        if (hasListener) {
            itemClickListener.onItemClick(model);
        }
    }
}
