/*
 * Collects the raw SQL statements to run for the device's language. Subclasses override the
 * per-language getters, and getSql picks one getter by locale code and puts the shared default
 * queries in front of it. Every getter returns an empty array unless overridden.
 */
package co.sylavik.shared.data.source.local;

import co.sylavik.shared.util.Utils;

import com.google.common.collect.ObjectArrays;

/**
 * Wrapper to extract the localized raw SQL queries
 */
abstract public class LocalizedRawQuery {
    /**
     * Use as base
     *
     * @return in case some queries are the same for multiple languages
     */
    protected String[] getDefaultQueries() {
        return new String[0];
    }

    protected String[] getEnglishQueries() {
        return new String[0];
    }

    protected String[] getFrenchQueries() {
        return new String[0];
    }

    protected String[] getSpanishQueries() {
        return new String[0];
    }

    protected String[] getGermanQueries() {
        return new String[0];
    }

    protected String[] getSimplifiedChineseQueries() {
        return new String[0];
    }

    protected String[] getPortugueseBrazilianQueries() {
        return new String[0];
    }

    /**
     * Matches the locale code exactly, so "zh_cn" and "pt_br" need that exact form. For example,
     * with default queries ["A"] and French queries ["B"], a device reporting "fr" gets ["A",
     * "B"].
     */
    public String[] getSql() {
        switch (Utils.getDeviceLocale()) {
            case "en":
                return concatArrays(getEnglishQueries());
            case "fr":
                return concatArrays(getFrenchQueries());
            case "es":
                return concatArrays(getSpanishQueries());
            case "de":
                return concatArrays(getGermanQueries());
            case "zh_cn":
                return concatArrays(getSimplifiedChineseQueries());
            case "pt_br":
                return concatArrays(getPortugueseBrazilianQueries());
            default:
                // Any other locale code fails here instead of falling back to the default queries
                // alone.
                throw new RuntimeException("User language is not supported");
        }
    }


    /**
     * Default queries always come first. If either array is null, the other is returned as it is,
     * and Guava concatenates only when both are present.
     */
    private String[] concatArrays(String[] localizedQueries) {
        String [] defaultQueries = getDefaultQueries();
        if (defaultQueries == null) {
            return localizedQueries;
        } else if (localizedQueries == null) {
            return defaultQueries;
        } else {
            return ObjectArrays.concat(defaultQueries, localizedQueries, String.class);
        }
    }
}
