package co.sylavik.app.android.inappmessage;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;

import co.sylavik.mmf.app.R;

/**
 * What an in-app message needs of the screen it is shown on: its context and the way to start activities from it
 * (results come back to that screen with the request code 4815).
 */
abstract class ContextWrapper {
    static final int REQUEST_CODE = 4815;

    abstract Context getContext();

    abstract void startActivity(Intent intent);

    abstract void startActivityForResult(Intent intent);

    Resources getResources() {
        return getContext().getResources();
    }

    String getDefaultPositiveText() {
        return getContext().getString(R.string.ok);
    }
}
