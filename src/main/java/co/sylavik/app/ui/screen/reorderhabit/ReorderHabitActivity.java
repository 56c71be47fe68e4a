/*
 * Hosts the habit reorder screen for one ritual. It reads the ritual id from the launch intent,
 * adds a ReorderHabitFragment for that id, and frames the fragment with a toolbar, a header bar
 * and a tinted status bar. On Lollipop and later the header slides down once when the
 * shared-element enter transition starts. It slides back up on back or on the toolbar's navigation
 * button. The fragment reports its habit count through ToolbarHost.setToolbarTitle, and as
 * ComponentProvider the activity builds its dependency component lazily on first request.
 */
package co.sylavik.app.ui.screen.reorderhabit;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.transition.Transition;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import co.sylavik.app.di.ActivityComponent;
import co.sylavik.app.di.ActivityModule;
import co.sylavik.app.di.AppComponent;
import co.sylavik.app.di.ComponentProvider;
import co.sylavik.app.di.Napkin;
import co.sylavik.app.ui.screen.BaseActivity;
import co.sylavik.app.ui.screen.ToolbarHost;
import co.sylavik.app.ui.util.UiUtil;
import co.sylavik.app.util.AndroidUtils;
import co.sylavik.mmf.app.R;
import co.sylavik.shared.Ln;

import com.devspark.robototextview.widget.RobotoTextView;
import com.evernote.android.state.State;

public class ReorderHabitActivity extends BaseActivity implements ComponentProvider, ToolbarHost{

    /**
     * Puts the id under KEY_RITUAL_ID, the key onCreate checks; an intent without it leaves the
     * screen with no fragment.
     */
    public static Intent createIntent(Context context, long ritualId) {
        Intent intent = new Intent(context, ReorderHabitActivity.class);
        Bundle state = new Bundle();
        state.putLong(KEY_RITUAL_ID, ritualId);
        intent.putExtras(state);
        return intent;
    }
    @Override
    public String getScreenName() {
        return "ReorderHabitActivity";
    }
    public ReorderHabitFragment fragment;
    /**
     * The companion state saver writes and reads this field under the same "ritualId" key; on a
     * first start onCreate fills it from the intent.
     */
    @State
    long ritualId;
    private ActivityComponent component;
    /**
     * Set once the header slide-in has started, so a transition start that fires again does not
     * restart it.
     */
    boolean headerAnimated = false;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.userHabitsCount)
    RobotoTextView userHabitsCount;
    @BindView(R.id.headerbar)
    LinearLayout headerBar;
    @BindView(R.id.habitIconImageView)
    ImageView habitIconImageView;

    static final String KEY_RITUAL_ID = "ritualId";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_reorder_habit);
        ButterKnife.bind(this);

        setSupportActionBar(toolbar);

        getSupportActionBar().setTitle(getString(R.string.habit_reorder_title));
        toolbar.setTitleTextColor(ContextCompat.getColor(this, R.color.black_87pc));
        // The navigation button shows a done icon; a tap on it arrives in onOptionsItemSelected as
        // android.R.id.home.
        toolbar.setNavigationIcon(R.drawable.ic_done_grey);

        headerBar.setBackgroundColor(ContextCompat.getColor(this, R.color.white));

        if (AndroidUtils.isLollipopOrLater()) {
            headerBar.setElevation(20);

            if (AndroidUtils.isLollipopOrLater()) {
                getWindow().getSharedElementEnterTransition().addListener(new Transition.TransitionListener() {
                    @Override
                    public void onTransitionStart(Transition transition) {
                        if (!headerAnimated) {
                            // The header starts one full measured height above its place and
                            // animates down to 0 over 400 ms.
                            headerBar.setTranslationY(-headerBar.getMeasuredHeight());
                            headerBar.animate().setDuration(400)
                                    .translationY(0);

                            headerAnimated = true;
                        }
                    }

                    @Override
                    public void onTransitionEnd(Transition transition) {

                    }

                    @Override
                    public void onTransitionCancel(Transition transition) {

                    }

                    @Override
                    public void onTransitionPause(Transition transition) {

                    }

                    @Override
                    public void onTransitionResume(Transition transition) {

                    }
                });
            }
        } else {
            // Without the shared-element transition there is no slide-in, so the flag is set
            // straight away.
            headerAnimated = true;
        }

        UiUtil.setStatusBarColor(this, ContextCompat.getColor(this, R.color.black_26pc));


        // After recreation the fragment manager brings back the existing fragment, so a new one is
        // added only on first creation, and only this path assigns the fragment field.
        if (savedInstanceState == null) {
            if (!getIntent().hasExtra(KEY_RITUAL_ID)) {
                // With no id in the intent, the result is set to cancelled and onCreate returns
                // before any fragment is added.
                Ln.e("ReorderHabitActivity", "Can not show %s activity without bundle", "ReorderHabitActivity");
                setResult(RESULT_CANCELED);
                return;
            } else {
                ritualId = getIntent().getLongExtra(KEY_RITUAL_ID, 0);
            }

            fragment = ReorderHabitFragment.newInstance(ritualId);
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.fragmentContainer, fragment)
                    .commit();
        }
    }

    @Override
    protected void setupActivityComponent() {
        // The component is built once and reused, so repeated calls from provideComponent return
        // the same instance.
        if(component == null) {
            component = ((AppComponent) Napkin.getComponent(this)).plus(new ActivityModule(this));
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The header slide-out starts before finishing, so it plays alongside the exit
                // transition.
                animateHeaderOut();
                supportFinishAfterTransition();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onBackPressed() {
        animateHeaderOut();
        super.onBackPressed();
    }

    private void animateHeaderOut() {
        headerBar.animate().setDuration(400)
                .translationY(-headerBar.getHeight());
    }

    @Override
    public final void setToolbarTitle(String subtitle, String subtitleContentDescription, boolean isPlural) {
        userHabitsCount.setText(subtitle);
    }

    @Override
    public Object provideComponent() {
        setupActivityComponent();
        return component;
    }

}
