/*
 * Three stat periods, each carrying a fixed day count: 7, 30 or 90.
 */
package co.sylavik.shared.data.enums;

public enum StatPeriod {
    WEEK(7), MONTH(30), QUARTER(90);

    private final int value;

    StatPeriod(int value) {
        this.value = value;
    }

    /** The period's length in days. */
    public int getValue() {
        return value;
    }
}
