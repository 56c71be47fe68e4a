/*
 * Screen that creates a new habit or edits an existing one, hosting a CreateHabitFragment that
 * holds the form. Static intent factories pass either a habit id (edit) or a name (create).
 * onCreate derives the mode from those extras, titles the toolbar and adds or finds the fragment.
 * The Done action reads the fragment's state, saves through its presenter and finishes on the UI
 * thread. Subscription success and saved habit ids are gathered into resultIntent, which finish()
 * returns as RESULT_OK. Mode and ids live in @State fields so they survive recreation.
 */
package co.sylavik.app.ui.screen.createhabit;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;

import javax.inject.Inject;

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
import co.sylavik.shared.task.Continuation;
import co.sylavik.shared.task.Task;
import co.sylavik.shared.util.Strings;

import com.evernote.android.state.State;

public class CreateHabitActivity extends BaseActivity implements ComponentProvider, SubscribeSuccessListener, ToolbarHost {

    /**
     * A non-empty habitId is what switches the screen into edit mode in onCreate.
     */
    public static Intent createEditIntent(Context context, String habitId) {
        Intent intent = new Intent(context, CreateHabitActivity.class);
        intent.putExtra("habitId", habitId);
        return intent;
    }

    /**
     * Gives no habitId, so onCreate picks create mode and the name pre-fills the new habit.
     */
    public static Intent createNewHabitIntent(Context context, String habitName) {
        Intent intent = new Intent(context, CreateHabitActivity.class);
        intent.putExtra("habitName", habitName);
        return intent;
    }

    /**
     * Set by onSubscribeSuccess and kept across recreation by the generated state saver.
     */
    @State boolean isPremium;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @Inject
    PurchaseManager purchaseManager;
    @State
    boolean isHabitEditMode;
    @State
    String habitId;
    @State
    String habitName;
    /**
     * Not saved as state, so after recreation Done starts enabled until the fragment calls
     * setToolbarTitle again.
     */
    private boolean doneEnabled = true;

    /**
     * Built on demand by the save and subscribe paths; if it stays null, finish() sets no result.
     */
    Intent resultIntent;

    private ActivityComponent activityComponent;

    private CreateHabitFragment habitFragment;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_habit);
        getWindow().setBackgroundDrawable(null);
        ButterKnife.bind(this);

        // Request code 2 is the one onActivityResult routes back to the purchase manager.
        purchaseManager.startCheckout(this, 2, 1);
        // Extras are read only on first creation; after recreation the restored @State fields are
        // used instead.
        if (savedInstanceState == null) {
            Bundle extras = getIntent().getExtras();
            if (extras == null) {
                Ln.e("CreateHabitActivity", "Can not show CreateHabitActivity without bundle");
                setResult(RESULT_CANCELED);
                // Returns without the toolbar or fragment setup, leaving only RESULT_CANCELED.
                return;
            } else {
                habitId = extras.getString("habitId");
                habitName = extras.getString("habitName");
                // An id of "h1" gives edit mode; a null or "" id with a name gives create mode.
                isHabitEditMode = !Strings.isNullOrEmpty(habitId);
            }
        }
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(isHabitEditMode ? getString(R.string.edit_habit_title) : getString(R.string.create_habit_title));

        toolbar.setNavigationIcon(R.drawable.ic_cross);

        // On recreation the fragment manager has already restored the fragment, so it is looked up
        // by container id rather than added twice.
        if (savedInstanceState == null) {
            if (isHabitEditMode) {
                habitFragment = CreateHabitFragment.newEditInstance(habitId);
            } else {
                habitFragment = CreateHabitFragment.newCreateInstance(habitName);
            }
            getSupportFragmentManager().beginTransaction().add(R.id.fragmentContainer, habitFragment).commit();
        } else {
            habitFragment = (CreateHabitFragment) getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results for the checkout request code reach the purchase manager.
        if (requestCode == 2) {
            purchaseManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void setupActivityComponent() {
        // Guarded so that calls from both the base activity and provideComponent build and inject
        // the component only once.
        if (activityComponent == null) {
            activityComponent = ((AppComponent) Napkin.getComponent(this))
                    .plus(new ActivityModule(this));
            activityComponent.inject(this);
        }
    }


    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Called after invalidateOptionsMenu, so the icon and enabled state follow doneEnabled.
        MenuItem doneMenuItem = menu.findItem(R.id.action_done);
        if (!doneEnabled) {
            doneMenuItem.setEnabled(false);
            doneMenuItem.setIcon(R.drawable.ic_done_disabled);
        } else {
            doneMenuItem.setEnabled(true);
            doneMenuItem.setIcon(R.drawable.ic_done);
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.habit_create, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            case R.id.action_done:
                // Save only when an edited habit changed, or a new habit has a name
                CreateHabitFragment fragment = habitFragment;
                Task<Habit> task;
                // An edit with no changes, or a create with an empty name, resolves at once with
                // null, so the screen closes without saving or returning an id.
                if (fragment.isEditMode) {
                    if (fragment.hasChanges) {
                        task = fragment.presenter.saveHabit(fragment.habit);
                    } else {
                        task = Task.forResult(null);
                    }
                } else if (!Strings.isNullOrEmpty(fragment.habit.getName())) {
                    task = fragment.presenter.saveHabit(fragment.habit);
                } else {
                    task = Task.forResult(null);
                }
                // The continuation runs on the UI thread because it touches resultIntent and calls
                // finish().
                task.continueWith(new Continuation<Habit, Object>() {
                    @Override
                    public Object then(Task<Habit> task) throws Exception {
                        if (task.isFaulted()) {
                            // The screen stays open so the changes are kept and can be saved again.
                            Ln.e("CreateHabitActivity", "Saving the habit failed: " + task.getError());
                            return null;
                        }
                        // A null result means nothing was saved, so no habitId is added, but the
                        // screen still closes.
                        if (task.getResult() != null) {
                            if(resultIntent == null) {
                                resultIntent = new Intent();
                            }
                            resultIntent.putExtra("habitId", task.getResult().getId());
                        }
                        finish();
                        return null;
                    }
                }, Task.UI_THREAD_EXECUTOR);
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void finish() {
        // Every exit through finish(), including Back via the home button, returns RESULT_OK when
        // an id or premium flag was collected.
        if(resultIntent != null) {
            setResult(RESULT_OK, resultIntent);
        }
        super.finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // purchaseManager is null if injection never ran, so stop is skipped in that case.
        if (purchaseManager != null) {
            purchaseManager.stop();
        }
    }

    @Override
    public final void onSubscribeSuccess() {
        // Shares resultIntent with the save path, so both "premium" and "habitId" can be returned
        // together.
        if(resultIntent == null) {
            resultIntent = new Intent();
        }
        resultIntent.putExtra("premium", true);
        isPremium = true;
    }

    @Override
    public final void setToolbarTitle(String habitId, String habitName, boolean isEnabled) {
        // Only isEnabled is used; the id and name arguments are ignored here.
        doneEnabled = isEnabled;
        invalidateOptionsMenu();
    }

    @Override
    public String getScreenName() {
        return "CreateHabitActivity";
    }

    @Override
    public Object provideComponent() {
        // Lazily builds the component so fragments can ask for it before or after the activity
        // injects itself.
        setupActivityComponent();
        return activityComponent;
    }
}
