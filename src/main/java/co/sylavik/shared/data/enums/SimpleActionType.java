/*
 * Outcomes that ActionType.asSimple reduces actions to for stats.
 */
package co.sylavik.shared.data.enums;

public enum SimpleActionType {
    NONE, SKIP, PARTIALLY_COMPLETE, COMPLETE
}
