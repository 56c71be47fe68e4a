/*
 * Binds an InterstitialViewModel's screen config to the views of an interstitial screen and
 * forwards close and CTA clicks to an OnActionClickListener. Setters and model change events only
 * OR bits into mDirtyFlags and request a rebind. executeBindings then takes and clears those bits,
 * and when bit 0x1 (model) or bit 0x4 (full invalidation) is set, it derives visibilities, texts,
 * colors and gravity from the config and writes them to the views. One-time setup runs only while
 * bit 0x4 is set: it reads the view model from the DataBindingComponent, loads the animation,
 * attaches the image view, sets click listeners, the CTA tint and the layout's bottom margin.
 * Clicks come back through onCallbackClick with ids 1 and 2 and go to whatever listener is held at
 * that moment.
 */
package co.sylavik.app.databinding

import android.content.res.ColorStateList
import android.databinding.DataBindingComponent
import android.databinding.ViewDataBinding
import android.databinding.adapters.TextViewBindingAdapter
import android.databinding.adapters.ViewBindingAdapter
import android.graphics.Color
import android.graphics.PorterDuff
import android.support.v4.content.ContextCompat
import android.support.v4.view.ViewCompat
import android.support.v7.widget.AppCompatImageButton
import android.util.SparseIntArray
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import co.sylavik.app.generated.callback.OnClickListener
import co.sylavik.app.ui.screen.interstitial.viewmodel.InterstitialViewModel
import co.sylavik.app.ui.screen.interstitial.viewmodel.AnimationProgressListener
import co.sylavik.app.ui.screen.interstitial.viewmodel.CloseButtonTopMarginSetter
import co.sylavik.app.ui.screen.interstitial.viewmodel.OnActionClickListener
import co.sylavik.app.ui.util.StatusBarUtils
import co.sylavik.app.ui.util.UiUtil
import co.sylavik.app.ui.util.convertColorToDrawable
import co.sylavik.app.ui.views.ViewUtils
import co.sylavik.app.util.Logical
import co.sylavik.mmf.app.R
import co.sylavik.shared.ruleengine.data.InterstitialScreenConfig
import com.airbnb.lottie.LottieAnimationView
import com.devspark.robototextview.widget.RobotoButton
import com.devspark.robototextview.widget.RobotoTextView

class FragmentInterstitialLifeSumBindingImpl : FragmentInterstitialLifeSumBinding, OnClickListener.Listener {
    /**
     * Sets bit 0x2, which no view update in executeBindings tests, because onCallbackClick reads
     * mListener at click time rather than at bind time.
     */
    override fun setListener(listener: OnActionClickListener?) {
        this.mListener = listener
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x2L
        }
        notifyPropertyChanged(6)
        super.requestRebind()
    }

    override fun setViewModel(viewModel: InterstitialViewModel?) {
        // Observes the model as local field 0, so its change events arrive through onFieldChange().
        updateRegistration(0, viewModel)
        this.mViewModel = viewModel
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x1L
        }
        notifyPropertyChanged(35)
        super.requestRebind()
    }

    /**
     * Starts at -1, all bits set, so bindings count as pending before the first pass, and the
     * constructor's invalidateAll then replaces it with 0x4. Meaning of the low bits: 0x1 view
     * model, 0x2 listener, 0x4 full rebind. executeBindings ORs higher bits into its local copy to
     * record which derived branch was taken.
     */
    private var mDirtyFlags: Long = -1
    private val rootLayout: FrameLayout
    private val layout: LinearLayout
    private val ctaClickListener: View.OnClickListener

    private val closeClickListener: View.OnClickListener

    /**
     * Maps the inflated hierarchy into 11 slots, indexes 0 to 10, which the private constructor
     * casts to the view types the base class expects; slots 9 and 10 come from sViewsWithIds.
     */
    constructor(bindingComponent: DataBindingComponent, root: View) :
            this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds))


    private constructor(bindingComponent: DataBindingComponent, root: View, bindings: Array<Any?>)
            : super(bindingComponent, root
            , bindings[5] as LottieAnimationView
            , bindings[1] as ImageView
            , bindings[2] as AppCompatImageButton
            , bindings[8] as RobotoButton
            , bindings[4] as RobotoTextView
            , bindings[9] as ProgressBar
            , bindings[10] as View
            , bindings[7] as RobotoTextView
            , bindings[6] as RobotoTextView) {
        // Fails early when no DataBindingComponent was supplied, since every full rebind reads
        // interstitialViewModel from it.
        ensureBindingComponentIsNotNull(InterstitialViewModel::class.java)
        // The layout tags used while mapping are cleared, now that each view is held in a field.
        this.animation.tag = null
        this.imageView.tag = null
        this.closeButton.tag = null
        this.ctaButton.tag = null
        this.rootLayout = bindings[0] as FrameLayout
        this.rootLayout.tag = null
        this.layout = bindings[3] as LinearLayout
        this.layout.tag = null
        this.offerBadge.tag = null
        this.subtitle.tag = null
        this.title.tag = null
        setRootTag(root)
        // listeners
        this.ctaClickListener = OnClickListener(this, 2)
        this.closeClickListener = OnClickListener(this, 1)
        invalidateAll()
    }

    /**
     * Replaces rather than ORs the flags. 0x4 alone still passes the 0x5 mask, so a full pass
     * rewrites every model-driven view and reruns the one-time setup.
     */
    override fun invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x4L
        }
        requestRebind()
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (mDirtyFlags != 0L) {
                return true
            }
            return false
        }
    }

    /**
     * Ids 6 and 35 match what setListener and setViewModel announce through notifyPropertyChanged;
     * any other id returns false to report that nothing was set.
     */
    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        var variableSet = true
        when (variableId) {
            6 -> setListener(variable as OnActionClickListener?)
            35 -> setViewModel(variable as InterstitialViewModel?)
            else -> variableSet = false
        }
        return variableSet
    }

    /**
     * Only local field 0 is observed, which is the view model registered in setViewModel; any
     * other id triggers no rebind.
     */
    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean {
        if (localFieldId != 0) {
            return false
        }
        return onChangeViewModel(fieldId)
    }

    /**
     * A whole-model change sets bit 0x1 and returns true so a rebind is scheduled;
     * property-specific ids return false and leave the views untouched.
     */
    private fun onChangeViewModel(fieldId: Int): Boolean {
        // 0 stands for a change of the whole view model
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x1L
                return true
            }
        }
        return false
    }

    override fun executeBindings() {
        // Flags are copied and cleared under the lock, so a setter called during this pass sets
        // fresh bits and schedules another pass instead of being lost.
        var dirtyFlags = synchronized(this) {
            val flags = mDirtyFlags
            mDirtyFlags = 0L
            flags
        }
        // Read once into a local so the whole pass works from a single model reference.
        val viewModel = mViewModel
        val userName: String?
        val screenConfig: InterstitialScreenConfig?
        val hasSubtitle: Boolean
        val hasBackgroundColor: Boolean
        val subtitleVisibility: Int
        val hasCtaColors: Boolean
        val titleText: String?
        val closeButtonVisibility: Int
        val ctaVisibility: Int
        val layoutGravity: Int
        val animationVisibility: Int
        val cta: String?
        val offerBadgeVisibility: Int

        // Values are derived only when the model changed or everything was invalidated. A null
        // model or config falls back to false and null, so, for example, the CTA stays visible and
        // the animation is GONE.
        if ((dirtyFlags and 0x5L) != 0L) {
            if (viewModel != null) {
                userName = viewModel.userName
                screenConfig = viewModel.screenConfig
            } else {
                screenConfig = null
                userName = null
            }
            val hideCta: Boolean
            val hasLottieUrl: Boolean
            val hasCtaButtonColor: Boolean
            val hideCloseIcon: Boolean
            val hasCtaColor: Boolean
            val oneTimeOffer: Boolean
            val title: String?
            if (screenConfig != null) {
                hasSubtitle = screenConfig.hasSubtitle()
                hideCta = screenConfig.isHideCta
                hasLottieUrl = screenConfig.hasLottieUrl()
                hasCtaButtonColor = screenConfig.hasCtaButtonColor()
                hideCloseIcon = screenConfig.isHideCloseIcon
                hasBackgroundColor = screenConfig.hasBackgroundColor()
                hasCtaColor = screenConfig.hasCtaColor()
                title = screenConfig.title
                oneTimeOffer = screenConfig.isOneTimeOffer
                cta = screenConfig.cta
            } else {
                cta = null
                title = null
                hasSubtitle = false
                hideCta = false
                hasLottieUrl = false
                hasCtaButtonColor = false
                hideCloseIcon = false
                hasBackgroundColor = false
                hasCtaColor = false
                oneTimeOffer = false
            }
            // The higher bits record which branch was chosen for the code after this block. For
            // instance, 0x10000 marks that a subtitle exists and gates building its text.
            if ((dirtyFlags and 0x5L) != 0L) {
                if (hasSubtitle) {
                    dirtyFlags = dirtyFlags or 0x10L or 0x10000L
                } else {
                    dirtyFlags = dirtyFlags or 0x8L or 0x8000L
                }
            }
            if ((dirtyFlags and 0x5L) != 0L) {
                if (hideCta) {
                    dirtyFlags = dirtyFlags or 0x400L
                } else {
                    dirtyFlags = dirtyFlags or 0x200L
                }
            }
            if ((dirtyFlags and 0x5L) != 0L) {
                if (hasLottieUrl) {
                    dirtyFlags = dirtyFlags or 0x40000L or 0x100000L
                } else {
                    dirtyFlags = dirtyFlags or 0x20000L or 0x80000L
                }
            }
            if ((dirtyFlags and 0x5L) != 0L) {
                if (hideCloseIcon) {
                    dirtyFlags = dirtyFlags or 0x4000L
                } else {
                    dirtyFlags = dirtyFlags or 0x2000L
                }
            }
            if ((dirtyFlags and 0x5L) != 0L) {
                if (hasBackgroundColor) {
                    dirtyFlags = dirtyFlags or 0x1000L
                } else {
                    dirtyFlags = dirtyFlags or 0x800L
                }
            }
            if ((dirtyFlags and 0x5L) != 0L) {
                if (oneTimeOffer) {
                    dirtyFlags = dirtyFlags or 0x100L
                } else {
                    dirtyFlags = dirtyFlags or 0x80L
                }
            }
            // INVISIBLE keeps the subtitle's space in the layout, whereas GONE collapses the CTA,
            // close button, animation and badge.
            subtitleVisibility = if (hasSubtitle) View.VISIBLE else View.INVISIBLE
            ctaVisibility = if (hideCta) View.GONE else View.VISIBLE
            animationVisibility = if (hasLottieUrl) View.VISIBLE else View.GONE
            // With an animation the content column is centred; without one it sits at the bottom,
            // alongside the 42 dp bottom margin set in the full-rebind block.
            layoutGravity = if (hasLottieUrl) Gravity.CENTER else Gravity.BOTTOM
            closeButtonVisibility = if (hideCloseIcon) View.GONE else View.VISIBLE
            // The CTA text color comes from the config only when both the CTA color and the button
            // color exist; bit 0x40 then allows ctaColor to be parsed below.
            hasCtaColors = Logical.and(hasCtaColor, hasCtaButtonColor)
            offerBadgeVisibility = if (oneTimeOffer) View.VISIBLE else View.GONE
            if ((dirtyFlags and 0x5L) != 0L) {
                if (hasCtaColors) {
                    dirtyFlags = dirtyFlags or 0x40L
                } else {
                    dirtyFlags = dirtyFlags or 0x20L
                }
            }
            // Replaces every {{NAME}} in the title with the user's name, e.g. "Hi {{NAME}}!" with
            // name Sam becomes "Hi Sam!".
            titleText = if (title != null) title.replace("{{NAME}}", userName!!) else null
        } else {
            // These defaults only satisfy definite assignment: with neither 0x1 nor 0x4 set, no
            // view is written below.
            screenConfig = null
            userName = null
            cta = null
            titleText = null
            offerBadgeVisibility = 0
            ctaVisibility = 0
            subtitleVisibility = 0
            hasCtaColors = false
            hasSubtitle = false
            hasBackgroundColor = false
            animationVisibility = 0
            layoutGravity = 0
            closeButtonVisibility = 0
        }
        // Parsed only when bit 0x40 was set above, otherwise 0, which the fallback below replaces
        // with the dark_pink resource color.
        val ctaColor = if ((dirtyFlags and 0x40L) != 0L) Color.parseColor(screenConfig?.ctaColor) else 0
        var subtitleText: String? = null
        // Bit 0x10000 is present only when hasSubtitle was true, so placeholder substitution runs
        // just for configs that have a subtitle.
        if ((dirtyFlags and 0x10000L) != 0L) {
            val subtitleValue = screenConfig?.subtitle
            if (subtitleValue != null) {
                subtitleText = subtitleValue.replace("{{NAME}}", userName!!)
            }
        }
        // Same pattern with bit 0x1000: the config's background color is parsed only when it has
        // one; otherwise black from resources is used below.
        val backgroundColor = if ((dirtyFlags and 0x1000L) != 0L) Color.parseColor(screenConfig?.backgroundColor) else 0
        val ctaTextColor: Int
        val rootBackgroundColor: Int
        val shownSubtitle: String?
        if ((dirtyFlags and 0x5L) != 0L) {
            ctaTextColor = if (!hasCtaColors) getColorFromResource(ctaButton, R.color.dark_pink) else ctaColor
            rootBackgroundColor = if (!hasBackgroundColor) getColorFromResource(this.rootLayout, R.color.black) else backgroundColor
            // Without a subtitle an empty string is bound, so text from an earlier config does not
            // linger in the invisible view.
            shownSubtitle = if (hasSubtitle) subtitleText else ""
        } else {
            shownSubtitle = null
            ctaTextColor = 0
            rootBackgroundColor = 0
        }
        // All model-driven view writes happen here together, gated by the same 0x5 mask as the
        // derivation above.
        if ((dirtyFlags and 0x5L) != 0L) {
            this.animation.setVisibility(animationVisibility)
            this.closeButton.setVisibility(closeButtonVisibility)
            this.ctaButton.setVisibility(ctaVisibility)
            TextViewBindingAdapter.setText(this.ctaButton, cta)
            this.ctaButton.setTextColor(ctaTextColor)
            ViewBindingAdapter.setBackground(this.rootLayout, convertColorToDrawable(rootBackgroundColor))
            this.layout.setGravity(layoutGravity)
            this.offerBadge.setVisibility(offerBadgeVisibility)
            TextViewBindingAdapter.setText(this.subtitle, shownSubtitle)
            this.subtitle.setVisibility(subtitleVisibility)
            TextViewBindingAdapter.setText(this.title, titleText)
        }
        // the binding adapters of the view model only run on a full rebind
        if ((dirtyFlags and 0x4L) != 0L) {
            // This block reads the model from the DataBindingComponent, not mViewModel, so these
            // views follow the component's model even if the bound variable differs.
            val animationModel = mBindingComponent.interstitialViewModel
            if (animationModel.screenConfig.hasLottieUrl()) {
                val lottieLoader = animationModel.lottieLoader
                val lottieUrl = animationModel.screenConfig.lottieUrl
                // show a progress bar while an animation that is not available locally is loading
                if (!lottieUrl.startsWith("lottie://") && !lottieLoader.store.isCached(lottieUrl)) {
                    this.progressBarView.indeterminateDrawable.setColorFilter(-1, PorterDuff.Mode.MULTIPLY)
                    this.progressBarView.setVisibility(View.VISIBLE)
                }
                this.animation.addAnimatorListener(AnimationProgressListener(animationModel, this.progressBarView))
                if (animationModel.screenConfig.isLottieLoop) {
                    // A repeat count of -1 plays the animation indefinitely when the config asks
                    // for looping.
                    this.animation.setRepeatCount(-1)
                }
                animationModel.lottieLoader.load(animationModel.screenConfig.lottieUrl).into(this.animation)
            }
            mBindingComponent.interstitialViewModel.attachImageView(this.imageView)
            // Click listeners are attached once per full rebind and route through onCallbackClick.
            this.closeButton.setOnClickListener(closeClickListener)
            val closeButtonModel = mBindingComponent.interstitialViewModel
            // The status-bar top margin is requested only when the close button is shown;
            // CloseButtonTopMarginSetter receives the button to apply it to.
            if (!closeButtonModel.screenConfig.isHideCloseIcon) {
                StatusBarUtils.obtainStatusBarMargin(this.closeButton,
                        CloseButtonTopMarginSetter(this.closeButton))
            }
            this.ctaButton.setOnClickListener(ctaClickListener)
            val ctaModel = mBindingComponent.interstitialViewModel
            // The tint follows the config's button color only when both CTA colors exist, the same
            // condition as hasCtaColors; otherwise the white_90pc resource color is used.
            if (ctaModel.screenConfig.hasCtaColor() && ctaModel.screenConfig.hasCtaButtonColor()) {
                ViewCompat.setBackgroundTintList(this.ctaButton,
                        ColorStateList.valueOf(Color.parseColor(ctaModel.screenConfig.ctaButtonColor)))
            } else {
                ViewCompat.setBackgroundTintList(this.ctaButton,
                        ColorStateList.valueOf(ContextCompat.getColor(this.ctaButton.context, R.color.white_90pc)))
            }
            val layoutModel = mBindingComponent.interstitialViewModel
            // Example: a config with a Lottie URL gets a 0 dp bottom margin and centred content,
            // while one without gets 42 dp, converted by UiUtil.dpToPx, and bottom gravity.
            val bottomMargin = if (layoutModel.screenConfig.hasLottieUrl()) 0 else 42
            ViewUtils.setBottomMargin(this.layout, UiUtil.dpToPx(bottomMargin))
        }
    }

    /**
     * Id 1 is the close button and id 2 the CTA, as wired in the constructor. The listener is read
     * into a local at click time, and a null listener makes the click do nothing.
     */
    override fun onCallbackClick(callbackId: Int) {
        when (callbackId) {

            1 -> {

                val mListener = mListener

                if (mListener != null) {
                    mListener.onCloseClicked()
                }
            }
            2 -> {


                val mListener = mListener

                if (mListener != null) {
                    mListener.onCtaClicked()
                }
            }
        }

    }

    companion object {

        // views with ids
        private val sIncludes: ViewDataBinding.IncludedLayouts? = null
        /**
         * Maps the ids of the progress bar and the reveal view, which carry no binding tags, to
         * slots 9 and 10 of the bindings array.
         */
        private val sViewsWithIds = SparseIntArray()

        init {

            sViewsWithIds.put(R.id.progressBarView, 9)
            sViewsWithIds.put(R.id.reveal, 10)
        }
    }

}
