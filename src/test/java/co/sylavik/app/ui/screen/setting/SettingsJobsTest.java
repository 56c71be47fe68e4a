package co.sylavik.app.ui.screen.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v7.preference.PreferenceFragmentCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import co.sylavik.app.di.DaggerAppComponent;
import co.sylavik.app.di.Napkin;
import co.sylavik.mmf.app.R;
import co.sylavik.shared.kvstorage.StorableInteger;
import co.sylavik.shared.kvstorage.UserStorage;

import java.lang.reflect.Field;
import java.time.Duration;

import javax.inject.Provider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** Advanced and QA settings (jobs 42-43), started with the intents the app builds. */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @SuppressWarnings("unchecked")
    static <T> T provided(String name) throws Exception {
        Field field = DaggerAppComponent.class.getDeclaredField(name + "Provider");
        field.setAccessible(true);
        return ((Provider<T>) field.get(Napkin.getComponent(RuntimeEnvironment.getApplication()))).get();
    }

    static void settle() throws InterruptedException {
        for (int i = 0; i < 10; i++) {
            ShadowLooper.shadowMainLooper().idleFor(Duration.ofMillis(200));
            Thread.sleep(20);
        }
    }

    static View find(View view, String text) {
        if (view.getVisibility() == View.VISIBLE && view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return view;
        }
        if (view instanceof ViewGroup && view.getVisibility() == View.VISIBLE) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Clicks the row showing the text, as a finger on the list does. */
    static void click(View root, String text) throws InterruptedException {
        View view = find(root, text);
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
        settle();
    }

    private <A extends Activity> A start(Class<A> type, Intent intent) throws InterruptedException {
        A activity = Robolectric.buildActivity(type, intent).setup().get();
        settle();
        return activity;
    }

    /** Job 42: choosing midnight as the day's end saves it as the day start hour. */
    @Test
    public void advancedSettingsSaveTheDayEnd() throws Exception {
        AdvancedSettingsActivity activity = start(AdvancedSettingsActivity.class, new Intent(app, AdvancedSettingsActivity.class));
        click(activity.getWindow().getDecorView(), app.getString(R.string.pref_day_end_2am_text));
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        dialog.findViewById(R.id.midnightButton).performClick();
        settle();
        assertEquals(0, (int) ((StorableInteger) provided("storableInteger_dayStartHour")).get());
        assertNotNull(find(activity.getWindow().getDecorView(), app.getString(R.string.pref_day_end_midnight)));
    }

    /** Job 43: the QA premium switch asks the store, which holds nothing bought: premium stays off. */
    @Test
    public void qaPremiumSwitchDoesNotGrantPremiumWithoutAPurchase() throws Exception {
        Intent intent = new Intent().setClassName(app, "co.sylavik.app.ui.screen.setting.QaSettingsActivity");
        QaSettingsActivity activity = start(QaSettingsActivity.class, intent);
        PreferenceFragmentCompat qa = (PreferenceFragmentCompat) activity.getSupportFragmentManager().findFragmentById(R.id.content);
        qa.findPreference("premium_switch").performClick();
        settle();
        assertFalse(Boolean.TRUE.equals(((UserStorage) provided("userStorage")).isPremium()));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }
}
