/*
 * Shows the advanced preference screen and acts as the view of an AdvancedSettingsContract
 * presenter. The presenter is injected in onCreatePreferences, which the preference library runs
 * before onCreateView. It is attached there and detached in onDestroyView. User actions flow out
 * to the presenter: tapping sync starts a spinner and requests a sync, the day-end dialog saves
 * its choice, and confirming the reset dialog resets the skill track. Results come back through
 * the show methods, which stop the spinner, fill in the day end, show a snackbar and set RESULT_OK
 * for the calling activity.
 */
package co.sylavik.app.ui.screen.setting;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.preference.Preference;
import android.support.v7.preference.PreferenceFragmentCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import co.sylavik.app.di.ActivityComponent;
import co.sylavik.app.di.FragmentModule;
import co.sylavik.app.di.Napkin;
import co.sylavik.app.ui.util.SnackBarUtils;
import co.sylavik.app.ui.views.preference.DayEndDialogPreference;
import co.sylavik.app.ui.views.preference.DayEndPreferenceDialogFragment;
import co.sylavik.app.ui.views.preference.RestartTrackDialogPreference;
import co.sylavik.app.ui.views.preference.RestartTrackPreferenceDialogFragment;
import co.sylavik.app.ui.views.preference.SyncDataPreference;
import co.sylavik.mmf.app.R;
import co.sylavik.shared.data.SkillTrack;
import co.sylavik.shared.mvp.setting.AdvancedSettingsContract;

import javax.inject.Inject;

public class AdvancedSettingsFragment extends PreferenceFragmentCompat implements AdvancedSettingsContract.View {
    @Inject
    AdvancedSettingsContract.Presenter    presenter;

    private SyncDataPreference            syncDataPreference;
    private DayEndDialogPreference        dayEndPreference;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Attaching comes first so the presenter already has a view when loadDayEnd runs.
        presenter.attachView(this);
        presenter.loadDayEnd();
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        presenter.detachView(this);
    }

    @Override
    public final void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        // Preferences must be inflated before the findPreference calls below, and the injection
        // right after sets presenter, which onCreateView then uses.
        addPreferencesFromResource(R.xml.preferences_advanced);
        ((ActivityComponent) Napkin.getComponent(this))
                .plus(new FragmentModule(this))
                .inject(this);

        // The keys "sync", "day_end" and "resetTrack" must exist in preferences_advanced with
        // exactly these preference classes, or the casts and listener setup fail.
        syncDataPreference = (SyncDataPreference) findPreference("sync");
        syncDataPreference.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                syncDataPreference.startSpinning();
                presenter.syncData();
                // Returning true marks the click as handled; the spinner keeps running until
                // showSyncFailed or showSyncSuccess stops it.
                return true;
            }
        });

        dayEndPreference = (DayEndDialogPreference) findPreference("day_end");
        dayEndPreference.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
            @Override
            public boolean onPreferenceChange(Preference preference, Object newValue) {
                // Saves the value held in dayEndPreference.selectedOption, not newValue.
                presenter.saveDayEnd(dayEndPreference.selectedOption);
                getActivity().setResult(Activity.RESULT_OK);
                // Returning true lets the preference accept the change, and RESULT_OK is reported
                // to whichever activity started this one.
                return true;
            }
        });

        RestartTrackDialogPreference restartTrackPreference = (RestartTrackDialogPreference) findPreference("resetTrack");
        // Only the dialog's positive button triggers the reset; the listener is assigned straight
        // to a public field of the preference.
        restartTrackPreference.positiveListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                presenter.resetSkillTrack();
            }
        };
    }

    @Override
    public final void onDisplayPreferenceDialog(Preference preference) {
        DialogFragment f = null;

        String key = preference.getKey();
        // Only the two custom dialog preferences get their own dialog fragments; any other
        // preference falls through to the library's default handling below.
        if (preference instanceof RestartTrackDialogPreference) {
            f = RestartTrackPreferenceDialogFragment.newInstance(key);
        } else if (preference instanceof DayEndDialogPreference) {
            f = DayEndPreferenceDialogFragment.newInstance(key);
        }

        if (f != null) {
            // The target fragment lets the dialog fragment find its preference by key through this
            // fragment.
            f.setTargetFragment(this, 0);
            // This is the tag the support preference library uses for its own preference dialogs.
            f.show(getFragmentManager(), "android.support.v7.preference.PreferenceFragment.DIALOG");
        } else {
            super.onDisplayPreferenceDialog(preference);
        }
    }

    @Override
    public final void showSyncFailed() {
        syncDataPreference.stopSpinning();
        SnackBarUtils.show(getView(), getString(R.string.sync_failed));
    }

    @Override
    public final void showSyncSuccess() {
        syncDataPreference.stopSpinning();
        getActivity().setResult(Activity.RESULT_OK);
        SnackBarUtils.show(getView(), getString(R.string.advanced_settings_sync_complete));
    }

    @Override
    public final void showDayEnd(int dayEndInMinutes) {
        dayEndPreference.setSelectedOption(dayEndInMinutes);
    }

    @Override
    public final void showSkillTrackReset(SkillTrack skillTrack) {
        getActivity().setResult(Activity.RESULT_OK);
        // The snackbar text is formatted with the title of the track that was reset.
        SnackBarUtils.show(getView(), getString(R.string.advanced_settings_reset_skilltrack, skillTrack.getTitle()));
    }

    @Override
    public String getScreenName() {
        return "AdvancedSettingsFragment";
    }


}
