/*
 * Lists every ritual as a checkbox, sorted by name, that switches all of that ritual's reminders
 * on or off at once. The nested fragment builds its preference screen in code from the ritual
 * repository. A box starts checked when the reminder repository reports an active reminder for its
 * ritual. Each box's order equals its ritual's index in the sorted list kept in rituals, and the
 * change listener uses that order to find the ritual and then updates every reminder through the
 * reminder manager. The activity itself only supplies the toolbar, the fragment on first creation,
 * and a lazily built activity component.
 */
package co.sylavik.app.ui.screen.setting;

import android.os.Bundle;
import android.support.v7.preference.CheckBoxPreference;
import android.support.v7.preference.Preference;
import android.support.v7.preference.PreferenceFragmentCompat;
import android.support.v7.preference.PreferenceScreen;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;

import co.sylavik.app.di.ActivityComponent;
import co.sylavik.app.di.ActivityModule;
import co.sylavik.app.di.AppComponent;
import co.sylavik.app.di.ComponentProvider;
import co.sylavik.app.di.FragmentModule;
import co.sylavik.app.di.Napkin;
import co.sylavik.app.ui.screen.BaseActivity;
import co.sylavik.mmf.app.R;
import co.sylavik.shared.data.Reminder;
import co.sylavik.shared.data.Ritual;
import co.sylavik.shared.data.source.ReminderRepository;
import co.sylavik.shared.data.source.RitualRepository;
import co.sylavik.shared.manager.ReminderManager;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.inject.Inject;

/**
 * Lets the user turn the reminders of each ritual on or off.
 */

public class RitualAlarmsActivity extends BaseActivity implements ComponentProvider {
    private ActivityComponent         activityComponent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ritual_notification);

        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setTitle(getString(R.string.ritual_notification_title));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Adding only when there is no saved state stops a second fragment from stacking on the
        // one the fragment manager restores after recreation.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, new PlaceholderFragment())
                    .commit();
        }
    }

    @Override
    protected void setupActivityComponent() {
        if (activityComponent == null) {
            activityComponent = Napkin.<AppComponent>getComponent(this).plus(new ActivityModule(this));
        }
    }

    @Override
    public Object provideComponent() {
        setupActivityComponent();
        return activityComponent;
    }

    @Override
    public String getScreenName() {
        return "RitualAlarmsActivity";
    }

    public static class PlaceholderFragment extends PreferenceFragmentCompat implements Preference.OnPreferenceChangeListener {

        @Inject
        RitualRepository ritualRepository;
        @Inject
        ReminderManager reminderManager;
        @Inject
        ReminderRepository reminderRepository;
        private List<Ritual> rituals;

        /**
         * String.compareTo orders by character code, so uppercase names sort first: "Zen" comes
         * before "breath". Every ritual name must be non-null here.
         */
        private final Comparator<Ritual> ritualComparator = new Comparator<Ritual>() {
            @Override
            public int compare(Ritual lhs, Ritual rhs) {
                return lhs.getName().compareTo(rhs.getName());
            }
        };

        @Override
        public final void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
            ((ActivityComponent) Napkin.getComponent(this))
                    .plus(new FragmentModule(this))
                    .inject(this);

            PreferenceScreen screen = getPreferenceManager().createPreferenceScreen(getPreferenceManager().getContext());
            // The sorted list is kept in a field because onPreferenceChange maps a box back to its
            // ritual by its position in this list.
            rituals = ritualRepository.getAll();
            Collections.sort(rituals, ritualComparator);
            int i = 0;
            for (Ritual ritual : rituals) {
                boolean isRemindersEnabled = reminderRepository.hasActiveReminder(ritual);

                String key = Long.toString(ritual.getId());
                CheckBoxPreference preference = new CheckBoxPreference(getPreferenceManager().getContext());
                preference.setTitle(ritual.getName());
                preference.setChecked(isRemindersEnabled);
                // The order matches the ritual's index after sorting: with rituals "Morning" and
                // "Evening", Evening gets order 0 and Morning order 1, so toggling Morning reads
                // rituals.get(1).
                preference.setOrder(i++);
                preference.setOnPreferenceChangeListener(this);
                // Keying by ritual id keeps each box's stored checked state separate per ritual.
                preference.setKey(key);
                screen.addPreference(preference);
            }
            setPreferenceScreen(screen);
        }

        @Override
        public boolean onPreferenceChange(Preference preference, Object newValue) {
            if (preference instanceof CheckBoxPreference) {
                // A CheckBoxPreference passes its new checked state as a Boolean.
                boolean isChecked = (Boolean) newValue;
                final Ritual ritual = rituals.get(preference.getOrder());

                List<Reminder> reminders = reminderRepository.getReminders(ritual);
                // A ritual with no reminders changes nothing, yet the change is still accepted and
                // RESULT_OK set, so the box stays toggled.
                if (reminders != null && !reminders.isEmpty()) {
                    for (Reminder reminder : reminders) {
                        reminder.setEnabled(Boolean.valueOf(isChecked));
                        // Every reminder of the ritual gets the same enabled state, whatever it
                        // held before, and each one is passed to the reminder manager.
                        reminderManager.updateReminder(ritual, reminder);
                    }
                }

                getActivity().setResult(RESULT_OK);
                return true;
            }
            // Any other preference type has its change rejected, leaving its value as it was.
            return false;
        }
    }
}
