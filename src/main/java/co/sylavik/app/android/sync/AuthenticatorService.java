package co.sylavik.app.android.sync;

import android.accounts.Account;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import co.sylavik.mmf.app.R;

/**
 * A bound Service that instantiates the authenticator
 * when started.
 */
public class AuthenticatorService extends Service {
    // The Authenticator
    private Authenticator authenticator;

    /**
     * The account's name is the app name and its type is R.string.account. Account equality
     * compares name and type, so every call yields an equal account.
     */
    public static Account createAccount(Context context) {
        return new Account(
                context.getString(R.string.app_name),
                context.getString(R.string.account));
    }

    @Override
    public void onCreate() {
        authenticator = new Authenticator(this);
    }

    /*
     * When the system binds to this Service, return the Authenticator's IBinder.
     */
    @Override
    public IBinder onBind(Intent intent) {
        // onCreate always runs before onBind, so authenticator is set here.
        return authenticator.getIBinder();
    }
}
