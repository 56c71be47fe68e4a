/*
 * Schedule states: a scheduled item is either pending or done.
 */
package co.sylavik.shared.data.enums;

public enum ScheduleState {
    SCHEDULED, DONE
}
