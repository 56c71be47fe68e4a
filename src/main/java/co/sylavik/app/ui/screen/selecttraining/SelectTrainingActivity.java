/*
 * Hosts a SelectTrainingFragment for one training category, passing it the category id from the
 * launch intent and handing it a per-activity dependency component. The fragment calls back
 * through TrainingListener: openTraining starts TrainingActivity for a result, and
 * onTrainingLoaded sets a flag. A RESULT_OK reply from that screen that carries a "premium" extra
 * sets a premium flag. finish() then reports both flags to the caller as extras on a RESULT_OK
 * result.
 */
package co.sylavik.app.ui.screen.selecttraining;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;

import co.sylavik.app.deeplink.AppDeepLink;
import co.sylavik.app.deeplink.WebDeepLink;
import co.sylavik.app.di.ActivityComponent;
import co.sylavik.app.di.ActivityModule;
import co.sylavik.app.di.AppComponent;
import co.sylavik.app.di.ComponentProvider;
import co.sylavik.app.di.Napkin;
import co.sylavik.app.ui.screen.BaseActivity;
import co.sylavik.app.ui.screen.training.TrainingActivity;
import co.sylavik.mmf.app.R;
import co.sylavik.shared.Ln;
import co.sylavik.shared.data.Training;

import com.evernote.android.state.State;

public class SelectTrainingActivity extends BaseActivity implements ComponentProvider, TrainingListener {

    private static final String TAG = "SelectTrainingActivity";

    private static final int REQUEST_CODE_TRAINING_DETAIL = 1;

    @State
    String trainingCategoryId;

    private ActivityComponent activityComponent;

    /**
     * Set once a training update arrives and reported in finish(); it is never cleared.
     */
    private boolean trainingLoaded;
    private boolean premium;

    @AppDeepLink("trainingSelect/{trainingCategoryId}")
    @WebDeepLink("trainingSelect/{trainingCategoryId}")
    @SuppressWarnings("unused")
    public static Intent getDeepLinkIntent(Context context) {
        Intent intent = new Intent(context, SelectTrainingActivity.class);
        intent.putExtra("shouldNavigateToParent", true);
        return intent;
    }

    public static Intent createIntent(Context context, String trainingCategoryId) {
        Intent intent = new Intent(context, SelectTrainingActivity.class);
        intent.putExtra("trainingCategoryId", trainingCategoryId);
        return intent;
    }

    @Override
    public String getScreenName() {
        return TAG;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_training);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Only on first creation: after recreation the fragment manager restores the existing
        // fragment, and adding another would stack a second one in the container.
        if (savedInstanceState == null) {
            Bundle bundle = getIntent().getExtras();
            // With no extras, no fragment is added and the result is set to canceled; the activity
            // is not finished here.
            if (bundle == null) {
                Ln.error(TAG, "Can not show " + TAG + " activity without bundle");
                setResult(RESULT_CANCELED);
                return;
            }
            trainingCategoryId = bundle.getString("trainingCategoryId");
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, SelectTrainingFragment.newInstance(trainingCategoryId))
                    .commit();
        }
    }

    @Override
    protected void setupActivityComponent() {
        // Built lazily and at most once, because provideComponent may be called by fragments as
        // well as by the base class setup.
        if (activityComponent == null) {
            activityComponent = ((AppComponent) Napkin.getComponent(this)).plus(new ActivityModule(this));
        }
    }

    @Override
    public Object provideComponent() {
        setupActivityComponent();
        return activityComponent;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only replies to the training detail request with RESULT_OK count; premium, once true,
        // stays true for the life of the activity.
        if (requestCode == REQUEST_CODE_TRAINING_DETAIL
                && resultCode == RESULT_OK) {
            if (data != null)
                if (data.hasExtra("premium")) {
                    premium = true;
                }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void finish() {
        // A fresh result intent is built on every finish, carrying each flag only when it is true,
        // so callers should treat a missing extra as false.
        Intent intent = new Intent();
        if (premium) {
            intent.putExtra("premium", true);
        }
        if (trainingLoaded) {
            intent.putExtra("trainingLoaded", true);
        }
        setResult(RESULT_OK, intent);

        super.finish();
    }

    /**
     * ************************************************
     * TRAINING LISTENER
     * *************************************************
     */

    @Override
    public final void onTrainingLoaded() {
        trainingLoaded = true;
    }

    @Override
    public final void openTraining(Training training) {
        // Started for a result so that onActivityResult can pick up the premium extra from the
        // detail screen.
        startActivityForResult(TrainingActivity.createIntent(this, training.getId()), REQUEST_CODE_TRAINING_DETAIL);
    }
}
