/*
 * Shows an interstitial screen built from a JSON config. onCreate takes the JSON string from the
 * "interstitialConfig" intent extra, or else from UiStorage, and parses it with Gson into an
 * InterstitialScreenConfig. It then adds an InterstitialBaseFragment for that config to
 * R.id.container. If no config can be parsed, the activity sets a cancelled result and finishes.
 * Pressing back clears the stored config, and the activity builds its own ActivityComponent once
 * and hands it out through provideComponent.
 */
package co.sylavik.app.ui.screen.interstitial;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import javax.inject.Inject;

import co.sylavik.app.di.ActivityComponent;
import co.sylavik.app.di.ActivityModule;
import co.sylavik.app.di.AppComponent;
import co.sylavik.app.di.ComponentProvider;
import co.sylavik.app.di.Napkin;
import co.sylavik.app.ui.screen.BaseActivity;
import co.sylavik.mmf.app.R;
import co.sylavik.shared.Ln;
import co.sylavik.shared.kvstorage.UiStorage;
import co.sylavik.shared.ruleengine.data.InterstitialScreenConfig;
import co.sylavik.shared.util.Strings;
import co.sylavik.shared.util.compat.Optional;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;

public class InterstitialScreenActivity extends BaseActivity implements ComponentProvider {
    private static final String TAG = "InterstitialScreenActivity";

    @Inject
    UiStorage uiStorage;

    private ActivityComponent activityComponent;

    /**
     * The config travels as a raw JSON string and is parsed only in onCreate, so malformed JSON
     * passed here surfaces there as a cancelled result.
     */
    public static Intent newIntent(Context context, String config) {
        Intent intent = new Intent(context, InterstitialScreenActivity.class);
        intent.putExtra("interstitialConfig", config);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_interstitial_screen);
        Intent intent = getIntent();
        Bundle extras = intent.getExtras();

        Optional<InterstitialScreenConfig> interstitialScreenConfigOptional = Optional.empty();
        // The config comes from the intent extras, or else from the stored one
        if (extras != null || uiStorage.hasInterstitialScreenConfig()) {
            // The extras win only when they actually contain the key. An intent that has extras
            // but not this key falls through to the stored config.
            String jsonInterstitialScreenConfig = extras != null && extras.containsKey("interstitialConfig") ? extras.getString("interstitialConfig") : uiStorage.getInterstitialScreenConfig();
            // An empty string skips parsing, which leaves the Optional empty and leads to the
            // cancel path below.
            if (Strings.isNotEmpty(jsonInterstitialScreenConfig)) {
                interstitialScreenConfigOptional = parseConfig(jsonInterstitialScreenConfig);
            }
        }

        // With no usable config, RESULT_CANCELED is set, no fragment is added and the screen closes.
        if (interstitialScreenConfigOptional.isEmpty()) {
            Ln.error(TAG, "Can not show Interstitial screen without bundle or a valid config");
            setResult(Activity.RESULT_CANCELED);
            finish();
            return;
        }

        InterstitialScreenConfig interstitialScreenConfig = interstitialScreenConfigOptional.get();
        Fragment fragment = InterstitialBaseFragment.newInstance(interstitialScreenConfig);

        getSupportFragmentManager().beginTransaction()
                .add(R.id.container, fragment)
                .commit();

    }

    /**
     * Builds a new Gson on every call. Only JsonSyntaxException is caught and turned into an empty
     * Optional, and the log line includes the raw JSON so the bad input can be seen.
     */
    private static Optional<InterstitialScreenConfig> parseConfig(String interstitialScreenConfig) {
        try {
            Gson gson = new GsonBuilder().create();
            return Optional.of(gson.fromJson(interstitialScreenConfig, InterstitialScreenConfig.class));
        } catch (JsonSyntaxException e) {
            Ln.error(TAG, e, "Failed to parse lifecycle interstitial_screen_config: " + interstitialScreenConfig);
            return Optional.empty();
        }
    }

    @Override
    public void onBackPressed() {
        // The stored config is cleared only here, after the superclass has handled back. If the
        // screen closes any other way, the config stays in UiStorage and is shown again the next
        // time the activity starts without the extra.
        super.onBackPressed();
        uiStorage.clearInterstitialScreenConfig();
    }

    @Override
    public String getScreenName() {
        return TAG;
    }

    @Override
    protected void setupActivityComponent() {
        // The null check limits building the component and injecting this activity to a single
        // time, even if this method is called repeatedly.
        if (activityComponent == null) {
            activityComponent = ((AppComponent) Napkin.getComponent(this)).plus(new ActivityModule(this));
            activityComponent.inject(this);
        }
    }

    @Override
    public Object provideComponent() {
        // Returns null until setupActivityComponent has run.
        return activityComponent;
    }

}
