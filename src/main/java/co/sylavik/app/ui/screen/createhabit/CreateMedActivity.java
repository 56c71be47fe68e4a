/*
 * Hosts CreateMedFragment on a screen that either creates a habit from a passed name or edits one
 * by id, and returns the outcome to the caller. onCreate reads the intent extras once, chooses the
 * mode and adds the fragment; on recreation the @State fields come back from the saved Bundle and
 * the existing fragment is looked up instead. setToolbarTitle carries input validity that drives
 * the done item, and pressing done saves through the fragment's presenter and then finishes. The
 * saved habit id and the subscription flag both go into a shared resultIntent, which finish
 * returns with RESULT_OK.
 */
package co.sylavik.app.ui.screen.createhabit;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;

import butterknife.BindView;
import butterknife.ButterKnife;

import co.sylavik.app.billing.PurchaseManager;
import co.sylavik.app.di.ActivityComponent;
import co.sylavik.app.di.ActivityModule;
import co.sylavik.app.di.AppComponent;
import co.sylavik.app.di.ComponentProvider;
import co.sylavik.app.di.Napkin;
import co.sylavik.app.ui.screen.BaseActivity;
import co.sylavik.app.ui.screen.SubscribeSuccessListener;
import co.sylavik.app.ui.screen.ToolbarHost;
import co.sylavik.mmf.app.R;
import co.sylavik.shared.Ln;
import co.sylavik.shared.data.Habit;
import co.sylavik.shared.task.Task;
import co.sylavik.shared.util.Strings;

import com.evernote.android.state.State;

public class CreateMedActivity extends BaseActivity
        implements ComponentProvider, SubscribeSuccessListener, ToolbarHost {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    private CreateMedFragment fragment;
    private ActivityComponent activityComponent;
    /**
     * Set by activityComponent.inject in setupActivityComponent; it is package-private so the
     * members injector can assign it.
     */
    PurchaseManager purchaseManager;
    @State
    String habitId;
    @State
    String habitName;
    @State
    boolean isHabitCreateMode;
    @State
    boolean isPremium;
    /**
     * Created on demand by onHabitSaved or onSubscribeSuccess and shared by both; finish returns
     * it only when it is non-null.
     */
    private Intent resultIntent;

    /**
     * Starts true, so the done item stays enabled until setToolbarTitle reports invalid input.
     */
    private boolean doneEnabled = true;

    public static Intent newHabitIdIntent(final Context context, final String habitId) {
        final Intent intent = new Intent(context, CreateMedActivity.class);
        intent.putExtra("habitId", habitId);
        return intent;
    }

    /**
     * A non-empty habitName makes onCreate enter create mode; for example "Walk" gives
     * isHabitCreateMode true, while the id intent leaves habitName null and so selects edit mode.
     */
    public static Intent newHabitNameIntent(final Context context, final String habitName){
        final Intent intent = new Intent(context, CreateMedActivity.class);
        intent.putExtra("habitName", habitName);
        return intent;
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_create_habit);
        getWindow().setBackgroundDrawable(null);
        ButterKnife.bind(this);

        // purchaseManager must already be injected when this line runs.
        purchaseManager.startCheckout(this, 2, 1);

        if (savedInstanceState == null) {
            final Bundle bundle = getIntent().getExtras();
            // Without extras the method logs, sets RESULT_CANCELED and returns before the toolbar
            // and fragment are set up.
            if (bundle == null) {
                Ln.e("CreateMedActivity", "Can not show CreateMedActivity without bundle");
                setResult(RESULT_CANCELED);
                return;
            }
            habitId = bundle.getString("habitId");
            habitName = bundle.getString("habitName");
            isHabitCreateMode = !Strings.isNullOrEmpty(habitName);
        }

        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(getString(R.string.create_med_title));
        toolbar.setNavigationIcon(R.drawable.ic_cross);

        // Only the first creation adds the fragment. After recreation the fragment manager has
        // already restored it, so it is looked up by container id rather than added a second time.
        if (savedInstanceState == null) {
            if(isHabitCreateMode) {
                fragment = CreateMedFragment.newInstanceWithName(habitName);
            }else {
                fragment = CreateMedFragment.newInstanceWithId(habitId);
            }
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fragmentContainer, fragment)
                    .commit();
        } else {
            fragment = (CreateMedFragment) getSupportFragmentManager()
                    .findFragmentById(R.id.fragmentContainer);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only results for request code 2 are passed to purchaseManager; all others stop at the
        // superclass.
        if (requestCode == 2) {
            purchaseManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override protected void setupActivityComponent() {
        // The null check makes setup run once, whichever caller reaches it first.
        if (activityComponent == null) {
            AppComponent appComponent = Napkin.getComponent(this);
            activityComponent = appComponent.plus(new ActivityModule(this));
            activityComponent.inject(this);
        }
    }

    /**
     * The done item follows doneEnabled, which setToolbarTitle sets before invalidating the menu.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        MenuItem doneItem = menu.findItem(R.id.action_done);
        if (!doneEnabled) {
            doneItem.setEnabled(false);
            doneItem.setIcon(R.drawable.ic_done_disabled);
        } else {
            doneItem.setEnabled(true);
            doneItem.setIcon(R.drawable.ic_done);
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override public boolean onCreateOptionsMenu(final Menu menu) {
        getMenuInflater().inflate(R.menu.habit_create, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override public boolean onOptionsItemSelected(final MenuItem item) {
        final int itemId = item.getItemId();

        switch (itemId) {
            case android.R.id.home:
                finish();
                return true;
            case R.id.action_done:
                // Saves only valid input with a non-empty name, otherwise finishes with no result
                final Task task = fragment.isInputValid() && !Strings.isNullOrEmpty(fragment.habit.getName())
                        ? fragment.presenter.saveHabit(fragment.habit, fragment.selectedRituals, fragment.selectedIcon)
                        : Task.forResult(null);
                // The continuation runs on the UI thread executor because onHabitSaved calls
                // finish. A null result from the skipped branch reaches it too.
                task.onSuccess(savedTask -> {
                            onHabitSaved(savedTask);
                            return null;
                        }, Task.UI_THREAD_EXECUTOR);
                return true;
            default:
        }
        return super.onOptionsItemSelected(item);
    }


    private Void onHabitSaved(Task task) throws Exception {
        // A null result adds nothing. Otherwise the Habit's id is added to resultIntent, keeping
        // any premium flag already stored there.
        if(task.getResult() != null) {
            if (resultIntent == null) {
                resultIntent = new Intent();
            }
            Habit habit = (Habit) task.getResult();
            resultIntent.putExtra("habitId", habit.getId());
        }
        finish();
        return null;
    }

    @Override
    public void finish() {
        // With no resultIntent the result stays as set earlier, which by Android default is
        // RESULT_CANCELED.
        if (resultIntent != null) {
            setResult(RESULT_OK, resultIntent);
        }
        super.finish();
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        if (purchaseManager != null) {
            purchaseManager.stop();
        }
    }

    @Override public final void onSubscribeSuccess() {
        if (resultIntent == null){
            resultIntent = new Intent();
        }
        // Adds the premium flag to the same intent that a later save extends, and records
        // isPremium so the state saver keeps it across recreation.
        resultIntent.putExtra("premium", true);
        isPremium = true;
    }

    @Override public String getScreenName() {
        return "CreateMedActivity";
    }
    @Override
    public final void setToolbarTitle(String unusedName, String unusedDescription,
                                       boolean isInputValid) {
        // Only isInputValid is used. invalidateOptionsMenu makes the framework call
        // onPrepareOptionsMenu, which applies doneEnabled to the done item.
        doneEnabled = isInputValid;
        invalidateOptionsMenu();
    }

    @Override public Object provideComponent() {
        // Builds and injects the component on the first call, so callers get a non-null component
        // even if nothing has set it up yet.
        setupActivityComponent();
        return activityComponent;
    }
}
