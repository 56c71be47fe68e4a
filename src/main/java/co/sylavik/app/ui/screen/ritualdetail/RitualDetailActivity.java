/*
 * Hosts one ritual detail fragment and reports changes back to the calling screen through its
 * result when it finishes. The fragment is chosen either by a ritual id extra or by a ritual type
 * name that a deep link supplies. Injection runs lazily in setupActivityComponent, which
 * provideComponent also calls, so fragments reach the same component. The skill goal callbacks,
 * returning transitions and the fragment's own flags set state that finish() turns into RESULT_OK
 * extras; the @State fields keep that state across recreation. Back and home presses go through
 * the onboarding manager first.
 */
package co.sylavik.app.ui.screen.ritualdetail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;

import java.util.Locale;

import javax.inject.Inject;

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
import co.sylavik.app.ui.screen.ToolbarHost;
import co.sylavik.mmf.app.R;
import co.sylavik.shared.Ln;
import co.sylavik.shared.data.enums.RitualType;
import co.sylavik.shared.data.enums.SkillState;

import com.evernote.android.state.State;

public class RitualDetailActivity extends BaseActivity implements ComponentProvider, BaseFragment.FragmentLifecycleListener, ToolbarHost, SkillGoalProgressListener {
    /**
     * Built once in setupActivityComponent and handed to fragments by provideComponent.
     */
    ActivityComponent activityComponent;

    Toolbar toolbar;

    /**
     * Read from the intent only on the id path; on the type path it keeps its default of 0 unless
     * restored.
     */
    @State long ritualId;
    /**
     * Set when a returning transition reports RESULT_OK; it makes finish() return RESULT_OK with
     * the ritual id.
     */
    @State boolean requiresRefresh;

    @State RitualType ritualType;

    /**
     * Last state reported by the skill goal callbacks. finish() forwards only IN_PROGRESS or
     * COMPLETED; any other value, or null, is not sent.
     */
    @State SkillState newCurrentSkillGoalState;
    @Inject OnboardingManager onboardingManager;
    /**
     * Read and written only through the synchronized methods at the end of the class, which share
     * this activity's monitor.
     */
    OnHabitCompletedCallback habitCompletedCallback;

    @AppDeepLink("ritual/{ritualType}")
    @WebDeepLink("ritual/{ritualType}")
    public static Intent getIntent(Context context) {
        //will navigate to parent activity if deeplinked
        Intent intent = new Intent(context, RitualDetailActivity.class);
        // No ritual id is put here, so onCreate takes the ritualType branch whenever that extra is
        // present.
        intent.putExtra("shouldNavigateToParent", true);
        return intent;
    }

    /**
     * Builds the id-based launch. onCreate reads ritualId only when no ritualType extra exists.
     */
    public static Intent createRitualIntent(Context context, long ritualId, boolean shouldNavigateToParent) {
        Intent intent = new Intent(context, RitualDetailActivity.class);
        intent.putExtra("ritualId", ritualId);
        intent.putExtra("shouldNavigateToParent", shouldNavigateToParent);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ritual_detail);
        toolbar = (Toolbar) findViewById(R.id.toolbar);

        toolbar.setNavigationIcon(R.drawable.ic_cross);

        setSupportActionBar(toolbar);

        // Runs only on first creation. After recreation the fragment manager restores the fragment
        // and the @State fields, and adding again would stack a second fragment in the container.
        if (savedInstanceState == null) {
            Bundle args = this.getIntent().getExtras();

            if (args == null) {
                Ln.e("RitualDetailActivity", "Can not show RitualDetailActivity activity without bundle");
                // Only the result is set here, so the activity stays open with an empty container.
                setResult(RESULT_CANCELED);
            } else {
                if (args.containsKey("ritualType")) {
                    // Upper-cased to match the enum constant names; any other value is logged,
                    // no fragment is added and the result is set to cancelled.
                    try {
                        // Locale.ROOT keeps the upper-casing independent of the device language,
                        // so a value such as "abc" always becomes "ABC".
                        ritualType = RitualType.valueOf(args.getString("ritualType").toUpperCase(Locale.ROOT));
                    } catch (IllegalArgumentException e) {
                        Ln.e("RitualDetailActivity", "Unknown ritualType for RitualDetailActivity");
                        setResult(RESULT_CANCELED);
                        return;
                    }
                    getSupportFragmentManager().beginTransaction().add(R.id.container, RitualDetailFragment.newInstanceByType(ritualType)).commit();
                } else {
                    //Extract Ritual ID from activity intent bundle
                    ritualId = args.getLong("ritualId");
                    // getLong returns 0 when the key is absent, so an intent with neither extra
                    // loads ritual id 0.
                    getSupportFragmentManager().beginTransaction().add(R.id.container, RitualDetailFragment.newInstanceById(ritualId)).commit();
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        onboardingManager.onActivityDestroyed(this);
    }

    @Override
    protected void setupActivityComponent() {
        // provideComponent calls this on every request. The null check limits component creation
        // and injection to one run.
        if (activityComponent == null) {
            activityComponent = ((AppComponent) Napkin.getComponent(this)).plus(new ActivityModule(this));
            activityComponent.inject(this);
        }
    }
    @Override
    public boolean onHomePressed() {
        // Normal home handling runs only when the onboarding manager returns true; otherwise false
        // is returned without it.
        if(onboardingManager.onBackPressed(RitualDetailActivity.this)) {
            return  super.onHomePressed();
        }
        return false;
    }
    @Override
    public void onBackPressed() {
        if (onboardingManager.onBackPressed(RitualDetailActivity.this)) {
            super.onBackPressed();
        }
    }

    @Override
    public final void onFragmentReady(Fragment fragment) {
        // Onboarding is resumed from the hosted fragment's ready signal rather than from this
        // activity's own lifecycle.
        onboardingManager.onActivityResumed(RitualDetailActivity.this);
    }

    @Override
    public void onActivityReenter(int resultCode, Intent data) {
        super.onActivityReenter(resultCode, data);
        // Only RESULT_OK marks the screen dirty. The null checks skip the reload when the
        // fragment, its presenter or its ritual isn't there yet, but the refresh flag stays set
        // either way.
        if (resultCode == RESULT_OK) {
            requiresRefresh = true;
            //Reload current ritual detail fragment
            RitualDetailFragment fragment = getRitualDetailFragment();
            if (fragment != null && fragment.presenter != null && fragment.ritual != null) {
                fragment.loadTask = fragment.presenter.loadRitualById(fragment.ritual.getId());
            }
        }
    }

    @Override
    public void finish() {
        // One intent collects every extra, and each matching case sets RESULT_OK again with that
        // same intent, so the extras add up. For example, a refresh plus COMPLETED returns both
        // ritualId and newCurrentSkillGoalState. If no case matches, no result is set here.
        Intent intent = new Intent();
        RitualDetailFragment ritualDetailFragment = getRitualDetailFragment();
        if (requiresRefresh || (ritualDetailFragment != null && ritualDetailFragment.hasUpdates)) {
            intent.putExtra("ritualId", ritualId);
            setResult(RESULT_OK, intent);
        }
        if (newCurrentSkillGoalState == SkillState.IN_PROGRESS
                || newCurrentSkillGoalState == SkillState.COMPLETED) {
            intent.putExtra("newCurrentSkillGoalState", newCurrentSkillGoalState);
            setResult(RESULT_OK, intent);
        }

        if (ritualDetailFragment != null && ritualDetailFragment.isPremium) {
            intent.putExtra("premium", true);
            setResult(RESULT_OK, intent);
        }
        // The results are set before super.finish() so they reach the caller.
        super.finish();
    }

    /**
     * Returns null when the container is empty or holds another fragment type. Both callers in
     * this class check for that.
     */
    public final RitualDetailFragment getRitualDetailFragment() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.container);
        if (fragment instanceof RitualDetailFragment) {
            return (RitualDetailFragment) fragment;
        }
        return null;
    }

    @Override
    public final void setToolbarTitle(String mainText, String secondaryText, boolean justified) {
        // secondaryText and justified are ignored. getSupportActionBar() is non-null here because
        // onCreate assigned the toolbar through setSupportActionBar.
        if (toolbar != null) {
            getSupportActionBar().setTitle(mainText);
            toolbar.setTitle(mainText);
        }
    }

    @Override
    public final void onSkillGoalCompleted() {
        newCurrentSkillGoalState = SkillState.COMPLETED;
    }

    @Override
    public final void onSkillGoalInProgress() {
        newCurrentSkillGoalState = SkillState.IN_PROGRESS;
    }

    @Override
    public String getScreenName() {
        return "RitualDetailActivity";
    }

    @Override
    public Object provideComponent() {
        setupActivityComponent();
        return activityComponent;
    }

    /**
     * Notified when a habit has been completed.
     */
    public interface OnHabitCompletedCallback {
        void onHabitCompleted();
    }

    /**
     * Does nothing when no callback is registered. Synchronizing with set and clear keeps the
     * callback from being cleared between the null check and the call.
     */
    final synchronized void notifyHabitCompleted() {
        if (habitCompletedCallback != null) {
            habitCompletedCallback.onHabitCompleted();
        }
    }

    public final synchronized void clearHabitCompletedCallback() {
        this.habitCompletedCallback = null;
    }

    public final synchronized void setHabitCompletedCallback(OnHabitCompletedCallback callback) {
        this.habitCompletedCallback = callback;
    }
}
