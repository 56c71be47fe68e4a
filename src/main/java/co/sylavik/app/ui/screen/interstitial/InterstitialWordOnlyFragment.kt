/*
 * Shows an interstitial screen whose call-to-action button is enabled and recoloured only when a
 * five-second countdown ends. The config arrives through onConfigLoaded, which injects
 * dependencies and builds the view model. It must run before bindViews, which reads that config to
 * label the button and start the timer. Click and animation callbacks branch on whether an
 * onboarding listener is present. Inside onboarding they finish through revealCta, possibly
 * animated; otherwise they mark the screen shown and close it. onDetach stops the timer and
 * releases the view model.
 */
package co.sylavik.app.ui.screen.interstitial

import android.content.res.ColorStateList
import android.databinding.DataBindingUtil
import android.databinding.ViewDataBinding
import android.graphics.Color
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v4.view.ViewCompat
import android.view.View

import co.sylavik.app.billing.PurchaseManager
import co.sylavik.app.databinding.FragmentInterstitialWordOnlyBinding
import co.sylavik.app.deeplink.handler.InterstitialDeeplinkHandler
import co.sylavik.app.di.ActivityComponent
import co.sylavik.app.di.FragmentModule
import co.sylavik.app.di.Napkin
import co.sylavik.app.ui.screen.interstitial.viewmodel.InterstitialViewModel
import co.sylavik.app.ui.screen.interstitial.viewmodel.OnActionClickListener
import co.sylavik.app.ui.screen.interstitial.viewmodel.OnActionResultListener
import co.sylavik.app.ui.util.ActivityUtils
import co.sylavik.app.ui.util.lottie.LottieLoader
import co.sylavik.app.util.CountDownTimer
import co.sylavik.mmf.app.R
import co.sylavik.shared.billing.PremiumManager
import co.sylavik.shared.kvstorage.UiStorage
import co.sylavik.shared.kvstorage.UserStorage
import co.sylavik.shared.ruleengine.data.InterstitialScreenConfig
import co.sylavik.shared.store.Store
import co.sylavik.shared.util.Strings
import co.sylavik.shared.util.compat.Optional

import com.squareup.picasso.Picasso

import javax.inject.Inject

class InterstitialWordOnlyFragment : InterstitialBaseFragment(), OnActionClickListener, OnActionResultListener {
    companion object {
        /**
         * Puts the config into the arguments bundle as a Serializable under the key
         * "interstitialConfig", so it travels with the fragment's arguments across recreation.
         */
        fun newInstance(config: InterstitialScreenConfig): InterstitialWordOnlyFragment {
            val fragment = InterstitialWordOnlyFragment()
            val arguments = Bundle()
            arguments.putSerializable("interstitialConfig", config)
            fragment.arguments = arguments
            return fragment
        }

    }

    @Inject lateinit var userStorage: UserStorage
    @Inject lateinit var uiStorage: UiStorage
    @Inject lateinit var picasso: Picasso
    @Inject lateinit var purchaseManager: PurchaseManager
    @Inject lateinit var premiumManager: PremiumManager
    @Inject lateinit var lottieLoader: LottieLoader
    @Inject lateinit var store: Store

    /**
     * Assigned only in onConfigLoaded; every later use dereferences it with !!, so any callback
     * reached before that throws.
     */
    private var interstitialConfig: InterstitialScreenConfig? = null
    private var viewModel: InterstitialViewModel? = null
    private var countDownTimer: CountDownTimer? = null
    /**
     * Kept as a field so onDetach can unregister the exact instance that bindViews added.
     */
    private var timerCallbacks: CountDownTimer.CallBacks? = null

    override fun bindViews(binding: ViewDataBinding) {
        val wordOnlyBinding = binding as FragmentInterstitialWordOnlyBinding
        wordOnlyBinding.viewModel = viewModel
        wordOnlyBinding.listener = this
        val btnText: String
        val progressBtnText: String

        // With no configured cta, both labels come from string resources; otherwise the progress
        // label is the upper-cased cta followed by the in_seconds string. In either case, onTick's
        // String.format fills the seconds into whatever placeholder the progress label holds.
        if (Strings.isNullOrEmpty(interstitialConfig!!.cta)) {
            btnText = getString(R.string.read_the_letter).uppercase()
            progressBtnText = getString(R.string.read_the_letter_in)
        } else {
            btnText = interstitialConfig!!.cta.uppercase()
            progressBtnText = btnText + getString(R.string.in_seconds)
        }

        timerCallbacks = object : CountDownTimer.CallBacks {
            override fun onTick(millisUntilFinished: Long) {
                // Remaining time is truncated to whole seconds: 4,950 ms gives 4.95f, which
                // becomes 4, so the label shows 0 throughout the final second.
                val text = String.format(progressBtnText, (millisUntilFinished / 1000F).toInt())
                // Everything but the last character (the seconds unit) is upper-cased
                wordOnlyBinding.ctaButton.text = text.substring(0, text.length - 1).uppercase() + text[text.length - 1]
            }

            override fun onFinish() {
                // Restores the plain upper-cased label and enables the button. Custom colours
                // apply only when both colour strings are non-empty, and Color.parseColor throws
                // on a malformed value; otherwise only the background tint is set, to hot_red.
                wordOnlyBinding.ctaButton.text = btnText
                wordOnlyBinding.ctaButton.isEnabled = true
                if (Strings.isNotEmpty(interstitialConfig!!.ctaColor) && Strings.isNotEmpty(interstitialConfig!!.ctaButtonColor)) {
                    wordOnlyBinding.ctaButton.setTextColor(Color.parseColor(interstitialConfig!!.ctaColor))
                    ViewCompat.setBackgroundTintList(wordOnlyBinding.ctaButton, ColorStateList.valueOf(Color.parseColor(interstitialConfig!!.ctaButtonColor)))
                } else {
                    ViewCompat.setBackgroundTintList(wordOnlyBinding.ctaButton, ColorStateList.valueOf(ContextCompat.getColor(context!!, R.color.hot_red)))
                }
            }
        }
        // A new timer is built on each bindViews call, and the callbacks are registered before
        // start so no event is missed.
        countDownTimer = CountDownTimer(5000, 100)
        countDownTimer!!.addCallBacks(timerCallbacks)
        countDownTimer!!.start()
        // Flushes the viewModel and listener assignments into the views immediately instead of on
        // the next frame.
        wordOnlyBinding.executePendingBindings()
    }

    override fun onConfigLoaded(interstitialConfig: InterstitialScreenConfig) {
        (Napkin.getComponent(this) as ActivityComponent).plus(FragmentModule(this)).inject(this)
        this.interstitialConfig = interstitialConfig
        viewModel = InterstitialViewModel(interstitialConfig, userStorage.name, picasso, lottieLoader, store, this)
        // Makes the view model the default DataBindingComponent for bindings created afterwards,
        // so it must be set before the layout is inflated.
        DataBindingUtil.setDefaultComponent(viewModel)
    }

    override val layoutResId: Int get() = R.layout.fragment_interstitial_word_only

    override fun onCtaClicked() {
        if (onboardingListener().isPresent()) {
            // Inside onboarding, an empty deeplink finishes the screen with a reveal from the CTA
            // button. Otherwise the deeplink handler runs and the fragment stays open.
            if (Strings.isNullOrEmpty(interstitialConfig!!.deeplink)) {
                revealCta(Optional.of((binding()!! as FragmentInterstitialWordOnlyBinding).ctaButton), InterstitialHelper.optionalColor(interstitialConfig!!.ctaButtonColor))
            } else {
                InterstitialDeeplinkHandler(activity, purchaseManager, premiumManager).process(interstitialConfig!!.deeplink)
            }
        } else {
            // Outside onboarding, the screen is recorded as shown before the deeplink opens and
            // the screen closes.
            uiStorage.markInterstitialScreenShown()
            ActivityUtils.openDeepLink(activity, interstitialConfig!!.deeplink)
            closeScreen()
        }
    }

    override fun onCloseClicked() {
        if (onboardingListener().isPresent()) {
            revealCta(Optional.of((binding()!! as FragmentInterstitialWordOnlyBinding).closeButton), InterstitialHelper.optionalColor(interstitialConfig!!.backgroundColor))
        } else {
            uiStorage.markInterstitialScreenShown()
            closeScreen()
        }
    }

    override fun onDismissClicked() {
        if (onboardingListener().isPresent()) {
            // Dismiss skips the reveal animation and reports completion directly.
            onboardingListener().get().onFragmentFinished(this)
        } else {
            closeScreen()
        }
    }

    override fun onAnimationCompleted() {
        // Animation completion finishes the screen only when the config asks for it, and the
        // reveal then has no origin view.
        if (interstitialConfig!!.isCloseOnAnimationCompleted) {
            revealCta(Optional.empty(), InterstitialHelper.optionalColor(interstitialConfig!!.ctaButtonColor))
        }
    }

    private fun revealCta(view: Optional<View>, color: Optional<String>) {
        // The animated path hands the reveal view, origin view and colour to the view model;
        // otherwise completion is reported at once.
        if (interstitialConfig!!.isShouldCloseAnimated) {
            viewModel!!.startCloseAnimation((binding()!! as FragmentInterstitialWordOnlyBinding).reveal, view, color)
        } else {
            onboardingListener().get().onFragmentFinished(this)
        }
    }

    override fun getScreenName(): String = "InterstitialWordOnlyFragment"

    override fun onDetach() {
        if (countDownTimer != null) {
            // Callbacks are removed before cancelling, so this fragment's handlers are no longer
            // registered with the timer once it is detached.
            countDownTimer!!.removeCallBacks(timerCallbacks)
            countDownTimer!!.cancel()
            countDownTimer = null
        }
        if (viewModel != null) {
            viewModel!!.release()
        }
        super.onDetach()
    }
}
