/*
 * Ritual kinds: three daily rituals and deletable custom ones.
 */
package co.sylavik.shared.data.enums;

public enum RitualType {
    MORNING, AFTERNOON, EVENING, CUSTOM
}
