/*
 * Supplies default onboarding settings for the energy flow: its type key, a bundled JSON
 * definition, ritual names, ringtones and a silent-mode flag read from remote config. Per-ritual
 * values such as hour, minute, image and alternative come directly from DefaultValuesHelper, so
 * this class adds only the energy-specific pieces around them.
 */
package co.sylavik.app.ui.screen.onboarding;

import android.content.Context;

import co.sylavik.app.ui.helpers.TextHelper;
import co.sylavik.app.util.DefaultValuesHelper;
import co.sylavik.app.util.IOUtils;
import co.sylavik.mmf.app.R;
import co.sylavik.shared.Ln;
import co.sylavik.shared.config.RemoteConfig;
import co.sylavik.shared.data.EnabledOnboarding;
import co.sylavik.shared.data.enums.RitualType;
import co.sylavik.shared.mvp.onboarding.OnboardingDefaultValuesProvider;

import java.io.IOException;

public class EnergyOnboardingValuesProvider implements OnboardingDefaultValuesProvider {

    private final Context      context;
    private final RemoteConfig remoteConfig;

    public EnergyOnboardingValuesProvider(Context context, RemoteConfig remoteConfig){
        this.context = context;
        this.remoteConfig = remoteConfig;
    }

    @Override
    public final String getDefaultOnboardingType() {
        return EnabledOnboarding.ENERGY.key;
    }


    @Override
    public final String getDefaultOnboardingJson() {
        // Reads the bundled raw resource as text. On an IOException the error is logged and null
        // is returned, so callers must handle a missing definition.
        try {
            return IOUtils.readRawResource(context, R.raw.rc_default_onboarding_energy);
        } catch (IOException e) {
            Ln.e("EnergyOnboardingValuesProvider", e, "Failed to read onboarding file from raw folder");
            return null;
        }
    }

    @Override
    public final String getRitualText(RitualType ritualType) {
        return TextHelper.getRitualTypeName(context, ritualType);
    }

    @Override
    public final String getRingtone(boolean isoverriden,RitualType ritualType) {
        // An overridden ritual always gets the fixed ringtone_evolve name. Otherwise the ringtone
        // is the same value getDefaultValue returns for that ritual type.
        if (isoverriden) {
            return "ringtone_evolve";
        }
        return DefaultValuesHelper.getDefaultValue(ritualType);
    }

    @Override
    public final Boolean getSilentModeValue() {
        // The flag is read from remote config under config_ring_silent_mode_value, with false
        // passed as the fallback value.
        return remoteConfig.getBoolean("config_ring_silent_mode_value", Boolean.valueOf(false));
    }


    @Override
    public final String getDefaultValue(RitualType ritualType) {
        return DefaultValuesHelper.getDefaultValue(ritualType);
    }

    @Override
    public final String getDefaultAlternative(RitualType ritualType) {
        return DefaultValuesHelper.getDefaultAlternative(ritualType);
    }

    @Override
    public final int getDefaultHour(RitualType ritualType) {
        return DefaultValuesHelper.getDefaultHour(ritualType);
    }

    @Override
    public final int getDefaultMinute(RitualType type) {
        return DefaultValuesHelper.getDefaultMinute(type);
    }

    @Override
    public final String getDefaultImage(RitualType type) {
        return DefaultValuesHelper.getDefaultImage(type);
    }
}
