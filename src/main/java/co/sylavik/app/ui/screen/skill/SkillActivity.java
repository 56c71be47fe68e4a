/*
 * Hosts a SkillFragment for the skill ID passed in the intent extras, and provides it with a
 * toolbar and a lazily built ActivityComponent. The fragment is added only on first creation, and
 * skillId is kept across recreation as a @State field. SkillFragment starts skill levels on this
 * activity with request code 1. Their results therefore arrive here, where the fragment's
 * presenter reloads the skill and the result is forwarded to this activity's caller.
 */
package co.sylavik.app.ui.screen.skill;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;

import co.sylavik.app.di.ActivityComponent;
import co.sylavik.app.di.ActivityModule;
import co.sylavik.app.di.AppComponent;
import co.sylavik.app.di.ComponentProvider;
import co.sylavik.app.di.Napkin;
import co.sylavik.app.ui.screen.BaseActivity;
import co.sylavik.app.ui.screen.ToolbarHost;
import co.sylavik.mmf.app.R;
import co.sylavik.shared.Ln;
import co.sylavik.shared.manager.SkillManager;

import com.evernote.android.state.State;

public class SkillActivity extends BaseActivity implements ComponentProvider, ToolbarHost {
    /**
     * Read from the "skillId" extra on first creation; after that it is restored by
     * SkillActivity$$StateSaver.
     */
    @State String skillId;
    /**
     * Filled by SkillActivity_MembersInjector. SkillFragment.openSkillLevel reads it to pick the
     * message for a locked level.
     */
    SkillManager skillManager;
    private ActivityComponent activityComponent;

    /**
     * The extra key must match the one onCreate reads.
     */
    public static Intent createIntent(Context context, String skillId) {
        Intent intent = new Intent(context, SkillActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("skillId", skillId);
        intent.putExtras(bundle);
        return intent;
    }

    @Override
    public String getScreenName() {
        return "SkillActivity";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_skill);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // After recreation the fragment manager restores the fragment itself, so adding it again
        // here would create a second one.
        if (savedInstanceState == null) {
            Bundle intentExtras = getIntent().getExtras();
            // Without extras, the method returns with RESULT_CANCELED set and no fragment added.
            if (intentExtras == null) {
                Ln.e("SkillActivity", "Can not show SkillActivity without bundle");
                setResult(Activity.RESULT_CANCELED);
                return;
            }
            skillId = intentExtras.getString("skillId");
            getSupportFragmentManager().beginTransaction()
                                       .add(R.id.container,
                                               SkillFragment.newInstance(skillId))
                                       .commit();
        }
    }

    @Override
    protected void setupActivityComponent() {
        // provideComponent calls this on every request; the null check means the component is
        // built and this activity injected only once.
        if (activityComponent == null) {
            AppComponent appComponent = (AppComponent) Napkin.getComponent(this);
            activityComponent = appComponent.plus(new ActivityModule(this));
            activityComponent.inject(this);
        }
    }

    @Override
    public void setToolbarTitle(String title, String titleUpperCase, boolean hasImage) {
        getSupportActionBar().setTitle(title);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only code 1 with RESULT_OK is handled. The skill is refreshed only when R.id.container
        // holds a SkillFragment.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            Fragment f = getSupportFragmentManager().findFragmentById(R.id.container);
            SkillFragment skillFragment = null;
            if (f instanceof SkillFragment) {
                skillFragment = (SkillFragment) f;
            }
            if (skillFragment != null) {
                skillFragment.presenter.refreshSkill(skillFragment.skillId);
            }
            // Passes the skill level screen's result and data on to whoever started this activity.
            setResult(resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Fragments obtain their component here; it is built on the first request if needed.
     */
    @Override
    public Object provideComponent() {
        setupActivityComponent();
        return activityComponent;
    }

}
