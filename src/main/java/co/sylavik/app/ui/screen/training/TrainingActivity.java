/*
 * Hosts a training screen. onCreate reads the training id, a ritual flag and a ritual id from the
 * intent extras, then adds a TrainingFragment, or finishes cancelled when no id is given. The
 * service connection is created once in onCreate, bound to TrainingService from onStart to onStop,
 * and handed to the fragment through getServiceConnection. A checkout started with request code 2
 * gets its activity results routed back to purchaseManager. A subscribe success sets isPremium,
 * which sendResult then reports to the caller.
 */
package co.sylavik.app.ui.screen.training;

import javax.inject.Inject;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.WindowManager;

import co.sylavik.app.android.TrainingService;
import co.sylavik.app.android.TrainingServiceConnection;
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
import co.sylavik.mmf.app.R;
import co.sylavik.shared.util.Strings;

import com.evernote.android.state.State;

public class TrainingActivity extends BaseActivity implements ComponentProvider, SubscribeSuccessListener, TrainingFragment.ServiceProvider {

    /**
     * Id of the ritual passed with the launching intent, or -1 if none.
     */
    private static long ritualId = -1L;

    @AppDeepLink("training/{trainingId}") @WebDeepLink("training/{trainingId}")
    public static Intent getDeepLinkIntent(Context context){
        // Returns an intent with no extras. onCreate reads the id only from the "trainingId"
        // extra, so without that extra the screen finishes cancelled.
        return new Intent(context, TrainingActivity.class);
    }

    public static Intent createIntent(Context context, String trainingId){
        Intent i = new Intent(context, TrainingActivity.class);
        i.putExtra("trainingId", trainingId);
        return i;
    }

    public static Intent createRitualIntent(Context context, String trainingId, long ritualID){
        Intent i = new Intent(context, TrainingActivity.class);
        i.putExtra("trainingId", trainingId);
        // Marks the launch as a ritual call, which onCreate passes on to the fragment and which
        // also sets the static ritualId from the "RitualId" extra.
        i.putExtra("playRitualCall", true);
        i.putExtra("RitualId", ritualID);
        return i;
    }
    public static long getRitualId() {
        return ritualId;
    }

    @State boolean isPremium;

    @State String trainingId = null;

    private ActivityComponent activityComponent;

    @Inject
    PurchaseManager purchaseManager;
    private TrainingServiceConnection serviceConnection;
    /**
     * Not restored with state, but after recreation it is not needed: the fragment is added only
     * on a fresh start.
     */
    private boolean playRitualCall = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_training);

        // Keeps the display on for as long as this window is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        UiUtil.setStatusBarColorIfSupported(this, getResources().getColor(R.color.black));

        serviceConnection = TrainingServiceConnection.connect(this);

        // request code 2, mode 1
        purchaseManager.startCheckout(this, 2, 1);

        // On recreation the fragment manager restores the existing fragment and the state saver
        // restores trainingId, so adding a fragment again would duplicate it.
        if (savedInstanceState == null) {
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                if (extras.containsKey("trainingId")) {
                    trainingId = extras.getString("trainingId");
                }
                if (extras.containsKey("playRitualCall")) playRitualCall = extras.getBoolean("playRitualCall");
                if (extras.containsKey("RitualId")) ritualId = extras.getLong("RitualId");
            }

            if(Strings.isNullOrEmpty(trainingId)) {
                // With no premium flag this sets a null result intent. Passing close=true makes
                // sendResult finish the activity.
                sendResult(RESULT_CANCELED, false, true);
            } else {
                getSupportFragmentManager()
                        .beginTransaction().add(R.id.container, TrainingFragment.newInstance(trainingId, playRitualCall))
                        .commit();
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Bind to the training service
        Intent intent = new Intent(this, TrainingService.class);
        bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Pairs with the bind done in onStart.
        if (serviceConnection != null) unbindService(serviceConnection);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //Stop the service
        stopService(new Intent(this, TrainingService.class));
        if(purchaseManager!=null){
            purchaseManager.stop();
        }
    }

    @Override
    protected void setupActivityComponent() {
        if(activityComponent==null) {
            // The guard makes the component get built and injected only once, whether onCreate or
            // provideComponent reaches this first.
            activityComponent = ((AppComponent) Napkin.getComponent(this)).plus(new ActivityModule(this));
            activityComponent.inject(this);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                sendResult(RESULT_OK, false, false);
                finish();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Matches the request code given to startCheckout in onCreate.
        if (requestCode == 2) {
            purchaseManager.onActivityResult(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public final TrainingServiceConnection getServiceConnection() {
        return serviceConnection;
    }

    @Override
    public void onBackPressed() {
        // The result is set before super.onBackPressed() finishes the activity, so the caller
        // receives it.
        sendResult(RESULT_OK, false, false);
        super.onBackPressed();
        //Stop the service
        stopService(new Intent(this, TrainingService.class));
    }

    @Override
    public final void onSubscribeSuccess() {
        isPremium = true;
    }

    public final void sendResult(int resultCode, boolean result, boolean close) {
        Intent data = null;
        // For example, isPremium true and result false gives an intent holding only premium=true,
        // while both false give null data. When result is true, data is always non-null at the
        // putExtra below.
        if (isPremium || result) {
            data = new Intent();
        }

        if(result) {
            data.putExtra("result", true);
        }

        if(isPremium) {
            data.putExtra("premium", true);
        }

        setResult(resultCode, data);
        if(close) {
            finish();
        }
    }

    @Override public String getScreenName() {
        return "TrainingActivity";
    }

    @Override public Object provideComponent() {
        setupActivityComponent();
        return activityComponent;
    }

}
