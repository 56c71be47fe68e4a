/*
 * A ContextWrapper backed by an Activity: the context, plain starts and result starts all go
 * through that activity.
 */
package co.sylavik.app.android.inappmessage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * An in-app message shown on an activity.
 */
class ActivityContextWrapper extends ContextWrapper {
    private final Activity activity;

    ActivityContextWrapper(Activity activity) {
        this.activity = activity;
    }

    @Override
    Context getContext() {
        return activity;
    }

    @Override
    void startActivity(Intent intent) {
        activity.startActivity(intent);
    }

    @Override
    void startActivityForResult(Intent intent) {
        // Uses the shared REQUEST_CODE, so the result reaches this activity's onActivityResult
        // with that code.
        activity.startActivityForResult(intent, REQUEST_CODE);
    }
}
