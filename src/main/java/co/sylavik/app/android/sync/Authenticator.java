/*
 * The authenticator the account manager calls for the app's sync account type. Adding an account
 * and confirming credentials return null, and every other request throws
 * UnsupportedOperationException, because the account has nothing to edit and no tokens to issue.
 */
package co.sylavik.app.android.sync;

import android.accounts.AbstractAccountAuthenticator;
import android.accounts.Account;
import android.accounts.AccountAuthenticatorResponse;
import android.accounts.NetworkErrorException;
import android.content.Context;
import android.os.Bundle;

/**
 * The authenticator of the app's sync account: the account only lets the sync adapters run, it has no credentials.
 */
class Authenticator extends AbstractAccountAuthenticator {

    /**
     * Hands the context to AbstractAccountAuthenticator, which needs it for the binder the account
     * manager talks to.
     */
    Authenticator(Context context) {
        super(context);
    }

    @Override
    public Bundle editProperties(AccountAuthenticatorResponse response, String accountType) {
        // The account has no properties, so any request to edit them throws.
        throw new UnsupportedOperationException();
    }

    @Override
    public Bundle addAccount(AccountAuthenticatorResponse response, String accountType, String authTokenType, String[] requiredFeatures, Bundle options) throws NetworkErrorException {
        // Returns null instead of throwing, so an add-account request does not fail with an
        // exception.
        return null;
    }

    @Override
    public Bundle confirmCredentials(AccountAuthenticatorResponse response, Account account, Bundle options) throws NetworkErrorException {
        // Returns null instead of throwing; there are no credentials to confirm.
        return null;
    }

    @Override
    public Bundle getAuthToken(AccountAuthenticatorResponse response, Account account, String authTokenType, Bundle options) throws NetworkErrorException {
        // No auth tokens exist for this account, so any request for one throws
        // UnsupportedOperationException.
        throw new UnsupportedOperationException();
    }

    @Override
    public String getAuthTokenLabel(String authTokenType) {
        // Without tokens there are no token labels, so this throws as well.
        throw new UnsupportedOperationException();
    }

    @Override
    public Bundle updateCredentials(AccountAuthenticatorResponse response, Account account, String authTokenType, Bundle options) throws NetworkErrorException {
        // There are no credentials to update; the request throws.
        throw new UnsupportedOperationException();
    }

    @Override
    public Bundle hasFeatures(AccountAuthenticatorResponse response, Account account, String[] features) throws NetworkErrorException {
        // No features are defined for the account, so feature checks throw instead of answering.
        throw new UnsupportedOperationException();
    }
}
