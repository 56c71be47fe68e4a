package co.sylavik.app.localechanger;

import android.content.Context;
import android.content.res.Configuration;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * Shows the screens in the device's language when the app has its content in it, in English
 * otherwise, so that the texts and the content always match.
 */
public final class LocaleChanger {
    private static final List<String> LANGUAGES = Arrays.asList("en", "fr", "es", "de", "zh", "pt");

    private LocaleChanger() {
    }

    public static Context configureBaseContext(Context base) {
        Locale device = Locale.getDefault();
        if (LANGUAGES.contains(device.getLanguage())) return base;
        Configuration configuration = new Configuration(base.getResources().getConfiguration());
        configuration.setLocale(Locale.ENGLISH);
        return base.createConfigurationContext(configuration);
    }
}
