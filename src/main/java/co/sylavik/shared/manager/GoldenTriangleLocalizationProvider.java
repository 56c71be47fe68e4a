/*
 * Supplies two message strings: one for the first day, one default.
 */
package co.sylavik.shared.manager;

public interface GoldenTriangleLocalizationProvider {
    String getFirstDayMessage();

    String getDefaultMessage();
}
