/*
 * Activity that hosts the ritual statistics fragment under a toolbar with a colored status bar and
 * window background. On a fresh start it reads ritualId and period from the intent extras written
 * by createIntent; after recreation the @State fields are filled by the state saver instead. The
 * fragment is added only on the first creation. It also builds and hands out the activity-level
 * Dagger component that the fragment uses for injection.
 */
package co.sylavik.app.ui.screen.ritualstat;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;

import co.sylavik.app.di.ActivityComponent;
import co.sylavik.app.di.ActivityModule;
import co.sylavik.app.di.AppComponent;
import co.sylavik.app.di.ComponentProvider;
import co.sylavik.app.di.Napkin;
import co.sylavik.app.ui.screen.BaseActivity;
import co.sylavik.app.ui.util.UiUtil;
import co.sylavik.mmf.app.R;
import co.sylavik.shared.Ln;
import co.sylavik.shared.data.enums.StatPeriod;

import com.evernote.android.state.State;

public class RitualStatActivity extends BaseActivity implements ComponentProvider {
    private final static String TAG = "RitualStatActivity";
    @State long ritualId;
    @State StatPeriod period;

    private ActivityComponent component;

    /**
     * The extra keys here must match the ones onCreate reads back, "ritualId" and "period".
     */
    public static Intent createIntent(Context context, long ritualId, StatPeriod period) {
        Intent intent = new Intent(context, RitualStatActivity.class);
        Bundle bundle = new Bundle();
        bundle.putLong("ritualId", ritualId);
        bundle.putSerializable("period", period);
        intent.putExtras(bundle);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ritual_stat);

        // Extras are read only on the first creation; on recreation the saved @State values are
        // used, so a changed intent has no effect.
        if (savedInstanceState == null) {
            Bundle bundle = getIntent().getExtras();
            if (bundle == null) {
                Ln.e(TAG, "Can not show RitualStatActivity without bundle");
                setResult(Activity.RESULT_CANCELED);
                // Returning here skips the toolbar, colors and fragment setup below, and CANCELED
                // is only the result reported to the caller; the activity itself keeps running.
                return;
            }

            // getLong returns 0 when the key is absent, and getSerializable returns null, so an
            // intent without these extras yields ritualId 0 and a null period.
            ritualId = bundle.getLong("ritualId");
            period = (StatPeriod) bundle.getSerializable("period");
        }
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));

        // The same resolved color is used for both the status bar and the window background, so
        // the two match.
        int color = ContextCompat.getColor(this, R.color.geyser);
        UiUtil.setStatusBarColorRes(this, color);
        getWindow().getDecorView().setBackgroundColor(color);

        // Added only on the first creation; on recreation the fragment manager restores the
        // earlier fragment, and adding it again would stack a second copy in the container.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, RitualStatFragment.newInstance(ritualId, period))
                    .commit();
        }
    }

    @Override
    protected void setupActivityComponent() {
        // Built lazily and only once, so provideComponent and setupActivityComponent share a
        // single component whichever runs first.
        if (component == null) {
            component = Napkin.<AppComponent>getComponent(this).plus(new ActivityModule(this));
        }
    }

    /**
     * Called by components that look up the host, such as the fragment's injection, so it makes
     * sure the component exists before returning it.
     */
    @Override public Object provideComponent() {
      setupActivityComponent();
      return component;
    }

    @Override
    public String getScreenName() {
        return "RitualStatActivity";
    }
}
