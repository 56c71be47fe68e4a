/*
 * Screen that shows one skill level: it picks what to load from the launching intent, asks the
 * presenter to load it, and when the presenter calls showSkillLevel it chooses a fragment by the
 * level's type and adds it to the container. While open, it collects ids and values reported by
 * its fragments and by nested screens of the same kind into deduplicated lists. When there is
 * something to report, finish returns these to the caller in a result intent. The lists, the
 * completion flag, the message and the viewed time survive recreation through @State. For content
 * levels, the time spent resumed is summed in seconds and sent to analytics on destroy.
 */
package co.sylavik.app.ui.screen.skilllevel;

import javax.inject.Inject;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;

import co.sylavik.app.deeplink.AppDeepLink;
import co.sylavik.app.deeplink.WebDeepLink;
import co.sylavik.app.di.ActivityComponent;
import co.sylavik.app.di.ActivityModule;
import co.sylavik.app.di.AppComponent;
import co.sylavik.app.di.ComponentProvider;
import co.sylavik.app.di.Napkin;
import co.sylavik.app.ui.onboarding.OnboardingManager;
import co.sylavik.app.ui.screen.BaseActivity;
import co.sylavik.app.ui.screen.BaseFragment;
import co.sylavik.app.ui.screen.ShareManager;
import co.sylavik.app.ui.screen.bug.BugReportActivity;
import co.sylavik.app.ui.screen.webview.helper.WebViewHelper;
import co.sylavik.app.ui.util.ActivityUtils;
import co.sylavik.app.ui.views.IntentPickerSheetView;
import co.sylavik.app.ui.views.ViewUtils;
import co.sylavik.app.ui.views.animation.AnimationUtils;
import co.sylavik.mmf.app.R;
import co.sylavik.shared.analytics.AbstractedAnalytics;
import co.sylavik.shared.analytics.Analytics;
import co.sylavik.shared.config.RemoteConfig;
import co.sylavik.shared.data.SkillLevel;
import co.sylavik.shared.data.SkillLevelSpec;
import co.sylavik.shared.data.enums.SkillLevelType;
import co.sylavik.shared.mvp.skilllevel.SkillLevelContract;
import co.sylavik.shared.util.Strings;
import co.sylavik.shared.util.compat.Preconditions;

import com.evernote.android.state.State;
import com.flipboard.bottomsheet.BottomSheetLayout;

import dagger.Lazy;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

public class SkillLevelActivity extends BaseActivity implements
                                                     BaseFragment.FragmentLifecycleListener,
                                                     ComponentProvider,
                                                     ResultListener,
                                                     SkillLevelToolbarHost,
                                                     SkillLevelContract.View{

    /**
     * The skillLevelId placeholder has the same name as the extra key that onCreate reads; this
     * variant adds only the navigate-to-parent flag.
     */
    @AppDeepLink({"letter/{skillLevelId}/{userId}", "letter/{skillLevelId}","s/{skillLevelId}", "s/{skillLevelId}?invitation_id={invitationId}"})
    @WebDeepLink({"letter/{skillLevelId}/{userId}", "letter/{skillLevelId}", "s/{skillLevelId}", "s/{skillLevelId}/{userId}", "s/{skillLevelId}/{userId}?invitation_id={invitationId}"})
    public static Intent getDeepLinkIntent(Context context) {
        Intent intent = new Intent(context, SkillLevelActivity.class);
        intent.putExtra("shouldNavigateToParent", true);
        return intent;
    }

    @AppDeepLink("acceptLetter/{skillLevelId}")
    @WebDeepLink("acceptLetter/{skillLevelId}")
    public static Intent getDeepLinkIntentAccept(Context context) {
        Intent intent = new Intent(context, SkillLevelActivity.class);
        intent.putExtra("shouldNavigateToParent", true);
        // Read in onCreate only on a fresh start and passed on to the content and audio fragments.
        intent.putExtra("showAcceptDialog", true);
        return intent;
    }

    @AppDeepLink("currentGoal")
    @WebDeepLink("currentGoal")
    public static Intent getDeepLinkIntentCurrentGoal(Context context) {
        Intent intent = new Intent(context, SkillLevelActivity.class);
        intent.putExtra("shouldNavigateToParent", true);
        intent.putExtra("showCurrentGoal", true);
        return intent;
    }

    @AppDeepLink("currentLetter")
    @WebDeepLink("currentLetter")
    public static Intent getDeepLinkIntentCurrentContent(Context context) {
        Intent intent = new Intent(context, SkillLevelActivity.class);
        intent.putExtra("shouldNavigateToParent", true);
        intent.putExtra("showCurrentContent", true);
        return intent;
    }

    @AppDeepLink("setReminder/{skillLevelId}")
    @WebDeepLink("setReminder/{skillLevelId}")
    public static Intent getDeepLinkIntentSetReminder(Context context) {
        Intent intent = new Intent(context, SkillLevelActivity.class);
        intent.putExtra("shouldNavigateToParent", true);
        // The key spelling must stay equal to EXTRA_SHOW_SETREMINDER_DIALOG, which onCreate uses
        // to read it.
        intent.putExtra("showSetRemindertDialog", true);
        return intent;
    }

    private static final String      EXTRA_SKILL_LEVEL_ID             = "skillLevelId";
    private static final String      EXTRA_SKILL_LEVEL_COMPLETED      = "skillLevelCompleted";
    private static final String      EXTRA_SKILL_LEVEL_MODIFIED       = "skillLevelModified";
    private static final String      EXTRA_RITUAL_MODIFIED            = "ritualModified";
    private static final String      EXTRA_SKILL_LEVEL_ADDED          = "skillLevelAdded";
    private static final String      EXTRA_SHOW_CURRENT_CONTENT       = "showCurrentContent";
    private static final String      EXTRA_SHOW_CURRENT_GOAL          = "showCurrentGoal";
    private static final String      EXTRA_SHOW_ACCEPT_DIALOG         = "showAcceptDialog";
    private static final String      EXTRA_SHOW_SETREMINDER_DIALOG    = "showSetRemindertDialog";
    /**
     * Request code for nested skill level screens; onActivityResult merges only results that carry
     * this code.
     */
    private static final int         SKILLLEVEL_REQUEST               = 4;
    private static final String      EXTRA_SNACKBAR_RESOURCE          = "snackBar";

    /**
     * Wrapped in Lazy, so RemoteConfig is not obtained until its first get.
     */
    @Inject Lazy<RemoteConfig>               remoteConfigLazy;
    @Inject OnboardingManager                onboardingManager;
    @Inject ShareManager                     shareManager;
    @Inject SkillLevelContract.Presenter       presenter;
    @Inject AbstractedAnalytics              analytics;

    @State
    @Nullable
    String                           snackBarMessage;
    @State
    boolean                          isSkillLevelCompleted;
    @State
    @Nullable
    ArrayList<String>                modifiedSkillLevels;
    @State
    @Nullable
    ArrayList<String>                addedSkillLevels;
    @State
    @Nullable
    ArrayList<Long>                  modifiedRituals;
    @State
    public String                    skillLevelId;
    @State
    long                             duration                         = 0;

    private ActivityComponent        activityComponent;
    private ProgressBar              progressBar;
    private View                     headerBar;
    private View                     decorView;
    private BottomSheetLayout        bottomSheetLayout;
    private SkillLevel               skillLevel;
    /**
     * These two flags are not saved state: they are set only on a fresh start and are false after
     * recreation.
     */
    private boolean                  showSetReminderDialog;
    private boolean                  showAcceptDialog;
    /**
     * Wall-clock time of the last onResume, which onPause subtracts to get the span spent resumed.
     */
    private long                     resumeTimeMillis                 = 0;

    public static Intent createIntent(Context context, String skillLevelId) {
        Intent intent = new Intent(context, SkillLevelActivity.class);
        intent.putExtra(EXTRA_SKILL_LEVEL_ID, skillLevelId);
        return intent;
    }

    public static Intent createIntentNavigateToParent(Context context, String skillLevelId, boolean shouldNavigateToParent) {
        Intent intent = new Intent(context, SkillLevelActivity.class);
        intent.putExtra(EXTRA_SKILL_LEVEL_ID, skillLevelId);
        intent.putExtra("shouldNavigateToParent", shouldNavigateToParent);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.activity_fade_zoom_in, R.anim.activity_fade_out);
        setContentView(R.layout.activity_skill_level);
        // The view is bound before any load call below, so presenter callbacks such as
        // showSkillLevel can reach this activity.
        presenter.bindView(this);

        boolean isFreshStart = savedInstanceState == null;

        bottomSheetLayout = (BottomSheetLayout) findViewById(R.id.bottomsheet);
        headerBar = findViewById(R.id.headerbar);
        progressBar = (ProgressBar) findViewById(R.id.audioProgressBar);

        setSupportActionBar(((Toolbar) findViewById(R.id.toolbar)));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        if (isFreshStart) {
            getSupportActionBar().setTitle((CharSequence) null);
        }

        decorView = getWindow().getDecorView();
        // Keeps the header bar in step with the system bars, which the video case hides.
        decorView.setOnSystemUiVisibilityChangeListener(visibility -> animateHeaderBar(visibility));

        // On recreation these lists are not rebuilt here but come back from saved state; the
        // callbacks that add to them assume they are non-null.
        if (isFreshStart) {
            modifiedSkillLevels = new ArrayList<>();
            addedSkillLevels = new ArrayList<>();
            modifiedRituals = new ArrayList<>();

            // The accept flag wins: when both extras are present, only the accept dialog flag is
            // read.
            if (getIntent().hasExtra(EXTRA_SHOW_ACCEPT_DIALOG)) {
                showAcceptDialog = getIntent().getBooleanExtra(EXTRA_SHOW_ACCEPT_DIALOG, false);
            }
            else if (getIntent().hasExtra(EXTRA_SHOW_SETREMINDER_DIALOG)) {
                showSetReminderDialog = getIntent().getBooleanExtra(EXTRA_SHOW_SETREMINDER_DIALOG, false);
            }

            // An explicit id has priority over the current goal, which has priority over the
            // current content; with none of these extras, nothing is loaded.
            if (getIntent().hasExtra(EXTRA_SKILL_LEVEL_ID)) {
                presenter.loadSkillLevel(getIntent().getStringExtra(EXTRA_SKILL_LEVEL_ID));

            } else if (getIntent().hasExtra(EXTRA_SHOW_CURRENT_GOAL)) {
                presenter.loadCurrentGoal();
            }
            else if (getIntent().hasExtra(EXTRA_SHOW_CURRENT_CONTENT)) {
                presenter.loadCurrentContent();
            }

        }
    }

    // Hides the header bar together with the navigation bar and shows it again with it
    private void animateHeaderBar(int visibility) {
        // Example: a visibility with the hide-navigation bit set gives alpha 0 and moves the bar
        // up by its full height; without the bit, alpha is 1 and the offset is 0.
        boolean hide = 0 != (visibility & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        float alpha = (hide) ? 0f : 1f;
        float translationY = (hide) ? -headerBar.getHeight() : 0f;

        headerBar.animate()
                 .alpha(alpha)
                 .translationY(translationY);
    }

    @Override
    protected void setupActivityComponent() {
        // The guard means the component is built and injected once, even though both the base
        // setup and provideComponent can call this.
        if (activityComponent == null) {
            activityComponent = Napkin.<AppComponent>getComponent(this).plus(new ActivityModule(this));
            activityComponent.inject(this);
        }
    }


    @Override
    public String getScreenName() {
        return "SkillLevelActivity";
    }

    @Override
    public final void onFragmentReady(Fragment fragment) {
        // Any fragment becoming ready reports the activity as resumed to the onboarding manager.
        onboardingManager.onActivityResumed(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumeTimeMillis = System.currentTimeMillis();
    }

    @Override
    protected void onPause() {
        // Adds the resumed span in whole seconds, truncated: resuming at 10,000 ms and pausing at
        // 73,500 ms adds 63. Because duration is saved state, the total keeps growing across
        // recreation.
        duration += TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis() - resumeTimeMillis);
        super.onPause();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Merges results from nested screens started by startSkillLevelForResult; other request
        // codes, non-OK results or missing data go straight to the superclass.
        if (requestCode == SKILLLEVEL_REQUEST && resultCode == RESULT_OK && data != null) {
            ArrayList<String> modifiedIds = data.getStringArrayListExtra(EXTRA_SKILL_LEVEL_MODIFIED);
            if (modifiedIds != null) {
                // Each id is added only if absent, so the list stays free of duplicates across
                // several returns.
                for (int i = 0; i < modifiedIds.size(); i++) {
                    if (!modifiedSkillLevels.contains(modifiedIds.get(i))) {
                        modifiedSkillLevels.add(modifiedIds.get(i));
                    }
                }
            }

            ArrayList<String> addedChallenges = data.getStringArrayListExtra(EXTRA_SKILL_LEVEL_ADDED);
            if (addedChallenges != null) {
                for (int i = 0; i < addedChallenges.size(); i++) {
                    if (!addedSkillLevels.contains(addedChallenges.get(i))) {
                        addedSkillLevels.add(addedChallenges.get(i));
                    }
                }
            }

            // Rituals arrive as a Serializable extra, matching how finish writes them.
            ArrayList<Long> ritualList = (ArrayList<Long>) data.getSerializableExtra(EXTRA_RITUAL_MODIFIED);
            if (ritualList != null) {
                for (int i = 0; i < ritualList.size(); i++) {
                    if (!modifiedRituals.contains(ritualList.get(i))) {
                        modifiedRituals.add(ritualList.get(i));
                    }
                }
            }
            // The caller gets OK even when finish later finds nothing to attach.
            setResult(Activity.RESULT_OK);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_share:
                // The picker's callback only dismisses the sheet.
                final IntentPickerSheetView shareSheetView = WebViewHelper.createIntentPickerSheet(this, info -> onShareTargetSelected(info));
                bottomSheetLayout.showWithSheetView(shareSheetView);
                // Reads the id of the loaded level, so this expects showSkillLevel to have run.
                analytics.trackEventWithProperties("Share Picker Clicked", new Analytics.EventProperties("Screen", "SkillLevelActivity", "Id", skillLevel.getId()));
                return true;
            case R.id.action_report_bug:
                // Passes the id from the launching intent, or null when the screen was opened
                // without one, as with the current-goal link.
                BugReportActivity.startWithSkillLevel(this, getIntent().hasExtra(EXTRA_SKILL_LEVEL_ID) ? getIntent().getStringExtra(EXTRA_SKILL_LEVEL_ID) : null);
                return true;
            case R.id.action_show_goal:
                presenter.openGoal(skillLevel);
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void onShareTargetSelected(IntentPickerSheetView.ActivityInfo info) {
        bottomSheetLayout.dismissSheet((Runnable) null);
    }

    @Override
    public void finish() {
        final Intent extras = new Intent();

        // A result is set here only when a level was shown and at least one thing changed: a list
        // is non-empty, the level was completed, or a message is set. Otherwise any earlier result
        // stays.
        if (skillLevel != null && ((addedSkillLevels != null && !addedSkillLevels.isEmpty())
                || (modifiedSkillLevels != null && !modifiedSkillLevels.isEmpty())
                || (modifiedRituals != null && !modifiedRituals.isEmpty())
                || isSkillLevelCompleted
                || !Strings.isNullOrEmpty(snackBarMessage))) {
            //add information to result intent
            extras.putExtra(EXTRA_SKILL_LEVEL_ID, skillLevel.getId());
            extras.putExtra(EXTRA_SKILL_LEVEL_COMPLETED, isSkillLevelCompleted);
            // A completed level is reported through the completed flag, so its own id is dropped
            // from the modified list: modified [a, b] with completed level a sends [b].
            if(isSkillLevelCompleted && modifiedSkillLevels.contains(skillLevel.getId())){
                modifiedSkillLevels.remove(skillLevel.getId());
            }
            extras.putStringArrayListExtra(EXTRA_SKILL_LEVEL_MODIFIED, modifiedSkillLevels);
            extras.putStringArrayListExtra(EXTRA_SKILL_LEVEL_ADDED, addedSkillLevels);
            extras.putExtra(EXTRA_RITUAL_MODIFIED, modifiedRituals);
            if (!Strings.isNullOrEmpty(snackBarMessage)) {
                extras.putExtra(EXTRA_SNACKBAR_RESOURCE, snackBarMessage);
            }
            setResult(Activity.RESULT_OK, extras);
        }

        super.finish();
    }

    // region SkillLevelToolbarHost implementation
    @Override
    public final void setProgress(float progress) {
        // Maps a fraction onto the bar's scale: with max 100, progress 0.456 gives 45 after
        // truncation. An unchanged value starts no animation.
        final int i = (int) (progress * progressBar.getMax());
        if (i != progressBar.getProgress()) {
            final ObjectAnimator animator = ObjectAnimator.ofInt(progressBar, "progress", progressBar.getProgress(), i);
            animator.setInterpolator(AnimationUtils.DEFAULT_INTERPOLATOR);
            // Animates from the current value to the new one over 90 ms.
            animator.setDuration(90);
            animator.start();
        }
    }

    @Override
    public final void setLoading(boolean isLoading) {
        // The options menu is invalidated on every call, even when visibility does not change.
        invalidateOptionsMenu();
        // Visibility is set only when it differs, so repeated calls with the same flag leave the
        // view alone.
        if (isLoading && progressBar.getVisibility() != View.VISIBLE) {
            progressBar.setVisibility(View.VISIBLE);
        }
        if (!isLoading && progressBar.getVisibility() != View.GONE) {
            progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public final void hideKeyboard() {
        // Delegates to the shared system UI helper rather than calling the input method directly.
        ActivityUtils.updateSystemUiVisibility((AppCompatActivity) this);
    }

    // endregion

    @Override
    protected void onDestroy() {
        // The event is sent only when a content level was shown.
        // onPause has already run, so the last span is included.
        if (skillLevel != null && SkillLevelSpec.isContent(skillLevel)) {
            analytics.trackEventWithProperties("Skill Level Viewed End",
                    new Analytics.EventProperties("Screen", "SkillLevelActivity",
                                   "Id", skillLevelId,
                                   "Type", skillLevel.getType().toString(),
                                   "Duration", duration));
        }
        // Undoes the bindView done in onCreate.
        presenter.unbindView(this);
        onboardingManager.onActivityDestroyed(this);
        super.onDestroy();
    }

    @Override
    public final void onCompleted() {
        // Read by finish, which reports completion and drops this level's id from the modified
        // list.
        isSkillLevelCompleted = true;
    }

    @Override
    public final void onMessage(@NonNull String message) {
        // The given string is stored in the modified list, once per distinct value.
        if (!modifiedSkillLevels.contains(message)) {
            modifiedSkillLevels.add(message);
        }
    }

    @Override
    public final void onError(@NonNull String challengeId) {
        // The given id is kept in the added list, once per distinct value.
        if (!addedSkillLevels.contains(challengeId)) {
            addedSkillLevels.add(challengeId);
        }
    }

    @Override
    public final void onTimeSelected(long time) {
        // The time is boxed to Long and kept once per value in the ritual list that finish
        // returns.
        if (!modifiedRituals.contains(time)) {
            modifiedRituals.add(time);
        }
    }

    @Override
    public final void onReminderTextChanged(@Nullable String text) {
        // A null or empty text leaves finish without a message extra.
        snackBarMessage = text;
    }

    // Nothing to do here
    @Override
    public final void setToolbarTitle(@Nullable String title, @Nullable String subtitle, boolean flag) {

    }

    @Override
    public final void showSkillLevel(@NonNull SkillLevel skillLevel) {
        // Throws before any field changes when the presenter passes null.
        Preconditions.checkNotNull(skillLevel);
        this.skillLevel = skillLevel;
        // Kept in saved state and used as both the analytics id and the fragment argument.
        skillLevelId = skillLevel.getId();

        final SkillLevelType type = skillLevel.getType();
        if(type == SkillLevelType.GOAL){
            getSupportActionBar().setTitle(getString(R.string.skill_level_actionbar_title_challenge));
        }
        else if(type == SkillLevelType.ONE_TIME_REMINDER){
            getSupportActionBar().setTitle(getString(R.string.skill_level_actionbar_onetime));
        }
        else {
            getSupportActionBar().setTitle((CharSequence) null);

        }

        // The header background takes the skill's color at alpha 0, so it starts transparent;
        // parseColor throws on a malformed color string.
        int color = Color.parseColor(SkillLevelSpec.getSkill(skillLevel).getColor());
        ColorDrawable colorDrawable = new ColorDrawable(color);
        colorDrawable.setAlpha(0);
        ViewUtils.setBackground(headerBar, colorDrawable);

        Fragment skillLevelFragment = null;
        // One fragment per level type: the content and audio fragments receive the accept-dialog
        // flag, and the reminder fragment receives the set-reminder flag.
        switch (type) {

            case GOAL:
                skillLevelFragment = GoalFragment.newInstance(skillLevelId);
                break;
            case MOTIVATOR:
                skillLevelFragment = MotivatorFragment.newInstance(skillLevelId);
                break;
            case CONTENT: {
                skillLevelFragment = ContentFragment.newInstance(skillLevelId, showAcceptDialog);
            }
            break;
            case ONE_TIME_REMINDER:
                skillLevelFragment = ReminderFragment.newInstance(skillLevelId, showSetReminderDialog);
                break;
            case CONTENT_VIDEO: {
                skillLevelFragment = ContentVideoFragment.newInstance(skillLevelId);

                // Hide the system bars and set the sticky immersive flag.
                int flags = decorView.getSystemUiVisibility() ^ View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
                // XOR flips each flag relative to the current visibility. The fullscreen flag is
                // applied from API 16 and sticky immersive from API 18.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    flags ^= View.SYSTEM_UI_FLAG_FULLSCREEN;
                }

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                    flags ^= View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
                }

                decorView.setSystemUiVisibility(flags);
                // The header is hidden at once without animation, reaching the same state
                // animateHeaderBar gives for hidden navigation.
                headerBar.setAlpha(0f);
                headerBar.setTranslationY(-headerBar.getHeight());
                break;
            }
            case CONTENT_AUDIO:{
                skillLevelFragment = ContentAudioFragment.newInstance(skillLevelId, showAcceptDialog);
                break;
            }
        }

        // A fragment is added on every call, so each showSkillLevel puts one more fragment in the
        // container.
        getSupportFragmentManager()
                .beginTransaction()
                .add(R.id.container, skillLevelFragment)
                .commit();
    }

    @Override
    public final void startSkillLevelForResult(SkillLevel skillLevel) {
        // Opens another instance of this screen for the given level; its result returns through
        // onActivityResult under SKILLLEVEL_REQUEST.
        startActivityForResult(SkillLevelActivity.createIntent(this, skillLevel.getId()), SKILLLEVEL_REQUEST);
    }

    @Override
    public final void cancel() {
        // This calls the overridden finish, which replaces the cancelled result with OK and data
        // if any change was collected.
        setResult(Activity.RESULT_CANCELED);
        finish();
    }

    @Override
    public Object provideComponent() {
        // Makes sure the component exists, since a fragment may ask for it whether or not the
        // activity's own setup has run yet.
        setupActivityComponent();
        return activityComponent;
    }

}
