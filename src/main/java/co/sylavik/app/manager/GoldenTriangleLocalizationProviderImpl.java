package co.sylavik.app.manager;

import co.sylavik.shared.manager.GoldenTriangleLocalizationProvider;

/**
 * The golden triangle's messages for the times no ritual reminder speaks for.
 */
public class GoldenTriangleLocalizationProviderImpl implements GoldenTriangleLocalizationProvider {
    @Override
    public String getFirstDayMessage() {
        return "A new day begins. Your first ritual is coming up.";
    }

    @Override
    public String getDefaultMessage() {
        return "Keep your morning, afternoon and evening rituals going.";
    }
}
