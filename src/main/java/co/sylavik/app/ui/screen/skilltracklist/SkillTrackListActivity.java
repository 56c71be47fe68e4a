/*
 * Hosts the skill track list screen. onCreate tints the toolbar and status bar with a
 * once-computed accent colour, starts checkout on the purchase manager, and adds the list fragment
 * only on a fresh start. The activity is also the component provider and subscription listener for
 * its fragment. A successful subscription sets isPremium, which the StateSaver keeps across
 * recreation and which finish turns into a RESULT_OK result carrying a "premium" extra. Results
 * with request code 3 go back to the purchase manager, and the manager is stopped on destroy.
 */
package co.sylavik.app.ui.screen.skilltracklist;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.view.Menu;

import co.sylavik.app.billing.PurchaseManager;
import co.sylavik.app.deeplink.AppDeepLink;
import co.sylavik.app.deeplink.WebDeepLink;
import co.sylavik.app.di.ActivityComponent;
import co.sylavik.app.di.ActivityModule;
import co.sylavik.app.di.AppComponent;
import co.sylavik.app.di.ComponentProvider;
import co.sylavik.app.di.Napkin;
import co.sylavik.app.ui.screen.BaseActivity;
import co.sylavik.app.ui.screen.SubscribeSuccessListener;
import co.sylavik.app.ui.util.UiUtil;
import co.sylavik.app.ui.views.ViewUtils;
import co.sylavik.mmf.app.R;

import com.evernote.android.state.State;
import com.google.common.base.Supplier;
import com.google.common.base.Suppliers;

import javax.inject.Inject;

public class SkillTrackListActivity extends BaseActivity implements ComponentProvider, SubscribeSuccessListener {

    @State boolean isPremium;
    private Intent resultIntent;
    private ActivityComponent activityComponent;

    @Inject
    PurchaseManager purchaseManager;

    /**
     * Memoized so the colour resource is resolved once, on the first get() in onCreate, and then
     * reused for the title, navigation icon, status bar and menu icon.
     */
    private Supplier<Integer> colorSupplier = Suppliers.memoize(this::getAccentColor);

    @AppDeepLink("journeyList")
    @WebDeepLink("journeyList")
    public static Intent getIntent(Context context) {
        return new Intent(context, SkillTrackListActivity.class);
    }

    private Integer getAccentColor() {
        return ContextCompat.getColor(this, R.color.amaranth);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_skilltrack_list);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setTitle(getString(R.string.activity_title_skilltrack_list));

        toolbar.setTitleTextColor(colorSupplier.get());
        toolbar.setNavigationIcon(ViewUtils.tintDrawable(toolbar.getNavigationIcon(), colorSupplier.get()));

        UiUtil.setStatusBarColorIfSupported(this, colorSupplier.get());

        // Runs on every creation, including after rotation, unlike the fragment transaction below.
        purchaseManager.startCheckout(this, 3, 2);

        // On recreation the fragment manager restores the existing fragment, so adding another
        // here would stack a second list.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, SkillTrackListFragment.newInstance())
                    .commit();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (purchaseManager != null) {
            purchaseManager.stop();
        }
    }

    @Override
    protected void setupActivityComponent() {
        // Guarded so that repeated calls, for example from provideComponent, build and inject the
        // component only once.
        if (activityComponent == null) {
            activityComponent = ((AppComponent) Napkin.getComponent(this)).plus(new ActivityModule(this));
            activityComponent.inject(this);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.feedback, menu);
        Drawable drawable = ViewUtils.tintDrawable(menu.findItem(R.id.action_report_bug).getIcon(), colorSupplier.get());
        menu.findItem(R.id.action_report_bug).setIcon(drawable);
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(requestCode == 3){
            purchaseManager.onActivityResult(requestCode, resultCode, data);
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void finish() {
        // When isPremium is set, this setResult runs last and replaces any earlier result, such as
        // the fragment's code 4 result, with RESULT_OK and an intent whose "premium" extra is
        // true.
        if (isPremium) {
            if (resultIntent == null) {
                resultIntent = new Intent();
            }
            resultIntent.putExtra("premium", true);
            setResult(RESULT_OK, resultIntent);
        }
        super.finish();
    }

    @Override
    public final void onSubscribeSuccess() {
        isPremium = true;
    }

    @Override
    public Object provideComponent() {
        setupActivityComponent();
        return activityComponent;
    }

    @Override
    public String getScreenName() {
        return "SkillTrackListActivity";
    }
}
