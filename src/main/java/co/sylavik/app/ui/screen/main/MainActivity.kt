/*
 * The home screen builds a bottom-bar main screen with a top navigation bar and a tab switcher,
 * and acts as the view for the main presenter. It turns launch intents, deep links, notification
 * extras and child-screen results into presenter calls, tab changes or new activities. onCreate
 * may send the user to onboarding and finish before any setup runs. Otherwise it wires up purchase
 * restore, update dialogs and floating views, and handles the launch intent only on a fresh start.
 * Later intents come through onNewIntent, and child results come through onActivityResult, matched
 * by the request code each open method passes. While resumed, a local broadcast receiver and a
 * main-thread timer refresh Today when the day changes; onPause removes both.
 */
package co.sylavik.app.ui.screen.main

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.support.v4.app.Fragment
import android.support.v4.content.LocalBroadcastManager
import android.view.Menu
import android.view.MenuItem

import co.sylavik.app.android.inappmessage.InAppMessageBuilder
import co.sylavik.app.billing.EmptyDialogSubscribeCallback
import co.sylavik.app.billing.EmptyRestoreCallback
import co.sylavik.app.billing.PurchaseManager
import co.sylavik.app.deeplink.AppDeepLink
import co.sylavik.app.deeplink.PendingDeepLinkProvider
import co.sylavik.app.deeplink.WebDeepLink
import co.sylavik.app.di.ActivityComponent
import co.sylavik.app.di.ActivityModule
import co.sylavik.app.di.AppComponent
import co.sylavik.app.di.ComponentProvider
import co.sylavik.app.di.Napkin
import co.sylavik.app.ui.dialogs.DialogHelper
import co.sylavik.app.ui.dialogs.FreshStartDialog
import co.sylavik.app.ui.dialogs.GoalCompletedDialog
import co.sylavik.app.ui.dialogs.InternetRequiredDialog
import co.sylavik.app.ui.onboarding.OnboardingManager
import co.sylavik.app.ui.screen.BaseActivity
import co.sylavik.app.ui.screen.BaseFragment
import co.sylavik.app.ui.screen.ShareManager
import co.sylavik.app.ui.screen.addhabit.AddHabitActivity
import co.sylavik.app.ui.screen.challengelist.ChallengeListActivity
import co.sylavik.app.ui.screen.challengeonboarding.ChallengeIntroActivity
import co.sylavik.app.ui.screen.createritual.CreateRitualActivity
import co.sylavik.app.ui.screen.fasttraining.FastTrainingActivity
import co.sylavik.app.ui.screen.interstitial.InterstitialScreenActivity
import co.sylavik.app.ui.screen.login.LoginActivity
import co.sylavik.app.ui.screen.main.screen.MainScreen
import co.sylavik.app.ui.screen.main.screen.ScreenSwitcher
import co.sylavik.app.ui.screen.main.screen.ScreensConfig
import co.sylavik.app.ui.screen.main.screen.TopNavigation
import co.sylavik.app.ui.screen.main.screen.bottomnavigation.BottomBarMainScreen
import co.sylavik.app.ui.screen.onboarding.OnBoardingActivity
import co.sylavik.app.ui.screen.playritual.PlayRitualActivity
import co.sylavik.app.ui.screen.profile.andsettings.ProfileAndSettingsActivity
import co.sylavik.app.ui.screen.profile.andsettings.ScreenRedirectData
import co.sylavik.app.ui.screen.report.ReportActivity
import co.sylavik.app.ui.screen.ritualdetail.RitualDetailActivity
import co.sylavik.app.ui.screen.ritualtimeline.RitualTimelineActivity
import co.sylavik.app.ui.screen.setting.SettingsActivity
import co.sylavik.app.ui.screen.skilllevel.SkillLevelActivity
import co.sylavik.app.ui.screen.skilltrack.SkillTrackActivity
import co.sylavik.app.ui.screen.skilltracklist.SkillTrackListActivity
import co.sylavik.app.ui.screen.spherebenefits.SphereBenefitsActivity
import co.sylavik.app.ui.screen.sphereletter.SphereLetterActivity
import co.sylavik.app.ui.screen.switchjourney.SwitchJourneyActivity
import co.sylavik.app.ui.util.ActivityUtils
import co.sylavik.app.ui.util.KeyboardUtil
import co.sylavik.app.ui.util.SnackBarUtils
import co.sylavik.mmf.app.R
import co.sylavik.shared.Hints
import co.sylavik.shared.Ln
import co.sylavik.shared.analytics.Analytics
import co.sylavik.shared.config.Feature
import co.sylavik.shared.config.RemoteConfig
import co.sylavik.shared.data.SkillLevel
import co.sylavik.shared.data.SkillTrack
import co.sylavik.shared.data.enums.RitualType
import co.sylavik.shared.data.source.remote.auth.UserAuthManager
import co.sylavik.shared.kvstorage.StorableBoolean
import co.sylavik.shared.kvstorage.StorableInteger
import co.sylavik.shared.kvstorage.UiStorage
import co.sylavik.shared.kvstorage.UserStorage
import co.sylavik.shared.manager.SkillManager
import co.sylavik.shared.mvp.deeplink.ShareDeepLinkConstants
import co.sylavik.shared.mvp.main.today.TodayContract
import co.sylavik.shared.mvp.main.toolbar.MainContract
import co.sylavik.shared.task.Task
import co.sylavik.shared.time.DateTimeProvider
import co.sylavik.shared.util.RuntimeAssert
import co.sylavik.shared.util.Strings
import co.sylavik.shared.util.compat.Optional

import com.google.common.base.Function
import com.google.common.collect.Maps
import com.squareup.picasso.Picasso

import javax.inject.Inject

/**
 * The activity implements the listener interfaces of the controllers and fragments it owns, so
 * they call back into it. Most MainContract.View methods become startActivityForResult with a
 * fixed request code, and onActivityResult matches that code to decide what to refresh.
 */
class MainActivity : BaseActivity(), ComponentProvider,
    BaseFragment.FragmentLifecycleListener,
    AppUpdateDialogsController.Listener,
    FloatingViewsController.Listener,
    FloatingViewsController.ShowingFloatingViews,
    HostActivity,
    MainContract.View {

    override fun getScreenName(): String {
        return "MainActivity"
    }

    /**
     * Lazy: the manager is created on the first get() call, and every use below goes through
     * get().
     */
    @Inject
    lateinit var onboardingManager: dagger.Lazy<OnboardingManager>
    /**
     * onCreate sends the user to onboarding only when this flag and introCompleted are both false.
     * Several refresh paths also run only once it is true.
     */
    @Inject
    lateinit var onboardingCompleted: StorableBoolean
    @Inject
    lateinit var introCompleted: StorableBoolean
    @Inject
    lateinit var userStorage: UserStorage
    @Inject
    lateinit var userAuthManager: UserAuthManager
    @Inject
    lateinit var skillManager: SkillManager
    /**
     * An hour offset for when a new day begins. It is read each time the day-change timer is
     * scheduled, so a new value applies from the next scheduling.
     */
    @Inject
    lateinit var dayStartHour: StorableInteger
    @Inject
    lateinit var mainPresenter: MainContract.Presenter
    @Inject
    lateinit var todayPresenter: TodayContract.Presenter
    @Inject
    lateinit var features: Feature
    @Inject
    lateinit var hints: Hints
    @Inject
    lateinit var shareManager: ShareManager
    @Inject
    lateinit var purchaseManager: PurchaseManager
    @Inject
    lateinit var uiStorage: UiStorage
    @Inject
    lateinit var picasso: Picasso
    /**
     * Lazy configuration of the screens. Its tab list also decides whether the floating views are
     * attached with training enabled.
     */
    @Inject
    lateinit var screensConfig: dagger.Lazy<ScreensConfig>
    @Inject
    lateinit var localBroadcastManager: LocalBroadcastManager
    @Inject
    lateinit var deepLinkProvider: PendingDeepLinkProvider
    /**
     * Read only when the floating button is tapped, to find the button's deep link.
     */
    @Inject
    lateinit var remoteConfig: dagger.Lazy<RemoteConfig>

    /**
     * These three are set in onCreate only after the onboarding check. If the activity redirects
     * and finishes early they stay unset, which is why onDestroy and show/hideTopNavigation test
     * isInitialized first.
     */
    lateinit var mainScreen: MainScreen
    lateinit var topNavigation: TopNavigation<*>
    lateinit var screenSwitcher: ScreenSwitcher<*>

    /**
     * Bound to the main looper, so the day-change runnable runs on the UI thread and can touch
     * views.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * The runnable reschedules itself after each refresh. This chains one run per day boundary
     * until onPause removes it.
     */
    private val dayChangeRunnable = object : Runnable {
        override fun run() {
            screenSwitcher.refreshToday()
            scheduleDayChange(handler, this, dayStartHour.get())
        }
    }

    /**
     * Built once by setupActivityComponent. Injecting this activity happens on that first build.
     */
    private var activityComponent: ActivityComponent? = null
    /**
     * Set only when onCreate hands off to onboarding. onDestroy then skips notifying the
     * onboarding manager.
     */
    private var onboardingStarted = false

    var appUpdateDialogsController: AppUpdateDialogsController = AppUpdateDialogsControllerImpl()
    var floatingViewsController: FloatingViewsController = FloatingViewsControllerImpl()

    /**
     * Returns the activity component, building it and injecting this activity first if that has
     * not happened yet.
     */
    override fun provideComponent(): Any? {
        return getActivityComponent()
    }

    /**
     * A ready fragment is reported to the onboarding manager as a resume, so onboarding steps can
     * run once fragment views exist.
     */
    override fun onFragmentReady(fragment: Fragment) {
        onboardingManager.get().onActivityResumed(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Zero animation resources turn off the enter transition for this screen.
        overridePendingTransition(0, 0)

        // Onboarding starts only when both flags are false and this activity is the home activity.
        // The original intent goes to OnBoardingActivity. finish() plus return skips all setup
        // below, so the lateinit views stay uninitialised.
        if (!onboardingCompleted.get() && !introCompleted.get() && ActivityUtils.isCurrentActivityHome(this)) {
            onboardingStarted = true
            startActivity(OnBoardingActivity.createIntent(intent, this))
            finish()
            return
        }

        // The deep-link check runs asynchronously. Its continuation runs on the UI thread and
        // opens whatever Uri the task produced.
        deepLinkProvider.checkDeepLink(intent).continueWith({ this.openDeepLink(it) }, Task.UI_THREAD_EXECUTOR)

        // init must run before the top navigation and screen switcher are read from the main
        // screen.
        mainScreen = BottomBarMainScreen()
        mainScreen.init(this, screensConfig.get())
        topNavigation = mainScreen.getTopNavigation()
        screenSwitcher = mainScreen.getScreenSwitcher()

        // Clears the window background so only the layout's own backgrounds are drawn.
        window.setBackgroundDrawable(null)
        val keyboardUtil =
            KeyboardUtil(this, mainScreen.getRootView())
        // The keyboard layout listener is registered only on KITKAT and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            keyboardUtil.decorView.viewTreeObserver.addOnGlobalLayoutListener(keyboardUtil.globalLayoutListener)
        }
        // The 29 passed here equals the onActivityResult case that forwards results straight to
        // purchaseManager.
        purchaseManager.startCheckout(
            this,
            29,
            14
        )

        // After a restore, navigation and Today are refreshed. On expiry, the sphere dialog is
        // shown as well, but only to users who finished onboarding.
        purchaseManager.restore("MainActivity", object : EmptyRestoreCallback() {
            override fun onSubscriptionExpired() {
                topNavigation.refresh()
                screenSwitcher.refreshToday()
                if (onboardingCompleted.get()) {
                    PurchaseManager.showSphereDialog(
                        this@MainActivity,
                        null,
                        14
                    )
                }
            }

            override fun onRestoreFinished() {
                topNavigation.refresh()
                screenSwitcher.refreshToday()
            }
        })

        // Attaches the controller with this activity as its host and as its listener.
        appUpdateDialogsController.attach(this, picasso, this)

        // The second argument is true only when the configured tabs include TAB_TRAINING.
        floatingViewsController.attach(
            this,
            screensConfig.get().getTabs().contains(RemoteConfig.NavigationTabs.Tab.TAB_TRAINING),
            this,
            this
        )

        // Skipped when restoring from saved state, so a recreated activity does not run the launch
        // intent again or re-show update dialogs.
        if (savedInstanceState == null) {
            handleIntent(intent)
            appUpdateDialogsController.showDialogsIfNeeded()
        }
    }

    /**
     * The presenter is attached from onStart to onStop and reloads its data on every start.
     */
    override fun onStart() {
        super.onStart()
        mainPresenter.attachView(this)
        mainPresenter.load()
    }

    override fun onStop() {
        super.onStop()
        mainPresenter.detachView(this)
    }

    /**
     * Used as a task continuation. It opens the resolved Uri, and its null return is the
     * continuation's unused result.
     */
    private fun openDeepLink(task: Task<Uri>): Task<Void>? {
        ActivityUtils.openDeepLinkUri(this@MainActivity, task.getResult())
        return null
    }

    /**
     * The null check makes injection run once. The app component from Napkin is cast to
     * AppComponent and extended with this activity's module.
     */
    override fun setupActivityComponent() {
        if (activityComponent == null) {
            val appComponent = Napkin.getComponent(this) as AppComponent
            activityComponent = appComponent.plus(ActivityModule(this))
            activityComponent!!.inject(this)
        }
    }

    fun getActivityComponent(): ActivityComponent? {
        setupActivityComponent()
        return activityComponent
    }

    /**
     * Both local actions are registered on each resume. The day timer is scheduled only for the
     * home activity. Data and floating views refresh only after onboarding is complete.
     */
    override fun onResume() {
        super.onResume()
        val localBroadcastIntentFilter = IntentFilter()
        localBroadcastIntentFilter.addAction("BROADCAST_TIME_CHANGED_EVENT")
        localBroadcastIntentFilter.addAction("BROADCAST_SKILL_SYNC_OPERATION_FINISHED")
        localBroadcastManager.registerReceiver(localBroadcastReceiver, localBroadcastIntentFilter)

        if (ActivityUtils.isCurrentActivityHome(this)) {
            scheduleDayChange(handler, dayChangeRunnable, dayStartHour.get())

            if (onboardingCompleted.get()) {
                mainPresenter.refreshData()
                floatingViewsController.refresh()
            }
        }
    }

    /**
     * Undoes what onResume registered, so no broadcast or day-change refresh reaches a paused
     * screen.
     */
    override fun onPause() {
        localBroadcastManager.unregisterReceiver(localBroadcastReceiver)
        if (handler != null && dayChangeRunnable != null) {
            handler.removeCallbacks(dayChangeRunnable)
        }
        super.onPause()
    }

    /**
     * The isInitialized guards let teardown run even if onCreate returned early through the
     * onboarding redirect.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (this::purchaseManager.isInitialized) {
            purchaseManager.stop()
        }

        // Not reported when this instance only redirected to onboarding.
        if (!onboardingStarted) {
            onboardingManager.get().onActivityDestroyed(this)
        }

        if (this::mainScreen.isInitialized) {
            mainScreen.destroy()
        }
        if (this::mainPresenter.isInitialized) {
            mainPresenter.detachView(this)
        }

        appUpdateDialogsController.detach()
        floatingViewsController.detach()
    }

    /**
     * The onboarding manager decides first. Only when it returns true does back close an open
     * floating menu, which consumes the press, and otherwise fall through to default back
     * handling.
     */
    override fun onBackPressed() {
        if (onboardingManager.get().onBackPressed(this)) {
            if (floatingViewsController.closeMenuIfOpen()) {
                return
            }
            super.onBackPressed()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        val inflater = menuInflater
        inflater.inflate(R.menu.main, menu)
        return super.onCreateOptionsMenu(menu)
    }

    /**
     * Top navigation adjusts the items first, then the onboarding manager gets its turn on the
     * same menu.
     */
    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        topNavigation.prepareMenu(menu)
        onboardingManager.get().onPrepareOptionsMenu(this, menu)
        return super.onPrepareOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_add_ritual -> {
                mainPresenter.openAddRitual("RITUAL_DEFINED")
                return true
            }
            // Premium users get the benefits screen (result 30); others get the letter screen
            // (result 23). Both results refresh the top navigation and rebuild the menu on
            // RESULT_OK.
            R.id.action_fabulous_sphere -> {
                if (userStorage.isPremium()) {
                    startActivityForResult(
                        SphereBenefitsActivity.createIntent(this, "sphere_icon"),
                        30
                    )
                } else {
                    startActivityForResult(
                        SphereLetterActivity.createIntentWithUrlId(this, "premium", "sphere_icon"),
                        23
                    )
                }
                return true
            }
            // Result 32 carries a tab to switch to when the profile screen closes with RESULT_OK.
            R.id.action_profile -> {
                Analytics.trackEvent("Profile Button Clicked")
                startActivityForResult(
                    ProfileAndSettingsActivity.createIntent(this),
                    32
                )
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Runs when an existing instance receives a new intent, for example through getMainIntent's
     * flags. The content is refreshed first. Then exactly one action follows, in this priority:
     * show the "tab" extra, else show the interstitial, else handleIntent. For example, an intent
     * with both "tab" and "silentAction" only switches tabs.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        var pushInterstitialAllowed = false
        // A track change resets every screen and returns to Today; otherwise only Today and
        // rituals reload.
        if (intent.hasExtra("skilltrack_changed")) {
            resetNavigation()
        } else {
            screenSwitcher.refreshToday()
            screenSwitcher.refreshRituals()
        }
        // The interstitial is allowed only when the extra is true and the hint says it should
        // still be shown.
        if (intent.hasExtra("pushAllowInterstitial")) {
            pushInterstitialAllowed = intent.getBooleanExtra(
                "pushAllowInterstitial",
                false
            ) && hints.shouldShow(Hints.Type.INTERSTITIAL_SCREEN)
        }
        if (intent.hasExtra("tab")) {
            screenSwitcher.showTab(intent.getSerializableExtra("tab") as RemoteConfig.NavigationTabs.Tab)
        } else if (pushInterstitialAllowed) {
            startActivity(InterstitialScreenActivity.newIntent(this, uiStorage.getInterstitialScreenConfig()))
        } else {
            handleIntent(intent)
        }
    }

    /**
     * Upper-cases the text without locale rules, then looks up the enum constant, so a lower-case
     * name matches its upper-case constant. Null or an unknown name gives null.
     */
    private fun parseRitualType(value: String?): RitualType? {
        if (value == null) return null
        return try {
            RitualType.valueOf(value.uppercase())
        } catch (e: IllegalArgumentException) {
            null
        }
    }

    /**
     * Only the first extra found is handled, checked in this order: inAppMessageType,
     * silentAction, premiumSubscription, AppInvite, SetupBackup, challengeList, addHabit,
     * defaultjourney, email. An intent with none of them does nothing.
     */
    private fun handleIntent(intent: Intent) {
        if (intent.hasExtra("inAppMessageType")) {
            val inAppMessageType = intent.getStringExtra("inAppMessageType")!!
            when (inAppMessageType) {
                "FreshStartDialog" -> {
                    // Shown only after onboarding. Each button gets its own handler: restart,
                    // change journey, or keep.
                    if (onboardingCompleted.get()) {
                        val dialog = FreshStartDialog(this)
                        dialog.restartListener =
                                DialogInterface.OnClickListener { dialogInterface, which -> onFreshStartConfirmed(dialog, dialogInterface, which) }
                        dialog.changeListener =
                                DialogInterface.OnClickListener { dialogInterface, which -> onChangeJourneyClicked(dialog, dialogInterface, which) }
                        dialog.keepListener =
                                DialogInterface.OnClickListener { dialogInterface, which -> onKeepJourneyClicked(dialog, dialogInterface, which) }
                        dialog.show()
                    }
                }
                "CustomDialog" -> {
                    // The dialog's content is built from the intent's extras.
                    InAppMessageBuilder(this)
                        .fromIntent(intent)
                        .build()!!
                        .show()
                }
                else -> Ln.e(
                    TAG,
                    "Unhandled In App Message Type %s",
                    inAppMessageType
                )
            }
        } else if (intent.hasExtra("silentAction")) {
            val silentAction = intent.getStringExtra("silentAction")!!
            when (silentAction) {
                "restartJourney" -> {
                    mainPresenter.restartJourney()
                }
                "addHabit" -> {
                    // A missing or unknown ritual type returns from handleIntent without calling
                    // the presenter.
                    val ritualType = parseRitualType(intent.getStringExtra("ritualType")) ?: return
                    val habitId = intent.getStringExtra("habitId")
                    mainPresenter.addHabit(ritualType, habitId)
                }
                "activateFullScreenAlarm" -> {
                    val ritualType = parseRitualType(intent.getStringExtra("ritualType")) ?: return
                    mainPresenter.activateFullScreenAlarm(ritualType)
                }
                "deleteLifecycleCard" -> {
                    // The card id is passed through as is, even when the extra is absent.
                    val cardId = intent.getStringExtra("lifecycleCardId")
                    mainPresenter.deleteLifecycleCard(cardId)
                }
                else -> Ln.e(
                    TAG,
                    "Unhandled Silent Action %s",
                    silentAction
                )
            }
        } else if (intent.hasExtra("premiumSubscription")) {
            // Subscribes to the product id carried by the intent. A successful subscription
            // refreshes navigation and Today.
            val subscriptionId = intent.getStringExtra("uniqueProductId")
            val module = intent.getStringExtra("module")
            purchaseManager.subscribeWithDialog(
                subscriptionId,
                module,
                null,
                object : EmptyDialogSubscribeCallback() {
                    override fun onSuccess(subscriptionId: String, fromRestore: Boolean) {
                        topNavigation.refresh()
                        screenSwitcher.refreshToday()
                    }
                }
            )
        } else if (intent.hasExtra("AppInvite")) {
            val configKey = intent.getStringExtra("configKey")
            Maps.filterValues(
                Maps.toMap(
                    ShareDeepLinkConstants.DeepLinkParam.ALL,
                    Function<String, String> { key -> intent.getStringExtra(key) ?: "" }
                ),
                Strings::isNotEmpty
            )
            Strings.isNullOrEmpty(configKey)
        } else if (intent.hasExtra("SetupBackup")) {
            // Runs only when the feature flag is on. Anonymous users go to Settings (result 7);
            // others go to Login (result 14).
            if (features.isEnabled("sphere_features")) {
                if (userAuthManager.isAnonymous()) {
                    startActivityForResult(
                        SettingsActivity.createIntent(this),
                        7
                    )
                } else {
                    startActivityForResult(
                        LoginActivity.createIntent(this),
                        14
                    )
                }
            }
        } else if (intent.hasExtra("challengeList")) {
            startActivity(ChallengeListActivity.createIntent(this))
        } else if (intent.hasExtra("addHabit")) {
            startActivity(AddHabitActivity.createIntent(this))
        } else if (intent.hasExtra("defaultjourney")) {
            // The extra's value is passed unchanged as the skill track id to start.
            val defaultSkillTrackId = intent.getStringExtra("defaultjourney")
            mainPresenter.startSkillTrack(defaultSkillTrackId)
        } else if (intent.hasExtra("email")) {
            // Opens login with the email prefilled. Result 14 rebuilds the options menu on
            // RESULT_OK.
            startActivityForResult(
                LoginActivity.createIntentWithEmail(
                    this,
                    intent.getStringExtra("email")!!
                ),
                14
            )
        }
    }

    /**
     * Each request code refreshes what its child screen may have changed. Afterwards the result is
     * always passed to the onboarding manager, even for unlisted codes, which are logged. The only
     * exception is code 9000 cancelled, which returns before that.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        when (requestCode) {
            16 -> {
                if (resultCode == Activity.RESULT_OK) {
                    floatingViewsController.dismiss()
                    screenSwitcher.refreshRituals()
                    screenSwitcher.refreshAll()
                }
            }
            19 -> {
                if (resultCode == Activity.RESULT_OK) {
                    // Code 19 clears Today's adapters before reloading cards, so the list is
                    // rebuilt. The plan loads only after refreshCards' task continues. refreshAll
                    // and the navigation refresh run right away and do not wait for it.
                    val fragment = screenSwitcher.getTodayFragment()
                    fragment.cardsAdapter = null
                    if (fragment.binding != null && fragment.binding.recyclerView != null) {
                        fragment.binding.recyclerView.setAdapter(null)
                    }
                    val task: Task<Void> = if (fragment.presenter != null) fragment.presenter.refreshCards() else Task.forResult(null)
                    task.continueWith { fetchPlan(it) }
                    screenSwitcher.refreshAll()
                    topNavigation.refresh()
                }
            }
            23 -> {
                if (resultCode == Activity.RESULT_OK) {
                    topNavigation.refresh()
                    invalidateOptionsMenu()
                }
            }
            26 -> {
                if (resultCode == Activity.RESULT_OK) {
                    resetNavigation()
                }
            }
            // On cancel, this shows a message, finishes the activity and returns early, skipping
            // the onboarding dispatch.
            9000 -> if (resultCode == Activity.RESULT_CANCELED) {
                SnackBarUtils.show(this, "Google Play Services must be installed.")
                finish()
                return
            }
            1 -> {
                if (resultCode == Activity.RESULT_OK) {
                    floatingViewsController.dismiss()
                }
            }
            2 -> {
                if (resultCode == Activity.RESULT_OK) {
                    floatingViewsController.dismiss()
                    screenSwitcher.refreshRituals()
                    screenSwitcher.refreshAll()
                    topNavigation.refresh()
                }
                // The floating menu is closed whatever the result, even on cancel.
                floatingViewsController.closeMenuIfOpen()
            }
            4 -> {
                if (resultCode == Activity.RESULT_OK) {
                    floatingViewsController.dismiss()
                    screenSwitcher.refreshRituals()
                    screenSwitcher.refreshAll()
                    topNavigation.refresh()
                }
            }
            5 -> {
                if (resultCode == Activity.RESULT_OK && data != null) {
                    // A non-empty "snackBar" text in the result is shown. Dismissing and
                    // refreshing below happen for any result.
                    val snackBar = data.getStringExtra("snackBar")
                    if (!Strings.isNullOrEmpty(snackBar)) {
                        SnackBarUtils.show(this, snackBar)
                    }
                }
                floatingViewsController.dismiss()
                screenSwitcher.refreshAll()
            }
            7 -> {
                if (resultCode == Activity.RESULT_OK) {
                    floatingViewsController.dismiss()
                    screenSwitcher.refreshRituals()
                    screenSwitcher.refreshAll()
                    topNavigation.refresh()
                }
            }
            8 -> {
                // Besides RESULT_OK, the custom result code 4 also triggers the refresh.
                if (resultCode == Activity.RESULT_OK || resultCode == 4) {
                    screenSwitcher.refreshAll()
                    topNavigation.refresh()
                }
            }
            9 -> {
                if (resultCode == Activity.RESULT_OK) {
                    floatingViewsController.dismiss()
                    screenSwitcher.refreshRituals()
                }
            }
            10 -> {
                if (resultCode == Activity.RESULT_OK) {
                    floatingViewsController.dismiss()
                    screenSwitcher.refreshAll()
                }
            }
            11 -> {
                if (resultCode == Activity.RESULT_OK && data != null) {
                    // -1 marks an absent id. Cards refresh only when an id is present and the
                    // report was dismissed.
                    val reportId = data.getLongExtra("reportId", -1L)
                    val isDismissed = data.getBooleanExtra(
                        "reportDismissed",
                        false
                    )
                    if (reportId != -1L && isDismissed) {
                        todayPresenter.refreshCards()
                    }
                }
            }
            13 -> {
                // The top navigation refreshes only when the result carries a "premium" extra. The
                // menu closes in every case.
                if (resultCode == Activity.RESULT_OK && data != null && data.hasExtra("premium")) {
                    topNavigation.refresh()
                }
                floatingViewsController.closeMenuIfOpen()
            }
            14 -> {
                if (resultCode == Activity.RESULT_OK) {
                    invalidateOptionsMenu()
                }
            }
            // The purchase flow started in onCreate gets its own result back through this code.
            29 -> purchaseManager.onActivityResult(
                requestCode,
                resultCode,
                data
            )
            30 -> {
                if (resultCode == Activity.RESULT_OK) {
                    topNavigation.refresh()
                    invalidateOptionsMenu()
                }
            }
            31 -> {
                if (resultCode == Activity.RESULT_OK && data != null) {
                    // Nothing happens unless the child asked to switch. The card id defaults to -1
                    // when missing.
                    val switchJourney = data.getBooleanExtra("switchNewJourney", false)
                    if (switchJourney) {
                        val cardId = data.getLongExtra("cardId", -1L)
                        val trackId = data.getStringExtra("trackId")
                        openSkillTrackWithId(trackId, cardId)
                    }
                }
            }
            32 -> {
                if (resultCode == Activity.RESULT_OK) {
                    // On RESULT_OK, the redirect data and its REDIRECT_TO_TAB extra are both
                    // required. The tab is cast from the serialized extra.
                    val screenRedirectData = ScreenRedirectData.fromIntent(data!!)
                    val tab = screenRedirectData.intent
                        .getSerializableExtra("REDIRECT_TO_TAB") as RemoteConfig.NavigationTabs.Tab
                    screenSwitcher.showTab(tab)
                }
            }
            33 -> {
                floatingViewsController.closeMenuIfOpen()
            }
            else -> Ln.e(
                TAG,
                "Unhandled Request Code %d",
                requestCode
            )
        }

        // Dispatch to onboarding handler
        onboardingManager.get().onActivityResult(this, requestCode, resultCode, data)
    }

    override fun refreshNavigation() = topNavigation.refresh()

    /**
     * Rebuild the screens, reload them, refresh navigation, and finally land on Today.
     */
    private fun resetNavigation() {
        screenSwitcher.resetScreens()
        screenSwitcher.refreshAll()
        topNavigation.refresh()
        showTodayTab()
    }

    /**
     * Continuation for the card refresh. It ignores the finished task and returns the presenter's
     * plan-loading task.
     */
    private fun fetchPlan(task: Task<*>): Task<*>? {
        return mainPresenter.loadPlan()
    }

    /**
     * Result 5 may carry a snackbar message back.
     */
    override fun openSkillLevel(skillTrackId: String) {
        startActivityForResult(
            SkillLevelActivity.createIntent(this, skillTrackId),
            5
        )
    }

    /**
     * Result 1 dismisses the floating views on RESULT_OK.
     */
    override fun openAddHabitForRitual(ritualId: Long) {
        startActivityForResult(
            AddHabitActivity.createRitualIntent(this, ritualId),
            1
        )
    }

    override fun openAddHabit() {
        startActivity(AddHabitActivity.createIntent(this))
    }

    /**
     * Result 2 refreshes rituals, screens and navigation on RESULT_OK and always closes the
     * floating menu.
     */
    override fun openPlayRitual(ritualId: Long, ritualName: String) {
        startActivityForResult(
            PlayRitualActivity.getRitualIntent(this, ritualId, ritualName, false, true),
            2
        )
    }

    /**
     * Result 4 refreshes rituals, screens and navigation on RESULT_OK.
     */
    override fun openRitualDetail(ritualId: Long) {
        startActivityForResult(
            RitualDetailActivity.createRitualIntent(this, ritualId, false),
            4
        )
    }

    /**
     * Result 11 refreshes Today's cards when the report was dismissed.
     */
    override fun openReport(ritualId: Long) {
        startActivityForResult(
            ReportActivity.newIntent(this, ritualId),
            11
        )
    }

    override fun showOnboardingTips() {
        floatingViewsController.showOnboardingTips()
    }

    /**
     * Shares result 23 with the other letter screens, which refreshes navigation and the menu.
     */
    override fun openCeoLetter() {
        startActivityForResult(
            SphereLetterActivity.createIntentWithUrlId(this, "letter", "ceo_letter_card"),
            23
        )
    }

    override fun openOneDaySphereLetter() {
        startActivityForResult(
            SphereLetterActivity.createIntentWithUrlId(
                this,
                "oneday",
                "sphere_reminder_card"
            ),
            23
        )
    }

    override fun openSubscribersLetter() {
        startActivityForResult(
            SphereLetterActivity.createIntentWithUrlId(
                this,
                "congrat",
                "sphere_subscribers_card"
            ),
            27
        )
    }

    /**
     * Result 26 resets all navigation on RESULT_OK, the same as openSkillTrack.
     */
    override fun openSkillTrackWithId(skillTrackId: String?, cardId: Long) {
        startActivityForResult(
            SkillTrackActivity.createIntentWithCard(this, skillTrackId, cardId),
            26
        )
    }

    /**
     * Result 31 may ask to open another track together with a card id.
     */
    override fun openSwitchJourney(skillTrackId: String?, cardId: Long) {
        startActivityForResult(
            SwitchJourneyActivity.createIntent(this, skillTrackId, cardId),
            31
        )
    }

    override fun openCreateRitual() {
        startActivityForResult(CreateRitualActivity.createIntent(this), 9)
    }

    /**
     * Subscribing from this dialog refreshes navigation and Today, the same as the deep-link
     * purchase path.
     */
    override fun showCustomRitualDialog() {
        purchaseManager.showSubscribeDialog(
            supportFragmentManager,
            "custom_ritual",
            object : EmptyDialogSubscribeCallback() {
                override fun onSuccess(subscriptionId: String, fromRestore: Boolean) {
                    topNavigation.refresh()
                    screenSwitcher.refreshToday()
                }
            }
        )
    }

    /**
     * Nothing changes when no track is present. Color.parseColor accepts strings such as "#RRGGBB"
     * and throws IllegalArgumentException for anything it cannot parse. The same colour goes to
     * the tab and the floating views.
     */
    override fun applySkillTrackColor(
        currentSkillTrack: Optional<SkillTrack>,
        tab: MainContract.SkillTrackTab,
        colorKey: String
    ) {
        if (currentSkillTrack.isPresent()) {
            val colorPrimary = Color.parseColor(colorKey)
            screenSwitcher.applyColor(tab, colorPrimary)
            floatingViewsController.setColor(colorPrimary)
        }
    }

    override fun openSkillTrack(skillTrack: SkillTrack) {
        startActivityForResult(
            SkillTrackActivity.createIntent(this, skillTrack.getUid()),
            26
        )
    }

    /**
     * The track's row id is used as the card id.
     */
    override fun openSwitchJourneyFor(skillTrack: SkillTrack) {
        val skillTrackId = skillTrack.getUid()
        openSwitchJourney(skillTrackId, skillTrack.rowId)
    }

    override fun openChallengeIntro(track: SkillTrack) {
        startActivity(
            ChallengeIntroActivity.newIntent(
                this,
                track.getUid(),
                false
            )
        )
    }

    override fun showNewLanguageDialog() {
        DialogHelper.showNewLetterDialog(this, picasso)
    }

    override fun openSkillLevelFor(level: SkillLevel) {
        val skillLevelId = level.getId()
        openSkillLevel(skillLevelId)
    }

    /**
     * The dialog drives the download through the listener. On failure it shows a sync message and
     * stops. On success it starts the track by the id this method received, not by the track the
     * download returned.
     */
    override fun showInternetRequired(skillTrackId: String) {
        val downloadListener: InternetRequiredDialog.DownloadListener =
            object : InternetRequiredDialog.DownloadListener {
                override fun startDownload(): Task<SkillTrack?>? {
                    return todayPresenter.loadCardById(skillTrackId)
                        .onSuccess { extractSkillTrack(it) }
                }

                override fun onDownloadComplete(
                    dialog: InternetRequiredDialog?,
                    success: Boolean,
                    skillTrack: SkillTrack?
                ) {
                    dialog!!.dismiss()
                    if (!success) {
                        SnackBarUtils.show(this@MainActivity, getString(R.string.sync_failed))
                        return
                    }
                    mainPresenter.startSkillTrack(skillTrackId)
                }

                private fun extractSkillTrack(task: Task<*>?): SkillTrack? = null
            }
        InternetRequiredDialog(this, downloadListener).show()
    }

    /**
     * Guarded because the presenter or fragments may call this before onCreate sets topNavigation,
     * or after an early onboarding finish.
     */
    override fun showTopNavigation() {
        if (this::topNavigation.isInitialized) {
            topNavigation.show()
        }
    }

    override fun hideTopNavigation() {
        if (this::topNavigation.isInitialized) {
            topNavigation.hide()
        }
    }

    /**
     * Result 16 refreshes rituals and all screens on RESULT_OK.
     */
    fun openRitualTimeline() {
        startActivityForResult(
            RitualTimelineActivity.newIntent(this),
            16
        )
    }

    /**
     * The same dialog class handles completed and started goals, switched by isComplete. Here its
     * download step syncs user data and shows a message only on failure.
     */
    override fun showGoalCompleted(goalTitle: String, imageUrl: String) {
        val isComplete = true
        val dialog = GoalCompletedDialog(
            this,
            goalTitle,
            imageUrl,
            isComplete,
            userStorage.getName("Fabulous Traveler")
        )
        dialog.downloadListener = object : GoalCompletedDialog.DownloadListener {
            override fun startDownload(): Task<Void>? {
                return mainPresenter.syncUserData().makeVoid()
            }

            override fun onDownloadComplete(success: Boolean) {
                if (!success) {
                    SnackBarUtils.show(this@MainActivity, getString(R.string.sync_failed))
                }
            }
        }
        dialog.show()
    }

    override fun showGoalStarted(goalTitle: String, imageUrl: String, level: SkillLevel) {
        val isComplete = false
        val dialog = GoalCompletedDialog(
            this,
            goalTitle,
            imageUrl,
            isComplete,
            userStorage.getName("Fabulous Traveler")
        )
        // For a started goal, the positive button opens the given level.
        dialog.positiveListener = DialogInterface.OnClickListener { dialogInterface: DialogInterface, which: Int ->
            onSkillLevelSelected(level, dialogInterface, which)
        }
        dialog.show()
    }

    private fun onSkillLevelSelected(level: SkillLevel?, dialogInterface: DialogInterface?, which: Int) {
        val skillLevelId = level!!.getId()
        openSkillLevel(skillLevelId)
    }

    /**
     * Result 19 triggers the full Today card rebuild and plan reload.
     */
    override fun openSkillTrackWithoutStart(skillTrackId: String?) {
        startActivityForResult(
            SkillTrackActivity.createIntentWithoutStart(this, skillTrackId),
            19
        )
    }

    override fun showTodayTab() {
        screenSwitcher.showTab(RemoteConfig.NavigationTabs.Tab.TAB_TODAY)
    }

    override fun showSkillsTab() {
        screenSwitcher.showTab(RemoteConfig.NavigationTabs.Tab.TAB_SKILLS)
    }

    override fun refreshTodayScreen() {
        screenSwitcher.refreshToday()
    }

    override fun reloadScreens() {
        screenSwitcher.refreshAll()
    }

    /**
     * Result 33 only closes the floating menu.
     */
    override fun openChallengeList() {
        startActivityForResult(
            ChallengeListActivity.createIntent(this, "Button Tap"),
            33
        )
    }

    override fun openPlayRitualFromTimeline(ritualId: Long, ritualName: String) {
        openPlayRitual(ritualId, ritualName)
    }

    /**
     * Delegates to the screen switcher, which reports whether the current tab allows floating
     * views.
     */
    override fun isFloatingViewsShown(): Boolean = screenSwitcher.canShowFloatingViews()

    /**
     * The restart runs first. The dialog closes on the UI thread only when the restart task
     * continues, so it stays visible while the restart runs.
     */
    private fun onFreshStartConfirmed(
        dialog: FreshStartDialog,
        dialogInterface: DialogInterface,
        which: Int
    ) {
        mainPresenter.restartJourney().continueWith({ dismissAfterTask(dialog, it) }, Task.UI_THREAD_EXECUTOR)
    }

    /**
     * Opens the track list with result 8, records the analytics event, then closes the dialog
     * straight away.
     */
    private fun onChangeJourneyClicked(
        dialog: FreshStartDialog,
        dialogInterface: DialogInterface,
        which: Int
    ) {
        startActivityForResult(
            Intent(this, SkillTrackListActivity::class.java),
            8
        )
        Analytics.trackEventWithProperties(
            "Change Journey Fresh Start",
            Analytics.EventProperties("Screen", "MainActivity")
        )
        dialog.dismiss()
    }

    override fun openSkillTrackList() {
        startActivityForResult(
            Intent(
                this,
                SkillTrackListActivity::class.java
            ),
            8
        )
    }

    override fun refreshScreens() {
        screenSwitcher.refreshAll()
    }

    override fun dismissFloatingViews() {
        floatingViewsController.dismiss()
    }

    /**
     * The default screen is used when the feature flag is on, or when the remote deep link is
     * empty. For example, with the flag off and an empty config value it logs and opens
     * FastTrainingActivity (result 13); with the flag off and a non-empty value it opens that deep
     * link.
     */
    override fun onMmfFabClicked() {
        var useDefault = features.isEnabled("mmf_button_deeplink_disabled")
        val mmfDeepLink = remoteConfig.get().getString("config_mmf_button_deeplink")
        if (!useDefault && Strings.isNullOrEmpty(mmfDeepLink)) {
            Ln.e(
                TAG,
                "onMmfFabClicked: config_mmf_button_deeplink is missing. Ignoring deeplink and fallback to normal MMF screen"
            )
            useDefault = true
        }

        if (useDefault) {
            startActivityForResult(
                FastTrainingActivity.createIntent(this),
                13
            )
        } else {
            ActivityUtils.openDeepLinkForResult(this, mmfDeepLink)
        }
    }


    /**
     * Registered in onResume and unregistered in onPause, so it only acts while the screen is in
     * the foreground.
     */
    private val localBroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (intent.action == null) {
                RuntimeAssert.fail("Received Local Broadcast with null action")
                return
            }
            when (intent.action!!) {
                "BROADCAST_TIME_CHANGED_EVENT" -> {
                    screenSwitcher.refreshToday()
                    screenSwitcher.refreshRituals()
                    scheduleDayChange(handler, dayChangeRunnable, dayStartHour.get())
                }
                "BROADCAST_SKILL_SYNC_OPERATION_FINISHED" -> {
                    val skillTrackId = intent.getStringExtra(
                        "BROADCAST_SKILL_SYNC_OPERATION_FINISHED_EXTRA"
                    )
                    // A finished sync reloads the screens only after onboarding, and only when the
                    // synced track id is non-empty and matches the current track.
                    if (onboardingCompleted.get() && !Strings.isNullOrEmpty(skillTrackId) && skillTrackId == skillManager.currentTrackId.get()) {
                        screenSwitcher.refreshAll()
                    }
                }
                else -> Ln.d(
                    TAG,
                    "Cannot handle local broadcast action %s",
                    intent.action
                )
            }
        }
    }

    /**
     * The factories below only create intents marked with the extra that onNewIntent and
     * handleIntent check for; the dispatch happens in those methods.
     */
    companion object {
        private val TAG = "MainActivity"

        @JvmStatic
        fun createIntent(context: Context): Intent {
            return Intent(context, MainActivity::class.java)
        }

        @AppDeepLink(
            "main",
            "main?onboarding={onboarding}&force={force}&source={source}&defaultjourney={defaultjourney}&email={email}"
        )
        @WebDeepLink(
            "main",
            "main?onboarding={onboarding}&force={force}&source={source}&defaultjourney={defaultjourney}&email={email}"
        )
        /**
         * SINGLE_TOP with CLEAR_TOP reuses a running instance at the top and delivers the intent
         * to onNewIntent. NEW_TASK lets a non-activity context start it.
         */
        @JvmStatic
        fun getMainIntent(context: Context): Intent {
            val intent = Intent(context, MainActivity::class.java)
            intent.addFlags(
                Intent.FLAG_ACTIVITY_SINGLE_TOP or
                        Intent.FLAG_ACTIVITY_CLEAR_TOP or
                        Intent.FLAG_ACTIVITY_NEW_TASK
            )
            return intent
        }

        @AppDeepLink("referrer/{referrer}")
        @WebDeepLink("referrer/{referrer}", "referrer/{referrer}?invitation_id={invitationId}")
        @JvmStatic
        fun getDeepLinkIntent(context: Context): Intent {
            return Intent(context, MainActivity::class.java)
        }

        @AppDeepLink("activateFullScreenAlarm/{ritualType}")
        @JvmStatic
        fun getDeepLinkIntentAcivateFullScreen(context: Context): Intent {
            val intent = Intent(context, MainActivity::class.java)
            // Handled as a silent action that needs a "ritualType" extra to pass parseRitualType.
            intent.putExtra("silentAction", "activateFullScreenAlarm")
            return intent
        }

        @AppDeepLink("restartSilent")
        @JvmStatic
        fun getDeepLinkIntentRestart(context: Context): Intent {
            val intent = Intent(context, MainActivity::class.java)
            intent.putExtra("silentAction", "restartJourney")
            return intent
        }

        @AppDeepLink("addHabit")
        @WebDeepLink("addHabit")
        @JvmStatic
        fun getDeeplinkAddHabit(context: Context): Intent {
            val intent = Intent(context, MainActivity::class.java)
            intent.putExtra("addHabit", true)
            return intent
        }

        @AppDeepLink("addHabitSilent?habitId={habitId}&ritualType={ritualType}")
        @JvmStatic
        fun getDeeplinkIntentAddHabit(context: Context): Intent {
            // This silent action reads "ritualType" and "habitId"; a missing or unknown ritual
            // type is ignored.
            val intent = Intent(context, MainActivity::class.java)
            intent.putExtra("silentAction", "addHabit")
            return intent
        }

        @AppDeepLink("deleteLifecycleCard/{lifecycleCardId}")
        @JvmStatic
        fun getDeleteLifecycleCardIntent(context: Context): Intent {
            val intent = Intent(context, MainActivity::class.java)
            intent.putExtra("silentAction", "deleteLifecycleCard")
            return intent
        }

        @AppDeepLink("restart")
        @WebDeepLink("restart")
        @JvmStatic
        fun getIntentFreshStartDialog(context: Context): Intent {
            val intent = Intent(context, MainActivity::class.java)
            // The dialog appears only if onboarding is complete.
            intent.putExtra("inAppMessageType", "FreshStartDialog")
            return intent
        }

        @AppDeepLink("dialog", "d")
        @JvmStatic
        fun getIntentCustomDialog(context: Context): Intent {
            val intent = Intent(context, MainActivity::class.java)
            intent.putExtra("inAppMessageType", "CustomDialog")
            return intent
        }

        @AppDeepLink("setupbackup")
        @WebDeepLink("setupbackup")
        @JvmStatic
        fun getSetupBackupIntent(context: Context): Intent {
            val intent = Intent(context, MainActivity::class.java)
            // Handled only when the "sphere_features" flag is enabled.
            intent.putExtra("SetupBackup", true)
            return intent
        }

        @AppDeepLink("appinvite")
        @WebDeepLink("appinvite")
        @Deprecated("")
        @JvmStatic
        fun getIntentAppInviteIntent(context: Context): Intent {
            val intent = Intent(context, MainActivity::class.java)
            intent.putExtra("AppInvite", true)
            return intent
        }

        @AppDeepLink("pay/{uniqueProductId}")
        @WebDeepLink("pay/{uniqueProductId}")
        @JvmStatic
        fun getDeepLinkPremiumSubscription(context: Context): Intent {
            val intent = Intent(context, MainActivity::class.java)
            // handleIntent checks only that this extra exists and reads the product from
            // "uniqueProductId"; "module" is passed to the purchase dialog.
            intent.putExtra("premiumSubscription", "premiumSubscriptionStart")
            intent.putExtra("module", "deeplink")
            return intent
        }

        @AppDeepLink("challengeList")
        @WebDeepLink("challengeList")
        @JvmStatic
        fun getChallengeListDeeplink(context: Context): Intent {
            val intent = Intent(context, MainActivity::class.java)
            intent.putExtra("challengeList", true)
            return intent
        }

        // Runs the runnable one second after the next day starts, with the day shifted by the given start hour
        fun scheduleDayChange(handler: Handler?, runnable: Runnable?, hour: Int) {
            // Worked example: hour = 4 at 02:30. The shifted time is 22:30, which is 81,000,000 ms
            // into the day. 86,400,000 − 81,000,000 = 5,400,000, plus 1,000 ms, so the runnable
            // fires at 04:00:01. Null arguments schedule nothing.
            if (handler != null && runnable != null) {
                val currentDateTime = DateTimeProvider.now()
                val startDateTime = currentDateTime.minusHours(hour)
                val nowTimeOfDayMillis = startDateTime.millisOfDay
                // 24·60·60 is an Int, and multiplying it by a Long 1000 gives 86,400,000 as a
                // Long.
                val millisInDay = 24 * 60 * 60 * 1000.toLong()
                val remainingToNextDay = millisInDay - nowTimeOfDayMillis
                val nextDayMillis = remainingToNextDay + 1000L
                // Removing first means at most one run of this runnable is pending on the handler.
                handler.removeCallbacks(runnable)
                handler.postDelayed(runnable, nextDayMillis)
            }
        }

        /**
         * Continuation for the restart task. It closes the dialog, and its null return is the
         * unused continuation result.
         */
        private fun dismissAfterTask(
            dialog: FreshStartDialog,
            task: Task<*>
        ): Void? {
            dialog.dismiss()
            return null
        }

        /**
         * Keeping the journey only closes the dialog.
         */
        private fun onKeepJourneyClicked(
            dialog: FreshStartDialog,
            dialogInterface: DialogInterface,
            which: Int
        ) {
            dialog.dismiss()
        }

    }
}
