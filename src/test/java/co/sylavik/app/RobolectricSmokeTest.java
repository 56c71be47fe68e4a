package co.sylavik.app;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class RobolectricSmokeTest {
    @Test
    public void readsAppResources() {
        assertEquals("Sylavik", RuntimeEnvironment.getApplication().getString(co.sylavik.mmf.app.R.string.app_name));
    }
}
