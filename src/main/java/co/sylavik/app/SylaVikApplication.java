package co.sylavik.app;

import android.app.Application;
import android.content.Context;

public class SylaVikApplication extends Application {

    public interface Initializer {
        void start(Context context);
    }
}
