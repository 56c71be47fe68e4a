/*
 * Base for full-screen interstitials driven by an InterstitialScreenConfig. onCreate reads the
 * config from the arguments and passes it to the subclass before any view exists. onCreateView
 * then inflates the subclass's layout with data binding and lets the subclass bind it. While
 * attached, the host activity is kept as the onboarding listener if it implements
 * OnboardingListener. Subclasses use onboardingListener() to tell whether they run inside
 * onboarding and closeScreen() to finish the activity.
 */
package co.sylavik.app.ui.screen.interstitial

import android.content.Context
import android.databinding.DataBindingUtil
import android.databinding.ViewDataBinding
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import co.sylavik.app.ui.screen.BaseFragment
import co.sylavik.app.ui.screen.onboarding.OnboardingFragment
import co.sylavik.app.ui.screen.onboarding.OnboardingFragmentBackPressListener
import co.sylavik.app.ui.screen.onboarding.OnboardingListener
import co.sylavik.shared.ruleengine.data.InterstitialScreenConfig
import co.sylavik.shared.util.compat.Optional

/**
 * A full-screen interstitial built from its config, shown alone or as a step of the onboarding.
 * Subclasses give the layout and bind the config once it is read from the arguments.
 */
abstract class InterstitialBaseFragment : BaseFragment(), OnboardingFragment {
    companion object {
        /** Configs with a top text get the word-only screen, the others the animated one. */
        @JvmStatic
        fun newInstance(config: InterstitialScreenConfig): InterstitialBaseFragment =
                if (config.hasTopText()) InterstitialWordOnlyFragment.newInstance(config)
                else InterstitialLifeSumFragment.newInstance(config)
    }

    private var binding: ViewDataBinding? = null
    private var listener: OnboardingListener? = null

    abstract val layoutResId: Int

    abstract fun onConfigLoaded(interstitialConfig: InterstitialScreenConfig)

    abstract fun bindViews(binding: ViewDataBinding)

    abstract fun onCtaClicked()

    abstract fun onCloseClicked()

    abstract fun onDismissClicked()

    abstract fun onAnimationCompleted()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A host that is not an OnboardingListener leaves this null, which subclasses treat as the
        // standalone case.
        listener = context as? OnboardingListener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Throws if the fragment has no arguments or no config under this key.
        // InterstitialLifeSumFragment.newInstance puts it there.
        onConfigLoaded(arguments!!.getSerializable("interstitialConfig") as InterstitialScreenConfig)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val created: ViewDataBinding = DataBindingUtil.inflate(inflater, layoutResId, container, false)
        binding = created
        bindViews(created)
        return created.root
    }

    override fun onDetach() {
        listener = null
        super.onDetach()
    }

    fun binding(): ViewDataBinding? = binding

    fun onboardingListener(): Optional<OnboardingListener> = Optional.ofNullable(listener)

    fun closeScreen() {
        activity?.finish()
    }

    /**
     * Back never moves within this screen; handleBackPressed always calls onEnd(true) on the
     * listener it is given.
     */
    override fun canGoBack(): Boolean = false

    override fun handleBackPressed(listener: OnboardingFragmentBackPressListener) {
        listener.onEnd(true)
    }
}
