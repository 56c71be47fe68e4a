package co.sylavik.app.di.module;

import android.support.v7.app.AppCompatActivity;

/**
 * Holds the activity that the activity-wide bindings are built on.
 */
public abstract class AbstractActivityModule {

    protected final AppCompatActivity activity;

    protected AbstractActivityModule(AppCompatActivity activity) {
        this.activity = activity;
    }

    public AppCompatActivity getActivity() {
        return activity;
    }
}
