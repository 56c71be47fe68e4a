/*
 * Wraps a GoogleApiClient set up for Google Sign-In that requests an ID token and the user's
 * email. The constructor builds the client and registers an application-wide lifecycle callback.
 * That callback connects the client when a LoginActivity starts, disconnects it when one stops,
 * and unregisters itself when one is destroyed. startSignIn launches the sign-in intent from the
 * held activity with request code 1, so that activity's onActivityResult receives the outcome.
 * Connection failures that have a resolution are forwarded to the ClientStatus callback.
 */
package co.sylavik.app.ui.screen.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import co.sylavik.app.ui.util.ActivityLifecycleCallbacksAdapter;
import co.sylavik.shared.Ln;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.internal.Preconditions;

public class GoogleClientHelper implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {


    private Activity activity;
    private ClientStatus status;

    interface ClientStatus {
        void onResult(ConnectionResult connectionResult);
    }

    /**
     * Package-private so other classes in the login package can reach the client; it is assigned
     * in the constructor.
     */
    GoogleApiClient apiClient;

    public static GoogleClientHelper create(Activity activity, ClientStatus status) {
        return new GoogleClientHelper(activity, status);
    }

    private GoogleClientHelper(Activity activity, ClientStatus status) {
        this.activity = activity;
        this.status = status;
        // Default sign-in options with the server client id of the build's sign-in config
        GoogleSignInOptions.Builder builder = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN);
        // The ID token is requested for the web client id read from resources, so it is issued for
        // that server client.
        builder.requestIdToken(activity.getString(co.sylavik.mmf.app.R.string.default_web_client_id));
        builder.requestEmail();
        GoogleSignInOptions gso = builder.build();
        apiClient = new GoogleApiClient.Builder(this.activity)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                .build();
        // The callbacks are registered on the Application, so they fire for every activity and are
        // filtered with instanceof LoginActivity. They keep this helper and its activity reachable
        // until a LoginActivity is destroyed.
        activity.getApplication().registerActivityLifecycleCallbacks(new AppOpenLifecycleCallbacks());
    }

    /**
     * Does nothing while apiClient is null or already connected.
     */
    public final void connect() {
        if (apiClient != null && !apiClient.isConnected()) {
            apiClient.connect();
        }
    }

    @Override
    public final void onConnected(Bundle bundle) {
        Ln.i("GoogleClientHelper", "onConnected: ");
    }

    @Override
    public final void onConnectionSuspended(int cause) {
        Ln.i("GoogleClientHelper", "onConnectionSuspended");
    }

    /**
     * status hears about a failure only when connectionResult.hasResolution() is true. Any other failure is
     * dropped without notice.
     */
    @Override
    public final void onConnectionFailed(ConnectionResult connectionResult) {
        if (connectionResult.hasResolution()) {
            status.onResult(connectionResult);
        }
    }

    public final void startSignIn() {
        Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(apiClient);
        // Request code 1 tags the sign-in result when it returns to the held activity.
        activity.startActivityForResult(signInIntent, 1);
    }

    private class AppOpenLifecycleCallbacks extends ActivityLifecycleCallbacksAdapter {
        @Override
        public void onActivityStarted(Activity activity) {
            // Starting and stopping together tie the connection to LoginActivity being visible:
            // connect here, disconnect in onActivityStopped.
            if (activity instanceof LoginActivity)
                connect();
        }

        @Override
        public void onActivityStopped(Activity activity) {
            if ((activity instanceof LoginActivity) && apiClient != null && apiClient.isConnected()) {
                apiClient.disconnect();
            }
        }

        /**
         * Unregisters when a LoginActivity is destroyed.
         */
        @Override
        public void onActivityDestroyed(Activity activity) {
            if (activity instanceof LoginActivity)
                activity.getApplication().unregisterActivityLifecycleCallbacks(this);
        }
    }

}
