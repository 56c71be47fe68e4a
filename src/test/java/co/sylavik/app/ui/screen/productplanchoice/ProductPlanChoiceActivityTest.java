/*
 * Launches the plan choice screen under Robolectric and checks that it shows three plan cards,
 * each with its title, period and price. It checks that the subscribe button sits below the price
 * row and that each listed feature can be scrolled wholly into view above that button. It then
 * picks the plan tab, taps subscribe and follows the started intent into the subscribe screen. The
 * shown helper turns each card's views into one string, so a view that is not laid out shows up as
 * "hidden" in its slot.
 */
package co.sylavik.app.ui.screen.productplanchoice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import co.sylavik.app.ui.screen.RitualTestKit;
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
    public void eachPlanShowsItsPeriodAndPriceAndThePickedOneOpensItsSubscribeScreen() {
        Application app = RuntimeEnvironment.getApplication();
        // setup() takes the activity through its creation lifecycle with the screen's own intent
        // plus a "source" extra, so the screen is resumed and laid out before any assertion.
        ProductPlanChoiceActivity activity = Robolectric.buildActivity(ProductPlanChoiceActivity.class,
                ProductPlanChoiceActivity.getIntent(app).putExtra("source", "settings")).setup().get();
        // Runs the tasks posted to the main looper so that any text or layout work queued during
        // setup has been done before views are read.
        ShadowLooper.idleMainLooper();

        // Each slot reads the view's text only if the view is shown and has width, so a collapsed
        // period would give "Monthly hidden 9.99" and fail.
        assertEquals("Monthly month 9.99", shown(activity, R.id.planTitle, R.id.occurrence, R.id.price));
        assertEquals("Semester 6 months 39.99", shown(activity, R.id.planTitle2, R.id.occurrence2, R.id.price2));
        assertEquals("Annual year 39.99", shown(activity, R.id.planTitle3, R.id.occurrence3, R.id.price3));
        // Compares the laid-out edges of the two views so the button cannot overlap the price row.
        assertTrue(activity.findViewById(R.id.subscribe).getTop() > activity.findViewById(R.id.priceLayout).getBottom());
        // The plans scroll each feature whole into view above the button.
        Rect button = new Rect();
        activity.findViewById(R.id.subscribe).getGlobalVisibleRect(button);
        for (String feature : new String[]{"All journeys", "Coaching sessions", "Premium letters"}) {
            View row = RitualTestKit.find(activity.getWindow().getDecorView(), feature);
            // With immediate set to true, the row asks its scrolling ancestors to bring its whole
            // rectangle on screen; idling afterwards lets that scroll apply.
            row.requestRectangleOnScreen(new Rect(0, 0, row.getWidth(), row.getHeight()), true);
            ShadowLooper.idleMainLooper();
            Rect shown = new Rect();
            // Passes only if the row is visible, none of its height is clipped and its bottom is
            // no lower than the button's top; the feature text is the failure message.
            assertTrue(feature, row.getGlobalVisibleRect(shown) && shown.height() == row.getHeight() && shown.bottom <= button.top);
        }

        activity.findViewById(R.id.planTab).performClick();
        activity.findViewById(R.id.subscribe).performClick();
        ShadowLooper.idleMainLooper();

        // The subscribe tap does not open a screen by itself; Robolectric records the intent, and
        // this reads it back.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ProductPlanSubscribeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("mmf.subs.monthly.normal", next.getStringExtra("product"));
        // The subscribe screen is built from the same recorded intent, so it receives the product
        // extra checked above.
        ProductPlanSubscribeActivity subscribe = Robolectric.buildActivity(ProductPlanSubscribeActivity.class, next).setup().get();
        assertEquals(1, ((LinearLayout) subscribe.findViewById(R.id.feature)).getChildCount());
    }

    /** The texts of the views, each one laid out on screen (else "hidden"). */
    private static String shown(Activity activity, int... ids) {
        StringBuilder texts = new StringBuilder();
        for (int id : ids) {
            TextView view = activity.findViewById(id);
            // Texts are joined with single spaces, and a separator is added only before the second
            // and later entries.
            texts.append(texts.length() > 0 ? " " : "").append(view.isShown() && view.getWidth() > 0 ? view.getText() : "hidden");
        }
        return texts.toString();
    }
}
