package co.sylavik.shared.ruleengine.data.editorial;

/**
 * Whether an editorial card is drawn for a dark or a light image.
 */
public enum EditorialThemeType {
    DARK, LIGHT
}
