/*
 * Hosts RitualCalendarFragment for one ritual id. The id comes from the launch intent on first
 * creation and from saved state after that. The toolbar, status bar and window background are
 * styled, and the fragment is added only once. The activity also builds, on first use, the DI
 * component that its fragments are injected from.
 */
package co.sylavik.app.ui.screen.ritualcalendar;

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

import com.evernote.android.state.State;

public class RitualCalendarActivity extends BaseActivity implements ComponentProvider {

    /**
     * Saved and restored under "ritualId" by RitualCalendarActivity$$StateSaver.
     */
    @State
    long ritualId;

    private ActivityComponent activityComponent;

    public static Intent newIntent(Context context, long ritualId) {
        final Intent intent = new Intent(context, RitualCalendarActivity.class);
        Bundle bundle = new Bundle();
        // This key must match the one onCreate reads with getLong.
        bundle.putLong("ritualId", ritualId);
        intent.putExtras(bundle);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ritual_stat);

        if (savedInstanceState == null) {
            Bundle extras = getIntent().getExtras();
            // Without extras, the activity sets a cancelled result and returns before the toolbar
            // is set up or the fragment is added.
            if (extras == null) {
                Ln.e("RitualCalendarActivity", "Can not show RitualCalendarActivity without bundle");
                setResult(Activity.RESULT_CANCELED);
                return;
            }
            ritualId = extras.getLong("ritualId");
        }

        final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_cross);
        // The colour is resolved once and used for both the status bar and the window background.
        int titleColor = ContextCompat.getColor(this, R.color.allports);
        UiUtil.setStatusBarColorRes(this, titleColor);
        getWindow().getDecorView()
                   .setBackgroundColor(titleColor);
        // Checked again because on recreation the framework restores the existing fragment, and
        // adding another would show two.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                                       .add(R.id.container, RitualCalendarFragment.newInstance(ritualId))
                                       .commit();
        }
    }

    @Override
    protected void setupActivityComponent() {
        // Built only once and reused by every later provideComponent call.
        if (this.activityComponent == null) {
            this.activityComponent = ((AppComponent) Napkin.getComponent(this)).plus(new ActivityModule(this));
        }
    }

    @Override
    public Object provideComponent() {
        setupActivityComponent();
        return this.activityComponent;
    }

    @Override
    public String getScreenName() {
        return "RitualCalendarActivity";
    }

}
