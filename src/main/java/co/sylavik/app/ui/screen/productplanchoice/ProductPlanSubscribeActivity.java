/*
 * Shows the features of one chosen plan and starts its purchase through PurchaseManager.
 * ProductPlanChoiceFragment builds the launching Intent with createIntent. onCreate reads those
 * extras on a first start, while on recreation the @State fields handled by the StateSaver class
 * carry them. The subscribe button passes productId and source to purchaseManager.subscribe, and
 * results for request code 1 go back to purchaseManager. PurchaseManager is injected through a
 * lazily built ActivityComponent, which provideComponent also returns.
 */
package co.sylavik.app.ui.screen.productplanchoice;

import javax.inject.Inject;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import co.sylavik.app.billing.PurchaseManager;
import co.sylavik.app.billing.SubscribeCallback;
import co.sylavik.app.di.ActivityComponent;
import co.sylavik.app.di.ActivityModule;
import co.sylavik.app.di.AppComponent;
import co.sylavik.app.di.ComponentProvider;
import co.sylavik.app.di.Napkin;
import co.sylavik.app.ui.screen.BaseActivity;
import co.sylavik.app.ui.util.ActivityUtils;
import co.sylavik.app.ui.util.UiUtil;
import co.sylavik.mmf.app.R;
import co.sylavik.shared.Ln;

import com.devspark.robototextview.widget.RobotoButton;
import com.devspark.robototextview.widget.RobotoTextView;
import com.evernote.android.state.State;

import java.util.ArrayList;

public class ProductPlanSubscribeActivity extends BaseActivity implements ComponentProvider  {

    private static final String TAG = "ProductPlanSubscribeActivity";

    /**
     * These survive recreation. They are filled from the Intent only when savedInstanceState is
     * null.
     */
    @State String source;
    @State String productId;
    @State String subscribeButtonText;
    @State ArrayList<String> features;

    private ActivityComponent activityComponent;

    @Inject
    PurchaseManager purchaseManager;

    /**
     * Extra keys differ from the field names: "product" becomes productId and "subscribe" becomes
     * subscribeButtonText when onCreate reads them.
     */
    public static Intent createIntent(Context context, String product, ArrayList<String> features, String subscribeButtonText, String source) {
        Intent intent = new Intent(context, ProductPlanSubscribeActivity.class);
        Bundle args = new Bundle();
        args.putString("product", product);
        args.putStringArrayList("features", features);
        args.putString("subscribe", subscribeButtonText);
        args.putString("source", source);
        intent.putExtras(args);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_plan_subscribe);
        View headerBar = findViewById(R.id.headerbar);
        ViewCompat.setElevation(headerBar, 0);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setTitleTextColor(ContextCompat.getColor(this, R.color.black_87pc));
        getSupportActionBar().setTitle(R.string.product_plan_subscribe_title);
        UiUtil.setStatusBarColorRes(this, ContextCompat.getColor(this, R.color.black_26pc));

        // Called on every create, before the extras are checked, so purchaseManager must already
        // be injected here.
        purchaseManager.startCheckout(this, 1, 2);

        if (savedInstanceState == null) {
            // Without both product and features, the result is set to cancelled and the method
            // returns before any feature rows or the subscribe button are set up.
            if (!getIntent().hasExtra("product") || !getIntent().hasExtra("features")) {
                Ln.e(TAG, "Can not show %s activity without bundle", TAG);
                setResult(Activity.RESULT_CANCELED);
                return;
            }

            productId = getIntent().getStringExtra("product");
            source = getIntent().getStringExtra("source");
            subscribeButtonText = getIntent().getStringExtra("subscribe");
            features = getIntent().getStringArrayListExtra("features");
        }

        LayoutInflater inflater = LayoutInflater.from(this);
        LinearLayout featureLayout = (LinearLayout) findViewById(R.id.feature);

        // Each feature string is parsed as HTML, so markup in it is rendered rather than shown as
        // text.
        for (String feature : features) {
            View row = inflater.inflate(R.layout.row_product_plan_subscribe, null);
            RobotoTextView featureView = (RobotoTextView) row.findViewById(R.id.feature);
            featureView.setText(Html.fromHtml(feature));
            featureLayout.addView(row);
        }

        RobotoButton subscribe = (RobotoButton) findViewById(R.id.subscribe);
        subscribe.setText(subscribeButtonText);
        subscribe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On success the result is OK and the app returns to its home screen. The
                // already-subscribed and error callbacks leave the screen unchanged.
                purchaseManager.subscribe(productId, "product_plan_experiment", source,
                        new SubscribeCallback() {
                            @Override
                            public void onSuccess(String subscriptionType, boolean userUpdated) {
                                setResult(Activity.RESULT_OK, null);
                                ActivityUtils.restartToHome(ProductPlanSubscribeActivity.this);
                            }

                            @Override
                            public void onUserAlreadySubscribed() {

                            }

                            @Override
                            public void onError() {

                            }
                        });
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 1 goes to purchaseManager; any other code goes to the superclass.
        switch (requestCode) {
            case 1:
                purchaseManager.onActivityResult(requestCode, resultCode, data);
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }


    @Override
    protected void setupActivityComponent() {
        // Built and injected once; later calls keep the cached component.
        if (activityComponent == null) {
            activityComponent = ((AppComponent) Napkin.getComponent(this)).plus(new ActivityModule(this));
            activityComponent.inject(this);
        }
    }

    @Override
    public Object provideComponent() {
        // Makes sure injection has run before the component is returned, even if nothing called
        // setupActivityComponent earlier.
        setupActivityComponent();
        return activityComponent;
    }

    @Override
    public String getScreenName() {
        return TAG;
    }
}
