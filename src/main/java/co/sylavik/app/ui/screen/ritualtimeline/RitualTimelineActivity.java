/*
 * Screen that hosts the ritual timeline. It sets the layout, a toolbar with the timeline title and
 * a cross navigation icon, and paints the status bar and window background jade. The list itself
 * lives in RitualTimelineFragment, which is added on first creation only. As a ComponentProvider,
 * it builds one activity-level component from the app component and hands it out through
 * provideComponent; the component is built lazily, so whichever caller comes first triggers the
 * build.
 */
package co.sylavik.app.ui.screen.ritualtimeline;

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

public class RitualTimelineActivity extends BaseActivity implements ComponentProvider {

    private ActivityComponent activityComponent;

    /**
     * Plain explicit intent with no extras; the screen takes no arguments.
     */
    public static Intent newIntent(Context packageContext) {
        return new Intent(packageContext, RitualTimelineActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ritual_stat);

        final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(getString(R.string.activity_title_timeline));
        toolbar.setNavigationIcon(R.drawable.ic_cross);

        // Resolved once and reused for both the status bar and the decor view background.
        final int jadeColor = ContextCompat.getColor(this, R.color.jade);
        UiUtil.setStatusBarColorRes(this, jadeColor);
        getWindow().getDecorView().setBackgroundColor(jadeColor);

        // On recreation the fragment manager restores the existing fragment, so adding one here
        // again would stack a second timeline fragment in the container.
        if (savedInstanceState == null) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.container, RitualTimelineFragment.newInstance())
                    .commit();
        }
    }

    @Override
    protected void setupActivityComponent() {
        // The null guard keeps a single component per activity instance even when this is called
        // repeatedly, for example once per provideComponent call.
        if (activityComponent == null) {
            activityComponent =  Napkin.<AppComponent>getComponent(this)
                    .plus(new ActivityModule(this));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public String getScreenName() {
        return "RitualTimelineActivity";
    }

    @Override
    public Object provideComponent() {
        setupActivityComponent();
        return activityComponent;
    }

}
