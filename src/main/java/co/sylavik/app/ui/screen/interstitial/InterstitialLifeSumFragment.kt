/*
 * Interstitial whose view model runs the animation and the closing reveal. Injection and
 * view-model setup happen in onConfigLoaded, which the base runs from onCreate, so the view model
 * exists before bindViews attaches it. Each button acts differently depending on whether an
 * onboarding listener is attached. Inside onboarding, buttons reveal or follow a deeplink and
 * eventually report the fragment finished. Standalone, they mark the interstitial shown, open the
 * deeplink where one applies, and finish the activity.
 */
package co.sylavik.app.ui.screen.interstitial

import android.databinding.DataBindingUtil
import android.databinding.ViewDataBinding
import android.os.Bundle
import android.view.View

import co.sylavik.app.billing.PurchaseManager
import co.sylavik.app.databinding.FragmentInterstitialLifeSumBinding
import co.sylavik.app.deeplink.handler.InterstitialDeeplinkHandler
import co.sylavik.app.di.ActivityComponent
import co.sylavik.app.di.FragmentModule
import co.sylavik.app.di.Napkin
import co.sylavik.app.ui.screen.interstitial.viewmodel.InterstitialViewModel
import co.sylavik.app.ui.screen.interstitial.viewmodel.OnActionClickListener
import co.sylavik.app.ui.screen.interstitial.viewmodel.OnActionResultListener
import co.sylavik.app.ui.util.ActivityUtils
import co.sylavik.app.ui.util.lottie.LottieLoader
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

/**
 * The interstitial with an animation, an image and an optional one-time-offer badge.
 */
class InterstitialLifeSumFragment : InterstitialBaseFragment(), OnActionClickListener, OnActionResultListener {
    companion object {
        fun newInstance(config: InterstitialScreenConfig): InterstitialLifeSumFragment {
            val fragment = InterstitialLifeSumFragment()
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

    private var interstitialConfig: InterstitialScreenConfig? = null
    private var viewModel: InterstitialViewModel? = null

    override val layoutResId: Int get() = R.layout.fragment_interstitial_life_sum

    override fun onConfigLoaded(interstitialConfig: InterstitialScreenConfig) {
        (Napkin.getComponent(this) as ActivityComponent).plus(FragmentModule(this)).inject(this)
        this.interstitialConfig = interstitialConfig
        viewModel = InterstitialViewModel(interstitialConfig, userStorage.name, picasso, lottieLoader, store, this)
        // setDefaultComponent is global to data binding, so this view model becomes the component
        // that binding adapters receive from now on, not just in this fragment.
        DataBindingUtil.setDefaultComponent(viewModel)
    }

    override fun bindViews(binding: ViewDataBinding) {
        val lifeSumBinding = binding as FragmentInterstitialLifeSumBinding
        lifeSumBinding.setViewModel(viewModel)
        lifeSumBinding.setListener(this)
        // Pending bindings run now, so the views show the config as soon as the view is created.
        lifeSumBinding.executePendingBindings()
    }

    override fun onCtaClicked() {
        val config = interstitialConfig!!
        // Inside onboarding with no deeplink, the reveal starts from the CTA button in the CTA
        // colour. With a deeplink, the handler takes over and this screen does not finish itself.
        if (onboardingListener().isPresent()) {
            if (Strings.isNullOrEmpty(config.deeplink)) {
                revealCta(Optional.of((binding()!! as FragmentInterstitialLifeSumBinding).ctaButton), InterstitialHelper.optionalColor(config.ctaButtonColor))
            } else {
                InterstitialDeeplinkHandler(activity, purchaseManager, premiumManager).process(config.deeplink)
            }
        } else {
            // Standalone, the screen is marked shown before the deeplink opens and the activity
            // finishes.
            uiStorage.markInterstitialScreenShown()
            ActivityUtils.openDeepLink(activity, config.deeplink)
            closeScreen()
        }
    }

    override fun onCloseClicked() {
        if (onboardingListener().isPresent()) {
            // Inside onboarding, the reveal starts from the close button in the background colour.
            // Standalone, the screen is marked shown and finishes without any deeplink.
            revealCta(Optional.of((binding()!! as FragmentInterstitialLifeSumBinding).closeButton), InterstitialHelper.optionalColor(interstitialConfig!!.backgroundColor))
        } else {
            uiStorage.markInterstitialScreenShown()
            closeScreen()
        }
    }

    override fun onDismissClicked() {
        if (onboardingListener().isPresent()) {
            // Unlike CTA and close, dismiss never marks the screen shown; it either reports this
            // step finished to onboarding or finishes the activity.
            onboardingListener().get().onFragmentFinished(this)
        } else {
            closeScreen()
        }
    }

    override fun onAnimationCompleted() {
        // Only configs flagged to close on animation end react. The reveal then has no source view
        // and uses the CTA colour.
        if (interstitialConfig!!.isCloseOnAnimationCompleted) {
            revealCta(Optional.empty(), InterstitialHelper.optionalColor(interstitialConfig!!.ctaButtonColor))
        }
    }

    private fun revealCta(view: Optional<View>, color: Optional<String>) {
        // Without the animated-close flag, every reveal falls back to onDismissClicked, so the
        // screen ends at once.
        if (interstitialConfig!!.isShouldCloseAnimated) {
            viewModel!!.startCloseAnimation((binding()!! as FragmentInterstitialLifeSumBinding).reveal, view, color)
        } else {
            onDismissClicked()
        }
    }

    override fun getScreenName(): String = "InterstitialLifeSumFragment"

    override fun onDetach() {
        // The view model is released before the base clears the onboarding listener.
        viewModel?.release()
        super.onDetach()
    }
}
