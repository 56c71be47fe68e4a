/*
 * Runs the onboarding flow as one screen. It reads launch options from the starting intent or from
 * a deep link, passes them to the presenter, and shows each step the presenter asks for as a
 * fragment under one tag. A loading fragment comes first in launchContent; once it reports ready,
 * the presenter is launched, and later steps go into mainContent, with the first change away from
 * the loading screen shown as a circular reveal. Until onInitialAnimationEnded is called, most
 * show calls are stored in pendingShowAction and replayed then. Finished fragments, back presses
 * and the login result move the presenter forward or back.
 */
package co.sylavik.app.ui.screen.onboarding;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;

import co.sylavik.app.billing.EmptyRestoreCallback;
import co.sylavik.app.billing.PurchaseManager;
import co.sylavik.app.config.FetchRemoteConfigKeyValueStorageListenerImpl;
import co.sylavik.app.deeplink.PendingDeepLinkProvider;
import co.sylavik.app.di.ActivityComponent;
import co.sylavik.app.di.ActivityModule;
import co.sylavik.app.di.AppComponent;
import co.sylavik.app.di.ComponentProvider;
import co.sylavik.app.di.Napkin;
import co.sylavik.app.ui.screen.BaseActivity;
import co.sylavik.app.ui.screen.BaseFragment;
import co.sylavik.app.ui.screen.challengeonboarding.ChallengeIntroActivity;
import co.sylavik.app.ui.screen.interstitial.InterstitialBaseFragment;
import co.sylavik.app.ui.screen.login.LoginActivity;
import co.sylavik.app.ui.screen.onboarding.webview.OnboardingPremiumWebViewFragment;
import co.sylavik.app.ui.screen.onboarding.webview.OnboardingRegularWebViewFragment;
import co.sylavik.app.ui.screen.skilllevel.GoalFragment;
import co.sylavik.app.ui.screen.skilltrack.SkillTrackStartFragment;
import co.sylavik.app.ui.sound.MusicHandler;
import co.sylavik.app.ui.sound.ProgressiveSoundManager;
import co.sylavik.app.ui.util.ActivityUtils;
import co.sylavik.app.ui.util.SnackBarUtils;
import co.sylavik.app.ui.util.ViewAnimationUtils;
import co.sylavik.app.ui.views.circularreveal.animation.SupportAnimator;
import co.sylavik.app.util.NetworkUtils;
import co.sylavik.mmf.app.R;
import co.sylavik.shared.Ln;
import co.sylavik.shared.data.EnabledOnboarding;
import co.sylavik.shared.data.OnboardingIntro;
import co.sylavik.shared.data.OnboardingQuestion;
import co.sylavik.shared.data.OnboardingStepEnd;
import co.sylavik.shared.data.OnboardingStepGoalStart;
import co.sylavik.shared.data.OnboardingStepInterstitial;
import co.sylavik.shared.data.OnboardingStepJourneyPlan;
import co.sylavik.shared.data.OnboardingStepWebView;
import co.sylavik.shared.data.SkillLevel;
import co.sylavik.shared.kvstorage.ExperimentsStorage;
import co.sylavik.shared.mvp.deeplink.ShareDeepLinkConstants;
import co.sylavik.shared.mvp.onboarding.OnboardingContract;
import co.sylavik.shared.task.Task;

import com.devspark.robototextview.RobotoTypefaces;
import com.devspark.robototextview.widget.RobotoButton;
import com.evernote.android.state.State;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Sets;
import com.prolificinteractive.parallaxpager.ParallaxContextWrapper;

import java.util.HashMap;
import java.util.List;
import java.util.Set;

import javax.inject.Inject;

public class OnBoardingActivity extends BaseActivity implements ComponentProvider, BaseFragment.FragmentLifecycleListener, OnboardingListener, OnboardingContract.View {
    private static final String TAG = "OnBoardingActivity";

    /**
     * Every step fragment is committed under this tag, and the back handling and the loading-only
     * updates find the current step through it.
     */
    private static final String FRAGMENT_ONBOARDING = "FRAGMENT";

    /**
     * Extra key under which the HashMap of ua_-prefixed user attributes travels between intents
     * and into the presenter launch.
     */
    private static final String EXTRA_USER_ATTRIBUTES = "userAttributes";

    /**
     * launchContent holds only loading fragments; mainContent holds every later step and is
     * revealed over the loading screen.
     */
    FrameLayout launchContent;

    FrameLayout mainContent;

    /**
     * These launch options are filled from the intent on a fresh start or from a deep link,
     * restored by the state saver after recreation, and handed together to presenter.launch.
     */
    @State
    String onboardingType;

    /**
     * Stays null when no force extra was given; Boolean.valueOf turns "true" in any letter case
     * into true and any other text into false.
     */
    @State
    Boolean forceLoading;

    @State
    HashMap<String, String> userAttributesMap;

    @State
    String source;

    @State
    String email;

    @Inject
    OnboardingContract.Presenter presenter;

    @Inject
    PurchaseManager purchaseManager;

    /**
     * Its listener is set in onCreate and removed in both reloadPresenter and onDestroy.
     */
    @Inject
    FetchRemoteConfigKeyValueStorageListenerImpl remoteConfigListener;

    @Inject
    ProgressiveSoundManager progressiveSoundManager;

    @Inject
    PendingDeepLinkProvider pendingDeepLinkProvider;

    @Inject
    ExperimentsStorage experimentsStorage;

    private ActivityComponent activityComponent;
    /**
     * Set once by onInitialAnimationEnded and never cleared. It is read and written only inside
     * synchronized methods, together with pendingShowAction.
     */
    boolean initialAnimationEnded;
    /**
     * Holds only the latest deferred show call. A newer call replaces an older one before the
     * animation ends, so only the last requested step is replayed.
     */
    ShowAction pendingShowAction;
    private MusicHandler musicHandler;

    /**
     * A stored show call that is replayed with no arguments; each deferring lambda captures its
     * own step data.
     */
    private interface ShowAction {
        void show();
    }

    /**
     * Builds the onboarding intent from another screen's intent, copying only the four known
     * string extras and the ua_ attributes. A null previousIntent gives an intent with no extras.
     * For example, an intent with onboarding=x and ua_age="30" yields onboarding=x plus
     * userAttributes={ua_age=30}.
     */
    public static Intent createIntent(Intent previousIntent, Context from) {
        Intent onBoardingIntent = new Intent(from, OnBoardingActivity.class);
        if (previousIntent != null) {
            if (previousIntent.hasExtra("onboarding")) {
                onBoardingIntent.putExtra("onboarding", previousIntent.getStringExtra("onboarding"));
            }
            if (previousIntent.hasExtra("force")) {
                onBoardingIntent.putExtra("force", previousIntent.getStringExtra("force"));
            }
            if (previousIntent.hasExtra("source")) {
                onBoardingIntent.putExtra("source", previousIntent.getStringExtra("source"));
            }
            if (previousIntent.hasExtra("email")) {
                onBoardingIntent.putExtra("email", previousIntent.getStringExtra("email"));
            }
            copyUserAttributes(previousIntent, onBoardingIntent);
        }
        return onBoardingIntent;
    }

    /**
     * Collects each extra whose key starts with ua_ and whose value is a String into one map. No
     * extra is added when nothing matches, so an empty map never reaches the new intent.
     */
    private static void copyUserAttributes(Intent previousIntent, Intent onBoardingIntent) {
        if (previousIntent.getExtras() == null || previousIntent.getExtras().keySet().size() == 0) {
            return;
        }
        // Copy all user attributes to onboarding intent.
        Bundle bundle = previousIntent.getExtras();
        if (bundle != null) {
            HashMap<String, String> userAttributesMap = new HashMap<>();
            for (String key : bundle.keySet()) {
                // For example, ua_plan="pro" is kept, while ua_count stored as an int, or a key
                // without the prefix, is dropped.
                if (key.startsWith("ua_") && bundle.get(key) instanceof String) {
                    userAttributesMap.put(key, (String) bundle.get(key));
                }
            }
            if (userAttributesMap.size() != 0) {
                onBoardingIntent.putExtra(EXTRA_USER_ATTRIBUTES, userAttributesMap);
            }
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_onboarding);
        launchContent = (FrameLayout) findViewById(R.id.launchContent);
        mainContent = (FrameLayout) findViewById(R.id.mainContent);

        // Intent extras are read only on a fresh start; after recreation the state saver restores
        // these fields instead.
        if (savedInstanceState == null) {
            readIntentExtras(getIntent());
        }

        // Initialize purchase manager
        purchaseManager.startCheckout(this, 1, 2);
        purchaseManager.restore(TAG, new EmptyRestoreCallback() {
            @Override
            public void onSubscriptionExpired() {
                Ln.d(TAG, "User has been downgraded");
            }

            @Override
            public void onRestoreCheckComplete() {
                purchaseManager.stop();
            }
        });

        // Paired with presenter.detach in onDestroy.
        presenter.attach(this);

        // The loading screen goes first. No tagged fragment exists yet, so showFragment commits it
        // into launchContent without the reveal.
        showFragment(OnboardingLoadingFragment.newInstance());

        // When remote config changes, reloadPresenter runs; it removes this listener first, so it
        // fires at most once per creation.
        remoteConfigListener.setListener(this::reloadPresenter);


    }

    /**
     * Removing the listener before anything else stops later changes from restarting the flow
     * again. It then starts the presenter and relaunches it with a 3000 ms delay instead of the
     * 8500 ms used on first load.
     */
    private void reloadPresenter() {
        Ln.i(TAG, "Reloading OnboardingPresenter after user properties changed");
        remoteConfigListener.removeListener();
        presenter.start();
        startPresenter(3000);
    }

    /**
     * Only keys present in the extras overwrite fields; absent keys keep their earlier values.
     * This lets handleDeepLink layer its parameters over the values from the launch intent.
     */
    private void readIntentExtras(Intent intent) {
        Bundle extras = intent.getExtras();
        if (extras != null) {
            if (extras.containsKey("onboarding")) {
                onboardingType = extras.getString("onboarding", null);
            }
            if (extras.containsKey("force")) {
                forceLoading = Boolean.valueOf(extras.getString("force"));
            }
            if (extras.containsKey(EXTRA_USER_ATTRIBUTES)) {
                // The cast relies on the extra having been put as a HashMap, as copyUserAttributes
                // and handleDeepLink both do.
                userAttributesMap = (HashMap<String, String>) extras.getSerializable(EXTRA_USER_ATTRIBUTES);
            }
            if (extras.containsKey("source")) {
                source = extras.getString("source", null);
            }
            if (extras.containsKey("email")) {
                email = extras.getString("email", null);
            }
        }
    }

    /**
     * Loads the launch sound and, once it is loaded, schedules playback 300 ms later. The
     * MusicHandler is kept in a field so that onDestroy can release it.
     */
    public final void playLaunchSound() {
        musicHandler = new MusicHandler();
        musicHandler.load(this, R.raw.onboarding_launch_sound, false, this::onLaunchSoundLoaded);
    }

    /**
     * Starts the sound 300 ms after it has loaded.
     */
    private void onLaunchSoundLoaded(MusicHandler musicHandler) {
        new Handler().postDelayed(this::startLaunchSound, 300);
    }

    /**
     * These checks matter because onDestroy may release and clear the handler during the 300 ms
     * wait.
     */
    private void startLaunchSound() {
        if (musicHandler != null && !musicHandler.released && !musicHandler.isPlaying()) {
            musicHandler.start(0);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing the listener and detaching stop remote config and the presenter from calling
        // into a destroyed activity.
        remoteConfigListener.removeListener();
        presenter.detach(this);
        if (musicHandler != null) {
            musicHandler.release();
            musicHandler = null;
        }
    }

    @Override
    protected void setupActivityComponent() {
        // Builds the component once and injects the @Inject fields; the null check keeps repeat
        // calls from injecting a second time.
        if (activityComponent == null) {
            final AppComponent appComponent = (AppComponent) Napkin.getComponent(this);
            activityComponent = appComponent.plus(new ActivityModule(this));
            activityComponent.inject(this);
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Views created through this context pass through styleView, so each RobotoButton gets the
        // amaranth tint and the medium Roboto typeface.
        super.attachBaseContext(new ParallaxContextWrapper(newBase, OnBoardingActivity::styleView));
    }

    private static View styleView(View view, Context context, AttributeSet attrs) {
        if (view instanceof RobotoButton) {
            ViewCompat.setBackgroundTintList(view, ColorStateList.valueOf(ContextCompat.getColor(context, R.color.amaranth)));
            final RobotoButton button = (RobotoButton) view;
            button.setTypeface(RobotoTypefaces.obtainTypeface(context, RobotoTypefaces.TYPEFACE_ROBOTO_MEDIUM));
        }
        return view;
    }

    @Override
    protected void onResume() {
        super.onResume();
        ActivityUtils.checkGooglePlayServices(this);
    }

    /**
     * Request code 1 is the first code given to startCheckout. Code 2 is the login request from
     * showLogin, and it advances the presenter whatever the result. For code 9000, only a
     * canceled result closes the screen.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1:
                purchaseManager.onActivityResult(requestCode, resultCode, data);
                return;
            case 9000:
                if (resultCode == RESULT_CANCELED) {
                    SnackBarUtils.show(this, "Google Play Services must be installed.");
                    finish();
                    return;
                }
                return;
            case 2:
                onLoginResult();
                return;
            default:
                Ln.e(TAG, "Unhandled Request Code %d", requestCode);
                return;
        }
    }

    @Override
    public final void onFragmentFinished(Fragment fragment) {
        // The welcome fragment hands its chosen onboarding to the presenter before the step
        // advances. Every other finished fragment only advances.
        if (fragment instanceof OnboardingWelcomeFragment) {
            presenter.setEnabledOnboarding((((OnboardingWelcomeFragment) fragment).enabledOnboarding));
        }
        presenter.nextStep();
    }

    /**
     * Plays the sound at the manager's current index and then moves the index on. The index stops
     * at the last entry, so with three sounds successive calls play 0, 1, 2, 2 and so on. The
     * index lives in the shared manager, not in this activity.
     */
    @Override
    public final void playProgressiveSound() {
        ProgressiveSoundManager soundManager = this.progressiveSoundManager;
        Ln.d("ProgressiveSoundManager", "Playing progressive sound with id: %d", soundManager.soundIndex);
        int sound = ProgressiveSoundManager.SOUNDS[soundManager.soundIndex];
        soundManager.soundPlayer.play(soundManager.context, sound);
        // Advance to the next sound until the last one is reached
        if (soundManager.soundIndex < ProgressiveSoundManager.SOUNDS.length - 1) {
            soundManager.soundIndex++;
        }
    }

    @Override
    public final void onContinue() {
        presenter.onContinue();
    }

    @Override
    public synchronized void onInitialAnimationEnded() {
        Ln.i(TAG, "Initial animation ended");
        initialAnimationEnded = true;
        if (pendingShowAction != null) {
            pendingShowAction.show();
        }
    }

    @Override
    public final void onFragmentReady(Fragment fragment) {
        if (fragment instanceof OnboardingLoadingFragment) {
            startPresenter(8500);
            this.pendingDeepLinkProvider.checkDeepLink(getIntent()).continueWith(this::handleDeepLink, Task.UI_THREAD_EXECUTOR);
        }
    }

    /**
     * Hands the current field values to the presenter, so any options a deep link has set are
     * included; callers differ only in the delay.
     */
    private void startPresenter(int launchDelay) {
        presenter.launch(onboardingType, forceLoading, userAttributesMap, source, email, launchDelay);
    }

    /**
     * Turns a deep link's query into intent extras: ua_ parameters go into the attribute map and
     * other parameters become plain extras, which readIntentExtras then applies. For example,
     * ?onboarding=b&ua_lang=fr sets onboardingType to b and userAttributesMap to {ua_lang=fr},
     * then relaunches after 3000 ms. Returns null because the continuation's result is not used.
     */
    private Void handleDeepLink(Task<Uri> deepLinkTask) throws Exception {
        Uri uri = deepLinkTask.getResult();
        // A null result, or a link with no query, leaves the launch started in onFragmentReady
        // unchanged.
        if (uri != null && !uri.getQueryParameterNames().isEmpty()) {
            Set<String> queryParameterNames = uri.getQueryParameterNames();
            Intent onBoardingIntent = new Intent();
            HashMap<String, String> userAttributesMap = new HashMap<>();
            for (String key : queryParameterNames) {
                if (key.startsWith("ua_")) {
                    userAttributesMap.put(key, uri.getQueryParameter(key));
                } else {
                    onBoardingIntent.putExtra(key, uri.getQueryParameter(key));
                }
            }
            if (!userAttributesMap.isEmpty()) {
                onBoardingIntent.putExtra(EXTRA_USER_ATTRIBUTES, userAttributesMap);
            }
            readIntentExtras(onBoardingIntent);
            // extras is non-null here, because the query had at least one parameter and that
            // parameter became either an extra or the attribute map.
            Bundle extras = onBoardingIntent.getExtras();
            // Only onboarding, source or user attributes trigger a relaunch; force or email on
            // their own are read but do not.
            if (extras.containsKey("onboarding") || extras.containsKey("source") || extras.containsKey(EXTRA_USER_ATTRIBUTES)) {
                startPresenter(3000);
            } else {
                // Without those keys, the link is reported only when it has a parameter outside
                // the shared deep link set plus lang; for example, ?lang=de on its own is not
                // reported.
                if (!Sets.difference(uri.getQueryParameterNames(), new ImmutableSet.Builder().addAll(ShareDeepLinkConstants.DeepLinkParam.ALL).add("lang").build()).isEmpty()) {
                    Ln.wtf(TAG, "Unable to handle onBoarding DeepLink = [%s]", uri.toString());
                }
            }
        }
        return null;
    }

    @Override
    public void onBackPressed() {
        Fragment fragmentOnboarding = getSupportFragmentManager().findFragmentByTag(FRAGMENT_ONBOARDING);
        if (fragmentOnboarding instanceof OnboardingFragment && ((OnboardingFragment) fragmentOnboarding).canGoBack()) {
            ((OnboardingFragment) fragmentOnboarding).handleBackPressed(this::handleBack);
        }
    }

    @Override
    public final void showWebView(OnboardingStepWebView onboardingStepWebView) {
        Ln.i(TAG, "Show WebView");
        if (runOrDefer(() -> retryShowWebView(onboardingStepWebView))) {
            if (onboardingStepWebView.isWebViewPremiumEngine()) {
                purchaseManager.startCheckout(this, 1, 2);
                showFragment(OnboardingPremiumWebViewFragment.newInstance(onboardingStepWebView));

            } else {
                showFragment(OnboardingRegularWebViewFragment.newInstance(onboardingStepWebView));
            }
        }
    }

    private void retryShowWebView(OnboardingStepWebView onboardingStepWebView) {
        showWebView(onboardingStepWebView);
    }

    @Override
    public void showWelcome() {
        Ln.i(TAG, "Show welcome");
        if (runOrDefer(this::showWelcome)) {
            // journeyId comes from the launch intent, not from a deep link, and is null when
            // absent.
            showFragment(OnboardingWelcomeFragment.newInstance(getIntent().getStringExtra("journeyId")));
        }
    }

    @Override
    public final void showLogin(String message) {
        Ln.i(TAG, "Show login");
        if (runOrDefer(() -> retryShowLogin(message))) {
            // Request code 2 makes onActivityResult call onLoginResult, which advances the
            // presenter whatever the login outcome. message is not used for the login screen.
            startActivityForResult(LoginActivity.createIntent(this), 2);
        }
    }

    private void retryShowLogin(String message) {
        showLogin(message);
    }

    // Returns true once the initial animation has ended; otherwise keeps the action to run afterwards.
    private synchronized boolean runOrDefer(ShowAction showAction) {
        // Replayed lambdas call the same show method, so the replay passes this check a second
        // time and then proceeds.
        if (initialAnimationEnded) {
            return true;
        }
        pendingShowAction = showAction;
        return false;
    }

    @Override
    public final void showQuestions(List<OnboardingQuestion> questions, OnboardingIntro onboardingIntro, List<String> lastAnswer, EnabledOnboarding enabledOnboarding) {
        Ln.i(TAG, "Show questions");
        if (runOrDefer(() -> retryShowQuestions(questions, onboardingIntro, lastAnswer, enabledOnboarding))) {
            showFragment(OnboardingFragmentQuestion.newInstance(questions, onboardingIntro, lastAnswer, enabledOnboarding));
        }
    }

    private void retryShowQuestions(List<OnboardingQuestion> questions, OnboardingIntro onboardingIntro, List<String> lastAnswer, EnabledOnboarding enabledOnboarding) {
        showQuestions(questions, onboardingIntro, lastAnswer, enabledOnboarding);
    }

    @Override
    public final void showStepEnd(OnboardingStepEnd onboardingStepEnd) {
        Ln.i(TAG, "Show questions end");
        if (runOrDefer(() -> retryShowSurveyEnd(onboardingStepEnd))) {
            showFragment(OnboardingSurveyEndFragment.newInstance(onboardingStepEnd));
        }
    }

    private void retryShowSurveyEnd(OnboardingStepEnd onboardingStepEnd) {
        showStepEnd(onboardingStepEnd);
    }

    @Override
    public final void showJourneyPlan(OnboardingStepJourneyPlan onboardingStepJourneyPlan) {
        Ln.i(TAG, "Show journey plan");
        if (runOrDefer(() -> retryShowJourneyPlan(onboardingStepJourneyPlan))) {
            showFragment(OnboardingJourneyPlanFragment.newInstance(onboardingStepJourneyPlan));
        }
    }

    private void retryShowJourneyPlan(OnboardingStepJourneyPlan onboardingStepJourneyPlan) {
        showJourneyPlan(onboardingStepJourneyPlan);
    }

    @Override
    public final void showGoalStart(OnboardingStepGoalStart onboardingStepGoalStart, SkillLevel skillLevel) {
        Ln.i(TAG, "Show goal");
        if (runOrDefer(() -> retryShowGoal(onboardingStepGoalStart, skillLevel))) {
            // The progressive sound plays only when the goal step is actually shown, not when the
            // call is deferred.
            playProgressiveSound();
            // skillLevel must not be null, because its id is read here.
            showFragment(GoalFragment.newInstance(onboardingStepGoalStart, skillLevel.getId()));
        }
    }

    private void retryShowGoal(OnboardingStepGoalStart onboardingStepGoalStart, SkillLevel skillLevel) {
        showGoalStart(onboardingStepGoalStart, skillLevel);
    }

    @Override
    public final void showInterstitial(OnboardingStepInterstitial onboardingStepInterstitial) {
        Ln.i(TAG, "Show interstitial");
        if (runOrDefer(() -> retryShowInterstitial(onboardingStepInterstitial))) {
            // Checkout is restarted before the interstitial appears, as with the premium web view.
            purchaseManager.startCheckout(this, 1, 2);
            showFragment(InterstitialBaseFragment.newInstance(onboardingStepInterstitial.getConfig()));
        }
    }

    private void retryShowInterstitial(OnboardingStepInterstitial onboardingStepInterstitial) {
        showInterstitial(onboardingStepInterstitial);
    }

    @Override
    public final void showJourneyStart(String journeyId) {
        Ln.i(TAG, "Show journey start %s", journeyId);
        if (runOrDefer(() -> retryShowJourneyStart(journeyId))) {
            showFragment(SkillTrackStartFragment.newInstance(journeyId, false, null));
        }
    }

    private void retryShowJourneyStart(String journeyId) {
        showJourneyStart(journeyId);
    }

    /**
     * Animates only the change away from the loading screen. When the current tagged fragment is
     * an OnboardingLoadingFragment the reveal runs; every later step is swapped in without it.
     */
    private void showFragment(OnboardingFragment onboardingFragment) {
        final FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        if (getSupportFragmentManager().findFragmentByTag(FRAGMENT_ONBOARDING) instanceof OnboardingLoadingFragment) {
            commitFragment(fragmentTransaction, onboardingFragment, true);
        } else {
            commitFragment(fragmentTransaction, onboardingFragment, false);
        }
    }

    /**
     * Loading fragments go into launchContent and every step into mainContent. Fragments that can
     * go back are added with a back stack entry so handleBack can pop them. The journey plan is
     * added over the previous fragment with no entry, and all others replace what the container
     * holds.
     */
    private void commitFragment(FragmentTransaction fragmentTransaction, OnboardingFragment onboardingFragment, boolean animate) {
        int containerId = R.id.mainContent;
        if (onboardingFragment instanceof OnboardingLoadingFragment) {
            containerId = R.id.launchContent;
        }
        if (onboardingFragment.canGoBack()) {
            fragmentTransaction.add(containerId, (Fragment) onboardingFragment, FRAGMENT_ONBOARDING).addToBackStack(null);
        } else if (onboardingFragment instanceof OnboardingJourneyPlanFragment) {
            fragmentTransaction.add(containerId, (Fragment) onboardingFragment, FRAGMENT_ONBOARDING);
        } else {
            fragmentTransaction.replace(containerId, (Fragment) onboardingFragment, FRAGMENT_ONBOARDING);
        }
        fragmentTransaction.commit();
        // The reveal grows from the centre of mainContent to a radius equal to its larger side.
        // For a 1080 by 1920 view at the origin, the centre is (540, 960) and the radius is 1920,
        // more than the 1101 needed to reach the corners. It is skipped when the view is not yet
        // attached.
        if (animate && mainContent != null) {
            if (ViewCompat.isAttachedToWindow(mainContent)) {
                int cx = (mainContent.getLeft() + mainContent.getRight()) / 2;
                int cy = (mainContent.getTop() + mainContent.getBottom()) / 2;
                int finalRadius = Math.max(mainContent.getWidth(), mainContent.getHeight());
                SupportAnimator circularReveal = ViewAnimationUtils.createCircularReveal(mainContent, cx, cy, 0, finalRadius);
                circularReveal.setInterpolator(new AccelerateDecelerateInterpolator());
                circularReveal.setDuration(800);
                circularReveal.addListener(new SupportAnimator.SimpleAnimatorListener() {
                    @Override
                    public final void onAnimationStart() {
                        // mainContent appears when the reveal starts and launchContent is removed
                        // from layout when it ends, so the loading screen stays underneath for the
                        // 800 ms.
                        if (mainContent != null) {
                            mainContent.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public final void onAnimationEnd() {
                        if (launchContent != null) {
                            launchContent.setVisibility(View.GONE);
                        }
                    }
                });
                circularReveal.start();
            }
        }
    }

    @Override
    public void finishOnboarding() {
        Ln.i(TAG, "Finish Onboarding");
        // Waits for the initial animation like the show calls, then restarts into the home screen.
        if (runOrDefer(this::finishOnboarding)) {
            ActivityUtils.restartToHome(this);
        }
    }

    @Override
    public final void showNotificationAlert() {
        Ln.i(TAG, "Show notification alert");
        // No alert is shown; the step is passed over by asking the presenter for the next one.
        presenter.nextStep();
    }

    /**
     * showProgress, showRetryError, completeDownloadAnimation and showDownload act only while the
     * loading fragment is current; otherwise they do nothing.
     */
    @Override
    public final void showProgress(int progress) {
        final Fragment fragment = getSupportFragmentManager().findFragmentByTag(FRAGMENT_ONBOARDING);
        if (fragment instanceof OnboardingLoadingFragment) {
            ((OnboardingLoadingFragment) fragment).binding.progressBar.setProgress(progress);
        }
    }

    @Override
    public final void showRetryError() {
        Ln.i(TAG, "Show error, retry: %b", true);
        final Fragment fragment = getSupportFragmentManager().findFragmentByTag(FRAGMENT_ONBOARDING);
        if (fragment instanceof OnboardingLoadingFragment) {
            // The subtitle asks the user to retry when a network is available, and asks for
            // internet otherwise.
            String subtitle = NetworkUtils.isNetworkAvailable(this) ?
                    getString(R.string.onboarding_loading_error_retry) : getString(R.string.card_internet_required_title);
            ((OnboardingLoadingFragment) fragment).showError(true, subtitle);
        }
    }

    @Override
    public final void completeDownloadAnimation() {
        final Fragment fragment = getSupportFragmentManager().findFragmentByTag(FRAGMENT_ONBOARDING);
        if (fragment instanceof OnboardingLoadingFragment) {
            ((OnboardingLoadingFragment) fragment).downloadStepAnimationController.complete();
        }
    }

    @Override
    public final void showDownload() {
        Ln.i(TAG, "Show Download");
        final Fragment fragment = getSupportFragmentManager().findFragmentByTag(FRAGMENT_ONBOARDING);
        if (fragment instanceof OnboardingLoadingFragment) {
            OnBoardingDownloadStepAnimationController controller = ((OnboardingLoadingFragment) fragment).downloadStepAnimationController;
            // The started flag makes repeat calls do nothing, so the progress layout is shown and
            // the animation started once per controller.
            if (!controller.started) {
                controller.binding.progressLayout.setVisibility(View.VISIBLE);
                controller.started = true;
                controller.running = true;
                controller.startAnimation();
            }
        }
    }

    /**
     * Called for request code 2 whatever the resultCode was.
     */
    public final void onLoginResult() {
        presenter.nextStep();
    }

    @Override
    public void showDeepLinkError() {
        Ln.i(TAG, "Show app require deeplink error");
        if (runOrDefer(this::showDeepLinkError)) {
            // The error screen is another loading fragment, so it goes into launchContent rather
            // than mainContent.
            showFragment(OnboardingLoadingFragment.newInstanceWithError(getString(R.string.onboarding_no_deeplink)));
        }
    }

    @Override
    public final void showChallenge(String challengeId) {
        Ln.i(TAG, "Show challenge %s", challengeId);
        if (runOrDefer(() -> retryShowChallenge(challengeId))) {
            startActivity(ChallengeIntroActivity.Companion.newIntent(this, challengeId, true));
            // The challenge screen takes over: finishing here means back does not return to
            // onboarding.
            finish();
        }
    }

    private void retryShowChallenge(String challengeId) {
        showChallenge(challengeId);
    }

    @Override
    public final void showGoalChoice() {
        // Nothing is shown and the presenter is not advanced for this step.
        Ln.wtf(TAG, "Unhandled step called %sgoalChoice");
    }

    @Override
    public Object provideComponent() {
        // Null until setupActivityComponent has run.
        return activityComponent;
    }

    private void handleBack(boolean configDone) {
        // A false configDone, or no tagged fragment, ignores the press. Otherwise the presenter
        // steps back, and with exactly one back stack entry left the activity finishes after its
        // transition; with more, the default back pops the top step.
        if (configDone && getSupportFragmentManager().findFragmentByTag(FRAGMENT_ONBOARDING) != null) {
            presenter.goBack();
            int backStackCount = getSupportFragmentManager().getBackStackEntryCount();
            if (backStackCount == 1) {
                supportFinishAfterTransition();
            } else {
                super.onBackPressed();
            }
        }
    }

    @Override
    public String getScreenName() {
        // The log tag doubles as the screen name.
        return TAG;
    }
}
