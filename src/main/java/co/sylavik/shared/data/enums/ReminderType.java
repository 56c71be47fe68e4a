/*
 * Kinds of reminder, alarm or notification a reminder can use.
 */
package co.sylavik.shared.data.enums;

public enum ReminderType {
    ALARM, ALARM_BIP, ALARM_SNOOZE, DISMISS_ALARM, NOTIFICATION, SMART, HEADLINE, USERHABIT_SNOOZE
}
