package co.sylavik.app.ui.screen.interstitial;

import co.sylavik.shared.util.Strings;
import co.sylavik.shared.util.compat.Optional;

public final class InterstitialHelper {
    private InterstitialHelper() {
    }

    /** A colour of the config, absent when the config leaves it empty. */
    public static Optional<String> optionalColor(String color) {
        return Strings.isNullOrEmpty(color) ? Optional.empty() : Optional.of(color);
    }
}
