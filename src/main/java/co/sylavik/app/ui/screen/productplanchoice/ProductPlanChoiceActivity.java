/*
 * Hosts the product plan choice fragment below a toolbar and passes it a source string read from
 * the launching intent. The @State annotation marks source for the generated saver. The fragment
 * is added only on first creation, because on recreation the fragment manager brings back the one
 * already added. An activity-scoped DI component is built lazily from the app component and is
 * shared by setupActivityComponent and provideComponent.
 */
package co.sylavik.app.ui.screen.productplanchoice;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;

import co.sylavik.app.deeplink.AppDeepLink;
import co.sylavik.app.deeplink.WebDeepLink;
import co.sylavik.app.di.ActivityComponent;
import co.sylavik.app.di.ActivityModule;
import co.sylavik.app.di.AppComponent;
import co.sylavik.app.di.ComponentProvider;
import co.sylavik.app.di.Napkin;
import co.sylavik.app.ui.screen.BaseActivity;
import co.sylavik.app.ui.util.UiUtil;
import co.sylavik.mmf.app.R;

import com.evernote.android.state.State;

public class ProductPlanChoiceActivity extends BaseActivity implements ComponentProvider {


    @State
    String source;

    private ActivityComponent activityComponent;

    /**
     * The returned intent carries no extras; the source query placeholder appears only in the deep
     * link annotations.
     */
    @AppDeepLink("payproductplan?source={source}")
    @WebDeepLink("payproductplan?source={source}")
    public static Intent getIntent(Context context) {
        return new Intent(context, ProductPlanChoiceActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_plan_pricing);

        Toolbar toolbar = (Toolbar) this.findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setTitleTextColor(ContextCompat.getColor(this,R.color.black_87pc));
        // A null title leaves the toolbar without title text.
        getSupportActionBar().setTitle((CharSequence)null);

        UiUtil.setStatusBarColorRes(this, ContextCompat.getColor(this,R.color.black_26pc));

        // Runs only on first creation; on recreation source is not read again from the intent
        // here.
        if(savedInstanceState==null) {
            // Without the extra, source stays null and the fragment is created with null.
            if(getIntent().hasExtra("source")){
                source = getIntent().getStringExtra("source");
            }
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.container, ProductPlanChoiceFragment.newInstance(source))
                    .commit();
        }
    }

    @Override
    public String getScreenName() {
        return "ProductPlanChoiceActivity";
    }

    @Override
    protected void setupActivityComponent() {
        // Built once and then reused; setupActivityComponent and provideComponent both call it, so
        // whichever runs first creates the component.
        if(activityComponent==null) {
            activityComponent =  ((AppComponent) Napkin.getComponent(this))
                    .plus(new ActivityModule(this));
        }
    }


    @Override
    public Object provideComponent() {
        setupActivityComponent();
        return activityComponent;
    }
}
