package co.sylavik.app.ui.screen.productplanchoice;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.LinearLayout;

import co.sylavik.mmf.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class ProductPlanChoiceActivityTest {

    @Test
    public void thePickedPlanOpensItsSubscribeScreen() {
        Application app = RuntimeEnvironment.getApplication();
        ProductPlanChoiceActivity activity = Robolectric.buildActivity(ProductPlanChoiceActivity.class,
                ProductPlanChoiceActivity.getIntent(app).putExtra("source", "settings")).setup().get();

        activity.findViewById(R.id.planTab).performClick();
        activity.findViewById(R.id.subscribe).performClick();
        ShadowLooper.idleMainLooper();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ProductPlanSubscribeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("co.sylavik.mmf.app.premium.monthly", next.getStringExtra("product"));
        ProductPlanSubscribeActivity subscribe = Robolectric.buildActivity(ProductPlanSubscribeActivity.class, next).setup().get();
        assertEquals(1, ((LinearLayout) subscribe.findViewById(R.id.feature)).getChildCount());
    }
}
