/*
 * Shows a challenge's super powers as a two-column staggered grid and passes user actions to an
 * injected presenter. onChallengeActivityAttached copies the challenge id, colors and display mode
 * from the host activity. onCreate injects dependencies, builds the view model with its click
 * listener and computes the list's end margin. onBindingCreated binds the view model, attaches the
 * presenter and asks it to load. The presenter answers through the View methods, which forward to
 * the view model, and opening a power shows its in-app message, whose success event or returning
 * activity result reports completion.
 */
package co.sylavik.app.ui.screen.challengeonboarding.superpower

import android.content.Context
import android.content.Intent
import android.databinding.ViewDataBinding
import android.os.Bundle
import android.support.v7.widget.StaggeredGridLayoutManager
import android.view.View
import co.sylavik.app.android.inappmessage.InAppMessageBuilder
import co.sylavik.app.databinding.FragmentSuperPowerListBinding
import co.sylavik.app.di.ActivityComponent
import co.sylavik.app.di.FragmentModule
import co.sylavik.app.di.Napkin
import co.sylavik.app.ui.screen.challengeonboarding.ChallengeBaseOnboardingFragment
import co.sylavik.app.ui.screen.challengeonboarding.ChallengeOnboardingActivity
import co.sylavik.app.ui.screen.challengeonboarding.superpower.viewmodel.FooterViewModel
import co.sylavik.app.ui.screen.challengeonboarding.superpower.viewmodel.OnItemClickListener
import co.sylavik.app.ui.screen.challengeonboarding.superpower.viewmodel.SuperPowerListViewModel
import co.sylavik.app.ui.screen.challengeonboarding.superpower.viewmodel.SuperPowerViewModel
import co.sylavik.app.ui.screen.newonboarding.OnboardingBaseActivity
import co.sylavik.app.ui.util.ActivityUtils
import co.sylavik.app.ui.util.UiUtil
import co.sylavik.app.util.If
import co.sylavik.mmf.app.R
import co.sylavik.shared.Ln
import co.sylavik.shared.data.superpower.SuperPower
import co.sylavik.shared.kvstorage.UserStorage
import co.sylavik.shared.mvp.challengeonboarding.superpower.SuperPowerListContract
import co.sylavik.shared.util.compat.Optional
import com.evernote.android.state.State
import javax.inject.Inject

class SuperPowerListFragment : ChallengeBaseOnboardingFragment(), SuperPowerListContract.View {
    @Inject
    lateinit var presenter: SuperPowerListContract.Presenter

    @Inject
    lateinit var userStorage: UserStorage
    private lateinit var viewModel: SuperPowerListViewModel
    private var challengeUid: String? = null

    /**
     * These three are copied from the host activity in onChallengeActivityAttached and pushed into
     * the container and view model in onBindingCreated; until then they hold 0 and false, and a
     * color of 0 is transparent.
     */
    private var ctaColor: Int = 0
    private var backgroundColor: Int = 0
    private var singleStepDisplay: Boolean = false

    @JvmField
    @State
    internal var lastOpenedSuperPower: String? = null

    override fun getScreenName(): String {
        return TAGS
    }

    /**
     * The cast assumes the host is a ChallengeOnboardingActivity, and any other
     * OnboardingBaseActivity throws ClassCastException here.
     */
    override fun onActivityAttached(activity: OnboardingBaseActivity) {
        onChallengeActivityAttached(activity as ChallengeOnboardingActivity)
    }

    override fun getTrackingName(): String {
        return TAGS
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (Napkin.getComponent(this) as ActivityComponent)
                .plus(FragmentModule(this))
                .inject(this)
        // create View Model
        viewModel = SuperPowerListViewModel(object : OnItemClickListener {
            override fun onSuperPowerClicked(model: SuperPowerViewModel) {
                openSuperPower(model)
            }

            override fun onFooterClicked(model: FooterViewModel) {
                ActivityUtils.openDeepLink(activity, model.deepLink)
            }
        })

        // An attached activity is required, because the !! throws otherwise.
        val resources = activity!!.resources
        val screenWidth = UiUtil.getDisplayWidth(activity)
        val cardWidthWithMargin = resources.getDimensionPixelSize(R.dimen.super_power_card_height)
        // the following 2 values are there to make a hole in the recyclerview so our footer fills the whole space.
        // we account for the card width + margin to calculate the end of the last column so we can put the footer underneath it
        val listStartMargin = resources.getDimensionPixelSize(R.dimen.super_power_list_left_margin)
        var listEndMargin = resources.getDimensionPixelSize(R.dimen.super_power_list_right_margin)

        val totalInternalItemsPadding = resources.getDimensionPixelSize(R.dimen.super_power_card_default_card_padding) * 4
        // width of the card. we assume a vertical orientation
        val correctedItemWidth = (screenWidth - listStartMargin - listEndMargin - totalInternalItemsPadding) / 2

        // The end margin only ever grows: when each column is wider than the card dimension, the
        // surplus of both columns is added. For example, width 1080, margins 32 and 32 and padding
        // 8 (32 in total) give (1080-32-32-32)/2 = 492, and with a 450 card 84 is added, so the
        // end margin becomes 116.
        if (correctedItemWidth > cardWidthWithMargin) {
            listEndMargin += (correctedItemWidth - cardWidthWithMargin) * 2
        }
        // The same value also goes to the footer adapter, which applies it as a negative right
        // margin so the footer stretches back out past the list's end margin.
        viewModel.rightMargin = listEndMargin
        viewModel.footerAdapter.rightMarginOffset = listEndMargin
        viewModel.notifyPropertyChanged(17)

    }

    override fun onBindingCreated(binding: ViewDataBinding) {
        val superPowerListBinding = binding as FragmentSuperPowerListBinding
        // The view model is bound before the presenter is attached and asked to load, so items
        // pushed back through setItems have a bound list to land in.
        superPowerListBinding.setViewModel(viewModel)
        presenter.attachView(this)
        presenter.loadSuperPowers(challengeUid)
        // Two spans match the two-column width math in onCreate.
        superPowerListBinding.recyclerView.layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        superPowerListBinding.continueButton.setOnClickListener { onContinueClicked(it) }
        superPowerListBinding.container.setBackgroundColor(backgroundColor)
        viewModel.ctaColor = ctaColor
        viewModel.notifyPropertyChanged(32)
        viewModel.singleStepDisplay = singleStepDisplay
        viewModel.notifyPropertyChanged(41)
    }

    /**
     * Reports the open to the presenter, records the id for onActivityResult, then builds the
     * power's in-app message with an event callback and the challenge id mapped to the
     * {{SKILLTRACK_ID}} placeholder. When build returns null, nothing is shown.
     */
    protected fun openSuperPower(model: SuperPowerViewModel) {
        val uid = model.id
        presenter.onSuperPowerOpened(uid)
        // save the one we opened
        lastOpenedSuperPower = uid
        val inAppMessageBuilder = InAppMessageBuilder(this)
                .withInAppMessage(model.inAppMessage)
        inAppMessageBuilder.withEventCallback { event -> onInAppMessageEvent(model, event) }
        val inAppMessage = inAppMessageBuilder
                .withMappings(mapOf("{{SKILLTRACK_ID}}" to challengeUid))
                .build()
        inAppMessage?.show()
    }

    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // the in-app message of the last opened super power has returned
        if (requestCode == IN_APP_MESSAGE_REQUEST_CODE) {
            presenter.onSuperPowerCompleted(lastOpenedSuperPower)
        }
    }


    override fun onChallengeActivityAttached(activity: ChallengeOnboardingActivity) {
        super.onChallengeActivityAttached(activity)
        challengeUid = activity.challengeUid
        ctaColor = activity.ctaColor
        backgroundColor = activity.backgroundColor
        singleStepDisplay = activity.isSingleStepDisplay
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // This pairs with attachView in onBindingCreated, and each new view attaches again.
        presenter.detachView(this)
    }

    private fun onContinueClicked(v: View) {
        // Loading is set locally before the presenter is told, and afterwards it changes only
        // through setLoading.
        viewModel.loading = true
        presenter.onContinueClicked()
    }

    override fun getTitle(context: Context): String {
        return context.getString(R.string.power_up_title)
    }

    override fun setItems(superPowers: List<SuperPower>, feedbackLinkDeeplink: Optional<String>) {
        viewModel.setItems(superPowers, feedbackLinkDeeplink)
    }

    override fun setProgress(progress: Int) {
        viewModel.progress = progress
    }

    override fun setLoading(isLoading: Boolean) {
        viewModel.loading = isLoading
    }

    override fun getCtaColor(): Int {
        return ctaColor
    }

    override fun onContinue() {
        // In single-step display, the host activity is told the challenge is finished through
        // If.of(...).ifPresent instead of advancing to the next onboarding step.
        if (singleStepDisplay) {
            If.of(getOnboardingActivity() as ChallengeOnboardingActivity).ifPresent { enableContinue(it) }
        } else {
            goToNextStep()
        }
    }

    private fun enableContinue(activity: ChallengeOnboardingActivity) {
        activity.onChallengeFinished(true)
    }

    override fun setSelectedSuperPowers(superPowers: List<SuperPower>) {
        viewModel.setSelectedSuperPowers(superPowers)
    }

    private fun onInAppMessageEvent(model: SuperPowerViewModel, event: String) {
        Ln.i(TAGS, "Received event from InAppMessageBuilder: %s", event)

        // Only the "success" event completes the power, and every other event is only logged.
        when (event) {
            "success" -> {
                presenter.onSuperPowerCompleted(model.id)
            }
            else -> {
                // do nothing
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_super_power_list
    }

    companion object {
        private val TAGS = "SuperPowerListFragment"

        internal val IN_APP_MESSAGE_REQUEST_CODE = 4815

        /**
         * The arguments bundle is empty, because the fragment takes its challenge data from the
         * host activity.
         */
        @JvmStatic fun newInstance(): SuperPowerListFragment {
            val args = Bundle()

            val fragment = SuperPowerListFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
