/*
 * Hosts the track screens. The intent factories below set the track id and flags, and onCreate
 * reads them once into @State fields and asks the presenter to load the track. showTrackScreen
 * then adds one fragment, chosen from those flags and the loaded track. Purchases go through the
 * injected PurchaseManager, started in onCreate and stopped in onDestroy, and a successful
 * subscription sets isPremium. finishError, onFinish and request code 1 all end through
 * finishWithResult, which puts the premium flag and card id into the result.
 */
package co.sylavik.app.ui.screen.skilltrack;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import co.sylavik.app.billing.PurchaseManager;
import co.sylavik.app.deeplink.AppDeepLink;
import co.sylavik.app.deeplink.WebDeepLink;
import co.sylavik.app.di.ActivityComponent;
import co.sylavik.app.di.ActivityModule;
import co.sylavik.app.di.AppComponent;
import co.sylavik.app.di.ComponentProvider;
import co.sylavik.app.di.Napkin;
import co.sylavik.app.ui.screen.BaseActivity;
import co.sylavik.app.ui.screen.FinishListener;
import co.sylavik.app.ui.screen.SubscribeSuccessListener;
import co.sylavik.mmf.app.R;
import co.sylavik.shared.Ln;
import co.sylavik.shared.data.SkillTrack;
import co.sylavik.shared.data.SkillTrackSpec;
import co.sylavik.shared.mvp.skilltrack.SkillTrackContract;

import com.evernote.android.state.State;

import javax.inject.Inject;

/**
 * Hosts one of three possible fragments
 * to show different states of a {@link SkillTrack}:<ul>
 *  <li>Before a track is started({@link SkillTrackStartFragment})</li>
 *  <li>End post-track-completion ({@link SkillTrackEndFragment}) and</li>
 *  <li>post-card-completed-in-track({@link ChallengeCompletedFragment})</li>
 * </ul>
 *
 * @see SkillTrackStartFragment
 * @see SkillTrackEndFragment
 * @see ChallengeCompletedFragment
 */
public class SkillTrackActivity extends BaseActivity implements ComponentProvider, FinishListener,
        SubscribeSuccessListener, SkillTrackContract.View {
    private static final String TAG = "SkillTrackActivity";
    private static final String EXTRA_START = "start";

    private static final String EXTRA_BYPASS_GOAL_WARNING = "bypassGoalWarning";

    @AppDeepLink("trackStart/{trackId}")
    @WebDeepLink("trackStart/{trackId}")
    public static Intent getStartIntent(Context context) {
        Intent in = new Intent(context, SkillTrackActivity.class);
        in.putExtra(EXTRA_START, true);
        return in;
    }

    /**
     * The card id given here comes back as the "cardId" extra of the result from finishWithResult.
     */
    public static Intent createIntentWithCard(Context context, String trackId, long cardId) {
        final Intent intent = createIntent(context, trackId);
        intent.putExtra("cardId", cardId);
        return intent;
    }

    public static Intent createIntent(Context context, String trackId) {
        Intent in = new Intent(context, SkillTrackActivity.class);
        in.putExtra("trackId", trackId);
        in.putExtra(EXTRA_START, true);
        return in;
    }

    public static Intent createIntentBypassingWarning(Context context, String trackId, boolean bypassGoalWarning) {
        Intent in = new Intent(context, SkillTrackActivity.class);
        in.putExtra("trackId", trackId);
        in.putExtra(EXTRA_START, true);
        in.putExtra(EXTRA_BYPASS_GOAL_WARNING, bypassGoalWarning);
        return in;
    }

    /**
     * With start false, showTrackScreen picks the end fragment for a journey track and the
     * challenge-completed card otherwise.
     */
    public static Intent createIntentWithoutStart(Context context, String trackId) {
        final Intent in = new Intent(context, SkillTrackActivity.class);
        in.putExtra("trackId", trackId);
        in.putExtra(EXTRA_START, false);
        return in;
    }

    //region Components
    @Inject
    PurchaseManager purchaseManager;
    @Inject
    SkillTrackContract.Presenter presenter;
    private ActivityComponent activityComponent;
    //endregion

    @State
    boolean start;
    @State
    boolean bypassGoalWarning;

    /**
     * Flags that a Premium subscription succeeded via this screen.
     * Sent on finish result {@link #finishWithResult}.
     *
     * @see #onSubscribeSuccess()
     * @see #finishWithResult(int)
     */
    @State
    boolean isPremium;
    @State
    String module;
    @State
    String trackId;
    @State
    long cardId = -1L;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.activity_fade_zoom_in, R.anim.activity_fade_out);
        setContentView(R.layout.activity_skill_track);
        // presenter and purchaseManager are used straight after super.onCreate, so injection
        // through setupActivityComponent must have happened by then.
        presenter.attachView(this);
        purchaseManager.startCheckout(this, 3, 2);
        // This runs only on first creation. After recreation, the @State fields hold the earlier
        // values and the fragment manager restores the fragment already added, so a new load could
        // add a second fragment through showTrackScreen.
        if (savedInstanceState == null) {
            final Bundle data = getIntent().getExtras();
            if (data == null) {
                finishError("Can not show SkillTrackActivity activity without bundle");
                return;
            }

            //read data from intent
            trackId = data.getString("trackId");
            // Falls back to "start_journey" when no module extra is present, which is the case for
            // every intent factory in this class.
            module = data.getString("module", "start_journey");
            cardId = data.getLong("cardId", -1L);
            start = data.getBoolean(EXTRA_START);
            bypassGoalWarning = data.getBoolean(EXTRA_BYPASS_GOAL_WARNING);
            presenter.loadTrack(trackId);
        }
    }

    private void finishError(String message) {
        Ln.e(TAG, message);
        finishWithResult(RESULT_CANCELED);
    }

    /**
     * Finishes with the given result code, adding the premium flag and the card id
     * to the result when they are set.
     */
    public void finishWithResult(int resultCode) {
        final Intent intent;
        // An intent is built only when there is something to return. For example, isPremium false
        // and cardId 42 gives a result intent carrying only cardId 42, while false and -1 gives
        // setResult with a null intent.
        if (isPremium || cardId != -1L) {
            intent = new Intent();
        } else {
            intent = null;
        }
        if (isPremium) {
            intent.putExtra("premium", true);
        }
        if (cardId != -1L) {
            intent.putExtra("cardId", cardId);
        }
        setResult(resultCode, intent);
        finish();
    }

    @Override
    protected void onPause() {
        overridePendingTransition(R.anim.activity_fade_in, R.anim.activity_fade_zoom_out);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.detachView(this);
        if (purchaseManager != null) {
            purchaseManager.stop();
        }
    }

    @Override
    protected void setupActivityComponent() {
        if (activityComponent != null) {
            return;
        }
        AppComponent appComponent = (AppComponent) Napkin.getComponent(this);
        activityComponent = appComponent.plus(new ActivityModule(this));
        activityComponent.inject(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 3: // purchase flow started in onCreate
                this.purchaseManager.onActivityResult(requestCode, resultCode, data);
                break;
            case 1: // track list opened from SkillTrackEndFragment
                finishWithResult(resultCode);
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Flags that Premium subscription purchase succeeded via this screen.
     * Sent on finish result {@link #finishWithResult(int)}.
     */
    @Override
    public void onSubscribeSuccess() {
        isPremium = true;
    }

    /**
     * Finishes the screen with an OK result.
     *
     * @see #onSubscribeSuccess()
     */
    @Override
    public void onFinish() {
        finishWithResult(RESULT_OK);
    }

    @Override
    public void showTrackScreen(SkillTrack track) {
        // start takes priority over the track type. Otherwise SkillTrackSpec.isJourney on the
        // loaded track decides between the end screen and the challenge-completed card. All three
        // branches add into R.id.container.
        if (start) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.container, SkillTrackStartFragment.newInstance(trackId, bypassGoalWarning, module))
                    .commit();
        } else if (SkillTrackSpec.isJourney(track)) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, SkillTrackEndFragment.newInstance(trackId))
                    .commit();
        } else {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, ChallengeCompletedFragment.newInstance(trackId))
                    .commit();
        }
    }


    @Override
    public Object provideComponent() {
        // Builds the component on demand, so a caller gets it even if it was not set up yet.
        setupActivityComponent();
        return activityComponent;
    }

    @Override
    public String getScreenName() {
        return "SkillTrackActivity";
    }

}
