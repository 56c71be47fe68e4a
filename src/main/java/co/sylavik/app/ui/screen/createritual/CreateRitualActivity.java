/*
 * Activity hosting the new-ritual fragment. Its done menu item is enabled through setToolbarTitle
 * and makes the fragment's presenter save the ritual. When the save reports back through
 * onRitualCreated, the activity records the id, opens the ritual's detail screen and finishes. A
 * purchase made in the form adds a premium flag to the same result intent, and finish returns
 * RESULT_OK only when that intent exists.
 */
package co.sylavik.app.ui.screen.createritual;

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
import co.sylavik.app.ui.screen.ritualdetail.RitualDetailActivity;
import co.sylavik.mmf.app.R;
import co.sylavik.shared.data.Ritual;

import javax.inject.Inject;

/**
 * Screen for making a custom ritual: hosts the form, saves it on done and opens the new ritual.
 * The new ritual's id goes back to the caller under "ritualId".
 */
public class CreateRitualActivity extends BaseActivity implements ComponentProvider, SubscribeSuccessListener, ToolbarHost, CreateRitualListener {

    public static Intent createIntent(Context context) {
        return new Intent(context, CreateRitualActivity.class);
    }

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @Inject
    PurchaseManager purchaseManager;

    private ActivityComponent activityComponent;
    /**
     * Kept so the done action can read the fragment's presenter, ritual and reminders.
     */
    private CreateRitualFragment fragment;
    private boolean doneEnabled;
    /**
     * Created on first need by onRitualCreated or onSubscribeSuccess and shared, so both extras
     * can come back together.
     */
    private Intent resultIntent;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_habit);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_cross);
        // Uses purchaseManager, so injection must already have happened by this line.
        purchaseManager.startCheckout(this, 2, 1);
        // After recreation the fragment manager restores the fragment, so it is looked up rather
        // than added a second time.
        if (savedInstanceState == null) {
            fragment = CreateRitualFragment.newInstance();
            getSupportFragmentManager().beginTransaction().add(R.id.fragmentContainer, fragment).commit();
        } else {
            fragment = (CreateRitualFragment) getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 2, the same value passed first to startCheckout, goes to the purchase
        // manager.
        if (requestCode == 2) {
            purchaseManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.habit_create, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        MenuItem done = menu.findItem(R.id.action_done);
        // The menu state follows doneEnabled; invalidateOptionsMenu makes this method run again.
        done.setEnabled(doneEnabled);
        done.setIcon(doneEnabled ? R.drawable.ic_done : R.drawable.ic_done_disabled);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            case R.id.action_done:
                // Saved only once the ritual has a name; the fragment then calls onRitualCreated.
                doneEnabled = false;
                invalidateOptionsMenu();
                // Reads the fragment's package-visible fields directly, so the fragment must be
                // present.
                fragment.presenter.saveRitual(fragment.ritual, fragment.reminders);
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onRitualCreated(Ritual ritual) {
        if (resultIntent == null) {
            resultIntent = new Intent();
        }
        resultIntent.putExtra("ritualId", ritual.getId());
        startActivity(RitualDetailActivity.createRitualIntent(this, ritual.getId(), false));
        // finish then returns the result intent with RESULT_OK.
        finish();
    }

    @Override
    public void finish() {
        // Without a result intent the default result is kept, which Android reports as
        // RESULT_CANCELED.
        if (resultIntent != null) {
            setResult(RESULT_OK, resultIntent);
        }
        super.finish();
    }

    @Override
    public final void setToolbarTitle(String title, String subtitle, boolean enabled) {
        // Title and subtitle are ignored here; only the flag is used.
        doneEnabled = enabled;
        invalidateOptionsMenu();
    }

    @Override
    public final void onSubscribeSuccess() {
        if (resultIntent == null) {
            resultIntent = new Intent();
        }
        resultIntent.putExtra("premium", true);
    }

    @Override
    public void setupActivityComponent() {
        // Built and injected only once; provideComponent and any later call reuse it.
        if (activityComponent == null) {
            activityComponent = ((AppComponent) Napkin.getComponent(this)).plus(new ActivityModule(this));
            activityComponent.inject(this);
        }
    }

    @Override
    public Object provideComponent() {
        setupActivityComponent();
        return activityComponent;
    }

    @Override
    public String getScreenName() {
        return "CreateRitualActivity";
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with startCheckout in onCreate.
        purchaseManager.stop();
    }
}
