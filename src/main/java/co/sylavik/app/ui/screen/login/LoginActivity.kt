/*
 * Runs the login screen: it shows a stack of login steps as fragments in one container, plays
 * decorative background animations, and routes Google sign-in results to success or failure
 * handling. showStep pushes a Step and shows its fragment, and popStep drops the top Step and
 * shows the one now on top, so the steps list tracks where back and up navigation lead. That list,
 * the email and the backup flag are written to and read from the saved Bundle by the state saver.
 * After a successful sign-in the web subscription is restored; the activity then finishes for new
 * accounts, and for returning accounts it looks up backup devices and may hand off to the backup
 * restore screen. Dependencies are injected the first time the lazy component is read.
 */
package co.sylavik.app.ui.screen.login

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.IntentSender
import android.databinding.DataBindingUtil
import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.MenuItem
import android.view.View

import co.sylavik.app.billing.EmptyRestoreCallback
import co.sylavik.app.billing.PurchaseManager
import co.sylavik.app.databinding.ActivityLoginBinding
import co.sylavik.app.di.ActivityComponent
import co.sylavik.app.di.ActivityModule
import co.sylavik.app.di.AppComponent
import co.sylavik.app.di.ComponentProvider
import co.sylavik.app.di.Napkin
import co.sylavik.app.firebase.FirebaseGoogleAuthProvider
import co.sylavik.app.ui.screen.backup.BackupRestoreActivity
import co.sylavik.app.ui.screen.setting.SettingsActivity
import co.sylavik.app.ui.util.SnackBarUtils
import co.sylavik.app.ui.util.UiUtil
import co.sylavik.app.util.CastUtils
import co.sylavik.mmf.app.R
import co.sylavik.shared.Ln
import co.sylavik.shared.analytics.Analytics
import co.sylavik.shared.data.source.remote.UserApi
import co.sylavik.shared.data.source.remote.entities.RemoteDeviceDetail
import co.sylavik.shared.data.source.remote.auth.UserAuthManager
import co.sylavik.shared.kvstorage.UserStorage
import co.sylavik.shared.manager.BackupManager
import co.sylavik.shared.task.Continuation
import co.sylavik.shared.task.Task
import co.sylavik.shared.util.RuntimeAssert
import co.sylavik.shared.util.Strings

import com.evernote.android.state.State
import com.google.android.gms.auth.api.Auth
import com.google.android.gms.common.ConnectionResult
import com.google.common.collect.Lists
import com.squareup.picasso.MemoryPolicy
import com.squareup.picasso.Picasso

import java.util.ArrayList
import java.util.Arrays

import javax.inject.Inject

class LoginActivity : LoginBaseActivity(), ComponentProvider, LoginListener {

    override fun getScreenName(): String {
        return "LoginActivity"
    }

    /**
     * Filled in by component.inject, which runs only on the first read of component; reading these
     * before setupActivityComponent or provideComponent throws
     * UninitializedPropertyAccessException.
     */
    @Inject lateinit var userApi: UserApi
    @Inject lateinit var userStorage: UserStorage
    @Inject lateinit var purchaseManager: PurchaseManager
    @Inject lateinit var backupManager: BackupManager
    @Inject lateinit var userAuthManager: UserAuthManager
    @Inject lateinit var picasso: Picasso

    /**
     * Assigned in setupView; the connection callback and onActivityResult use it, so they rely on
     * setupView having run.
     */
    lateinit var googleClientHelper: GoogleClientHelper
    /**
     * Plays all margin animators together; it is built in setupView before any showStep call,
     * because showStep(LOGIN_WITH_EMAIL) starts it.
     */
    lateinit var animatorSet: AnimatorSet

    @State @JvmField var email: String? = null
    @State @JvmField var isSetupBackup: Boolean = false
    /**
     * Stack of shown steps with the last element on top; popStep and onRestoreInstanceState read
     * the top.
     */
    @State @JvmField var steps: ArrayList<Step> = Lists.newArrayList<Step>()

    /**
     * One animator per decorative view, in the order setupView adds them.
     */
    private val marginAnimators = ArrayList<MarginObjectAnimator>()

    private val component: ActivityComponent by lazy {
        val activityComponent = (Napkin.getComponent(this) as AppComponent).plus(ActivityModule(this))
        activityComponent.inject(this)
        activityComponent
    }

    override fun provideComponent(): Any {
        return component
    }

    override fun setupActivityComponent() {
        // Reading the property is enough to run the lazy block and its injection.
        component
    }

    override fun inflateBinding(): ActivityLoginBinding {
        return DataBindingUtil.setContentView(this, R.layout.activity_login)
    }

    override fun setupView(savedInstanceState: Bundle?) {
        window.setBackgroundDrawable(null)

        // Each extra is copied only when present, so a missing extra leaves the field's current
        // value.
        if (intent.hasExtra("isSetupBackup")) {
            isSetupBackup = intent.getBooleanExtra("isSetupBackup", false)
        }
        if (intent.hasExtra("email")) {
            email = intent.getStringExtra("email")
        }

        // The checkout started here is stopped in onDestroy.
        purchaseManager.startCheckout(this, 3, -1)

        // margins are given in dp and converted when the animator is added
        addMarginAnimator(binding?.moon, null, -54, null, -42)
        addMarginAnimator(binding?.decoration, -56, null, null, -166)
        addMarginAnimator(binding?.pyramid, -38, null, -30, null)
        addMarginAnimator(binding?.sphere, null, -68, -48, null)

        animatorSet = AnimatorSet()
        animatorSet.interpolator = UiUtil.getEaseOutInterpolator()
        animatorSet.duration = 300
        // Null animators are skipped, so playTogether only receives real ones.
        val animators = ArrayList<Animator>()
        for (marginAnimator in marginAnimators) {
            val animator = marginAnimator.animator
            if (animator != null) {
                animators.add(animator)
            }
        }
        animatorSet.playTogether(animators)

        // An email from the intent opens the email step directly. Otherwise the default step is
        // pushed only on a fresh start, because after recreation the fragment manager restores the
        // shown fragment and steps comes back from the saved state.
        val showLoginWithEmail = Strings.isNotEmpty(email)
        if (showLoginWithEmail) {
            showStep(Step.LOGIN_WITH_EMAIL)
        } else if (savedInstanceState == null) {
            showStep(Step.DEFAULT)
        }

        // Resolution is attempted only while the current fragment is a LoadingView that reports it
        // is loading; if the resolution intent cannot be sent, the client just reconnects.
        googleClientHelper = GoogleClientHelper.create(this, object : GoogleClientHelper.ClientStatus {
            override fun onResult(connectionResult: ConnectionResult) {
                val currentFragment = currentFragment
                if (currentFragment is LoadingView) {
                    if (currentFragment.isLoading()) {
                        try {
                            // The outcome returns to onActivityResult under
                            // REQUEST_CODE_RESOLVE_ERR, which reconnects on RESULT_OK and
                            // otherwise stops loading.
                            connectionResult.startResolutionForResult(this@LoginActivity, REQUEST_CODE_RESOLVE_ERR)
                        } catch (e: IntentSender.SendIntentException) {
                            googleClientHelper.connect()
                        }
                    }
                }
            }
        })

        window.setBackgroundDrawable(null)

        // These memory policies keep the background image out of Picasso's memory cache on both
        // read and write.
        picasso.load(R.drawable.img_fabulous_dream_bg)
                .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                .into(binding?.backgroundImage)

        // start animation
        val pvhTranslationX1 = PropertyValuesHolder.ofFloat(View.TRANSLATION_X, UiUtil.dipToPx(-2).toFloat())
        val pvhTranslationY1 = PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, UiUtil.dipToPx(20).toFloat())
        val pvhRotation = PropertyValuesHolder.ofFloat(View.ROTATION, -8f)
        val pyramidAnimation = ObjectAnimator.ofPropertyValuesHolder(binding?.pyramid, pvhTranslationX1, pvhTranslationY1, pvhRotation)

        val pvhRotation2 = PropertyValuesHolder.ofFloat(View.ROTATION, -8f)
        val sphereAnimation = ObjectAnimator.ofPropertyValuesHolder(binding?.sphere, pvhRotation2)

        val pvhTranslationX2 = PropertyValuesHolder.ofFloat(View.TRANSLATION_X, UiUtil.dipToPx(-18).toFloat())
        val pvhTranslationY2 = PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, UiUtil.dipToPx(-13).toFloat())
        val pvhScaleX = PropertyValuesHolder.ofFloat(View.SCALE_X, 0.95f)
        val pvhScaleY = PropertyValuesHolder.ofFloat(View.SCALE_Y, 0.95f)
        val moonAnimation = ObjectAnimator.ofPropertyValuesHolder(binding?.moon, pvhTranslationX2, pvhTranslationY2, pvhScaleX, pvhScaleY)

        // startLoopingAnimation sets infinite reverse repeats and a 9000 ms duration, so the
        // pyramid, for example, moves by -2dp and 20dp while turning -8 degrees over 9 seconds,
        // then back, indefinitely.
        startLoopingAnimation(pyramidAnimation)
        startLoopingAnimation(sphereAnimation)
        startLoopingAnimation(moonAnimation)
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        // When the restored top step is anything but DEFAULT, the margin set is replayed without
        // restarting the individual margin animators, the same call showStep(LOGIN_WITH_EMAIL)
        // makes; the emptiness check keeps the index lookup in range.
        if (!steps.isEmpty() && steps[steps.size - 1] !== Step.DEFAULT) {
            startAnimations(false)
        }
    }

    private fun disableLoading() {
        val currentFragment = currentFragment
        // Only a fragment implementing LoadingView is told to stop loading; any other fragment is
        // left alone.
        CastUtils.runIfInstance(currentFragment, LoadingView::class.java) { loadingView -> loadingView.stopLoading() }
    }

    val currentFragment: Fragment?
        get() = supportFragmentManager.findFragmentById(R.id.container)

    /**
     * Records sign-up or sign-in, schedules a backup when one exists locally, then restores the
     * web subscription. What follows waits for onRestoreCheckComplete: new accounts finish at
     * once, and returning accounts first check the server for backup devices.
     */
    override fun onLoginSuccess(isSignUp: Boolean) {
        Ln.i(TAG, "Log in success")
        if (isSignUp) {
            Analytics.trackEventWithProperties("Signed up", Analytics.EventProperties("Screen", "LoginActivity"))
        } else {
            Analytics.trackEventWithProperties("Signed in", Analytics.EventProperties("Screen", "LoginActivity"))
        }
        // The !! throws if hasBackup returns null.
        val hasBackup = userStorage.hasBackup()!!
        if (hasBackup) {
            backupManager.scheduleBackup()
        }

        purchaseManager.restoreWebSubscription(object : EmptyRestoreCallback() {
            override fun onSubscriptionExpired() {
                RuntimeAssert.fail("Web user has been downgraded")
            }

            override fun onRestoreFinished() {
                Ln.d(TAG, "Web user has been upgraded")
            }

            override fun onRestoreCheckComplete() {
                if (isSignUp) {
                    finishLogin(this@LoginActivity)
                } else {
                    checkBackupAndStartRestoreIfAvailable(this@LoginActivity)
                }
            }
        })
    }

    override fun onLoginFailure(error: Exception) {
        // Loading stops before the message is shown, so the fragment can be used again.
        disableLoading()
        Ln.e(TAG, error, "LoginListener failed")
        SnackBarUtils.show(this, getString(R.string.login_failed_message))
    }

    override fun onDestroy() {
        super.onDestroy()
        purchaseManager.stop()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val handled: Boolean
        if (item.itemId == android.R.id.home) {
            // Up pops a step; when popStep returns false, the superclass gets the item.
            handled = popStep()
        } else {
            handled = false
        }
        return handled || super.onOptionsItemSelected(item)
    }

    override fun onBackPressed() {
        val currentFragment = currentFragment
        // Back does nothing unless the current fragment is a LoginBaseFragment showing its back
        // control. In that case a step is popped, and default back handling runs only when popStep
        // returns false, meaning the new top is EMPTY or PASSWORD_RESET_SUCCESS.
        if (currentFragment is LoginBaseFragment && currentFragment.isBackVisible && !popStep()) {
            super.onBackPressed()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Results are routed by request code, and super is called after every branch.
        when (requestCode) {
            REQUEST_CODE_GOOGLE_SIGN_IN -> {
                val result = Auth.GoogleSignInApi.getSignInResultFromIntent(data)
                if (result.isSuccess) {
                    val account = result.signInAccount
                    // The continuation runs on the UI thread executor, so both listeners may touch
                    // views; the Boolean result is passed on as isSignUp.
                    userAuthManager.signIn(FirebaseGoogleAuthProvider(account))
                            .continueWith(Continuation<Boolean, Any?> { task ->
                                if (task.isFaulted) {
                                    onLoginFailure(task.error)
                                } else {
                                    onLoginSuccess(task.result)
                                }
                                null
                            }, Task.UI_THREAD_EXECUTOR)
                } else {
                    val status = result.status
                    val statusMessage = status.statusMessage
                    // A failed Google result becomes an Exception carrying the status message, so
                    // it takes the same path as a faulted sign-in task.
                    onLoginFailure(Exception(statusMessage))
                }
            }
            REQUEST_CODE_RESOLVE_ERR -> {
                Ln.i(TAG, "requestCode == REQUEST_CODE_RESOLVE_ERR. resultCode = $resultCode")
                if (resultCode == Activity.RESULT_OK) {
                    googleClientHelper.connect()
                } else {
                    disableLoading()
                }
            }
            // Only a successful connect result restarts sign-in; other results are ignored.
            REQUEST_CODE_GOOGLE_CONNECT -> if (Activity.RESULT_OK == resultCode) {
                connectGoogleClient()
            }
            // Returning from either screen closes this activity.
            REQUEST_CODE_BACKUP_RESTORE, REQUEST_CODE_SETTINGS -> finish()
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    fun connectGoogleClient() {
        googleClientHelper.startSignIn()
    }

    /**
     * A null argument leaves that side unchanged. The animator is added even when every margin is
     * null, and values are given in dp and passed through UiUtil.dipToPx.
     */
    private fun addMarginAnimator(view: View?, marginLeft: Int?, marginRight: Int?, marginTop: Int?, marginBottom: Int?) {
        val marginObjectAnimator = MarginObjectAnimator.of(view)
        if (marginLeft != null) {
            marginObjectAnimator.setLeftMargin(UiUtil.dipToPx(marginLeft))
        }
        if (marginRight != null) {
            marginObjectAnimator.setRightMargin(UiUtil.dipToPx(marginRight))
        }
        if (marginTop != null) {
            marginObjectAnimator.setTopMargin(UiUtil.dipToPx(marginTop))
        }
        if (marginBottom != null) {
            marginObjectAnimator.setBottomMargin(UiUtil.dipToPx(marginBottom))
        }
        marginAnimators.add(marginObjectAnimator)
    }

    /**
     * true also calls start on every margin animator before the shared set starts; popStep passes
     * true when going back to DEFAULT.
     */
    private fun startAnimations(resetMarginAnimations: Boolean) {
        if (resetMarginAnimations) {
            for (animator in marginAnimators) {
                animator.start()
            }
        }
        animatorSet.start()
    }

    /**
     * Removes the top step and shows the fragment for the new top. It returns true when a fragment
     * was shown, and false when the new top is EMPTY (the stack ran out) or
     * PASSWORD_RESET_SUCCESS. For example, [DEFAULT, LOGIN_WITH_EMAIL, WELCOME_BACK] pops
     * WELCOME_BACK, and LOGIN_WITH_EMAIL is then shown with replaceFragment.
     */
    private fun popStep(): Boolean {
        val currentStep = steps.removeAt(steps.size - 1)
        val nextStep = if (!steps.isEmpty()) steps[steps.size - 1] else Step.EMPTY
        when (nextStep) {
            Step.DEFAULT -> {
                startAnimations(true)
                navigateFragment(LoginFragment())
                return true
            }
            Step.LOGIN_WITH_EMAIL -> {
                // Leaving WELCOME_BACK, which showStep also shows with replaceFragment, uses
                // replaceFragment again; any other way back to this step uses navigateFragment.
                if (currentStep === Step.WELCOME_BACK) {
                    replaceFragment(LoginWithEmailFragment(), false)
                } else {
                    navigateFragment(LoginWithEmailFragment())
                }

                return true
            }
            Step.WELCOME_BACK -> {
                navigateFragment(LoginWelcomeBackFragment())
                return true
            }
            Step.PASSWORD_RESET -> {
                navigateFragment(LoginPasswordResetFragment())
                return true
            }
            else -> {}
        }
        return false
    }

    /**
     * Pushes the step after showing its fragment; EMPTY falls to the else branch and throws, since
     * it has no screen.
     */
    fun showStep(step: Step) {
        when (step) {
            LoginActivity.Step.DEFAULT -> {
                val loginFragment = LoginFragment()
                supportFragmentManager.beginTransaction()
                        .replace(R.id.container, loginFragment)
                        .commit()
                super.onAttachLoginActivity(loginFragment)
                steps.add(step)
            }
            LoginActivity.Step.LOGIN_WITH_EMAIL -> {
                // Starts only the shared set, matching what onRestoreInstanceState does for a
                // non-default top step.
                startAnimations(false)
                navigateFragment(LoginWithEmailFragment())
                steps.add(step)
            }
            LoginActivity.Step.WELCOME_BACK -> {
                replaceFragment(LoginWelcomeBackFragment(), true)
                steps.add(step)
            }
            LoginActivity.Step.PASSWORD_RESET -> {
                navigateFragment(LoginPasswordResetFragment())
                steps.add(step)
            }
            LoginActivity.Step.PASSWORD_RESET_SUCCESS -> {
                navigateFragment(LoginPasswordResetSuccessFragment())
                steps.clear()
                // The stack is rebuilt as [DEFAULT, LOGIN_WITH_EMAIL, EMPTY]. Popping EMPTY makes
                // LOGIN_WITH_EMAIL the top, so back from the success screen opens the email login,
                // and a further back returns to the default screen.
                steps.addAll(Arrays.asList(Step.DEFAULT,
                        Step.LOGIN_WITH_EMAIL,
                        Step.EMPTY))
            }
            else -> throw IllegalStateException("Unhandled Step:$step")
        }
    }

    /**
     * EMPTY marks "no step": popStep uses it when the stack runs out, and showStep rejects
     * it.
     */
    enum class Step {
        EMPTY,
        DEFAULT,
        LOGIN_WITH_EMAIL,
        WELCOME_BACK,
        PASSWORD_RESET,
        PASSWORD_RESET_SUCCESS
    }

    companion object {
        /**
         * These request codes tell onActivityResult which flow a result belongs to; only the
         * Google sign-in code is public.
         */
        const val REQUEST_CODE_GOOGLE_SIGN_IN = 1
        private const val REQUEST_CODE_SETTINGS = 2
        private const val REQUEST_CODE_BACKUP_RESTORE = 4
        private const val REQUEST_CODE_RESOLVE_ERR = 1005
        private const val REQUEST_CODE_GOOGLE_CONNECT = 1006

        private const val TAG = "LoginActivity"

        @JvmStatic
        fun createIntent(context: Context): Intent {
            return Intent(context, LoginActivity::class.java)
        }

        @JvmStatic
        fun createSetupBackupIntent(context: Context): Intent {
            val intent = Intent(context, LoginActivity::class.java)
            intent.putExtra("isSetupBackup", true)
            return intent
        }

        @JvmStatic
        fun createIntentWithEmail(context: Context, email: String): Intent {
            val intent = Intent(context, LoginActivity::class.java)
            intent.putExtra("email", email)
            return intent
        }

        private fun startLoopingAnimation(animator: ObjectAnimator) {
            animator.repeatCount = ObjectAnimator.INFINITE
            animator.repeatMode = ObjectAnimator.REVERSE
            animator.interpolator = UiUtil.getEaseOutInterpolator()
            animator.duration = 9000
            animator.start()
        }

        /**
         * Both branches set RESULT_OK and finish; with isSetupBackup, the settings screen is
         * started first under REQUEST_CODE_SETTINGS.
         */
        private fun finishLogin(activity: LoginActivity) {
            if (activity.isSetupBackup) {
                activity.startActivityForResult(SettingsActivity.createIntent(activity), LoginActivity.REQUEST_CODE_SETTINGS)
                activity.setResult(Activity.RESULT_OK)
                activity.finish()
            } else {
                activity.setResult(Activity.RESULT_OK)
                activity.finish()
            }
        }

        /**
         * A failed lookup shows the login-failed message and stops loading, and an empty device
         * map finishes login. Otherwise, the restore screen opens at once when a local backup
         * exists; without one, purchases are restored before it opens.
         */
        private fun checkBackupAndStartRestoreIfAvailable(activity: LoginActivity): Task<Void> {
            return activity.userApi.getBackupDevices().continueWith(Continuation<Map<String, RemoteDeviceDetail>, Void> { task ->
                if (task.isFaulted) {
                    SnackBarUtils.show(activity, activity.getString(R.string.login_failed_message))
                    disableLoadingFor(activity)
                } else {
                    val backupDeviceDetail = task.result
                    if (!backupDeviceDetail.isEmpty()) {
                        // The !! throws if hasBackup returns null.
                        val hasBackup = activity.userStorage.hasBackup()!!
                        if (hasBackup) {
                            startBackupRestore(activity, backupDeviceDetail)
                        } else {
                            restorePurchase(activity, backupDeviceDetail)
                        }
                    } else {
                        finishLogin(activity)
                    }
                }
                null
            }, Task.UI_THREAD_EXECUTOR)
        }

        private fun startBackupRestore(activity: LoginActivity, backup: Map<String, RemoteDeviceDetail>) {
            // The device map travels in the intent, and this activity reports RESULT_OK to its
            // caller before closing.
            activity.startActivityForResult(BackupRestoreActivity.createIntent(activity, backup), LoginActivity.REQUEST_CODE_BACKUP_RESTORE)
            activity.setResult(Activity.RESULT_OK)
            activity.finish()
        }

        private fun restorePurchase(activity: LoginActivity, backup: Map<String, RemoteDeviceDetail>) {
            // Checkout is started again before restoring. The restore screen opens from
            // onRestoreCheckComplete, the only callback overridden here.
            activity.purchaseManager.startCheckout(activity, 3, -1)
            activity.purchaseManager.restore(LoginActivity.TAG, object : EmptyRestoreCallback() {
                override fun onRestoreCheckComplete() {
                    startBackupRestore(activity, backup)
                }
            })
        }

        private fun disableLoadingFor(activity: LoginActivity) {
            // Called from the failure branch of the backup device lookup.
            activity.disableLoading()
        }
    }
}
