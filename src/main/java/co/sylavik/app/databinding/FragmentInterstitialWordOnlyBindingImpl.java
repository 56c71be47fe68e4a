/*
 * Binds an interstitial screen's layout to an InterstitialViewModel and an OnActionClickListener.
 * Setting either variable, or a change reported by the observed view model, ORs a bit into
 * dirtyFlags and requests a rebind. executeBindings then takes and clears those bits under the
 * lock and reapplies texts, visibilities and the background from the view model's
 * interstitialScreenConfig. The first pass also asks the binding component's InterstitialViewModel
 * to bind the image and container views, and it attaches two click listeners. Clicks come back
 * through onCallbackClick, which reads the current action listener at click time.
 */
package co.sylavik.app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import co.sylavik.app.generated.callback.OnClickListener;
import co.sylavik.app.ui.screen.interstitial.viewmodel.InterstitialViewModel;
import co.sylavik.app.ui.screen.interstitial.viewmodel.OnActionClickListener;
import co.sylavik.mmf.app.R;

/**
 * Implements OnClickListener.Listener so that both button listeners built in the constructor route
 * their clicks to onCallbackClick with a source id.
 */
public class FragmentInterstitialWordOnlyBindingImpl extends FragmentInterstitialWordOnlyBinding implements OnClickListener.Listener {

    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    private static final SparseIntArray viewsWithIds;
    
    static {
        // Maps view ids to slots in the bindings array. Slots 9 to 11 are found by id, and the
        // private constructor casts each slot to its view type, so these numbers must match those
        // casts.
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.progress, 9);
        viewsWithIds.put(R.id.animation, 10);
        viewsWithIds.put(R.id.reveal, 11);
    }
    // views
    private final FrameLayout frameLayout;
    /**
     * Receives the background drawable that executeBindings builds from the config colour or from
     * the black fallback.
     */
    private final RelativeLayout relativeLayout;
    /**
     * Each listener forwards to onCallbackClick with its own source id. This one carries 2 and is
     * attached to the CTA button; the other carries 1 and is attached to the close button.
     */
    private final android.view.View.OnClickListener secondaryActionListener;
    private final android.view.View.OnClickListener primaryActionListener;
    // Other fields
    // 0x1: view model, 0x2: action listener, 0x4: initial binding
    private long dirtyFlags = -1L;

    public FragmentInterstitialWordOnlyBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The 12 passed here sizes the bindings array, so it must be larger than the highest slot
        // used, which is 11.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, includedLayouts,
                        viewsWithIds));
    }
    private FragmentInterstitialWordOnlyBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow the parent constructor's parameter order, not slot order: for
        // example, bindings[10] comes first and bindings[2] second.
        super(bindingComponent, root
                , (com.airbnb.lottie.LottieAnimationView) bindings[10]
                , (android.widget.ImageView) bindings[2]
                , (android.widget.LinearLayout) bindings[4]
                , (android.widget.ImageButton) bindings[3]
                , (com.devspark.robototextview.widget.RobotoButton) bindings[6]
                , (android.widget.ProgressBar) bindings[9]
                , (android.view.View) bindings[11]
                , (com.devspark.robototextview.widget.RobotoTextView) bindings[5]
                , (com.devspark.robototextview.widget.RobotoTextView) bindings[7]
                , (co.sylavik.app.ui.views.HtmlTextView) bindings[8]
                );
        // executeBindings calls getInterstitialViewModel() on the binding component. This check
        // rejects a missing component at construction instead of at the first bind.
        ensureBindingComponentIsNotNull(InterstitialViewModel.class);
        // Clears the tags on the views that carry bindings, once mapBindings has located them.
        this.imageView.setTag(null);
        this.container.setTag(null);
        this.closeButton.setTag(null);
        this.ctaButton.setTag(null);
        this.frameLayout = (android.widget.FrameLayout) bindings[0];
        this.frameLayout.setTag(null);
        this.relativeLayout = (android.widget.RelativeLayout) bindings[1];
        this.relativeLayout.setTag(null);
        this.subtitleTextView.setTag(null);
        this.titleTextView.setTag(null);
        this.topTextView.setTag(null);
        // Links the root view to this binding object.
        setRootTag(root);
        // listeners
        this.secondaryActionListener = new OnClickListener(this, 2);
        this.primaryActionListener = new OnClickListener(this, 1);
        // Schedules the first pass, which runs the one-time setup under bit 0x4.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // This assigns 0x4 instead of OR-ing it in, so it replaces the initial -1. 0x4
                // alone runs the one-time setup in executeBindings(). Because 0x4 is inside the 0x5 mask, it
                // also applies every value derived from the view model.
                dirtyFlags = 0x4L;
        }
        // requestRebind schedules executeBindings to run later; the bindings are not applied
        // inside this call.
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts, including 0x2 from setListener, even though executeBindings
            // takes no branch on that bit.
            return dirtyFlags != 0;
        }
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // Ids 6 and 35 are the same ids the setters pass to notifyPropertyChanged. An unknown id
        // returns false and changes no state.
        boolean variableSet = true;
        if (6 == variableId) {

            setListener((OnActionClickListener) variable);
        }
        else if (35 == variableId) {

            setViewModel((InterstitialViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void setListener(OnActionClickListener actionListener) {
        // The listener is read only in onCallbackClick, so a new listener takes effect on the next
        // click, even before any rebind runs.
        this.actionListener = actionListener;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }
    @Override
    public final void setViewModel(InterstitialViewModel viewModel) {
        // Registers this binding as the observer of the new view model in local slot 0 and removes
        // the observer from the previous one. Changes from the new view model then reach
        // onFieldChange.
        updateRegistration(0, viewModel);
        this.viewModel = viewModel;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(35);
        // Property 35 is announced first, then a rebind is scheduled to apply bit 0x1.
        super.requestRebind();
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local slot 0, which holds the view model, is observed. Changes reported for any
        // other slot return false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel(fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(int fieldId) {
        switch (fieldId) {
            // Only field id 0 marks the view model dirty. Returning true lets the base class
            // schedule a rebind; any other field id returns false and causes none.
            case 0: {
                synchronized(this) {
                        dirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected final void executeBindings() {
        long dirtyFlags = 0;
        // Copies the bits and clears the field under the same lock the setters use. A change that
        // arrives during this pass sets fresh bits and is applied in a later pass rather than
        // lost.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        co.sylavik.app.ui.screen.interstitial.viewmodel.InterstitialViewModel viewModel = this.viewModel;
        // These locals start at the defaults that the setters below apply when the view model or
        // its config is null.
        boolean viewModelInterstitialScreenConfigHasSubtitle = false;
        android.text.Spanned viewModelInterstitialScreenConfigToptextToHtml = null;
        java.lang.String viewModelInterstitialScreenConfigTitle = null;
        java.lang.String viewModelInterstitialScreenConfigTitleReplaceNAMENameAssetsName = null;
        boolean viewModelInterstitialScreenConfigHideCta = false;
        java.lang.String viewModelName = null;
        boolean viewModelInterstitialScreenConfigHasTopText = false;
        java.lang.String viewModelInterstitialScreenConfigSubtitle = null;
        int viewModelInterstitialScreenConfigSubtitleVisibility = 0;
        int viewModelInterstitialScreenConfigTopTextViewVisibility = 0;
        int viewModelInterstitialScreenConfigCtaVisibility = 0;
        java.lang.String viewModelInterstitialScreenConfigBackgroundColorViewRootCo = null;
        boolean viewModelInterstitialScreenConfigHasBackgroundColor = false;
        java.lang.String viewModelInterstitialScreenConfigSubtitleReplaceNAMENameAssetsName = null;
        int viewModelInterstitialScreenConfigClosebuttonVisibility = 0;
        java.lang.String viewModelInterstitialScreenConfigToptext = null;
        java.lang.String viewModelInterstitialScreenConfigToptextReplaceNAMENameAssetsName = null;
        co.sylavik.shared.ruleengine.data.InterstitialScreenConfig viewModelInterstitialScreenConfig = null;
        int viewModelInterstitialScreenConfigBackgroundColorViewRootCoAndroidColor = 0;
        boolean viewModelInterstitialScreenConfigHideCloseIcon = false;

        // The 0x5 mask covers the view-model bit and the initial bit. Every value below is
        // therefore recomputed after setViewModel, after an observed view model change, or after
        // invalidateAll, but not after setListener alone.
        if ((dirtyFlags & 0x5L) != 0) {



                // With a null view model, the name and config stay null and every boolean stays
                // false. The result is: subtitle INVISIBLE with empty text, CTA VISIBLE, top text
                // INVISIBLE, close button VISIBLE, black background.
                if (viewModel != null) {
                    // read viewModel.name
                    viewModelName = viewModel.name;
                    // read viewModel.interstitialScreenConfig
                    viewModelInterstitialScreenConfig = viewModel.interstitialScreenConfig;
                }


                // With a null config, the title, top text and every flag keep their defaults, and
                // the views are set from those defaults.
                if (viewModelInterstitialScreenConfig != null) {
                    // read viewModel.interstitialScreenConfig.hasSubtitle()
                    viewModelInterstitialScreenConfigHasSubtitle = viewModelInterstitialScreenConfig.hasSubtitle();
                    // read viewModel.interstitialScreenConfig.isHideCta()
                    viewModelInterstitialScreenConfigHideCta = viewModelInterstitialScreenConfig.isHideCta();
                    // read viewModel.interstitialScreenConfig.hasTopText()
                    viewModelInterstitialScreenConfigHasTopText = viewModelInterstitialScreenConfig.hasTopText();
                    // read viewModel.interstitialScreenConfig.isHideCloseIcon()
                    viewModelInterstitialScreenConfigHideCloseIcon = viewModelInterstitialScreenConfig.isHideCloseIcon();
                    // read viewModel.interstitialScreenConfig.hasBackgroundColor()
                    viewModelInterstitialScreenConfigHasBackgroundColor = viewModelInterstitialScreenConfig.hasBackgroundColor();
                    // read viewModel.interstitialScreenConfig.getTitle()
                    viewModelInterstitialScreenConfigTitle = viewModelInterstitialScreenConfig.getTitle();
                    // read viewModel.interstitialScreenConfig.getToptext()
                    viewModelInterstitialScreenConfigToptext = viewModelInterstitialScreenConfig.getToptext();
                }
            // These branches add bits to the local copy only. Of those bits, 0x400 (has subtitle)
            // and 0x40 (has background colour) decide further down whether the subtitle is read
            // and whether a colour is parsed.
            if((dirtyFlags & 0x5L) != 0) {
                if(viewModelInterstitialScreenConfigHasSubtitle) {
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x8L;
                        dirtyFlags |= 0x200L;
                }
            }
            if((dirtyFlags & 0x5L) != 0) {
                if(viewModelInterstitialScreenConfigHideCta) {
                        dirtyFlags |= 0x1000L;
                }
                else {
                        dirtyFlags |= 0x800L;
                }
            }
            if((dirtyFlags & 0x5L) != 0) {
                if(viewModelInterstitialScreenConfigHasTopText) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }
            if((dirtyFlags & 0x5L) != 0) {
                if(viewModelInterstitialScreenConfigHideCloseIcon) {
                        dirtyFlags |= 0x4000L;
                }
                else {
                        dirtyFlags |= 0x2000L;
                }
            }
            if((dirtyFlags & 0x5L) != 0) {
                if(viewModelInterstitialScreenConfigHasBackgroundColor) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }

                // read viewModel.interstitialScreenConfig.hasSubtitle() ? View.VISIBLE : View.INVISIBLE
                viewModelInterstitialScreenConfigSubtitleVisibility = ((viewModelInterstitialScreenConfigHasSubtitle) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
                // read viewModel.interstitialScreenConfig.isHideCta() ? View.INVISIBLE : View.VISIBLE
                viewModelInterstitialScreenConfigCtaVisibility = ((viewModelInterstitialScreenConfigHideCta) ? (android.view.View.INVISIBLE) : (android.view.View.VISIBLE));
                // read viewModel.interstitialScreenConfig.hasTopText() ? View.VISIBLE : View.INVISIBLE
                viewModelInterstitialScreenConfigTopTextViewVisibility = ((viewModelInterstitialScreenConfigHasTopText) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
                // read viewModel.interstitialScreenConfig.isHideCloseIcon() ? View.GONE : View.VISIBLE
                viewModelInterstitialScreenConfigClosebuttonVisibility = ((viewModelInterstitialScreenConfigHideCloseIcon) ? (android.view.View.GONE) : (android.view.View.VISIBLE));



                // Each "{{NAME}}" is replaced by the view model's name: with name "Ana", "Hi
                // {{NAME}}" becomes "Hi Ana". String.replace rejects a null replacement, so a
                // non-null title needs a non-null name.
                if (viewModelInterstitialScreenConfigTitle != null) {
                    // read viewModel.interstitialScreenConfig.getTitle().replace("{{NAME}}", viewModel.name)
                    viewModelInterstitialScreenConfigTitleReplaceNAMENameAssetsName = viewModelInterstitialScreenConfigTitle.replace("{{NAME}}", viewModelName);
                }


                // The top text gets the same substitution. Html.fromHtml then turns the result
                // into a Spanned for topTextView.
                if (viewModelInterstitialScreenConfigToptext != null) {
                    // read viewModel.interstitialScreenConfig.getToptext().replace("{{NAME}}", viewModel.name)
                    viewModelInterstitialScreenConfigToptextReplaceNAMENameAssetsName = viewModelInterstitialScreenConfigToptext.replace("{{NAME}}", viewModelName);
                }


                // read Html.fromHtml(viewModel.interstitialScreenConfig.getToptext().replace("{{NAME}}", viewModel.name))
                viewModelInterstitialScreenConfigToptextToHtml = android.text.Html.fromHtml(viewModelInterstitialScreenConfigToptextReplaceNAMENameAssetsName);
        }

            // This bit is set only when the config reports a subtitle, so getSubtitle() is never
            // called otherwise.
            if ((dirtyFlags & 0x400L) != 0) {



                    if (viewModelInterstitialScreenConfig != null) {
                        // read viewModel.interstitialScreenConfig.getSubtitle()
                        viewModelInterstitialScreenConfigSubtitle = viewModelInterstitialScreenConfig.getSubtitle();
                    }


                    // For example, subtitle "For {{NAME}}" with name "Ana" gives "For Ana". The
                    // same non-null name requirement holds.
                    if (viewModelInterstitialScreenConfigSubtitle != null) {
                        // read viewModel.interstitialScreenConfig.getSubtitle().replace("{{NAME}}", viewModel.name)
                        viewModelInterstitialScreenConfigSubtitleReplaceNAMENameAssetsName = viewModelInterstitialScreenConfigSubtitle.replace("{{NAME}}", viewModelName);
                    }
            }

            // The colour string is parsed only when the config reports one. Color.parseColor turns
            // "#FF0000" into 0xFFFF0000 and throws IllegalArgumentException for a string it cannot
            // parse.
            if ((dirtyFlags & 0x40L) != 0) {



                    if (viewModelInterstitialScreenConfig != null) {
                        // read viewModel.interstitialScreenConfig.getBackgroundColor()
                        viewModelInterstitialScreenConfigBackgroundColorViewRootCo = viewModelInterstitialScreenConfig.getBackgroundColor();
                    }


                    // read Color.parseColor(viewModel.interstitialScreenConfig.getBackgroundColor())
                    viewModelInterstitialScreenConfigBackgroundColorViewRootCoAndroidColor = android.graphics.Color.parseColor(viewModelInterstitialScreenConfigBackgroundColorViewRootCo);
            }


            // Fallbacks for configs that lack these features. Black comes from resources for the
            // background, and the subtitle text becomes an empty string so that setText replaces
            // any earlier subtitle.
            if ((dirtyFlags & 0x5L) != 0) {

            if(!viewModelInterstitialScreenConfigHasBackgroundColor) {
                viewModelInterstitialScreenConfigBackgroundColorViewRootCoAndroidColor= getColorFromResource(relativeLayout, R.color.black);
            }
            if(!viewModelInterstitialScreenConfigHasSubtitle) {
                viewModelInterstitialScreenConfigSubtitleReplaceNAMENameAssetsName= "";
            }
        }

        // Bit 0x4 is set only by invalidateAll, so the image and container bindings and the click
        // listeners are set up there and never on a view model change alone.
        if ((dirtyFlags & 0x4L) != 0) {
            // The InterstitialViewModel provided by the binding component, checked in the
            // constructor, binds the image and container views.
            mBindingComponent.getInterstitialViewModel().bindImage(this.imageView);
            mBindingComponent.getInterstitialViewModel().bindContainer(this.container);

            // A close-button click reaches onCallbackClick as source 1, and a CTA click as source
            // 2.
            this.closeButton.setOnClickListener(this.primaryActionListener);
            this.ctaButton.setOnClickListener(this.secondaryActionListener);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            // A hidden close button is GONE and takes no layout space. A hidden CTA, subtitle or
            // top text is INVISIBLE and keeps its space.
            this.closeButton.setVisibility(viewModelInterstitialScreenConfigClosebuttonVisibility);
            this.ctaButton.setVisibility(viewModelInterstitialScreenConfigCtaVisibility);
            // The parsed or fallback colour int is converted into a drawable and set as the
            // background of the inner layout.
            android.databinding.adapters.ViewBindingAdapter.setBackground(this.relativeLayout, co.sylavik.app.ui.util.ViewDataBindingConversionsKt.convertColorToDrawable(viewModelInterstitialScreenConfigBackgroundColorViewRootCoAndroidColor));
            android.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleTextView, viewModelInterstitialScreenConfigSubtitleReplaceNAMENameAssetsName);
            this.subtitleTextView.setVisibility(viewModelInterstitialScreenConfigSubtitleVisibility);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.titleTextView, viewModelInterstitialScreenConfigTitleReplaceNAMENameAssetsName);
            this.topTextView.setVisibility(viewModelInterstitialScreenConfigTopTextViewVisibility);
            // The text set here is the Spanned produced from the substituted top text.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.topTextView, viewModelInterstitialScreenConfigToptextToHtml);
        }
    }
    @Override
    public final void onCallbackClick(int sourceId) {
        // Reads the field once, so the null check and the call in each branch use the same
        // listener.
        co.sylavik.app.ui.screen.interstitial.viewmodel.OnActionClickListener actionListener = this.actionListener;
        // actionListener != null
        boolean actionListenerJavaLangObjectNull = false;



        // Source 1 calls onPrimaryActionClick and source 2 calls onSecondaryActionClick. With no
        // listener set, or for any other source id, a click does nothing.
        switch(sourceId) {
            case 1: {
            actionListenerJavaLangObjectNull = (actionListener) != (null);
            if (actionListenerJavaLangObjectNull) {
                actionListener.onPrimaryActionClick();
            }
            break;
        }
            case 2: {
            actionListenerJavaLangObjectNull = (actionListener) != (null);
            if (actionListenerJavaLangObjectNull) {
                actionListener.onSecondaryActionClick();
            }
            break;
        }
        }
    }
}
