/*
 * Names the three kinds of statistic: daily, monthly and unique.
 */
package co.sylavik.shared.data.enums;

public enum StatType {
    DAILY, MONTHLY, UNIQUE
}
