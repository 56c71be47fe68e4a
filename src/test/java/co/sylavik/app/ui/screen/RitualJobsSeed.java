package co.sylavik.app.ui.screen;

import android.app.Application;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

/** The rituals and habits job tests' start: the kit's morning ritual with its two habits, made afresh for each test. */
public abstract class RitualJobsSeed {
    protected Application app;
    protected RitualTestKit kit;

    @Before
    public void seed() throws Exception {
        app = RuntimeEnvironment.getApplication();
        kit = new RitualTestKit();
    }
}
