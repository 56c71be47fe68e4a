/*
 * Hosts the advanced settings fragment under a toolbar with an up button, and supplies the
 * component that screen's code draws from. provideComponent builds one activity-scoped component
 * from the app component on first call and returns that same instance on every later call.
 */
package co.sylavik.app.ui.screen.setting;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;

import co.sylavik.app.di.ActivityComponent;
import co.sylavik.app.di.ActivityModule;
import co.sylavik.app.di.AppComponent;
import co.sylavik.app.di.ComponentProvider;
import co.sylavik.app.di.Napkin;
import co.sylavik.app.ui.screen.BaseActivity;
import co.sylavik.mmf.app.R;

public class AdvancedSettingsActivity extends BaseActivity implements ComponentProvider {
    private ActivityComponent         activityComponent;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_advanced_settings);

        AdvancedSettingsFragment fragment = new AdvancedSettingsFragment();
        // A new fragment is added only on first creation; a restored fragment is kept.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.content, fragment).commit();
        }

        setSupportActionBar((Toolbar)findViewById(R.id.toolbar));
        // getSupportActionBar is non-null here only because setSupportActionBar ran on the line
        // before.
        getSupportActionBar().setTitle(getString(R.string.pref_advanced_settings));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    protected void setupActivityComponent() {
        // The null check keeps a single component per activity instance, so repeated
        // provideComponent calls reuse it.
        if (activityComponent == null) {
            activityComponent = Napkin.<AppComponent>getComponent(this).plus(new ActivityModule(this));
        }
    }

    @Override
    public Object provideComponent() {
        setupActivityComponent();
        return activityComponent;
    }

    @Override
    public String getScreenName() {
        return "AdvancedSettingsActivity";
    }
}
