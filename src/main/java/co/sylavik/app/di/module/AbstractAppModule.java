package co.sylavik.app.di.module;

import android.app.Application;

/**
 * Holds the application that the app-wide bindings are built on.
 */
public abstract class AbstractAppModule {

    protected final Application application;

    protected AbstractAppModule(Application application) {
        this.application = application;
    }

    public Application getApplication() {
        return application;
    }
}
