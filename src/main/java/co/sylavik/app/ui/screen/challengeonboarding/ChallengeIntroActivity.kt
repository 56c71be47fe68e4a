/*
 * Shows the introduction screen for one skill-track challenge as the passive view of a presenter,
 * which loads the data and decides what to show. The skill track id comes from an intent extra,
 * set either by newIntent or by a deep link whose path placeholder uses the same extra name.
 * onResume asks the presenter to load that id each time the screen returns. The presenter answers
 * through the show and hide methods, which also record joined, subscribed and showingWhy flags;
 * the click listeners read those flags to choose which presenter action to fire. When data is
 * missing offline, an internet-required dialog runs a download, then reloads on success or reopens
 * itself on failure.
 */
package co.sylavik.app.ui.screen.challengeonboarding

import android.content.Context
import android.content.Intent
import android.databinding.DataBindingUtil
import android.graphics.Bitmap
import android.os.Bundle
import android.support.v7.content.res.AppCompatResources
import co.sylavik.app.databinding.ActivityChallengeIntroActivityBinding
import co.sylavik.app.deeplink.AppDeepLink
import co.sylavik.app.deeplink.WebDeepLink
import co.sylavik.app.di.ActivityComponent
import co.sylavik.app.di.ActivityModule
import co.sylavik.app.di.AppComponent
import co.sylavik.app.di.ComponentProvider
import co.sylavik.app.di.Napkin
import co.sylavik.app.ui.dialogs.ChallengeWhyDialog
import co.sylavik.app.ui.dialogs.InternetRequiredDialog
import co.sylavik.app.ui.helpers.TextHelper
import co.sylavik.app.ui.screen.BaseActivity
import co.sylavik.app.ui.screen.profile.andsettings.ProfileAndSettingsActivity
import co.sylavik.app.ui.util.ActivityUtils
import co.sylavik.app.ui.util.SnackBarUtils
import co.sylavik.app.ui.util.StatusBarUtils
import co.sylavik.app.ui.views.LiveChallengeBadge
import co.sylavik.app.ui.views.ViewUtils
import co.sylavik.mmf.app.R
import co.sylavik.shared.analytics.AbstractedAnalytics
import co.sylavik.shared.data.LiveChallengeConfig
import co.sylavik.shared.data.SkillTrack
import co.sylavik.shared.manager.challenge.data.LiveChallengeStatus
import co.sylavik.shared.mvp.challengeonboarding.ChallengeIntroContract
import co.sylavik.shared.task.Task
import co.sylavik.shared.util.compat.Optional
import co.sylavik.shared.util.compat.Supplier
import com.squareup.picasso.Picasso
import javax.inject.Inject

/**
 * Serves as the screen, as a provider of its own dependency component to other code, and as the
 * presenter's view.
 */
class ChallengeIntroActivity :
        BaseActivity(),
        ComponentProvider,
        ChallengeIntroContract.View {

    @Inject
    lateinit var presenter: ChallengeIntroContract.Presenter
    @Inject
    lateinit var picasso: Picasso
    @Inject
    lateinit var analytics: AbstractedAnalytics

    lateinit var binding: ActivityChallengeIntroActivityBinding
    lateinit var challengeData: ChallengeIntroContract.ChallengeIntroData
    private var subscribed: Boolean = false
    private var joined: Boolean = false
    private var showingWhy: Boolean = false
    private var downloadStarted: Boolean = false
    private var internetRequiredDialog: InternetRequiredDialog? = null
    private lateinit var liveChallengeBadge: LiveChallengeBadge

    /**
     * Reading the component performs field injection as a side effect, so presenter, picasso and
     * analytics stay uninitialised until something first reads component or provideComponent.
     */
    private val componentLazy: Lazy<ActivityComponent> = lazy<ActivityComponent> {
        val component = Napkin.getComponent<AppComponent>(this)
                .plus(ActivityModule(this))

        component.inject(this)
        component
    }

    private val component: ActivityComponent
        get() = componentLazy.value

    override fun provideComponent(): Any {
        return component
    }

    /**
     * Only reads component, which forces the lazy block to build the component and inject the
     * fields.
     */
    override fun setupActivityComponent() {
        component
    }

    override fun getScreenName(): String {
        return ProfileAndSettingsActivity.screenName()
    }

    /**
     * Holds the why dialog only while it exists; its dismiss listener empties it, so the next
     * request builds a new dialog.
     */
    private var whyDialog: Optional<ChallengeWhyDialog> = Optional.empty<ChallengeWhyDialog>()

    /**
     * Read on first access, either in onResume or when a download starts; the !! throws if the
     * intent lacks the extra.
     */
    private val skillTrackIdLazy: Lazy<String> = lazy {
        intent.getStringExtra("EXTRA_CHALLENGE_SKILLTRACK_ID")!!
    }

    private val skillTrackId: String
        get() = skillTrackIdLazy.value

    /**
     * Defaults to false when the extra is absent, as with the deep link intent, which sets no
     * extras itself.
     */
    private val onboardingModeLazy: Lazy<Boolean> = lazy {
        intent.getBooleanExtra("EXTRA_IS_ONBOARDING_MODE", false)
    }

    private val isOnboardingMode: Boolean
        get() = onboardingModeLazy.value

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_challenge_intro_activity)

        liveChallengeBadge = LiveChallengeBadge(binding.liveChallengeBadge)
        liveChallengeBadge.hideViews()

        // The container is padded by the status bar height once that height is reported, so
        // content sits below the bar.
        StatusBarUtils.obtainStatusBarMargin(binding.container, object : StatusBarUtils.OnStatusBarMarginObtained {
            override fun onObtained(statusBarHeight: Int) {
                ViewUtils.setPaddingSide(binding.container, 1, statusBarHeight)
            }
        })

        // joined is checked before subscribed, so when both are true the click joins. When neither
        // is true the click does nothing, and showSubscribed and showJoined then set the button's
        // visibility from those same two flags.
        binding.beginTheChallengeButton.setOnClickListener(object : android.view.View.OnClickListener {
            override fun onClick(view: android.view.View) {
                if (joined) {
                    presenter.onJoinClicked()
                } else if (subscribed) {
                    presenter.onSubscribeClicked()
                }
            }
        })

        // showingWhy starts false, so until showWhyButton(true) is called this button fires the
        // invite action.
        binding.whyButton.setOnClickListener(object : android.view.View.OnClickListener {
            override fun onClick(view: android.view.View) {
                if (showingWhy) {
                    presenter.onWhyInfoClicked()
                } else {
                    presenter.onInviteClicked()
                }
            }
        })

        // In onboarding mode the close button is hidden, so the user leaves only by moving forward
        // to onboarding.
        binding.closeButton.visibility = (!isOnboardingMode).toVisibleOrGone()
        binding.closeButton.setOnClickListener(object : android.view.View.OnClickListener {
            override fun onClick(view: android.view.View) {
                finish()
            }
        })
        // The view is attached only after every listener is set; loading itself waits for
        // onResume.
        presenter.attachView(this)
    }

    /**
     * In onboarding mode this screen finishes, so back from onboarding skips it; otherwise it
     * stays below in the stack.
     */
    override fun openOnboarding(skillTrackId: String) {
        startActivity(ChallengeOnboardingActivity.createIntent(this, skillTrackId))
        if (isOnboardingMode) {
            finish()
        }
    }

    /**
     * An existing dialog is reused, so a second call while it is open shows the old description
     * and ignores the new one.
     */
    override fun showWhyDialog(description: String) {
        if (!whyDialog.isPresent) {
            whyDialog = Optional.of(ChallengeWhyDialog(this, description))
            whyDialog.get().setOnDismissListener(object : android.content.DialogInterface.OnDismissListener {
                override fun onDismiss(di: android.content.DialogInterface) {
                    whyDialog = Optional.empty<ChallengeWhyDialog>()
                }
            })
        }
        whyDialog.get().show()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with attachView in onCreate, so the presenter holds this view for the activity's
        // whole lifetime.
        presenter.detachView(this)
    }

    override fun onResume() {
        super.onResume()
        // The load repeats on every resume, so data refreshes after returning from onboarding, a
        // share or another screen.
        presenter.loadChallenge(skillTrackId)
    }

    /**
     * Keeps the data in a field and binds it to the layout. When no subtitle is present, the
     * subtitle falls back to the day name for data.day().
     */
    override fun showChallengeIntro(data: ChallengeIntroContract.ChallengeIntroData) {
        challengeData = data
        binding.data = data
        binding.subtitle = data.subtitle().or { TextHelper.getDayName(resources, data.day()) }
        binding.applyChallengeIntroColors(data)
        val picassoBasicConfig = picasso.load(data.imageUrl())
                .config(Bitmap.Config.ARGB_8888)

        picassoBasicConfig.into(binding.challengeImage)

    }

    /**
     * The null check allows only one dialog at a time. downloadStarted is reset for each new
     * dialog so that its dismiss listener can tell whether the user started a download or just
     * closed it.
     */
    override fun showInternetRequiredDialog() {
        if (internetRequiredDialog == null) {
            downloadStarted = false
            internetRequiredDialog = InternetRequiredDialog(this,
                    object : InternetRequiredDialog.DownloadListener {
                        override fun startDownload(): Task<SkillTrack> {
                            downloadStarted = true
                            return presenter.downloadSkillTrackData(skillTrackId)
                        }

                        override fun onDownloadComplete(dialog: InternetRequiredDialog,
                                                        success: Boolean,
                                                        track: SkillTrack?) {
                            dialog.dismiss()
                            // On failure the reference is cleared before the recursive call, so
                            // the null check passes and a fresh dialog replaces the old one.
                            if (!success) {
                                SnackBarUtils.show(this@ChallengeIntroActivity, getString(
                                        R.string.sync_failed))
                                internetRequiredDialog = null
                                showInternetRequiredDialog()
                                return
                            }
                            // On success the challenge is loaded again, which can now find the
                            // downloaded track.
                            presenter.loadChallenge(skillTrackId)
                        }
                    })

            internetRequiredDialog!!.setOnDismissListener(object : android.content.DialogInterface.OnDismissListener {
                override fun onDismiss(di: android.content.DialogInterface) {
                    // Skips dismissals of any dialog that is no longer current, such as the one
                    // closed after a failed download, so it neither finishes the activity nor
                    // clears its replacement.
                    if (di !== internetRequiredDialog) {
                        return
                    }
                    // Closing the dialog without starting a download leaves nothing to show, so
                    // the screen closes.
                    if (!downloadStarted) {
                        finish()
                    }
                    internetRequiredDialog = null
                }
            })

            internetRequiredDialog!!.show()
        }
    }

    override fun showLiveChallengeStatus(config: LiveChallengeConfig,
                                         status: LiveChallengeStatus,
                                         participantCount: Int) {
        liveChallengeBadge.showStatus(config, status, participantCount)
    }

    override fun hideLiveChallengeBadge() {
        liveChallengeBadge.hideViews()
    }

    /**
     * Only a true argument changes anything; false leaves the text, icon and flag as they were, so
     * the last true call between this and showInviteButton decides the button.
     */
    override fun showWhyButton(isWhy: Boolean) {
        if (isWhy) {
            binding.whyButtonText.setText(R.string.challenge_onboarding_why)
            binding.whyButtonIcon.setImageResource(R.drawable.ic_challenge_info)
            showingWhy = true
        }
    }

    override fun showInviteButton(isInvite: Boolean) {
        if (isInvite) {
            val tabCommunityIcon = AppCompatResources.getDrawable(this, R.drawable.ic_tab_community)
            binding.whyButtonIcon.setImageDrawable(tabCommunityIcon)
            binding.whyButtonText.setText(R.string.live_challenge_invite)
            showingWhy = false
        }
    }

    /**
     * The text changes only when the flag is true, but visibility is recomputed from both flags.
     * For example, with joined true, showSubscribed(false) keeps the button visible with its join
     * text. With both flags true, the text comes from whichever call ran last, while a click still
     * joins.
     */
    override fun showSubscribed(subscribed: Boolean) {
        if (subscribed) {
            binding.beginTheChallengeButton.setText(R.string.live_challenge_subscribe)
        }
        this.subscribed = subscribed
        binding.beginTheChallengeButton.visibility = (this.subscribed || joined).toVisibility()
    }

    override fun showJoined(join: Boolean) {
        if (join) {
            binding.beginTheChallengeButton.setText(R.string.live_challenge_join)
        }
        this.joined = join
        binding.beginTheChallengeButton.visibility = (subscribed || this.joined).toVisibility()
    }

    /**
     * Each status method shows at most one of the two status views: the shared status text, the
     * closed text, or neither in hideStatus.
     */
    override fun showSubscribedStatus() {
        binding.statusText.setText(R.string.live_challenge_subscribed_status)
        binding.statusText.visibility = android.view.View.VISIBLE
        binding.statusTextClosed.visibility = android.view.View.GONE
    }

    override fun showJoinedStatus() {
        binding.statusText.setText(R.string.live_challenge_joined_status)
        binding.statusText.visibility = android.view.View.VISIBLE
        binding.statusTextClosed.visibility = android.view.View.GONE
    }

    override fun showClosedStatus() {
        binding.statusText.visibility = android.view.View.GONE
        binding.statusTextClosed.visibility = android.view.View.VISIBLE
    }

    override fun hideStatus() {
        binding.statusText.visibility = android.view.View.GONE
        binding.statusTextClosed.visibility = android.view.View.GONE
    }

    override fun showChallengeTitle(isLive: Boolean) {
        val id = if (isLive)
            R.string.live_challenge
        else
            R.string.fabulous_challenge
        binding.challengeTypeText.setText(id)
    }

    /**
     * The presenter builds the share link, and this screen only opens it.
     */
    override fun openShareDeepLink(shareDeepLink: String) {
        ActivityUtils.openDeepLink(this, shareDeepLink)
    }

    /**
     * The placeholder in the route uses the extra key that skillTrackIdLazy reads; the returned
     * intent carries no onboarding flag, so a deep link always opens in normal mode.
     */
    object DeeplinkIntents {
        @JvmStatic
        @AppDeepLink("beginChallenge/{EXTRA_CHALLENGE_SKILLTRACK_ID}")
        @WebDeepLink("beginChallenge/{EXTRA_CHALLENGE_SKILLTRACK_ID}")
        fun getDeepLinkIntent(context: Context): Intent {
            return Intent(context, ChallengeIntroActivity::class.java)
        }
    }

    companion object {

        /**
         * The two keys must match the ones read by skillTrackIdLazy and onboardingModeLazy, or the
         * id read fails and the mode falls back to false.
         */
        fun newIntent(context: Context,
                      challengeSkillTrackId: String,
                      isOnboardingMode: Boolean): Intent {
            val intent = Intent(context, ChallengeIntroActivity::class.java)
            intent.putExtra("EXTRA_CHALLENGE_SKILLTRACK_ID", challengeSkillTrackId)
            intent.putExtra("EXTRA_IS_ONBOARDING_MODE", isOnboardingMode)
            return intent
        }
    }
}
